/*
 * Handler that keeps the Context it was built with, for subclasses.
 */
package com.veldaza.android.lib;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler{
	Context context;
	
	public ContextHandler(Context a_context){
		this.context=a_context;
	}

}
