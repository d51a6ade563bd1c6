/*
 * Click action for the main bar's pay button. It starts MainActivity, checks MainActivity's static
 * carRadio and finishes the current activity.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.MainActivity;

class ReturnToMainListener implements View.OnClickListener {
	final GoodsMessageHandler handler;

	ReturnToMainListener(GoodsMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Intent mainIntent = new Intent(handler.fragment.getActivity(), MainActivity.class);
		handler.fragment.startActivity(mainIntent);
		MainActivity.carRadio.setChecked(true);
		handler.fragment.getActivity().finish();
	}
}
