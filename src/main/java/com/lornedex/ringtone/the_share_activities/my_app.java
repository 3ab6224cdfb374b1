/*
 * Application subclass whose startup does only the base class's work.
 */
package com.lornedex.ringtone.the_share_activities;

import android.app.Application;

public class my_app extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
