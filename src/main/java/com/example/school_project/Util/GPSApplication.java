/*
 * Application subclass that keeps itself in a static field for getContext and, on creation, makes
 * SMexception the default uncaught-exception handler, which chains to the handler it replaces.
 */
package com.example.school_project.Util;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class GPSApplication extends MultiDexApplication {


    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        Thread.setDefaultUncaughtExceptionHandler(new SMexception());
        MultiDex.install(this);
    }


    public static Context getContext() {
        return context;
    }
}
