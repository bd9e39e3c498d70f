/*
 * Application subclass that publishes itself through the static instance in onCreate and hands out
 * one lazily created SpUtil preferences store, named from spName.
 */
package com.mirilia.tutu;

import android.app.Application;

import com.mirilia.tutu.startup.LoginChecker;
import com.mirilia.tutu.utils.SpUtil;

public class App extends Application {
    public static App instance;
    public static final String spName = AppConstants.appPrefix + "_sp";
    public SpUtil preferences;

    public static synchronized App getInstance(){
        return instance;
    }

    public synchronized SpUtil getPreferences(){
        if(preferences == null){
            // Built from the static instance, so this needs App.onCreate to have run first.
            preferences = new SpUtil(instance,spName);
        }
        return preferences;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        LoginChecker.isLoggedIn();
    }

}
