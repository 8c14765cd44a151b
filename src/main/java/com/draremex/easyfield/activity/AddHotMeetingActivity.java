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
        return new AddHotMeetingActivity$$ExternalSyntheticLambda51(this, name, number, date, time, note, dialog);
    }

    public /* synthetic */ void _lambda$requestCallingDialog$47$com_draremex_easyfield_activity_AddHotMeetingActivity(EditText edit_request_name, EditText edit_request_number, EditText edit_request_date, EditText edit_request_time, EditText edit_request_note, Dialog dialog, View view) {
        _lambda$requestCallingDialog$47$com_draremex_easyfield_activity_AddColdMeetingActivity(edit_request_name, edit_request_number, edit_request_date, edit_request_time, edit_request_note, dialog, view);
    }
}
