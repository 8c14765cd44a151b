/*
 * Shows the current user's notifications in a vertical list fetched from the server. onCreate
 * binds the views and sends one POST with the session api key to notification/get_list. A
 * successful reply fills notificationList and attaches a new NotificationAdapter. Any other reply
 * hides the list and shows the server's error text. Each time the screen resumes, ClickSS asks the
 * server for the screenshot status and, when it reports 1, marks the window secure so its contents
 * cannot be captured.
 */
package com.draremex.easyfield.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.Notifications;
import com.draremex.easyfield.place_order.adapters.NotificationAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tvError;
    RecyclerView rvNotification;
    /**
     * Backing list handed to NotificationAdapter; it holds the parsed items of the latest
     * successful reply.
     */
    ArrayList<Notifications> notificationList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        tvError=findViewById(R.id.tv_error);
        rvNotification=findViewById(R.id.rv_notification);
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> onBackPressed());
        rvNotification.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
        getNotification();
    }
    private void getNotification() {
        // Emptied before the request so that the list ends up holding only the items from this
        // reply.
        notificationList.clear();
        AndroidNetworking
                .post(Const.BASE_URL + "notification/get_list")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("res::", String.valueOf(jsonObject));
                        // The server marks success with the string "1"; a missing or different
                        // success field takes the error branch.
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONArray resArr = jsonObject.optJSONArray("response");
                            for (int i = 0; i < resArr.length(); i++) {
                                // Each element of the response array is turned back into JSON
                                // text, and Gson maps it onto a Notifications object.
                                Notifications notifications = new Gson().fromJson(resArr.optJSONObject(i).toString(), Notifications.class);
                                notificationList.add(notifications);
                            }
                            tvError.setVisibility(View.GONE);
                            rvNotification.setVisibility(View.VISIBLE);
                            // A fresh adapter is attached on success instead of notifying an
                            // existing one, because no adapter is set before the first reply.
                            rvNotification.setAdapter(new NotificationAdapter(NotificationActivity.this,notificationList));
                        } else {
                            tvError.setVisibility(View.VISIBLE);
                            // Shows the error message that the server sent with the failed reply.
                            tvError.setText(jsonObject.optString("error"));
                            rvNotification.setVisibility(View.GONE);
                        }
                    }
                    // On a network failure neither view changes, so both keep their layout
                    // defaults, and a toast tells of the failure.
                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(NotificationActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Posts the api key to user/get_screenshot_status. FLAG_SECURE is set only when success is 1
     * and response.is_screenshot is exactly 1 (matches needs the whole value to equal "1"). The
     * flag then blocks screenshots and screen recording of this window. Nothing here clears it
     * again, and request failures are ignored.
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
                            if (response.optString("is_screenshot").matches("1")){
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
        // Runs on every resume, including the first one after onCreate, so the status is checked
        // again whenever the user comes back to this screen.
        ClickSS();
    }
}
