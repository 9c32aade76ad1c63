package com.bribetor.tjsnPub.utils;

import android.app.Activity;
import android.os.Process;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 完全退出: keeps the app's open activities and finishes them all at once.
 */
public class CompleteQuit {

	private static final CompleteQuit instance = new CompleteQuit();

	/** Weak keys: a destroyed activity drops out by itself. */
	private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	public static CompleteQuit getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every registered activity; killProcess also ends the app's process.
	 */
	public synchronized void exitAll(boolean killProcess) {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
		if (killProcess) {
			Process.killProcess(Process.myPid());
		}
	}
}
