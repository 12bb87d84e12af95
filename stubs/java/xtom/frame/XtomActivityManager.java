// Stand-in for the xtom framework's XtomActivityManager (library not available here).
package xtom.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities so finishAll() can close them. The app's activities do not
 * register themselves: the first framework call that gets a Context (see watch) hooks the
 * Application's lifecycle callbacks, and from then on every activity that is created, started
 * or resumed is held until it is destroyed.
 */
public class XtomActivityManager {
	private static final List<Activity> activities = new ArrayList<>();
	private static Application watched;

	/** Hooks the Application of the given context once; later calls do nothing. */
	public static synchronized void watch(Context context) {
		if (watched != null || context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		if (!(app instanceof Application)) {
			return;
		}
		watched = (Application) app;
		if (context instanceof Activity) {
			add((Activity) context);
		}
		watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { add(a); }
			public void onActivityStarted(Activity a) { add(a); }
			public void onActivityResumed(Activity a) { add(a); }
			public void onActivityPaused(Activity a) { }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			public void onActivityDestroyed(Activity a) { remove(a); }
		});
	}

	private static synchronized void add(Activity a) {
		if (!activities.contains(a)) {
			activities.add(a);
		}
	}

	private static synchronized void remove(Activity a) {
		activities.remove(a);
	}

	/** Finishes every tracked activity that is not already finishing. */
	public static void finishAll() {
		List<Activity> copy;
		synchronized (XtomActivityManager.class) {
			copy = new ArrayList<>(activities);
			activities.clear();
		}
		for (Activity a : copy) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}
}
