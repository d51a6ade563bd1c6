/*
 * Common parent of the app's screens. It supplies a network check and a way to open with the
 * keyboard hidden, and declares memberId and preferences fields that are not set here.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.EditText;

import com.veldaza.android.util.NetworkUtil;

/**
 * Base of the app's screens: the member id and preferences its screens keep, a network check
 * and the search box set-up.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Package-private and never set here; a subclass that declares its own memberId, as
	 * AccountSettingsActivity does, hides this one.
	 */
	String memberId;

	SharedPreferences preferences;

	/** True when a network connection is up. */
	public boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	/** Opens the screen with the keyboard closed; it shows once the user taps the box. */
	public void initEditText(Activity activity, EditText editText) {
		// Hides the keyboard when the window opens, and clearing focus keeps the box from bringing
		// it back until it is tapped.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		editText.clearFocus();
	}
}
