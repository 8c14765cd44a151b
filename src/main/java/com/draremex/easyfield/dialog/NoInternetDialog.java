/*
 * Inflates a two-button layout and forwards each tap to the OnAcceptListener given through
 * setListener: Retry goes to onRetry and Exit goes to onExit. The buttons neither dismiss the
 * dialog nor do any work of their own.
 */
package com.draremex.easyfield.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.draremex.easyfield.R;

/**
 * Shown when there is no network, with Retry and Exit.
 */
public class NoInternetDialog extends DialogFragment {
    private OnAcceptListener listener;

    public void setListener(OnAcceptListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_internet, container, false);
        // setListener has to be called before the dialog is shown, because both handlers call the
        // listener with no null check.
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> listener.onRetry());
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> listener.onExit());
        return view;
    }

    public interface OnAcceptListener {
        void onRetry();

        void onExit();
    }
}
