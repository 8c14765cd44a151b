package com.draremex.easyfield.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Records one hot meeting, with a member of a contact group or a hot client: the same screen as a
 * cold meeting, stored with its own meeting type.
 */
public class AddHotMeetingActivity extends AddColdMeetingActivity {

    @Override
    protected String meetingType() {
        return "HOT";
    }

    @Override
    protected View.OnClickListener requestCallingListener(EditText name, EditText number, EditText date, EditText time, EditText note, Dialog dialog) {
        return new AddHotMeetingRequestCallingListener(this, name, number, date, time, note, dialog);
    }
}
