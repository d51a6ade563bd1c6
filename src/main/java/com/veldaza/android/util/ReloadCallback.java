/*
 * Both hooks take no arguments and return nothing, so a content reports nothing back to its
 * caller.
 */
package com.veldaza.android.util;

/**
 * A tab content of ExpandTabView: onStop is called before its popup shows another content, and
 * onStart when the popup closes again.
 */
public interface ReloadCallback {
	void onStart();

	void onStop();
}
