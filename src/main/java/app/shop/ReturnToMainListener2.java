/*
 * Click action for the popup's pay button. It starts MainActivity, checks its static carRadio and
 * finishes the current activity, the same steps as ReturnToMainListener.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.MainActivity;

class ReturnToMainListener2 implements View.OnClickListener {
	final GoodsMessageHandler handler;

	ReturnToMainListener2(GoodsMessageHandler handler) {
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
