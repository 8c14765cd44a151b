package com.draremex.easyfield.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Click listener that keeps the activity, five edit texts and a dialog from when it was built. A
 * click hands all of them, in that order and followed by the clicked view, to the activity's
 * requestCallingDialog handler.
 */
public final /* synthetic */ class AddColdMeetingActivity$$ExternalSyntheticLambda51 implements View.OnClickListener {
    public final /* synthetic */ AddColdMeetingActivity f$0;
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ EditText f$4;
    public final /* synthetic */ EditText f$5;
    public final /* synthetic */ Dialog f$6;

    public /* synthetic */ AddColdMeetingActivity$$ExternalSyntheticLambda51(AddColdMeetingActivity addColdMeetingActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, Dialog dialog) {
        this.f$0 = addColdMeetingActivity;
        this.f$1 = editText;
        this.f$2 = editText2;
        this.f$3 = editText3;
        this.f$4 = editText4;
        this.f$5 = editText5;
        this.f$6 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The order must match the target method's parameters. All five are EditText, so swapping
        // two still compiles but reads the wrong fields.
        this.f$0._lambda$requestCallingDialog$47$com_draremex_easyfield_activity_AddColdMeetingActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
