/*
 * Shows the signed-in user's attendance history as a list. On creation it fetches the records from
 * the server, or offers a retry dialog when offline, converts each JSON entry into an Attendance1
 * with Gson, and hands the list, in reverse of the server's order, to AttendanceReportAdapter,
 * which reports a total back into the total-hours text. A range dialog lets the user pick from and
 * to dates; the already-loaded attendanceList is then filtered in memory to records whose date
 * string falls on a day in that span, without a new request. Tapping the range view again while
 * the cancel icon is visible clears the range and reloads everything. On every resume it also asks
 * the server whether screenshots should be blocked and sets FLAG_SECURE if so.
 */
package com.draremex.easyfield.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.AttendanceReportAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.Attendance1;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceReportActivity1 extends AppCompatActivity {
    RecyclerView rvAttendanceReport;
    ImageView iv_back, iv_cancel;
    TextView tv_user_name, tv_total_hours, tv_user_logo, tv_no_data, tv_range;
    AttendanceReportAdapter attendanceReport;
    View vRange;
    /**
     * Full report from the last fetch; the range filter reads from it and gives the adapter a
     * separate list, so it must be loaded before a range gives results.
     */
    List<Attendance1> attendanceList = new ArrayList<>();
    /**
     * Hour and minute accumulators for worked and break time, reset to zero before each parsed
     * response and on each range toggle.
     */
    int total = 0;
    int totalMin = 0;
    int totalBreak = 0;
    int totalBreakMin = 0;
    /**
     * Set to 1 when a record dated tomorrow is met; while it is 1 no record is added to
     * attendanceList, and only clearing the range puts it back to 0.
     */
    int count = 0;
    private Utility utility;

    private ViewGifDialog viewGifDialog;

    /**
     * Both hold yyyy-MM-dd strings written by the date pickers; an empty string means no bound
     * chosen, which the OK button rejects.
     */
    private String fromDate = "";
    private String toDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        iv_back = findViewById(R.id.iv_back);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_logo = findViewById(R.id.tv_user_logo);
        tv_total_hours = findViewById(R.id.tv_total_hours);
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_range = findViewById(R.id.tv_range);

        iv_cancel = findViewById(R.id.iv_cancel);

        vRange = findViewById(R.id.v_range);

        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        rvAttendanceReport = findViewById(R.id.rv_attendance_report);

        iv_back.setOnClickListener(v -> onBackPressed());
        // The report is requested at creation only when a connection exists; otherwise the
        // dialog's Retry calls getAttendanceReport directly and then dismisses itself.
        if(utility.isNetworkConnected()) {
            getAttendanceReport();
        }else{

//            No Internet Dialog
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    getAttendanceReport();
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss adds the dialog even if the activity state has already been
            // saved, where commit() would throw.
            ft.commitAllowingStateLoss();
        }


        // The request is asynchronous, so the layout manager is set before the response callback
        // attaches an adapter.
        rvAttendanceReport.setLayoutManager(new LinearLayoutManager(this));


        tv_user_name.setText("Hi, " + SessionManager.getUserName());
        // The avatar letter is the first character of the user name, upper-cased with Locale.ROOT;
        // substring(0, 1) needs a non-empty name.
        tv_user_logo.setText(SessionManager.getUserName().substring(0, 1).toUpperCase(Locale.ROOT));


        // The click acts as a toggle: a visible cancel icon means a range is applied, so it is
        // cleared and the full report refetched; otherwise the range picker opens.
        vRange.setOnClickListener(v -> {
            total = 0;
            totalMin = 0;
            totalBreak = 0;
            totalBreakMin = 0;
            if (iv_cancel.getVisibility() == View.VISIBLE) {
                iv_cancel.setVisibility(View.GONE);
                fromDate = "";
                toDate = "";
                count = 0;
                tv_range.setText("Range");
                getAttendanceReport();
            } else {
                showDatePicker();
            }
        });



    }

    /**
     * Posts the api key; only when success is "1" and response.is_screenshot is "1" does it add
     * FLAG_SECURE, which keeps the window out of screenshots and recordings. Errors are ignored,
     * and this file never clears the flag.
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


                            // matches with the pattern "1" is true only for the exact string "1".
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
        // Runs on every resume, so a server-side change takes effect the next time the activity
        // comes to the foreground.
        ClickSS();
    }

    /**
     * Shows the loading dialog and clears the list before posting, so a reload never appends to
     * old records; the response either rebuilds the adapter or shows the server's error text.
     */
    private void getAttendanceReport() {
        viewGifDialog.showDialog();

        attendanceList.clear();
        AndroidNetworking.post(Const.BASE_URL + "attendance_v2/my_attendance")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("attendance_obj", jsonObject.toString());
                        total = 0;
                        totalMin = 0;
                        totalBreak = 0;
                        totalBreakMin = 0;
                        // The loading dialog is hidden on both the success and error paths.
                        viewGifDialog.hideDialog();
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONArray resArr = jsonObject.optJSONArray("response");

                            // Each element is read twice: as a JSONObject for the date check and
                            // through Gson into Attendance1 for the list.
                            for (int i = 0; i < resArr.length(); i++) {
                                JSONObject object = resArr.optJSONObject(i);
                                Attendance1 attendance = new Gson().fromJson(resArr.optJSONObject(i).toString(), Attendance1.class);


                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


                                Date todayDate = new Date();

//                                tomorrow date
                                Date tomorrow = new Date(todayDate.getTime() + (1000 * 60 * 60 * 24));
                                // Tomorrow is now plus 86,400,000 ms, formatted yyyy-MM-dd. The
                                // first entry carrying that date sets count and ends the loop, so
                                // it and every later entry are skipped; with count still 1, later
                                // fetches add nothing until the range is cleared.
                                if (simpleDateFormat.format(tomorrow).equals(object.optString("date"))) {
                                    count = 1;
                                    break;
                                }

                                if (count == 0) {
                                    attendanceList.add(attendance);
                                }

                            }
                            tv_no_data.setVisibility(View.GONE);
                            rvAttendanceReport.setVisibility(View.VISIBLE);
                            // Reversing puts the last record sent by the server at the top of the
                            // list.
                            Collections.reverse(attendanceList);
                            // A new adapter is built on every successful fetch; its callback
                            // passes a total string that is written straight into tv_total_hours.
                            attendanceReport = new AttendanceReportAdapter(AttendanceReportActivity1.this, attendanceList, finalTotal -> {
                                Log.e("FINAL_TOTTALL", finalTotal);
                                tv_total_hours.setText(finalTotal);

                            });
                            rvAttendanceReport.setAdapter(attendanceReport);
                        } else {
                            // When success is not "1" the server's error message replaces the
                            // list.
                            tv_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText(jsonObject.optString("error"));
                            rvAttendanceReport.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        viewGifDialog.hideDialog();
                    }
                });
    }


    /**
     * Builds the range dialog each time it opens; the from and to pickers write into the fromDate
     * and toDate fields, and OK turns them into a filtered adapter list.
     */
    void showDatePicker() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        EditText edFromDate = dialog.findViewById(R.id.edit_from_date);
        EditText edToDate = dialog.findViewById(R.id.edit_to_date);

        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        ImageView ivClose = dialog.findViewById(R.id.iv_note_close);

        // Prefills previously chosen dates so reopening the dialog keeps the last range.
        edFromDate.setText(fromDate);
        edToDate.setText(toDate);

        btnCancel.setOnClickListener(v1 -> dialog.dismiss());


        btnOk.setOnClickListener(v -> {
            // Validation checks the fields, not the EditText text, because only the pickers set
            // both.
            if (fromDate.isEmpty()) {
                edFromDate.setError("Select From Date");
                edFromDate.requestFocus();
            } else if (toDate.isEmpty()) {
                edToDate.setError("Select To Date");
                edToDate.requestFocus();
            } else {
                iv_cancel.setVisibility(View.VISIBLE);

                Date date1 = null;
                Date date2 = null;

                // Both strings come from the pickers in this same yyyy-MM-dd format.
                try {
                    date1 = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
                    date2 = new SimpleDateFormat("yyyy-MM-dd").parse(toDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Expands the range to every calendar day, both ends included.
                List<Date> dates = getDaysBetweenDates(date1, date2);

                List<String> datesList = new ArrayList<>();
                ArrayList<Attendance1> tempList = new ArrayList<>();

                Log.e("attendanceList", String.valueOf(attendanceList.size()));
                Log.e("dates", String.valueOf(dates.size()));
                for (int i = 0; i < dates.size(); i++) {
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    String newDate = spf.format(dates.get(i));
                    System.out.println("DATE: " + newDate);

                    datesList.add(newDate);
                }
                Log.e("DATE_LS", String.valueOf(datesList));
                Log.e("ATT)SIZE", String.valueOf(attendanceList.size()));

                // Matching is by exact string, so a record is kept only when attendance.date is
                // written in yyyy-MM-dd form.
                for (Attendance1 attendance : attendanceList) {
                    if (datesList.contains(attendance.date)) {
                        Log.e("ATT_LS", String.valueOf(attendanceList.size()));
                        tempList.add(attendance);
                    }
                }
                Log.e("ATT)SIZE152", String.valueOf(tempList.size()));

                // Only the adapter receives the subset; this method does not modify
                // attendanceList, so another range can be applied to the full data later.
                if (attendanceReport != null) attendanceReport.filterList(tempList);
                rvAttendanceReport.setAdapter(attendanceReport);
                // An empty result shows the no-data view instead of an empty list.
                if (tempList.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    rvAttendanceReport.setVisibility(View.GONE);
                } else {
                    tv_no_data.setVisibility(View.GONE);
                    rvAttendanceReport.setVisibility(View.VISIBLE);
                }
                tv_range.setText("From : " + fromDate + " To : " + toDate);
                dialog.dismiss();
            }
        });

        // Closing only dismisses and resets the label; the chosen dates and the cancel icon stay
        // as they were.
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            tv_range.setText("Range");
        });

        edFromDate.setOnClickListener(v1 -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {

                        Calendar calendar = Calendar.getInstance();
                        // set changes only the date fields and keeps the current time of day,
                        // which the yyyy-MM-dd format drops anyway.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        String dateString = dateFormat.format(calendar.getTime());
                        edFromDate.setText(dateString);
                        fromDate = dateString;

                    }, mYear, mMonth, mDay);

            // The maximum date is now, so a future from date cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });

        edToDate.setOnClickListener(v1 -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {


                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        String dateString = dateFormat.format(calendar.getTime());
                        edToDate.setText(dateString);
                        toDate = dateString;
                    }, mYear, mMonth, mDay);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            try {
                // The minimum is the chosen from date, so the to date cannot precede it; with no
                // from date yet, parse throws ParseException, which is caught and leaves no
                // minimum.
                datePickerDialog.getDatePicker().setMinDate(format.parse(fromDate).getTime());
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
        // The full-width, wrap-height attributes are applied after show(), once the dialog's
        // window is displayed.
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Returns one Date per day from the first date to the second inclusive, stepping the first
     * calendar one day at a time; for example the 1st to the 3rd gives three entries, and a first
     * date after the second gives an empty list. Each entry is a separate Date, since getTime
     * builds a new one.
     */
    public List<Date> getDaysBetweenDates(Date dateString1, Date dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dateString1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dateString2);

        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Whole hours between the two times, truncated toward zero; for example 9:00 to 17:45 gives 8.
     * The day count is only logged, and a reversed pair gives a negative result.
     */
    int countHours(Date date1, Date date2) {

        long difference = date2.getTime() - date1.getTime();
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        Log.e("DAYS", String.valueOf(days));
        Log.e("difference", String.valueOf(difference));
        long hours = TimeUnit.MILLISECONDS.toHours(difference);

        return (int) hours;
    }

    /**
     * Minutes left over after whole hours, taken as total minutes modulo 60; 9:00 to 17:45 gives
     * 525 minutes and so 45. Combined with countHours this yields 8 h 45 min.
     */
    int countMin(Date date1, Date date2) {
        long difference = date2.getTime() - date1.getTime();
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        Log.e("DAYS", String.valueOf(days));
        Log.e("difference", String.valueOf(difference));
        long min = TimeUnit.MILLISECONDS.toMinutes(difference) % 60;
        return (int) min;
    }
}
