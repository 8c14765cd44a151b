/*
 * Static helpers that start activities, optionally passing one Bundle under the key EXTRA_BUNDLE,
 * read that Bundle back in the started activity, and return the app's external files directory.
 */
package com.draremex.easyfield.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

public class GoTo {

    public static Bundle getIntent(Activity activity) {
        // Returns null when the starting intent carried no EXTRA_BUNDLE, as happens after start or
        // startWithFinish.
        return activity.getIntent().getBundleExtra("EXTRA_BUNDLE");
    }

    public static void start(Activity activity, Class activityTo) {
        Intent intent = new Intent(activity, activityTo);
        activity.startActivity(intent);
    }

    public static void startWithFinish(Activity activity, Class activityTo) {
        Intent intent = new Intent(activity, activityTo);
        activity.startActivity(intent);

        // finish runs after startActivity, so this activity is closed and Back from the new screen
        // does not return to it.
        activity.finish();
    }

    public static void startWithExtra(
            Activity activity, Class activityTo, Bundle extras) {
        Intent intent = new Intent(activity, activityTo);
        intent.putExtra("EXTRA_BUNDLE", extras);
        activity.startActivity(intent);
    }

    public static File getDir(Context context) {

        File path = context.getExternalFilesDir(null);
        String s = path.toString();
        File file = new File(s);
        Log.i("get_DIR",file.getAbsolutePath());
        return new File (s);
    }

}
