/*
 * Shows the stock of each sample kit in a strip along the top and, below it, a list of shared
 * sample-kit reports filtered by a period tab and a spend/get toggle. onCreate loads the stock
 * strip once from samplekit/getlist and then wires up the tabs. Each tab tap, toggle change or
 * confirmed date range updates the shared fields type, spendOrget, fromDate and toDate, then calls
 * callSampleKitApi, which posts them to samplekit/get_shared_list and rebuilds the lower list.
 * showDatePicker fills fromDate and toDate and sets type to 0, while cancelVisibleGone clears the
 * dates. On each resume the activity asks the server whether the window should block screenshots.
 */
package com.draremex.easyfield.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.SampleKitAdapter;
import com.draremex.easyfield.adapter.SampleKitPopupAdapter;
import com.draremex.easyfield.adapter.SampleKitTopAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.CustomModel;
import com.draremex.easyfield.model.SampleKit;
import com.draremex.easyfield.model.SampleKitSharedReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the click handlers and the network callbacks, so each
 * request sends whatever values the last tap left.
 */
public class SampleKitActivity extends AppCompatActivity {
    /**
     * Stock rows from samplekit/getlist; filled only in onCreate and shown by SampleKitTopAdapter.
     */
    ArrayList<SampleKit> sampleKits = new ArrayList<>();
    /**
     * Rows of the shared-report list; cleared at the start of each callSampleKitApi call and
     * refilled from its response.
     */
    ArrayList<SampleKitSharedReport> sampleKitSharedReports = new ArrayList<>();
    RecyclerView rv_sample_kit_count, rv_sample_kit;

