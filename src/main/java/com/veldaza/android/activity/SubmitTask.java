/*
 * Validates and submits CommentActivity's review on a background thread, reaching the activity
 * through SubmitClickListener and reporting through its handler. It reads the first three grade
 * codes and the comment text and builds envGrade. A failed check sends 8194, 8195 or 8196;
 * otherwise it calls submitComment and sends 8193. Any exception, including a gradeList with fewer
 * than three entries, sends 4099.
 */
package com.veldaza.android.activity;

class SubmitTask implements Runnable {
    final SubmitClickListener owner;

    SubmitTask(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ApiModels.CodeItem firstItem = (ApiModels.CodeItem) owner.owner.gradeList.get(0);
            ApiModels.CodeItem secondItem = (ApiModels.CodeItem) owner.owner.gradeList.get(1);
            ApiModels.CodeItem thirdItem = (ApiModels.CodeItem) owner.owner.gradeList.get(2);
            int firstCodeId = firstItem.codeId;
            int secondCodeId = secondItem.codeId;
            int thirdCodeId = thirdItem.codeId;
            owner.owner.traGrade = owner.owner.commentContent.getText().toString();
            int length = owner.owner.traGrade.length();
            // "codeId:score" pairs joined by commas
            owner.owner.envGrade = firstCodeId + ":" + owner.owner.envScore + "," + secondCodeId + ":" + owner.owner.traScore + "," + thirdCodeId + ":"
                    + owner.owner.cuisineScore;
            // Checks run in this order, so a zero score is reported before any length problem;
            // lengths from 5 to 200 characters pass. For example, codeIds 11, 12, 13 with scores
            // 4, 5, 3 give envGrade "11:4,12:5,13:3".
            if ((owner.owner.envScore == 0) || (owner.owner.traScore == 0)
                    || (owner.owner.cuisineScore == 0) || (owner.owner.zongheScore == 0))
                owner.owner.handler.sendEmptyMessage(8194);
            else if (length < 5)
                owner.owner.handler.sendEmptyMessage(8195);
            else if (length > 200)
                owner.owner.handler.sendEmptyMessage(8196);
            else {
                // zongheScore is sent as its own argument, not inside envGrade. The returned text
                // is stored in cuisineGrade, which CommentHandler shows in the 8193 toast.
                owner.owner.cuisineGrade = owner.owner.submitComment(owner.owner.memberId, owner.owner.password,
                        owner.owner.dealId, owner.owner.envGrade, owner.owner.zongheScore, owner.owner.traGrade);
                owner.owner.handler.sendEmptyMessage(8193);
            }
        } catch (Exception e) {
            owner.owner.handler.sendEmptyMessage(4099);
        }
    }
}
