/*
 * Shows the login screen, checks that both credential fields are filled and posts them to the
 * server's login endpoint. A successful reply has its account fields stored in SessionManager and
 * then either opens MainActivity or shows an expiry dialog, depending on how many days today is
 * past the returned end date. onCreate builds the views through initUI and clears the stored
 * meeting coordinates when the saved date string differs from today's. Each onResume asks the
 * server whether screenshots should be blocked. A global layout listener tracks the soft keyboard
 * and hides the footer views while it is open.
 */
package com.draremex.easyfield.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {


    private TextView tv_power_by;
    private EditText edit_email, edit_password;
    private Utility utility;
    private RelativeLayout ll_main;
    /**
     * Shown while the login request is in flight and hidden at the start of both the response and
     * the error callbacks.
     */
    private ViewGifDialog viewGifDialog;
    /**
     * Tracks whether the password is currently shown in clear; the eye icon flips it on each tap.
     */
    Boolean isPasswordShow = false;
    TextView v_accept, v_lock, tvUserLogin, tvManagerLogin;
    ImageView ivSelect, ivLock;
    TextView tvTerms;
    /**
     * Set to "user" or "manager" by the two role tabs. login only sends a request while it holds
     * "user", which is also the starting value.
     */
    String type = "user";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_container);


        // Keeps the display awake for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
//-----------------------------------------UTILITY CONTENT-------------------------------------------------------
        utility = new Utility(this);
        // Created before initUI and before any login call, since login shows and hides it.
        viewGifDialog = new ViewGifDialog(this);
//--------------------------------------------------------------------------------------------------------------
        initUI();

