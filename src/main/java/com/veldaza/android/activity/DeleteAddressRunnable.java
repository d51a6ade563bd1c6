/*
 * Background task that deletes the address at a position and reports to the activity's handler:
 * 4098 after a non-empty reply, 4100 on any exception.
 */
package com.veldaza.android.activity;

class DeleteAddressRunnable implements Runnable{
		
		final MyAddrActivity activity;
		private final int position;
		
		DeleteAddressRunnable(MyAddrActivity activity,int position){
			this.activity=activity;
			this.position=position;
		}
		
		@Override
		public void run() {
			try {
				String rep = activity.deleteAddress(position);
				// A null or empty reply posts no message and leaves the list as it is.
				if (rep != null && rep.length() > 0) {
					activity.addressList.clear(); 
					activity.handler.sendEmptyMessage(4098);
				}
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(4100);
			}
		}
		
	}
