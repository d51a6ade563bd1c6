/*
 * Dialog that slides up from the bottom of the screen. showLayout sets the content, pins the
 * window to the bottom with the bottom animation, lets an outside touch cancel it, and shows it.
 */
package com.veldaza.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.veldaza.android.R;

public class BottomDialog extends Dialog {
	private Window window = null;

	public BottomDialog(Context context) {
		super(context);
	}

	public void applyBottomStyle() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.AnimBottom); // 添加动画
		// The attributes are changed and then written back with setAttributes so the window
		// applies the new gravity.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;

		window.setAttributes(wl);
	}

	public void showLayout(int layoutId) {
		setContentView(layoutId);
		applyBottomStyle();
		setCanceledOnTouchOutside(true);
		show();
	}
}
