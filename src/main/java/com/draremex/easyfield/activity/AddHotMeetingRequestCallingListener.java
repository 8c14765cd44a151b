package com.draremex.easyfield.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Click listener that keeps the activity, five edit texts and a dialog from when it was built. A
 * click hands them, in that order and with the clicked view, to the activity's
 * onRequestCallingSubmit handler.
 */
public final class AddHotMeetingRequestCallingListener implements View.OnClickListener {
    public final AddHotMeetingActivity activity;
    public final EditText name;
    public final EditText number;
    public final EditText date;
    public final EditText time;
    public final EditText note;
    public final Dialog dialog;

    public AddHotMeetingRequestCallingListener(AddHotMeetingActivity activity, EditText name, EditText number, EditText date, EditText time, EditText note, Dialog dialog) {
        this.activity = activity;
        this.name = name;
        this.number = number;
        this.date = date;
        this.time = time;
        this.note = note;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The order must match the target's parameter list. The five fields share one type, so a
        // swap compiles and then reads the wrong inputs.
        this.activity.onRequestCallingSubmit(this.name, this.number, this.date, this.time, this.note, this.dialog, view);
    }
}
