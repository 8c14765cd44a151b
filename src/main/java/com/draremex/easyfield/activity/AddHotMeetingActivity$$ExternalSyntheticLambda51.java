package com.draremex.easyfield.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Click listener that keeps the activity, five edit texts and a dialog from when it was built. A
 * click hands them, in that order and with the clicked view, to the activity's
 * requestCallingDialog handler.
 */
public final /* synthetic */ class AddHotMeetingActivity$$ExternalSyntheticLambda51 implements View.OnClickListener {
    public final /* synthetic */ AddHotMeetingActivity f$0;
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ EditText f$4;
    public final /* synthetic */ EditText f$5;
    public final /* synthetic */ Dialog f$6;

    public /* synthetic */ AddHotMeetingActivity$$ExternalSyntheticLambda51(AddHotMeetingActivity addHotMeetingActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, Dialog dialog) {
        this.f$0 = addHotMeetingActivity;
        this.f$1 = editText;
        this.f$2 = editText2;
        this.f$3 = editText3;
        this.f$4 = editText4;
        this.f$5 = editText5;
        this.f$6 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The order must match the target's parameter list. The five fields share one type, so a
        // swap compiles and then reads the wrong inputs.
        this.f$0._lambda$requestCallingDialog$47$com_draremex_easyfield_activity_AddHotMeetingActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
