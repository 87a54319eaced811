/*
 * Counts started activities across the application. init registers the tracker for lifecycle
 * callbacks, the count rises on each start and falls on each stop, and the listener hears only the
 * 0→1 and 1→0 transitions.
 */
package anda.travel.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops).
 */
public class AppStateTracker implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private Listener listener;
    /**
     * Number of activities started and not yet stopped.
     */
    private int started;

    public static AppStateTracker init(Application application) {
        AppStateTracker tracker = new AppStateTracker();
        application.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only a start from zero fires onForeground.
        // With no listener set, the count still moves.
        if (started++ == 0 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement fires onBackground when the last started activity stops.
        if (--started == 0 && listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
