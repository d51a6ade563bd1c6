/*
 * Background task that fetches text into the activity's apkPath and posts 12289 to updateHandler
 * when the text is non-empty. It posts 12290 on an exception, and nothing for a null or empty
 * result.
 */
package com.veldaza.android.activity;

class SmsFetchRunnable implements Runnable{

		final SmsSendClickListener parent;
		
		SmsFetchRunnable(SmsSendClickListener parent){
			this.parent=parent;
		}
		
		@Override
		public void run() {
			try{
				parent.activity.apkPath = parent.activity.fetchNoticeText();
				if (parent.activity.apkPath != null && !parent.activity.apkPath.equals("")) {
					parent.activity.updateHandler.sendEmptyMessage(12289);
				}
			}catch(Exception e){
				parent.activity.updateHandler.sendEmptyMessage(12290);
			}
		}
		
	}
