/*
 * Fetches the agreement content on a worker thread into the activity's shared agreementContent
 * field, then signals the activity's handler: 4097 when content arrived, 4098 on any exception.
 */
package com.veldaza.android.activity;

class AgreementLoadTask implements Runnable {
        final AgreementActivity activity;

        AgreementLoadTask(AgreementActivity act) {
            this.activity = act;
        }

        @Override
        public void run() {
            try {
                activity.agreementContent = activity.fetchAgreement();
                // A null result sends no message at all, so the handler is never told about it.
                if (activity.agreementContent != null) {
                    activity.handler.sendEmptyMessage(4097);
                }
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(4098);
            }
        }

    }