// current date----------
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy");
        Date todayDate = new Date();
        String thisDate = currentDate.format(todayDate);
        Log.e("THIS_DATE", thisDate);
        Log.e("CURR_DATE", SessionManager.getCurrentDate());

        // A new day clears the stored meeting locations
        if (!thisDate.equals(SessionManager.getCurrentDate())) {
            // All four coordinates are blanked: the meeting pair and the start-of-meeting pair.
            // Nothing in this class writes a new current date afterwards.
            SessionManager.setMeetingLat("");
            SessionManager.setMeetingLog("");
            SessionManager.setStartMeetingLat("");
            SessionManager.setStartMeetingLog("");
        }
        //-----------------------------------------------------------------

    }

    private void initUI() {
        Button btn_login = findViewById(R.id.btn_login);
        ll_main = findViewById(R.id.ll_main);
        tv_power_by = findViewById(R.id.tv_power_by);
        tvUserLogin = findViewById(R.id.tv_user_login);
        tvManagerLogin = findViewById(R.id.tv_manager_login);
        v_accept = findViewById(R.id.tv_terms_condition);
        v_lock = findViewById(R.id.tv_encrypted);
        ivSelect = findViewById(R.id.iv_select);
        ivLock = findViewById(R.id.iv_lock);
        tvTerms = findViewById(R.id.tv_terms_condition);

        edit_email = findViewById(R.id.edit_email);
        // Prefills both fields from the credentials the login button saved on an earlier attempt,
        // so a returning user can tap login straight away.
        edit_email.setText(SessionManager.getLoginUserName());
        edit_password = findViewById(R.id.edit_password);
        edit_password.setText(SessionManager.getLoginPassword());

        final ImageView ivPassWordHideShow = findViewById(R.id.iv_pass_show);
        ivPassWordHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When shown, the password variation alone is restored, which masks the characters
                // again. When hidden, the visible-password variation is added, so the text appears
                // in clear.
                if (isPasswordShow) {
                    ivPassWordHideShow.setImageResource(R.drawable.ic_password_hide);
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isPasswordShow = false;
                } else {
                    ivPassWordHideShow.setImageResource(R.drawable.eye);
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isPasswordShow = true;
                }
            }
        });

        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the terms URL to whatever app handles ACTION_VIEW, usually a browser; this
                // activity stays on the back stack.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://terms-host.example"));
                startActivity(browserIntent);
            }
        });

        // Opens sign-up without finishing this screen, so back returns to the login form.
        findViewById(R.id.tv_sign_up).setOnClickListener(v -> GoTo.start(LoginActivity.this, SignUpActivity.class));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager.hideKeyboard(LoginActivity.this);
                // The user name is checked before the password, so at most one snackbar shows per
                // tap. The network call starts only when both fields are non-empty.
                if (edit_email.getText().toString().isEmpty()) {
                    Utility.showSnackBar(ll_main, "Enter UserName");
                } else if (edit_password.getText().toString().isEmpty()) {
                    Utility.showSnackBar(ll_main, "Enter Password");
                } else {
                    // The credentials are stored before the request is sent, so they are kept and
                    // prefilled next time even if the login fails.
                    SessionManager.saveLoginUserName(edit_email.getText().toString());
                    SessionManager.saveLoginPassword(edit_password.getText().toString());
                    login();
                }
            }
        });

        tvUserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "user";
                // The selected tab gets the purple background and white text, and the other tab
                // turns gray.
                tvUserLogin.setBackgroundResource(R.drawable.rect_round1_purple);
                tvManagerLogin.setBackgroundResource(R.drawable.rect_round1_gray);
                tvUserLogin.setTextColor(Color.WHITE);
            }
        });
        tvManagerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "manager";
                // The manager tab takes the custom background and the user tab gets the other
                // custom background with a colored text.
                tvManagerLogin.setBackgroundResource(R.drawable.rect_custom);
                tvUserLogin.setBackgroundResource(R.drawable.rect_custom1);
                tvUserLogin.setTextColor(Color.parseColor("#004C92"));
            }
        });

        // This listener runs on every layout pass of the view tree, not only on keyboard changes,
        // so the flag below keeps repeated passes from re-toggling views.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        ll_main.getWindowVisibleDisplayFrame(r);
                        int screenHeight = ll_main.getRootView().getHeight();
                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;
                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (!isKeyboardShowing) {
                                isKeyboardShowing = true;
                                onKeyboardVisibilityChanged(true);

                            }
                        } else {
                            // keyboard is closed
                            if (isKeyboardShowing) {
                                isKeyboardShowing = false;
                                onKeyboardVisibilityChanged(false);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the stored API key and, on a success reply, blocks screenshots when the server says
     * so. A failed request leaves the window flags unchanged.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("res::", String.valueOf(jsonObject));
                        // A reply counts as a success only when "success" reads "1", ignoring
                        // case. Any other value leaves the window unchanged.
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject response = jsonObject.optJSONObject("response");
                            Log.e("response::", String.valueOf(response));
                            // matches needs the whole string to be exactly "1", so values such as
                            // "01" or "1 " do not set the flag.
                            if (response.optString("is_screenshot").matches("1")) {
                                // FLAG_SECURE stops screenshots and hides the window content in
                                // the recent-apps preview. Nothing in this class clears it once
                                // set.
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        }
                    }


                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screenshot policy is fetched again each time the user
        // returns to this screen.
        ClickSS();
    }

    // Called when the soft keyboard is shown and hidden. Sub classes can
    // override this method to watch for this event.
    void onKeyboardVisibilityChanged(boolean opened) {
        // v_accept and tvTerms are bound to the same view, so hiding v_accept here also hides the
        // terms link while the keyboard is open.
        if (opened) {
            tv_power_by.setVisibility(View.GONE);
            v_accept.setVisibility(View.GONE);
            v_lock.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
        } else {
            tv_power_by.setVisibility(View.VISIBLE);
            v_accept.setVisibility(View.VISIBLE);
            v_lock.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.VISIBLE);
            ivLock.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds the last state passed to onKeyboardVisibilityChanged. It starts false, so the first
     * open layout pass reports an opening.
     */
    boolean isKeyboardShowing = false;


    /*---------------------------------------- Call API to Login------------------------------------------------- */
    private void login() {
        // Only the "user" role reaches the request. With "manager" selected the method returns
        // without contacting the server.
        if (type.matches("user")) {

            // When there is no network, the no-internet dialog is shown instead, and its retry
            // calls this method again, which re-runs this check.
            if (utility.isNetworkConnected()) {
                viewGifDialog.showDialog();
                AndroidNetworking.post(Const.BASE_URL + "login/check")
                        .addBodyParameter("login_user", edit_email.getText().toString())
                        .addBodyParameter("login_password", edit_password.getText().toString())
                        .addBodyParameter("device_id", SessionManager.getDeviceToken())
                        .addBodyParameter("device_type", "A")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                viewGifDialog.hideDialog();
                                Log.e("LoginRes:::", jsonObject.optString("success"));
                                try {
                                    // getString throws JSONException when a key is absent. That
                                    // exception is caught at the end, so a reply missing any
                                    // required field skips navigation and setLogged.
                                    if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                        JSONObject response = jsonObject.getJSONObject("response");
                                        SessionManager.saveApiKey(response.getString("apikey"));
                                        SessionManager.saveUserName(response.getString("username"));
                                        SessionManager.saveLoginTeamId(response.getString("login_id"));
                                        SessionManager.saveIsItUserAdmin(response.getString("is_it_user_admin"));
                                        SessionManager.savephone(response.getString("phone"));
                                        SessionManager.saveTarget(response.getString("target"));
                                        SessionManager.saveCompanyName(response.getString("company_name"));
                                        SessionManager.saveEndDate(response.getString("end_date"));
                                        SessionManager.saveShareEstimate(response.getString("is_estimate_share"));
                                        // Unlike the fields above it, this uses optInt, so a
                                        // missing "is_inter_connect" stores 0 instead of aborting
                                        // the login.
                                        SessionManager.saveInterConnection(response.optInt("is_inter_connect"));
//------------------end date code-------------------------------------
                                        String endDate = response.getString("end_date");
                                        Date c = Calendar.getInstance().getTime();
                                        System.out.println("Current time => " + c);
                                        // Both today and the server's end date are read in
                                        // year-month-day form. An end date in another format
                                        // throws ParseException, which is logged, and no screen is
                                        // opened.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        String formattedDate = df.format(c);
                                        Log.e("FORMAT_DT", formattedDate);
                                        try {
                                            Date d1 = df.parse(endDate);
                                            Date d2 = df.parse(formattedDate);
                                            // The difference is today minus the end date, cut to
                                            // whole days by integer division by 86,400,000. For
                                            // example, three days past the end gives 3 and opens
                                            // MainActivity, six days gives 6 and shows the dialog,
                                            // and a future end date gives a negative value and
                                            // opens MainActivity.
                                            long difference_in_time = d2.getTime() - d1.getTime();
                                            long difference_in_days = (difference_in_time / (1000 * 60 * 60 * 24));
                                            Log.i("DAYSS", String.valueOf(difference_in_days));
                                            // Up to five days past the end date still opens the app; beyond that the expiry dialog shows
                                            if (difference_in_days < 5) {
                                                GoTo.startWithFinish(LoginActivity.this, MainActivity.class);
                                            } else {
                                                // The expiry dialog leaves the user on the login
                                                // screen. Both of its buttons only dismiss it.
                                                final Dialog expireDialog = new Dialog(LoginActivity.this);
                                                expireDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                expireDialog.setContentView(R.layout.expire_dialog);
                                                expireDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                // Back and outside taps cannot close it, so the
                                                // close icon or the OK button is the only way out.
                                                expireDialog.setCancelable(false);

                                                ImageView iv_close = expireDialog.findViewById(R.id.iv_close);
                                                Button btn_ok = expireDialog.findViewById(R.id.btn_ok);

                                                iv_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        expireDialog.dismiss();
                                                    }
                                                });

                                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        expireDialog.dismiss();
                                                    }
                                                });
                                                // The width and height are copied into fresh params
                                                // and applied after show, so the shown window spans
                                                // the screen width and wraps its content height.
                                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                                lp.copyFrom(expireDialog.getWindow().getAttributes());
                                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                expireDialog.show();
                                                expireDialog.getWindow().setAttributes(lp);
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Runs after the date check whatever its outcome, so the
                                        // session is marked logged even when the expiry dialog
                                        // shows or the end date fails to parse.
                                        SessionManager.setLogged(true);
                                    } else {
                                        // Shows the server's "error" text. If that key is absent,
                                        // getString throws and the catch below only logs it.
                                        Utility.showSnackBar(ll_main, jsonObject.getString("error"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                viewGifDialog.hideDialog();
                                // The toast shows the raw error response and code, which may read
                                // "null" for failures that had no server reply.
                                Toast.makeText(LoginActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // The dialog is not cancelable, so the user has to pick retry or exit.
                final NoInternetDialog dialog = new NoInternetDialog();
                dialog.setCancelable(false);
                dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                    @Override
                    public void onRetry() {
                        // Retry starts a new attempt with the same field values before dismissing.
                        // If the network is still down, that attempt adds another no-internet
                        // dialog.
                        login();
                        dialog.dismiss();
                    }

                    @Override
                    public void onExit() {
                        dialog.dismiss();
                    }
                });
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "noInternet");
                // commitAllowingStateLoss lets the dialog be added even after the activity's state
                // was saved, where a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
    }
}
