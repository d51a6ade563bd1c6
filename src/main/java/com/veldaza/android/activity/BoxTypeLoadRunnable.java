/*
 * Loads box types off the UI thread into the activity's boxTypes list and reports the outcome to
 * its handler. It sends 4098 for a null or empty list and 4097 once the leading entry is inserted
 * at index 0. Any exception sends 4099.
 */
package com.veldaza.android.activity;

import app.model.BoxType;

class BoxTypeLoadRunnable implements Runnable {

	final BoxTypeActivity activity;

	BoxTypeLoadRunnable(BoxTypeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			this.activity.boxTypes = activity.fetchBoxTypes();

			if (this.activity.boxTypes == null
					|| this.activity.boxTypes.size() <= 0) {
				this.activity.handler.sendEmptyMessage(4098);
			} else {
				// leading "no limit" entry
				BoxType boxType = new ApiModels.BoxType();
				boxType.typeId = -1;
				boxType.typeDesc = "不限";
				this.activity.boxTypes.add(0, boxType);
				this.activity.handler.sendEmptyMessage(4097);
			}
		} catch (Exception e) {
			this.activity.handler.sendEmptyMessage(4099);
		}
	}
}
