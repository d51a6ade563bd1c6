/*
 * Process-wide registry of open activities: screens add themselves in onCreate, and any of the
 * exit methods finishes them all at once. One lazily created instance holds the list, and
 * finishAll, exit and exitApp are plain aliases of finishAllActivities.
 */
package com.veldaza.android;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open screens so they can be closed together when the user leaves the app.
 */
public class AppManager {

	private static AppManager instance;

	private List<Activity> activities = new LinkedList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes the activity and forgets it. */
	public void killActivity(Activity activity) {
		// Removes the activity before finishing it, so a later finishAllActivities does not finish
		// it a second time.
		activities.remove(activity);
		activity.finish();
	}

	/** Finishes every kept activity and empties the list. */
	public void finishAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing after the loop, and not inside it, avoids changing the list while the for-each
		// walks it, which would throw ConcurrentModificationException.
		activities.clear();
	}

	public void finishAll() {
		finishAllActivities();
	}

	public void exit() {
		finishAllActivities();
	}

	public void exitApp() {
		finishAllActivities();
	}
}
