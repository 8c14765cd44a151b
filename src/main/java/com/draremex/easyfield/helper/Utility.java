/*
 * Groups small helpers: a connectivity check that uses the context passed at construction, and two
 * static methods, one showing a long Snackbar and one testing email format.
 */
package com.draremex.easyfield.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Utility {
    private final Context context;

    public Utility(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static boolean isValidEmail(String email) {
        // The whole string must match Android's email pattern. A null argument throws here instead
        // of returning false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
