package com.draremex.easyfield;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.draremex.easyfield.db.AppDatabase;
import com.draremex.easyfield.helper.SessionManager;

/**
 * The app's start: binds SessionManager's preferences, opens the meetings database and sets up
 * networking before any screen opens.
 */
public class EasyFieldApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new SessionManager(this);
        AppDatabase.init(this);
        AndroidNetworking.initialize(getApplicationContext());
    }
}
