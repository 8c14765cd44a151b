/*
 * Wraps one untitled, non-cancellable Dialog holding dialog_view_gif, which callers show before
 * their work and hide after it.
 */
package com.draremex.easyfield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.draremex.easyfield.R;

/**
 * The loading dialog shown while a request runs.
 */
public class ViewGifDialog {
    private final Dialog dialog;

    public ViewGifDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_gif);
        // Back presses and outside taps cannot close it, so only hideDialog does.
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        // The isShowing check lets hideDialog be called twice, or before showDialog, without
        // dismissing a dialog that isn't showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
