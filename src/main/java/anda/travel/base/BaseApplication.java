package anda.travel.base;

import android.app.Application;

import org.litepal.LitePal;

/**
 * Base of the app's Application: opens the local LitePal store before anything else runs.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
