/*
 * Tests sign-up against the server that ServerTest starts. A valid form is stored in the server's
 * registrations and opens the login screen. A nine-digit number or an email without "@" shows a
 * snackbar and stores nothing. Both tests go through signUp, then wait on the main looper for the
 * result.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.draremex.easyfield.activity.LoginActivity;
import com.draremex.easyfield.activity.SignUpActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends ServerTest {

    /**
     * Fills the name, company and address with fixed values and the phone and email as given, then
     * taps sign up without waiting.
     */
    private SignUpActivity signUp(String phone, String email) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Asha Patel");
        ((EditText) activity.findViewById(R.id.edit_company)).setText("Patel Stores");
        ((EditText) activity.findViewById(R.id.edit_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edit_address)).setText("12 Market Road");
        activity.findViewById(R.id.btn_signUp).performClick();
        return activity;
    }

    @Test
    public void signUpIsStoredAndOpensLogin() throws Exception {
        SignUpActivity activity = signUp("9988776655", "asha@patel.in");
        // The activity finishing marks a completed sign-up, so the stored registration and toast
        // are read only after it.
        waitUntil(() -> activity.isFinishing());

        JsonObject stored = server.data().getAsJsonArray("registrations").get(0).getAsJsonObject();
        assertEquals("Patel Stores", stored.get("business_name").getAsString());
        assertEquals("asha@patel.in", stored.get("email").getAsString());
        assertEquals("Thank you Asha Patel, we will contact you soon", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badNumberOrEmailIsRefused() throws Exception {
        SignUpActivity nineDigits = signUp("998877665", "asha@patel.in");
        // A condition that is already true idles the main looper once, which lets the snackbar
        // show before it is read.
        waitUntil(() -> true);
        assertEquals("Enter Valid Number", snackbarText(nineDigits.findViewById(R.id.ll_main)));

        SignUpActivity badEmail = signUp("9988776655", "asha.patel.in");
        waitUntil(() -> true);
        assertEquals("Enter Valid Email", snackbarText(badEmail.findViewById(R.id.ll_main)));
        // Neither refused form reached the server.
        assertEquals(0, server.data().getAsJsonArray("registrations").size());
    }
}
