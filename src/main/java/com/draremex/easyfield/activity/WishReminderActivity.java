/*
 * Shows the wish reminders whose dates fall inside a chosen range (today, tomorrow, this week or
 * this month) and lets the user narrow the loaded list by typing. The fromDate and toDate fields
 * hold the active range. Each tab handler sets them, directly or through getWeek or getMonth, and
 * then calls getWishReminder, which posts the range to the server and replaces wishReminderList
 * and the adapter with the result. The search box filters that last-fetched list locally, with no
 * new request. On every resume, ClickSS asks the server whether screen capture should be blocked
 * for this window.
 */
package com.draremex.easyfield.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.WishReminderAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.WishReminder;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishReminderActivity extends AppCompatActivity {

    ImageView ivBack;
    TextView tv_noData, tv_today, tv_tomorrow, tv_week, tv_month;
    RecyclerView rv_wish_reminder;
    EditText edit_search;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    WishReminderAdapter adapter;
    /**
     * Holds the most recent server result in full; filter always searches this list and passes
     * only the matching subset to the adapter.
     */
    ArrayList<WishReminder> wishReminderList = new ArrayList<>();
    /**
     * The active range as yyyy-MM-dd strings; a tab handler must set both before it calls
     * getWishReminder.
     */
    private String fromDate = "", toDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_reminder);

        // Keeps the display awake for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> onBackPressed());

        tv_noData = findViewById(R.id.tv_noData);
        edit_search = findViewById(R.id.edit_search);
        tv_today = findViewById(R.id.tv_today);
        tv_tomorrow = findViewById(R.id.tv_tomorrow);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        rv_wish_reminder = findViewById(R.id.rv_wish_reminder);

        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        rv_wish_reminder.setLayoutManager(new LinearLayoutManager(this));

        // The screen opens on the today range, with both ends on the same day, so the first
        // request covers a single day.
        fromDate = getCurrentDate();
        toDate = getCurrentDate();

        getWishReminder(fromDate, toDate);

        // Every tab handler follows the same steps: highlight itself in the dark-blue text colour,
        // clear the background and whiten the text of the other three, set the range, then
        // refetch.
        tv_today.setOnClickListener(v -> {

            tv_today.setBackgroundResource(R.drawable.left_rounded);
            tv_tomorrow.setBackgroundResource(0);
            tv_week.setBackgroundResource(0);
            tv_month.setBackgroundResource(0);

            tv_today.setTextColor(Color.parseColor("#004C92"));
            tv_tomorrow.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);

            fromDate = getCurrentDate();
            toDate = getCurrentDate();

            getWishReminder(fromDate, toDate);
        });

        tv_tomorrow.setOnClickListener(v -> {

            tv_today.setBackgroundResource(0);
            tv_tomorrow.setBackgroundResource(R.drawable.rect2);
            tv_week.setBackgroundResource(0);
            tv_month.setBackgroundResource(0);

            tv_today.setTextColor(Color.WHITE);
            tv_tomorrow.setTextColor(Color.parseColor("#004C92"));
            tv_week.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);

            fromDate = getTomorrowDate();
            toDate = getTomorrowDate();

            getWishReminder(fromDate, toDate);

        });

        tv_week.setOnClickListener(v -> {

            tv_today.setBackgroundResource(0);
            tv_tomorrow.setBackgroundResource(0);
            tv_week.setBackgroundResource(R.drawable.rect2);
            tv_month.setBackgroundResource(0);

            tv_today.setTextColor(Color.WHITE);
            tv_tomorrow.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.parseColor("#004C92"));
            tv_month.setTextColor(Color.WHITE);

            // getWeek writes fromDate and toDate itself, so the fields it has just set are the
            // ones passed to the fetch.
            getWeek();

            getWishReminder(fromDate, toDate);

        });

        tv_month.setOnClickListener(v -> {

            tv_today.setBackgroundResource(0);
            tv_tomorrow.setBackgroundResource(0);
            tv_week.setBackgroundResource(0);
            tv_month.setBackgroundResource(R.drawable.rect3);

            tv_today.setTextColor(Color.WHITE);
            tv_tomorrow.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.parseColor("#004C92"));

            getMonth();

            getWishReminder(fromDate, toDate);
        });

        // The filter runs after every edit and always starts from the full fetched list, so
        // deleting characters brings matches back.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("editable", String.valueOf(editable.length()));
                filter(editable.toString());
            }
        });

    }

    /**
     * Turns on FLAG_SECURE, which blocks screenshots and screen recording, only when the reply has
     * success "1" and response.is_screenshot "1". Nothing here clears the flag, so once it is set
     * it stays for the life of this window. A failed request is ignored and changes nothing.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL +
                "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(
                        new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                Log.e("res::", String.valueOf(jsonObject));

                                if (jsonObject.optString("success").equalsIgnoreCase("1")) {

                                    JSONObject response = jsonObject.optJSONObject("response");
                                    Log.e("response::", String.valueOf(response));

                                    // matches needs the whole string to equal "1", so a value such
                                    // as "01" leaves capture allowed.
                                    if (response.optString("is_screenshot").matches("1")) {
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                    }
                                }
                            }


                            @Override
                            public void onError(ANError anError) {
                            }

                        }
                );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a change to the server's screenshot setting
        // takes effect the next time the screen is resumed.
        ClickSS();
    }

    void filter(String text) {

        // Strips all whitespace and dots from the query, so "98 76.5" becomes "98765". The fields
        // lose their whitespace but keep their dots.
        text = text.trim().replaceAll("\\s+", "");
        text = text.replaceAll("\\.", "");

        ArrayList<WishReminder> temp = new ArrayList<>();
        // An empty query matches every item, because contains("") is true. When nothing has been
        // fetched, the adapter is not touched, temp stays empty and the no-data text is shown.
        if (wishReminderList.size() != 0) {
            for (WishReminder d : wishReminderList) {
                // A match on name, phone or company name is enough. The comparison ignores case
                // and whitespace and looks for the query anywhere in the field, so "smith" matches
                // "John Smith".
                if (d.getName().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault())) ||
                        d.getPhone().trim().replaceAll("\\s+", "").toLowerCase().contains(text.toLowerCase(Locale.getDefault())) ||
                        d.getCompanyName().trim().replaceAll("\\s+", "").toLowerCase().contains(text.toLowerCase(Locale.getDefault()))) {
                    temp.add(d);
                }
            }
            adapter.filterList(temp);
        }
        if (temp.size() == 0) {
            tv_noData.setVisibility(View.VISIBLE);
            rv_wish_reminder.setVisibility(View.GONE);
        } else {
            tv_noData.setVisibility(View.GONE);
            rv_wish_reminder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the date from the device clock in the default time zone, in the yyyy-MM-dd form the
     * server's fromdate and todate parameters receive.
     */
    String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = df.format(currentTime);
        Log.i("currentDate", currentDate);
        return currentDate;
    }

    String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries over month and year ends, so the last day of December
        // becomes the first of January of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date currentTime = calendar.getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = df.format(currentTime);
        Log.i("tomorrowDate", currentDate);
        return currentDate;
    }

    /**
     * Sets the range to Monday through Sunday of the current week. It makes Monday the first day
     * of the week, moves the calendar to that week's Monday, and steps forward one day at a time.
     * Index 0 becomes fromDate and index 6, the Sunday, becomes toDate. The days array is only
     * used for logging.
     */
    void getWeek() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String[] days = new String[7];

        for (int i = 0; i < 7; i++) {
            days[i] = df.format(c.getTime());
            c.add(Calendar.DATE, 1);
            Log.i("days", String.valueOf(days[i]));

            if (i == 0) {
                fromDate = days[i];
            }

            if (i == 6) {
                toDate = days[i];
            }

        }
    }

    /**
     * Sets the range to the first and last day of the current month. getActualMaximum uses the
     * real length of this month, so February gives 28, or 29 in a leap year, and April gives 30.
     * cal1 starts again from today and only its day of month is changed, so month and year match
     * cal.
     */
    void getMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        fromDate = sdf.format(cal.getTime());
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        System.out.println("Calculated month start date : " + sdf.format(cal.getTime()));
        System.out.println("Calculated month end date : " + sdf.format(cal1.getTime()));
        fromDate = sdf.format(cal.getTime());
        toDate = sdf.format(cal1.getTime());
    }

    /**
     * The parameters shadow the fields, and the Retry button reuses these same values, so a retry
     * repeats the exact range that failed. Offline, a dialog that cannot be cancelled is shown
     * instead of a request. commitAllowingStateLoss lets that dialog be added even after the
     * activity has saved its state.
     */
    void getWishReminder(String fromDate, String toDate) {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();

            AndroidNetworking.post(Const.BASE_URL + "wish_reminder/getlist")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("fromdate", fromDate)
                    .addBodyParameter("todate", toDate)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The loader is hidden before any parsing, so it is already gone
                                // if a JSONException is thrown below.
                                viewGifDialog.hideDialog();
                                Log.e("WishReminder::", String.valueOf(response));
                                // On success, the list is cleared and refilled, and a new adapter
                                // is built around it. The field adapter then always points at the
                                // adapter on screen, which filter relies on.
                                if (response.getString("success").equalsIgnoreCase("1")) {
                                    tv_noData.setVisibility(View.GONE);
                                    rv_wish_reminder.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = response.getJSONArray("response");
                                    wishReminderList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Gson maps each element of the response array onto a
                                        // WishReminder by field name.
                                        WishReminder wishReminder = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), WishReminder.class);
                                        wishReminderList.add(wishReminder);
                                    }
                                    adapter = new WishReminderAdapter(WishReminderActivity.this, wishReminderList);
                                    rv_wish_reminder.setAdapter(adapter);
                                } else {
                                    // On any other success value, the local list is emptied and
                                    // the server's "error" text replaces the no-data message. If
                                    // "error" is missing, the JSONException is only logged and the
                                    // views keep the state set just above.
                                    wishReminderList.clear();
                                    tv_noData.setVisibility(View.VISIBLE);
                                    rv_wish_reminder.setVisibility(View.GONE);
                                    tv_noData.setText(response.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            viewGifDialog.hideDialog();
                            // Shows the raw error body and the error code from the failed request
                            // in a short toast.
                            Toast.makeText(WishReminderActivity.this, error.getResponse() + "\n" + error.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    getWishReminder(fromDate, toDate);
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
