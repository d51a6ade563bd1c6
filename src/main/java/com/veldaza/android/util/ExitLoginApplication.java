/*
 * Keeps a lazily created single instance that collects activities in a list, so that
 * finishAllActivities can call finish on each one registered through addActivity, in the order
 * they were added.
 */
package com.veldaza.android.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ExitLoginApplication extends Application {
	private List activities=new LinkedList();
	private static ExitLoginApplication instance;
	private ExitLoginApplication(){}
	public static ExitLoginApplication getInstance()
	{
		if (instance==null) {
			instance=new ExitLoginApplication();
		}
		return instance;
	}
	public void addActivity(Activity activity)
	{
		activities.add(activity);
	}
	public void finishAllActivities()
	{
		for(Object O:activities)
		{
			((Activity) O).finish();
		}
	}
}
