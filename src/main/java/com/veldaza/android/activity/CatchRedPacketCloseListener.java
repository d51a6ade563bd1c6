/*
 * Click listener that finishes the CatchRedPacket activity it was constructed with.
 */
package com.veldaza.android.activity;

import android.view.View;

class CatchRedPacketCloseListener implements View.OnClickListener {

	final CatchRedPacket packet;

	CatchRedPacketCloseListener(CatchRedPacket packet) {
		this.packet = packet;
	}

	public void onClick(View v) {
		this.packet.finish();
	}
}
