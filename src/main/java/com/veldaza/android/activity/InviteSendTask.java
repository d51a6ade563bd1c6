/*
 * On a background thread, builds the phone list from the entered numbers and passes it to
 * sendInvite, together with the order number, the message text and the stored preference values.
 */
package com.veldaza.android.activity;

/**
 * Background send of one invite. An exception is reported as 4098 with a network message.
 */
class InviteSendTask implements Runnable {

	public void run() {
		try {
			String mobileList = owner.activity.buildPhoneList(phoneNumbers);
			// One trailing comma is removed, so "138,139," becomes "138,139". A null or empty list
			// is passed on unchanged.
			if (mobileList != null && !mobileList.equals("")
					&& ",".equals(mobileList.substring(mobileList.length() - 1, mobileList.length())))
				mobileList = mobileList.substring(0, mobileList.length() - 1);
			owner.activity.sendInvite(owner.activity.orderNo, mobileList, smsContent,
					owner.activity.mobileList, owner.activity.memberToken);
		} catch (Exception exception) {
			owner.activity.resultMessage = "网络异常，请检查网络！";
			owner.activity.resultHandler.sendEmptyMessage(4098);
		}
	}

	private final String phoneNumbers;
	private final String smsContent;
	final InviteSendClickListener owner;

	InviteSendTask(InviteSendClickListener inviteSendClickListener,
			String phones, String content) {
		owner = inviteSendClickListener;
		phoneNumbers = phones;
		smsContent = content;
	}
}
