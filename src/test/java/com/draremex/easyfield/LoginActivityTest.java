/*
 * Exercises the login screen against the test server. The cases are a refused password, empty
 * fields, a good login that stores the session and stops at the expiry dialog, a lost network with
 * retry, the screenshot setting and the sign-up link. login() builds a fresh activity for every
 * attempt, so a message from one attempt cannot be read off the next one's screen.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.draremex.easyfield.activity.LoginActivity;
import com.draremex.easyfield.activity.SignUpActivity;
import com.draremex.easyfield.helper.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class LoginActivityTest extends ServerTest {

    /**
     * Each call builds a new LoginActivity, types both fields, submits, and returns the activity
     * so the caller can await the outcome.
     */
    private LoginActivity login(String user, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_email)).setText(user);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndEmptyFieldsAreAskedFor() throws Exception {
        LoginActivity activity = login("ravi", "wrong");
        // The server's answer arrives after the click, so the snackbar is awaited before its text
        // is compared.
        waitUntil(() -> snackbarText(activity.findViewById(R.id.ll_main)) != null);
        assertEquals("Invalid username or password", snackbarText(activity.findViewById(R.id.ll_main)));
        // A refused login leaves the stored API key empty.
        assertEquals("", SessionManager.getApiKey());

        // An empty field is answered with its own prompt in the snackbar instead of a login
        // attempt's result.
        LoginActivity noUser = login("", "secret");
        waitUntil(() -> true);
        assertEquals("Enter UserName", snackbarText(noUser.findViewById(R.id.ll_main)));

        LoginActivity noPassword = login("ravi", "");
        waitUntil(() -> true);
        assertEquals("Enter Password", snackbarText(noPassword.findViewById(R.id.ll_main)));
    }

    @Test
    public void rightLoginSavesTheSessionAndEndsAtTheExpiryDialog() throws Exception {
        LoginActivity activity = login("ravi", "secret");
        // The expiry dialog is recognised by its OK button, so the wait does not stop at some
        // other dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);

        assertEquals("key-ravi", SessionManager.getApiKey());
        assertEquals("Ravi Kumar", SessionManager.getUserName());
        assertEquals("Kumar Agencies", SessionManager.getCompanyName());
        SharedPreferences saved = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals("ravi", saved.getString("LoginUserName", null));
        // The username is kept under LoginUserName in the login preferences, while no stored value
        // equals the password.
        assertFalse(saved.getAll().containsValue("secret"));
        // The account's end date lies more than five days in the past, and the login stops at the
        // expiry dialog without starting another screen.
        assertTrue(LocalDate.parse(SessionManager.getEndDate()).isBefore(LocalDate.now().minusDays(5)));
        Dialog expiry = ShadowDialog.getLatestDialog();
        assertTrue(expiry.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping OK must close the dialog.
        expiry.findViewById(R.id.btn_ok).performClick();
        assertTrue(!expiry.isShowing());
    }

    @Test
    public void noNetworkShowsTheDialogAndRetryTriesAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved so it can be put back before the retry.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network the login is not sent: the noInternet dialog fragment appears and
        // no snackbar is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = login("ravi", "wrong");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("noInternet") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("noInternet");
        assertNull(snackbarText(activity.findViewById(R.id.ll_main)));

        // Putting the network back before Retry lets the second attempt reach the server, which
        // refuses the wrong password, and the dialog fragment is gone afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        dialog.getView().findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> snackbarText(activity.findViewById(R.id.ll_main)) != null);
        assertEquals("Invalid username or password", snackbarText(activity.findViewById(R.id.ll_main)));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("noInternet"));
    }

    @Test
    public void screenshotStatusOneSetsFlagSecure() throws Exception {
        JsonObject account = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // With is_screenshot set to "1" on the server's account and an API key already saved,
        // opening the login screen is enough for its window to gain FLAG_SECURE.
        account.addProperty("is_screenshot", "1");
        SessionManager.saveApiKey("key-ravi");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void signUpLinkOpensTheSignUpScreen() {
        // No server reply is involved, so the started activity is read at once.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_sign_up).performClick();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
