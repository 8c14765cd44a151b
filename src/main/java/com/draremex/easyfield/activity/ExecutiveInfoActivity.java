/*
 * Shows an executive's profile and meeting figures taken from the launching intent's extras, and
 * asks the server on every resume whether screenshots should be blocked. onCreate binds the views
 * and fills each one whose extra key is present. onResume then calls ClickSS, whose asynchronous
 * reply may set the secure window flag.
 */
package com.draremex.easyfield.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.easyfield.R;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;

import org.json.JSONObject;

public class ExecutiveInfoActivity extends AppCompatActivity {
    ImageView iv_logo1, iv_back;
    TextView tv_name, tv_number, tv_expire_on, tv_company_nm, tv_daily_target, tv_total_meetings, tv_today_meetings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_info);




        tv_name = findViewById(R.id.tv_name);
        tv_number = findViewById(R.id.tv_number);
        tv_expire_on = findViewById(R.id.tv_expire_on);
        tv_company_nm = findViewById(R.id.tv_company_nm);
        tv_daily_target = findViewById(R.id.tv_daily_target);
        tv_total_meetings = findViewById(R.id.tv_total_meetings);
        tv_today_meetings = findViewById(R.id.tv_today_meetings);
        iv_logo1 = findViewById(R.id.iv_logo1);
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(v -> onBackPressed());


        Bundle bundle = GoTo.getIntent(ExecutiveInfoActivity.this);
        // Each extra is applied only when its key exists, so a missing key leaves the layout's
        // default text instead of blanking the view.
        if (bundle.containsKey("today_meetings")) {
            tv_today_meetings.setText(bundle.getString("today_meetings"));
        }
        if (bundle.containsKey("total_meetings")) {
            tv_total_meetings.setText(bundle.getString("total_meetings"));
        }
        if (bundle.containsKey("executive_name")) {
            tv_name.setText(bundle.getString("executive_name"));
        }
        if (bundle.containsKey("company_name")) {
            tv_company_nm.setText(bundle.getString("company_name"));
        }
        if (bundle.containsKey("phone")) {
            tv_number.setText(bundle.getString("phone"));
        }
        if (bundle.containsKey("target")) {
            tv_daily_target.setText(bundle.getString("target"));
        }

        if (bundle.containsKey("expire_on")) {
            tv_expire_on.setText(bundle.getString("expire_on"));
        }
        if (bundle.containsKey("logo")) {
            // Loads the logo string through Glide into a circular crop, showing the launcher icon
            // until the image arrives.
            Glide.with(this).load(bundle.getString("logo"))
                    .placeholder(R.mipmap.ic_launcher).apply(RequestOptions.circleCropTransform()).into(iv_logo1);
        }
    }

    /**
     * Posts the session API key to the screenshot-status endpoint. The flag is set only when
     * success is "1" and is_screenshot is exactly "1", because matches() must fit the whole
     * string. Nothing here clears the flag, so once set it stays on this window.
     */
    public void ClickSS() {
        AndroidNetworking
                .post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("res::", String.valueOf(jsonObject));
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject response = jsonObject.optJSONObject("response");
                            Log.e("response::", String.valueOf(response));
                            if (response.optString("is_screenshot").matches("1")) {
                                // FLAG_SECURE blocks screenshots and screen recording of this
                                // window and hides its content in the recent-apps preview.
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        }
                    }


                    @Override
                    public void onError(ANError anError) {

                    }

                    ;
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the user sees a changed server setting after returning to this
        // screen.
        ClickSS();
    }


}
