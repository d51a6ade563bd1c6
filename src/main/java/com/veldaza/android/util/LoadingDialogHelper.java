/*
 * Holds one shared loading dialog. show first dismisses any dialog still showing, then creates a
 * new one with the given cancelable flag.
 */
package com.veldaza.android.util;

import android.content.Context;

public class LoadingDialogHelper{

	private static LoadingDialog dialog;
	
	public static void show(Context context,Boolean cancel){
		dismiss();
		dialog = LoadingDialog.show(context);
		dialog.setCancelable(cancel);
		dialog.show();
	}
	
	public static void dismiss(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
