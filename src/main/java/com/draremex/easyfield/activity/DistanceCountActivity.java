/*
 * Lists kilometre rows fetched from the user/get_km endpoint, filtered by one of four status tabs
 * and one of four period tabs, and shows their summed distance. The tab handlers set the shared
 * fields status and type, plus fromDate and toDate for a range, and then call getKm, or
 * getKmReport for the today view. Both fetch methods clear reportsList, dtList and the totals,
 * post the request, and rebuild a ReportAdapter from the rows whose status matches. weekSelect
 * only updates the label and tab styling, while showDatePicker fetches only when OK is pressed
 * with both dates chosen. On every resume, ClickSS asks the server whether screenshots should be
 * blocked for this window.
 */
package com.draremex.easyfield.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.draremex.easyfield.adapter.ReportAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.Reports;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistanceCountActivity extends AppCompatActivity {

    ImageView iv_back;
    RecyclerView rvReport;
    TextView tv_no_data, tv_approved, tv_pending, tv_rejected, tv_paid, tv_today, tv_week, tv_month, tv_date_show, tv_range, tv_total;
    ImageView ivCancel;
    /**
     * Rows currently shown, rebuilt from scratch by each fetch; the adapter receives this same
     * list instance.
     */
    List<Reports> reportsList = new ArrayList<>();
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    /**
     * totalKm is summed by getKmReport and passed to the adapter; totalKm1 is the sum that getKm
     * shows. getKm resets totalKm and leaves it at 0.0.
     */
    Double totalKm = 0.0, totalKm1 = 0.0;
    /**
     * Dates of the rows added, kept alongside reportsList and handed to the adapter. getKm uses it
     * to keep one row per date unless a range is active.
     */
    ArrayList<String> dtList = new ArrayList<>();
    /**
     * Period sent to the server: 0 is set by getKmReport (today tab), 1 by the week and today
     * tabs, 2 by month and 3 by a confirmed date range. Status taps read it to decide which fetch
     * to repeat.
     */
    int type = 1;
    /**
     * Selected status tab: 0 pending (initial), 1 approved, 2 rejected, 3 paid. Only rows whose
     * "status" field parses to this number are listed.
     */
    private int status = 0;
    /**
     * Range bounds as yyyy-MM-dd strings, filled by the date pickers. They are empty when no range
     * is set, and cancelVisibleGone empties them again.
     */
    private String fromDate = "", toDate = "";

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_count);

        // The screen stays on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        iv_back = findViewById(R.id.iv_back);

        tv_no_data = findViewById(R.id.tv_no_data);
        tv_approved = findViewById(R.id.tv_approved);
        tv_pending = findViewById(R.id.tv_pending);
        tv_rejected = findViewById(R.id.tv_rejected);
        tv_paid = findViewById(R.id.tv_paid);
        tv_today = findViewById(R.id.tv_today);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        tv_date_show = findViewById(R.id.tv_date_show);
        tv_range = findViewById(R.id.tv_range);
        ivCancel = findViewById(R.id.iv_cancel);
        iv_back.setOnClickListener(view -> onBackPressed());

        rvReport = findViewById(R.id.rv_reports);
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        tv_total = findViewById(R.id.tv_total);

        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        // The first load uses the initial type 1 and status 0, and weekSelect marks the week tab
        // to match.
        getKm();
        weekSelect();

        // Captured once here, so the today and month labels show the date of creation even if the
        // activity stays open past midnight.
        @SuppressLint("SimpleDateFormat") final Date todayDate = new Date();

        // Each status tab highlights itself, stores its code in status and repeats the current
        // period's fetch so the list is refiltered.
        tv_pending.setOnClickListener(v -> {

            tv_approved.setBackgroundResource(0);
            tv_pending.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_rejected.setBackgroundResource(0);
            tv_paid.setBackgroundResource(0);


            tv_approved.setTextColor(Color.parseColor("#004C92"));
            tv_pending.setTextColor(Color.WHITE);
            tv_rejected.setTextColor(Color.parseColor("#004C92"));
            tv_paid.setTextColor(Color.parseColor("#004C92"));

            status = 0;
            // type 0 means the today view, whose data comes from getKmReport. Any other type,
            // including a range that still holds fromDate and toDate, is refetched by getKm.
            if (type != 0)
                getKm();
            else
                getKmReport();


        });
        // Same pattern as the pending tab, with status 1.
        tv_approved.setOnClickListener(v -> {

            tv_approved.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_pending.setBackgroundResource(0);
            tv_rejected.setBackgroundResource(0);
            tv_paid.setBackgroundResource(0);


            tv_approved.setTextColor(Color.WHITE);
            tv_pending.setTextColor(Color.parseColor("#004C92"));
            tv_rejected.setTextColor(Color.parseColor("#004C92"));
            tv_paid.setTextColor(Color.parseColor("#004C92"));

            status = 1;
            if (type != 0)
                getKm();
            else
                getKmReport();
        });
        // Same pattern, with status 2.
        tv_rejected.setOnClickListener(v -> {

            tv_approved.setBackgroundResource(0);
            tv_pending.setBackgroundResource(0);
            tv_paid.setBackgroundResource(0);
            tv_rejected.setBackgroundResource(R.drawable.rect_round1_purple);

            tv_approved.setTextColor(Color.parseColor("#004C92"));
            tv_pending.setTextColor(Color.parseColor("#004C92"));
            tv_paid.setTextColor(Color.parseColor("#004C92"));
            tv_rejected.setTextColor(Color.WHITE);

            status = 2;

            if (type != 0)
                getKm();
            else
                getKmReport();

        });
        // Same pattern, with status 3.
        tv_paid.setOnClickListener(v -> {


            tv_approved.setBackgroundResource(0);
            tv_pending.setBackgroundResource(0);
            tv_paid.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_rejected.setBackgroundResource(0);

            tv_approved.setTextColor(Color.parseColor("#004C92"));
            tv_pending.setTextColor(Color.parseColor("#004C92"));
            tv_paid.setTextColor(Color.WHITE);
            tv_rejected.setTextColor(Color.parseColor("#004C92"));

            status = 3;
            if (type != 0)
                getKm();
            else
                getKmReport();
        });


        // Today tab: type is set to 1, but getKmReport immediately overwrites it with 0, which is
        // the value later status taps test for.
        tv_today.setOnClickListener(v -> {

            tv_today.setBackgroundResource(R.drawable.rect1);
            tv_month.setBackgroundResource(0);
            tv_range.setBackgroundResource(0);
            tv_week.setBackgroundResource(0);

            tv_today.setTextColor(Color.parseColor("#004C92"));
            tv_month.setTextColor(Color.WHITE);
            tv_range.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);

            type = 1;
            getKmReport();
            cancelVisibleGone();

            @SuppressLint("SimpleDateFormat") SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
            tv_date_show.setText("Today : " + (currentDate.format(todayDate)));

        });
        // Month tab: fetches with type 2. cancelVisibleGone then clears any range, which the type
        // 2 request does not use.
        tv_month.setOnClickListener(v -> {


            tv_today.setBackgroundResource(0);
            tv_month.setBackgroundResource(R.drawable.rect2);
            tv_range.setBackgroundResource(0);
            tv_week.setBackgroundResource(0);

            tv_today.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.parseColor("#004C92"));
            tv_range.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);

            type = 2;
            getKm();
            cancelVisibleGone();

            @SuppressLint("SimpleDateFormat") SimpleDateFormat monthName = new SimpleDateFormat("MMM");
            tv_date_show.setText("Month : " + (monthName.format(todayDate)));

        });
        // Range tab: clears the shown data first, so the old period's rows vanish until a new
        // fetch answers.
        tv_range.setOnClickListener(v -> {

            tv_today.setBackgroundResource(0);
            tv_month.setBackgroundResource(0);
            tv_range.setBackgroundResource(R.drawable.rect2);
            tv_week.setBackgroundResource(0);
            tv_today.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);
            tv_range.setTextColor(Color.parseColor("#004C92"));
            tv_week.setTextColor(Color.WHITE);

            reportsList.clear();
            dtList.clear();
            // Both lists were just cleared, so this check always takes the no-data branch, showing
            // the message and hiding the list.
            if (reportsList.size() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                rvReport.setVisibility(View.GONE);
            } else {
                tv_no_data.setVisibility(View.GONE);
                rvReport.setVisibility(View.VISIBLE);
            }

            tv_date_show.setText("Range");
            // The cancel icon is visible only while a range is active. A tap without a range opens
            // the picker, and a tap with one drops it and returns to the week view with type 1.
            if (ivCancel.getVisibility() == View.GONE)
                showDatePicker();
            else {
                weekSelect();
                type = 1;
                getKm();
                cancelVisibleGone();
            }

        });

        // Week tab: drops any range, redraws the week label and styling, and fetches with type 1.
        tv_week.setOnClickListener(v -> {

            cancelVisibleGone();
            weekSelect();
            type = 1;
            getKm();
        });
    }

    /**
     * Drops the active range and hides its cancel icon. A later showDatePicker therefore opens
     * with empty fields.
     */
    void cancelVisibleGone() {
        fromDate = "";
        toDate = "";
        ivCancel.setVisibility(View.GONE);
    }

    /**
     * Builds the range dialog each time it is called. The fields are prefilled from fromDate and
     * toDate, so reopening shows the last picked dates until the range is cleared.
     */
    void showDatePicker() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText edFromDate = dialog.findViewById(R.id.edit_from_date),
                edToDate = dialog.findViewById(R.id.edit_to_date);

        Button btnOk = dialog.findViewById(R.id.btn_ok),
                btnCancel = dialog.findViewById(R.id.btn_cancel);
        ImageView iv_note_close = dialog.findViewById(R.id.iv_note_close);

        iv_note_close.setOnClickListener(v -> dialog.dismiss());
        edFromDate.setText(fromDate);
        edToDate.setText(toDate);

        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnOk.setOnClickListener(v -> {

            // Validation reads the fields, not the text boxes; they are set only by the pickers,
            // so typed text alone does not pass.
            if (fromDate.isEmpty()) {
                edFromDate.setError("Select From Date");
                edFromDate.requestFocus();
            } else if (toDate.isEmpty()) {
                edToDate.setError("Select To Date");
                edToDate.requestFocus();
            } else {
                tv_date_show.setText("Range : " + edFromDate.getText().toString() + " To " + edToDate.getText().toString());
                ivCancel.setVisibility(View.VISIBLE);
                // A confirmed range switches to type 3, where getKm keeps only rows whose date
                // falls between fromDate and toDate.
                type = 3;
                getKm();
                dialog.dismiss();
            }
        });

        // Opens a picker starting at today. The chosen day is formatted as yyyy-MM-dd into both
        // the box and fromDate.
        edFromDate.setOnClickListener(v -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(DistanceCountActivity.this, R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar calendar = Calendar.getInstance();
                        // set changes only year, month and day, keeping the current time of day;
                        // the format below drops the time anyway.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat.format(calendar.getTime());
                        edFromDate.setText(strDate);
                        fromDate = strDate;
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();

        });
        // The to-date picker, filled the same way into toDate.
        edToDate.setOnClickListener(v -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            final DatePickerDialog datePickerDialog = new DatePickerDialog(DistanceCountActivity.this, R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat.format(calendar.getTime());
                        edToDate.setText(strDate);
                        toDate = strDate;
                    }, mYear, mMonth, mDay);

            // The end date cannot be earlier than the selected start date
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // With no from date yet, fromDate is empty, the parse throws ParseException, and the
            // picker opens with no lower bound.
            try {
                Date fromStartDate = format.parse(fromDate);
                datePickerDialog.getDatePicker().setMinDate(fromStartDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            datePickerDialog.show();
        });
        // The dialog window's attributes are copied and widened to full width with content height
        // before being applied.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Asks the server for the screenshot setting using the session API key. A failed request is
     * ignored, and the window keeps its flags.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("res::", String.valueOf(response));
                        if (response.optString("success").equalsIgnoreCase("1")) {
                            JSONObject jsonObject = response.optJSONObject("response");
                            Log.e("response::", String.valueOf(jsonObject));
                            // matches needs the whole string to equal "1", so "1 " or "10" does
                            // not enable the flag.
                            if (jsonObject.optString("is_screenshot").matches("1")) {
                                // FLAG_SECURE blocks screenshots and hides the window's content in
                                // the recent-apps view.
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                        WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Runs on each resume, so a setting changed on the server applies the next time the screen
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClickSS();
    }

    /**
     * Writes the current Sunday-to-Saturday week into the label and styles the week tab as
     * selected. It does not fetch or change type.
     */
    void weekSelect() {
        @SuppressLint("SimpleDateFormat") DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

        Calendar cal = Calendar.getInstance();
        // With Sunday as the first day, setting DAY_OF_WEEK to Sunday moves the calendar back to
        // this week's Sunday. On a Wednesday, for example, it moves three days back.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String[] days = new String[7];

        for (int i = 0; i < 7; i++) {

            // These dates use dd-MM-yyyy for display only; the fetch methods use yyyy-MM-dd.
            days[i] = targetFormat.format(cal.getTime());
            cal.add(Calendar.DATE, 1);
            Log.i("days", String.valueOf(days[i]));
            if (i == 0) {
                tv_date_show.setText("Week : From " + days[i]);
            }

            // The first and last of the seven days form the label, for example "Week : From
            // <Sunday> To :<Saturday>".
            if (i == 6) {
                tv_date_show.setText(tv_date_show.getText().toString() + " To :" + days[i]);
            }


        }

        tv_today.setBackgroundResource(0);
        tv_month.setBackgroundResource(0);
        tv_range.setBackgroundResource(0);
        tv_week.setBackgroundResource(R.drawable.rect2);
        tv_today.setTextColor(Color.WHITE);
        tv_month.setTextColor(Color.WHITE);
        tv_range.setTextColor(Color.WHITE);
        tv_week.setTextColor(Color.parseColor("#004C92"));

    }

    /**
     * Fetches km rows for the current type and lists those matching the current status. Totals and
     * lists are reset first, and again when the answer comes, so results from an earlier tab are
     * not carried over.
     */
    void getKm() {
        // Clears state before the request so the screen never mixes in totals from the previous
        // tab.
        totalKm = totalKm1 = 0.0;
        reportsList.clear();
        dtList.clear();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Log.e("TYPE_", String.valueOf(type));
        // Offline, no request is made and the lists stay empty. The dialog shown below does not
        // retry on its own.
        if (utility.isNetworkConnected()) {
            AndroidNetworking.post(Const.BASE_URL + "user/get_km")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("type", String.valueOf(type))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Reset again here, so an earlier tap's answer that comes in between
                            // is replaced and not added to.
                            totalKm = totalKm1 = 0.0;
                            reportsList.clear();
                            dtList.clear();
                            try {
                                // The loading dialog is hidden whether or not the answer reports
                                // success.
                                viewGifDialog.hideDialog();
                                if (response.getString("success").equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = response.getJSONArray("response");
                                    Log.e("KM__OBJ", response.toString());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        // The status field must parse as an integer; rows for
                                        // other status tabs are skipped.
                                        if (status == Integer.parseInt(object.optString("status"))) {
                                            Reports reports = new Reports();

                                            reports.setMeetingDate(object.optString("added_date"));
                                            reports.setKm(object.optString("emp_km"));

                                            // Coordinates are set only when present. An empty
                                            // string leaves that Reports field at whatever default
                                            // Reports has.
                                            if (!object.optString("last_lat").equals(""))
                                                reports.setStartLat(Double.parseDouble(object.optString("last_lat")));
                                            if (!object.optString("last_long").equals(""))
                                                reports.setStartLog(Double.parseDouble(object.optString("last_long")));
                                            if (!object.optString("latitude").equals(""))
                                                reports.setEndLat(Double.parseDouble(object.optString("latitude")));
                                            if (!object.optString("longitude").equals(""))
                                                reports.setEndLog(Double.parseDouble(object.optString("longitude")));

                                            // Outside a range, only the first row of each
                                            // added_date is kept and counted. For example, rows on
                                            // day D1 with 5 and 3 km and on D2 with 2 km give two
                                            // rows and a total of 7.
                                            if (type != 3) {
                                                if (!dtList.contains(object.optString("added_date"))) {
                                                    Log.e("added_date", object.optString("added_date"));
                                                    Log.e("emp_km", object.optString("emp_km"));


                                                    //Adding all kilometers
                                                    totalKm1 = totalKm1 + Double.parseDouble(object.optString("emp_km"));
                                                    Log.e("totalKm1", String.valueOf(totalKm1));

                                                    dtList.add(object.optString("added_date"));
                                                    reportsList.add(reports);
                                                }
                                            } else {
                                                // For a range, each row's date is parsed with
                                                // yyyy-MM-dd. DateFormat.parse(String) stops once
                                                // the pattern is consumed, so a trailing time in
                                                // added_date is ignored.
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                String strDt = object.optString("added_date");
                                                try {
                                                    Date dt = simpleDateFormat.parse(strDt);
                                                    Log.e("SimpleDateFormat", simpleDateFormat.format(dt));

                                                    // The range bounds are reparsed for every row. If
                                                    // either is empty or malformed, ParseException skips
                                                    // that row instead of failing the whole response.
                                                    Date StartDate = dateFormat.parse(fromDate);
                                                    Date EndDate = dateFormat.parse(toDate);
                                                    List<String> qBMonths = getDates(StartDate, EndDate);
                                                    Log.e("DT_LIST", String.valueOf(qBMonths.size()));
                                                    // Membership is tested on the reformatted date
                                                    // string. A range from day D to D+2 holds three
                                                    // strings, and a row dated D+1 matches.
                                                    if (qBMonths.contains(simpleDateFormat.format(dt))) {
                                                        reportsList.add(reports);

                                                        //Adding all kilometers
                                                        totalKm1 = totalKm1 + Double.parseDouble(object.optString("emp_km"));
                                                        Log.e("totalKm1", String.valueOf(totalKm1));

                                                        dtList.add(object.optString("added_date"));
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        }
                                    }
                                    Log.e("total1", String.valueOf(totalKm1));
                                    Log.e("added_date", String.valueOf(dtList));
                                    Log.e("reportsList", String.valueOf(reportsList.size()));
                                    if (reportsList.size() == 0) {
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        rvReport.setVisibility(View.GONE);
                                    } else {
                                        tv_no_data.setVisibility(View.GONE);
                                        rvReport.setVisibility(View.VISIBLE);
                                    }

                                    //Display Kilometers
                                    tv_total.setText("Total Km : " + new DecimalFormat("#.##").format(totalKm1) + " Km");


                                    // A new adapter is built on every answer instead of updating
                                    // the old one; it gets totalKm, which getKm has left at 0.0.
                                    rvReport.setLayoutManager(new LinearLayoutManager(DistanceCountActivity.this));
                                    rvReport.setAdapter(new ReportAdapter(DistanceCountActivity.this, reportsList, dtList, totalKm, type));
                                } else {
                                    // A non-success answer shows an empty list and a blank total.
                                    reportsList.clear();
                                    rvReport.setLayoutManager(new LinearLayoutManager(DistanceCountActivity.this));
                                    rvReport.setAdapter(new ReportAdapter(DistanceCountActivity.this, reportsList, dtList, totalKm, type));
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    tv_total.setText("Total Km : ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // The toast shows the raw error body and the HTTP code.
                            viewGifDialog.hideDialog();
                            Toast.makeText(DistanceCountActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Both dialog buttons only dismiss it; nothing here refetches. commitAllowingStateLoss
            // lets the dialog be added even after the activity's state was saved.
            final NoInternetDialog dialog = new NoInternetDialog();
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
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns every calendar day from date1 to date2 inclusive as yyyy-MM-dd strings. For date1
     * later than date2, the list is empty.
     */
    private static List<String> getDates(Date date1, Date date2) {
        ArrayList<String> dates = new ArrayList<String>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The loop steps one day at a time while cal1 is not past cal2. Both keep their time of
        // day, so the last day is included when both dates share that time.
        while (!cal1.after(cal2)) {
            dates.add(df1.format(cal1.getTime()));
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Today view: sends type 0 and lists every matching row, with newest first if the server
     * returns oldest first. Rows on the same date are not collapsed, so every matching row is
     * counted in totalKm.
     */
    private void getKmReport() {
        // Setting type to 0 here is what routes later status taps back to this method.
        type = 0;
        reportsList.clear();
        dtList.clear();
        totalKm = 0.0;
        Log.e("current_type", String.valueOf(type));
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();

            // currentDate is only logged; the request does not send it.
            @SuppressLint("SimpleDateFormat") java.util.Date c1 = Calendar.getInstance().getTime();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat mDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDate = mDate.format(c1);
            Log.e("currentDate", currentDate);

            AndroidNetworking.post(Const.BASE_URL + "user/get_km")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("type", String.valueOf(type))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onResponse(JSONObject response) {
                            reportsList.clear();
                            dtList.clear();
                            totalKm = 0.0;
                            try {
                                viewGifDialog.hideDialog();

                                Log.e("today_km_report", response.toString());
                                if (response.getString("success").equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = response.optJSONArray("response");

                                    // The array is walked from its end, so rows appear in reverse
                                    // of server order.
                                    for (int i = jsonArray.length() - 1; i >= 0; i--) {

                                        Reports reports = new Reports();
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        if (status == Integer.parseInt(object.optString("status"))) {
                                            Log.e("object", String.valueOf(object));

                                            // added_date is expected as a date, a space, then a
                                            // time. The part before the first space becomes the
                                            // meeting date and the rest the meeting time.
                                            Log.e("STR1", object.optString("added_date").substring(0, object.optString("added_date").indexOf(' ')));
                                            Log.e("STR2", object.optString("added_date").substring(object.optString("added_date").indexOf(' ') + 1));
                                            reports.setMeetingDate(object.optString("added_date").substring(0, object.optString("added_date").indexOf(' ')));
                                            reports.setMeetingTime(object.optString("added_date").substring(object.optString("added_date").indexOf(' ') + 1));
                                            reports.setKm(object.optString("emp_km"));


                                            if (!object.optString("last_lat").equals(""))
                                                reports.setStartLat(Double.parseDouble(object.optString("last_lat")));
                                            if (!object.optString("last_long").equals(""))
                                                reports.setStartLog(Double.parseDouble(object.optString("last_long")));
                                            if (!object.optString("latitude").equals(""))
                                                reports.setEndLat(Double.parseDouble(object.optString("latitude")));
                                            if (!object.optString("longitude").equals(""))
                                                reports.setEndLog(Double.parseDouble(object.optString("longitude")));

                                            //Adding all kilometers
                                            totalKm = totalKm + Double.parseDouble(object.optString("emp_km"));
                                            // Unlike getKm, every matching row adds its emp_km, so
                                            // two rows of 4 and 6 km on one date total 10.
                                            Log.e("totalKm1", String.valueOf(totalKm));

                                            // dtList holds each date once, while reportsList keeps
                                            // every row, so the two lists can differ in length
                                            // here.
                                            if (!dtList.contains(object.optString("added_date").substring(0, object.optString("added_date").indexOf(' '))))
                                                dtList.add(object.optString("added_date").substring(0, object.optString("added_date").indexOf(' ')));
                                            reportsList.add(reports);
                                        }
                                    }
                                    // The total label is rewritten right after this check, so the
                                    // empty case ends up showing a formatted 0.
                                    if (reportsList.size() == 0) {
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        tv_total.setText("Total Km : ");
                                    } else {
                                        rvReport.setVisibility(View.VISIBLE);
                                        tv_no_data.setVisibility(View.GONE);
                                    }

                                    //Display Kilometers
                                    tv_total.setText("Total Km : " + new DecimalFormat("#.##").format(totalKm) + " Km");


                                    // The adapter gets this view's sum and type 0; the layout
                                    // manager from onCreate is reused.
                                    rvReport.setAdapter(new ReportAdapter(DistanceCountActivity.this, reportsList, dtList, totalKm, type));
                                } else {
                                    reportsList.clear();
                                    rvReport.setAdapter(new ReportAdapter(DistanceCountActivity.this, reportsList, dtList, totalKm, type));
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    tv_total.setText("Total Km : ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                            Toast.makeText(DistanceCountActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            final NoInternetDialog dialog = new NoInternetDialog();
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
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Great-circle distance in kilometres between two points by the haversine formula, on a sphere
     * of radius 6371 km.
     */
    public double calculationByDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6371;
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // a is the haversine term: sin² of half the latitude gap plus cos(lat1)·cos(lat2)·sin² of
        // half the longitude gap, with all angles in radians.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians; asin(sqrt(a)) is used since a stays within 0 to 1.
        // For example, one degree of latitude gives about 111.19 km.
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        // The rounded kilometre and remainder values are formatted with no decimals and used only
        // for the log line.
        @SuppressLint("DefaultLocale") DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        // The unrounded distance in kilometres is returned, not the rounded values logged above.
        return Radius * c;
    }
}
