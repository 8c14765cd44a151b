/*
 * Collects name, company, mobile number, email and address, checks them in a fixed order when
 * sign-up is tapped, and shows a snackbar on ll_main for the first failed check. When every check
 * passes, addRegister posts the five values to register/add behind a loading dialog. A success
 * reply toasts the server's response text and moves to LoginActivity through GoTo.startWithFinish;
 * any other reply shows its error text in a snackbar. The sign-in link moves to LoginActivity the
 * same way.
 */
package com.draremex.easyfield.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edit_name, edit_company, edit_number, edit_email, edit_address;
    private LinearLayout ll_main;
    private Utility utility;
    private ViewGifDialog viewGifDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        initUI();
    }

    private void initUI() {
        edit_name = findViewById(R.id.edit_name);
        edit_company = findViewById(R.id.edit_company);
        edit_number = findViewById(R.id.edit_number);
        edit_email = findViewById(R.id.edit_email);
        edit_address = findViewById(R.id.edit_address);
        ll_main = findViewById(R.id.ll_main);
        Button btn_signUp = findViewById(R.id.btn_signUp);
        LinearLayout ll_signIn = findViewById(R.id.ll_signIn);

        btn_signUp.setOnClickListener(this);
        ll_signIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Two separate ifs rather than else-if; a view has a single id, so at most one branch
        // runs.
        int vId = v.getId();
        if (vId == R.id.btn_signUp) {
            // The keyboard is hidden before validation, whether or not the checks pass.
            SessionManager.hideKeyboard(this);
            if (edit_name.getText().toString().isEmpty()) {
                Utility.showSnackBar(ll_main, "Enter User Name");
            } else if (edit_company.getText().toString().isEmpty()) {
                Utility.showSnackBar(ll_main, "Enter Company Name");
            } else if (edit_number.getText().toString().isEmpty()) {
                Utility.showSnackBar(ll_main, "Enter Mobile Number");
            } else if (edit_number.getText().length() != 10) {
                Utility.showSnackBar(ll_main, "Enter Valid Number");
            } else if (edit_email.getText().toString().isEmpty()) {
                Utility.showSnackBar(ll_main, "Enter Email Address");
            } else if (!Utility.isValidEmail(edit_email.getText().toString())) {
                Utility.showSnackBar(ll_main, "Enter Valid Email");
            } else if (edit_address.getText().toString().isEmpty()) {
                Utility.showSnackBar(ll_main, "Enter Address");
            } else {
                addRegister();
            }
        }

        if (vId == R.id.ll_signIn) {
            GoTo.startWithFinish(this, LoginActivity.class);
        }
    }

    /**
     * Sends the form text as typed, without trimming, and assumes the checks in onClick have
     * passed.
     */
    private void addRegister() {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "register/add")
                    .addBodyParameter("name", edit_name.getText().toString())
                    .addBodyParameter("business_name", edit_company.getText().toString())
                    .addBodyParameter("phone", edit_number.getText().toString())
                    .addBodyParameter("email", edit_email.getText().toString())
                    .addBodyParameter("address", edit_address.getText().toString())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.e("SignUpRes:::", String.valueOf(jsonObject));
                            viewGifDialog.hideDialog();
                            try {
                                // A missing success key throws JSONException, which is caught
                                // below with only a stack trace; the loading dialog has already
                                // been hidden by then.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    // The server's response text is shown as a long toast before
                                    // leaving for the login screen.
                                    Toast.makeText(SignUpActivity.this, jsonObject.getString("response"), Toast.LENGTH_LONG).show();
                                    GoTo.startWithFinish(SignUpActivity.this, LoginActivity.class);
                                } else {
                                    Utility.showSnackBar(ll_main, jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                            // Shows the raw error body followed by the error code on a second
                            // line.
                            Toast.makeText(SignUpActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    // Retry calls addRegister again, which checks the connection once more and, if
                    // still offline, shows a new copy of this dialog.
                    addRegister();
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            ft.commitAllowingStateLoss();
        }
    }
}
