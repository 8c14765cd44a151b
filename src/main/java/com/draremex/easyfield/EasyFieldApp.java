package com.draremex.easyfield;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.draremex.easyfield.helper.SessionManager;

/**
 * The app's start: binds SessionManager's preferences and sets up networking before any screen
 * opens.
 */
public class EasyFieldApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new SessionManager(this);
        AndroidNetworking.initialize(getApplicationContext());
    }
}