    ImageView ivBack;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    TextView tv_today, tv_month, tv_year, tv_range, tv_spend_kit, tv_get_kit, tv_no_data;
    ImageView ivCancel;
    /**
     * Period code sent as the type parameter: 1 at start and after the today tab, 2 after month, 3
     * after year, 0 once a custom range is confirmed.
     */
    private int type = 1;
    /**
     * Range bounds in yyyy-MM-dd form as written by the date pickers; they are sent as from and to
     * on every shared-list request, and are empty unless a range has been picked.
     */
    String fromDate = "", toDate = "";
    /**
     * 0 while the spend tab is selected and 1 for the get tab; sent as sample_kit_id.
     */
    int spendOrget = 0;
    SampleKitPopupAdapter adapter;
    private List<CustomModel> customList1 = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_kit);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rv_sample_kit_count = findViewById(R.id.rv_sample_kit_count);
        rv_sample_kit = findViewById(R.id.rv_sample_kit);
        ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(v -> onBackPressed());

        rv_sample_kit.setLayoutManager(new LinearLayoutManager(SampleKitActivity.this));
        // A span count of 1 with horizontal orientation lays the stock items out in a single row
        // that scrolls sideways.
        rv_sample_kit_count.setLayoutManager(new GridLayoutManager(SampleKitActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
        utility = new Utility(SampleKitActivity.this);
        viewGifDialog = new ViewGifDialog(SampleKitActivity.this);

        // Emptied before the request so the strip holds only rows from this response.
        sampleKits.clear();
        customList1.clear();
        // The stock strip is requested once per onCreate; on a network error only a log entry is
        // written and the strip stays empty.
        if (utility.isNetworkConnected()) {
            AndroidNetworking.post(Const.BASE_URL + "samplekit/getlist")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.i("HOT_RESS", jsonObject.toString());
                            try {
                                // getString throws JSONException when success is missing, which
                                // lands in the catch below; any value other than 1 (case ignored)
                                // toasts the server's error text instead.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("response");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        SampleKit sampleKit = new SampleKit();
                                        sampleKit.setName(object.optString("name"));
                                        sampleKit.setCurrentStock(object.optString("current_stock"));
                                        sampleKits.add(sampleKit);
                                    }
                                    // The adapter is built after the loop, so it receives the
                                    // complete list at once.
                                    rv_sample_kit_count.setAdapter(new SampleKitTopAdapter(SampleKitActivity.this, sampleKits));
                                } else {
                                    Toast.makeText(SampleKitActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("ERRROR", anError.getMessage());
                            viewGifDialog.hideDialog();
                        }
                    });
        } else {
            // Without a connection a non-cancelable dialog appears; retry and exit both just
            // dismiss it, so the stock strip stays empty until the activity is created again.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved.
            ft.commitAllowingStateLoss();
        }

        tv_today = findViewById(R.id.tv_today);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        tv_range = findViewById(R.id.tv_range);
        tv_spend_kit = findViewById(R.id.tv_spend_kit);
        tv_get_kit = findViewById(R.id.tv_get_kit);
        ivCancel = findViewById(R.id.iv_cancel);
        tv_no_data = findViewById(R.id.tv_no_data);

        // The first shared-list request goes out with the initial values: type 1, spendOrget 0 and
        // empty dates.
        callSampleKitApi();

        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each period tab highlights itself and calls cancelVisibleGone so leftover range
                // dates are not sent, then sets its type and reloads.
                tv_today.setBackgroundResource(R.drawable.left_rounded);
                tv_month.setBackgroundResource(0);
                tv_year.setBackgroundResource(0);
                tv_range.setBackgroundResource(0);

                tv_today.setTextColor(Color.parseColor("#004C92"));
                tv_month.setTextColor(Color.WHITE);
                tv_year.setTextColor(Color.WHITE);
                tv_range.setTextColor(Color.WHITE);

                cancelVisibleGone();
                type = 1;
                callSampleKitApi();
            }
        });

        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_today.setBackgroundResource(0);
                tv_month.setBackgroundResource(R.drawable.rect2);
                tv_year.setBackgroundResource(0);
                tv_range.setBackgroundResource(0);

                tv_today.setTextColor(Color.WHITE);
                tv_month.setTextColor(Color.parseColor("#004C92"));
                tv_year.setTextColor(Color.WHITE);
                tv_range.setTextColor(Color.WHITE);

                cancelVisibleGone();
                type = 2;
                callSampleKitApi();
            }
        });

        tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_today.setBackgroundResource(0);
                tv_month.setBackgroundResource(0);
                tv_year.setBackgroundResource(R.drawable.rect2);
                tv_range.setBackgroundResource(0);

                tv_today.setTextColor(Color.WHITE);
                tv_month.setTextColor(Color.WHITE);
                tv_year.setTextColor(Color.parseColor("#004C92"));
                tv_range.setTextColor(Color.WHITE);

               cancelVisibleGone();
                type = 3;
                callSampleKitApi();
            }
        });

        tv_range.setOnClickListener(v -> {
            tv_today.setBackgroundResource(0);
            tv_month.setBackgroundResource(0);
            tv_year.setBackgroundResource(0);
            tv_range.setBackgroundResource(R.drawable.rect3);

            tv_today.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);
            tv_year.setTextColor(Color.WHITE);
            tv_range.setTextColor(Color.parseColor("#004C92"));
          // While no range is active (cancel icon hidden), a tap opens the range dialog. While one
          // is active, the tap resets everything: the today tab, the spend toggle, empty dates,
          // type 1 and a fresh request.
          if(ivCancel.getVisibility() == View.GONE){
              showDatePicker();
          }else {
              tv_today.setBackgroundResource(R.drawable.rect1);
              tv_month.setBackgroundResource(0);
              tv_year.setBackgroundResource(0);
              tv_range.setBackgroundResource(0);

              tv_today.setTextColor(Color.parseColor("#004C92"));
              tv_month.setTextColor(Color.WHITE);
              tv_year.setTextColor(Color.WHITE);
              tv_range.setTextColor(Color.WHITE);
              tv_spend_kit.setBackgroundResource(R.drawable.rect_round1_purple);
              tv_get_kit.setBackgroundResource(0);
              tv_get_kit.setTextColor(Color.parseColor("#004C92"));
              tv_spend_kit.setTextColor(Color.WHITE);
              spendOrget = 0;
              cancelVisibleGone();
             type = 1;
             callSampleKitApi();
          }

        });

        // Changing the toggle keeps the current type and dates, so a custom range stays in effect.
        tv_spend_kit.setOnClickListener(v -> {
            tv_spend_kit.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_get_kit.setBackgroundResource(0);
            tv_get_kit.setTextColor(Color.parseColor("#004C92"));
            tv_spend_kit.setTextColor(Color.WHITE);
            spendOrget = 0;
            callSampleKitApi();
        });

        tv_get_kit.setOnClickListener(v -> {
            tv_get_kit.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_spend_kit.setBackgroundResource(0);
            tv_spend_kit.setTextColor(Color.parseColor("#004C92"));
            tv_get_kit.setTextColor(Color.WHITE);
            spendOrget = 1;
            callSampleKitApi();
        });

    }

    /**
     * Shows the loading dialog, posts the current type, spendOrget, fromDate and toDate, and hides
     * the dialog on both success and error. On success the lower list is rebuilt; on any other
     * reply the list is hidden and tv_no_data shows the server's error text.
     */
    void callSampleKitApi() {
        // Cleared before sending, so the response is added to an empty list.
        sampleKitSharedReports.clear();
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "samplekit/get_shared_list")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("type", String.valueOf(type))
                    .addBodyParameter("sample_kit_id", String.valueOf(spendOrget))
                    .addBodyParameter("from", fromDate)
                    .addBodyParameter("to", toDate)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.i("SampleKit_ReS", jsonObject.toString());
                            viewGifDialog.hideDialog();
                            try {
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    // Success shows the list again in case an earlier failure had
                                    // hidden it.
                                    tv_no_data.setVisibility(View.GONE);
                                    rv_sample_kit.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = jsonObject.optJSONArray("response");
                                    // An empty response array produces an empty adapter; the
                                    // no-data text is not shown in that case.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        SampleKitSharedReport sampleKitSharedReport = new SampleKitSharedReport();
                                        sampleKitSharedReport.setSample_kit_name(object.optString("sample_kit_name"));
                                        sampleKitSharedReport.setMeeting_id(object.optString("meeting_id"));
                                        sampleKitSharedReport.setMember_name(object.optString("member_name"));
                                        sampleKitSharedReport.setMember_phone(object.optString("member_phone"));
                                        sampleKitSharedReports.add(sampleKitSharedReport);
                                    }
                                    // A new adapter is set on every response instead of refreshing
                                    // the previous one.
                                    rv_sample_kit.setAdapter(new SampleKitAdapter(SampleKitActivity.this, sampleKitSharedReports));
                                } else {
                                    // optString gives an empty string when error is missing, but
                                    // getString in the toast below then throws and ends in the
                                    // catch.
                                    tv_no_data.setText(jsonObject.optString("error"));
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    rv_sample_kit.setVisibility(View.GONE);
                                    Toast.makeText(SampleKitActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("ERRROR", anError.getMessage());
                            viewGifDialog.hideDialog();
                        }
                    });
        } else {
            // Same no-connection dialog as in onCreate; dismissing it does not repeat the request.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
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

    /**
     * Posts to user/get_screenshot_status and sets FLAG_SECURE on the window when
     * response.is_screenshot is 1, which blocks screenshots and screen capture. Nothing here ever
     * clears the flag, and request errors are ignored.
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
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject response = jsonObject.optJSONObject("response");
                            Log.e("response::", String.valueOf(response));
                            // matches with the pattern 1 succeeds only for the exact string 1, so
                            // values such as 10 or true leave the window unchanged.
                            if (response.optString("is_screenshot").matches("1")) {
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
        // Checked again on every resume, so a changed server answer applies the next time the
        // screen comes to the front.
        ClickSS();
    }

    /**
     * Drops the custom range. Both dates are emptied so later requests send blank from and to, and
     * the cancel icon is hidden, which tells the range tab's handler that no range is active.
     */
    void cancelVisibleGone() {
        fromDate = "";
        toDate = "";
        ivCancel.setVisibility(View.GONE);
        tv_range.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a full-width dialog whose From and To boxes mirror the fromDate and toDate fields. The
     * pickers write those fields directly. OK only checks that both are set, then marks the range
     * active, sets type 0 and reloads. Cancel or close leave any picked dates in the fields.
     */
    void showDatePicker() {
        final Dialog dialog = new Dialog(SampleKitActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText edFromDate = dialog.findViewById(R.id.edit_from_date);
        final EditText edToDate = dialog.findViewById(R.id.edit_to_date);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        ImageView ivClose = dialog.findViewById(R.id.iv_note_close);

        // Prefilled from the fields, so reopening the dialog shows dates picked earlier.
        edFromDate.setText(fromDate);
        edToDate.setText(toDate);

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnOk.setOnClickListener(v -> {
            // Validation reads the fields, not the text boxes, so only dates chosen through the
            // pickers count.
            if (fromDate.isEmpty()) {
                edFromDate.setError("Select From Date");
                edFromDate.requestFocus();
            } else if (toDate.isEmpty()) {
                edToDate.setError("Select To Date");
                edToDate.requestFocus();
            } else {
                // Showing the cancel icon makes the next range-tab tap reset the screen instead of
                // reopening this dialog.
                ivCancel.setVisibility(View.VISIBLE);
                type = 0;
                callSampleKitApi();
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(v -> dialog.dismiss());

        edFromDate.setOnClickListener(v -> {
            // The picker always opens on today's date, even if a date was already chosen.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SampleKitActivity.this, R.style.DialogTheme, (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                Calendar calendar = Calendar.getInstance();
                // DatePicker months are zero-based, so monthOfYear 0 is January and the MM pattern
                // prints it as 01; the time of day carried over from getInstance is dropped by the
                // format.
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = dateFormat.format(calendar.getTime());
                edFromDate.setText(dateString);
                fromDate = dateString;
            }, mYear, mMonth, mDay);
            // Stops the From picker from going later than a To date already picked.
            try {
                // With no To date yet, parsing the empty string throws ParseException, which is
                // caught, so the picker then has no upper bound.
                datePickerDialog.getDatePicker().setMaxDate(new SimpleDateFormat("yyyy-MM-dd").parse(toDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datePickerDialog.show();
        });

        edToDate.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SampleKitActivity.this, R.style.DialogTheme, (DatePicker view1, int year1, int monthOfYear1, int dayOfMonth1) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year1, monthOfYear1, dayOfMonth1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString1 = dateFormat.format(calendar.getTime());
                edToDate.setText(dateString1);
                toDate = dateString1;
            }, mYear, mMonth, mDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Mirrors the From picker: a chosen From date becomes the earliest allowed To
                // date, and an empty fromDate throws ParseException, leaving no lower bound. The
                // parsed value is midnight local time, so the From day itself stays selectable.
                Date date = dateFormat.parse(fromDate);
                datePickerDialog.getDatePicker().setMinDate(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datePickerDialog.show();
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // Width and height are applied after show(), so the dialog spans the screen width and
        // takes its height from its content.
        dialog.getWindow().setAttributes(lp);
    }
}
