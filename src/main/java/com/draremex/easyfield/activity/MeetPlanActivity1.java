/*
 * Shows a searchable list of meetings, grouped by calendar, that can also be limited to a date
 * range. getMeetPlan posts to the calendar list endpoint and flattens each calendar's meetings
 * into calenderMeetList, sorted by meeting date. It wraps each meeting in a row for
 * MeetPlanAdapter, with a parallel categoryNameList that holds a header name at each row where the
 * calendar changes. Typing runs filter, and confirming a range in the dialog from showDatePicker
 * runs filterDateLs; each rebuilds the rows and headers from a subset of calenderMeetList and
 * hands them to the existing adapter. The visibility of iv_cancel marks whether a date range is
 * currently applied.
 */
package com.draremex.easyfield.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.MeetPlanAdapter;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.Calendar;
import com.draremex.easyfield.model.CalenderMeet;
import com.draremex.easyfield.model.MeetPlanCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetPlanActivity1 extends AppCompatActivity {
    /**
     * iv_cancel doubles as state: while it is visible, a date range filter is active and a tap on
     * the range view clears it instead of opening the picker.
     */
    ImageView iv_back,iv_cancel;
    EditText edit_search;
    TextView tv_range,tvError;
    View vRange;
    RecyclerView rv_meet_plan;
    private MeetPlanAdapter adapter;
    /**
     * Rows currently handed to the adapter, one per meeting; rebuilt in place by getMeetPlan,
     * filter and filterDateLs.
     */
    ArrayList<Calendar> calendarList = new ArrayList<>();
    /**
     * Lookup of calendar id to calendar name, one entry per calendar in the last successful
     * response.
     */
    List<MeetPlanCalendar> meetPlanCalList=new ArrayList<>();
    /**
     * Every meeting from the last fetch, flattened across calendars and sorted by meeting date;
     * both filters read from this list and never modify it.
     */
    ArrayList<CalenderMeet> calenderMeetList = new ArrayList<>();
    /**
     * Parallel to calendarList by position: an empty string means no header, and a non-empty value
     * is the calendar name shown above that row.
     */
    ArrayList<String> categoryNameList = new ArrayList<>();
    /**
     * Range bounds as yyyy-MM-dd strings, written directly by the date pickers; an empty string
     * means the bound has not been chosen.
     */
    private String fromDate="",toDate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before setAdapter and getMeetPlan run, because both use
        // rv_meet_plan and tvError.
        setContentView(R.layout.activity_meet_plan);
        iv_back = findViewById(R.id.iv_back);
        edit_search = findViewById(R.id.edit_search);
        rv_meet_plan = findViewById(R.id.rv_meet_plan);
        tvError = findViewById(R.id.tv_error);
        iv_back.setOnClickListener(view -> {
            onBackPressed();
        });
        tv_range = findViewById(R.id.tv_range);
        iv_cancel = findViewById(R.id.iv_cancel);
        vRange = findViewById(R.id.v_range);
        rv_meet_plan.setLayoutManager(new LinearLayoutManager(this));
        // Creating the adapter here, on the still-empty list, means it already exists when the
        // text watcher calls filter, since filter and filterDateLs call adapter.filterList rather
        // than creating an adapter.
        setAdapter(calendarList);
        getMeetPlan();

        vRange.setOnClickListener(v -> {
            // Tapping while a range is active resets the range state and refetches from the
            // server, rather than re-filtering the cached list.
            if (iv_cancel.getVisibility()==View.VISIBLE){
                iv_cancel.setVisibility(View.GONE);
                fromDate="";
                toDate="";
                tv_range.setText("Range");
                getMeetPlan();
            } else {
                showDatePicker();
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search and range are not combined: typing drops the range bounds and label but
                // does not refetch, so filter then searches the full cached calenderMeetList.
                if (iv_cancel.getVisibility()==View.VISIBLE){
                    iv_cancel.setVisibility(View.GONE);
                    fromDate="";
                    toDate="";
                    tv_range.setText("Range");
                }
                filter(editable.toString());
            }
        });

    }

    /**
     * Shows only the meetings that the range dialog selected, without the search text. It builds
     * rows and headers the same way as filter, but passes an empty query to the adapter.
     */
    void filterDateLs(ArrayList<CalenderMeet> filteredList){
        calendarList.clear();
        // The reset uses set rather than add, so categoryNameList must already hold at least
        // filteredList.size() entries; that holds because filteredList is drawn from
        // calenderMeetList, and getMeetPlan appended one slot per meeting.
        for (int k = 0; k < filteredList.size(); k++) {
            categoryNameList.set(k, "");
        }
        // Only the first filteredList.size() header slots matter for the new rows. The extra blank
        // slots appended here follow them and are never given a header.
        for (int i = 0; i < filteredList.size(); i++){
            Calendar calendar=new Calendar();
            for (MeetPlanCalendar f : meetPlanCalList) {
                // String.matches treats the other id as a regular expression, so for plain ids
                // such as digits it acts as equality.
                if (f.getCalendar_id().matches(filteredList.get(i).getCalendarId())) {
                    calendar.setCalendarId(f.getCalendar_id());
                    calendar.setCalandarName(f.getCalandar_name());
                    Log.e("CAL_IDDD152", filteredList.get(i).getCalendarId());
                    break;
                }
            }
            calendar.setCalenderMeet1(filteredList.get(i));
            calendarList.add(calendar);
            categoryNameList.add("");
        }

        // the first item of each calendar group carries the calendar name as its header
        for (int j = 0; j < filteredList.size(); j++) {
            String catID = filteredList.get(j).getCalendarId();
            // For example, calendar ids 5, 5, 7 with names A, A, B give headers A, blank, B.
            // Because only neighbours are compared, ids 5, 7, 5 give A, B, A, so the same calendar
            // can get a header twice.
            if (j == 0) {
                categoryNameList.set(j, filteredList.get(j).getCalandarName());
            }
            if (j + 1 < filteredList.size()) {
                String catID1 = filteredList.get(j + 1).getCalendarId();
                if (!catID.matches(catID1)) {
                    categoryNameList.set(j + 1, filteredList.get(j + 1).getCalandarName());
                }
            }
        }
        adapter.filterList(calendarList,"",categoryNameList);
        // An empty result hides the list and shows tvError; its text is whatever was last set,
        // because this method never sets it.
        if (filteredList.size() == 0) {
            tvError.setVisibility(View.VISIBLE);
            rv_meet_plan.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.GONE);
            rv_meet_plan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Case-insensitive substring search over name, note, phone, calendar name and address. Each
     * field has all whitespace removed before comparison.
     */
    private void filter(String text) {
        // Whitespace and dots are removed from the query but dots are kept in the fields. For
        // example, "John D." becomes "JohnD", which matches the name "John Doe" because "johndoe"
        // contains "johnd". An empty query matches every item, because contains("") is true.
        String s = text.trim().replaceAll("\\s+", "").replaceAll("\\.", "");
        calendarList.clear();
        ArrayList<CalenderMeet> filteredList = new ArrayList<>();
        for (CalenderMeet item : calenderMeetList) {
            if (item.getName().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(s.toLowerCase(Locale.getDefault()))
                    || item.getNote().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(s.toLowerCase(Locale.getDefault()))
                    || item.getPhone().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(s.toLowerCase(Locale.getDefault()))
                    || item.getCalandarName().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(s.toLowerCase(Locale.getDefault()))
                    || item.getAddress().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(s.toLowerCase(Locale.getDefault()))) {
                filteredList.add(item);
            }
        }
        Log.e("filteredList",String.valueOf(filteredList.size()));
        // Same header-slot precondition as in filterDateLs: the list must already hold at least as
        // many entries as there are matches.
        for (int k = 0; k < filteredList.size(); k++) {
            categoryNameList.set(k, "");
        }
        for (int i = 0; i < filteredList.size(); i++){
            Calendar calendar=new Calendar();
            for (MeetPlanCalendar f : meetPlanCalList) {
                if (f.getCalendar_id().matches(filteredList.get(i).getCalendarId())) {
                    calendar.setCalendarId(f.getCalendar_id());
                    calendar.setCalandarName(f.getCalandar_name());
                    Log.e("CAL_IDDD152", filteredList.get(i).getCalendarId());
                    break;
                }
            }
            calendar.setCalenderMeet1(filteredList.get(i));
            calendarList.add(calendar);
            categoryNameList.add("");
        }
        for (int j = 0; j < filteredList.size(); j++) {
            String catID = filteredList.get(j).getCalendarId();
            if (j == 0) {
                categoryNameList.set(j, filteredList.get(j).getCalandarName());
            }
            if (j + 1 < filteredList.size()) {
                String catID1 = filteredList.get(j + 1).getCalendarId();
                if (!catID.matches(catID1)) {
                    categoryNameList.set(j + 1, filteredList.get(j + 1).getCalandarName());
                }
            }
        }
        // Unlike filterDateLs, the normalized query s is passed to the adapter along with the
        // rows.
        adapter.filterList(calendarList,s,categoryNameList);
        if (filteredList.size() == 0) {
            tvError.setVisibility(View.VISIBLE);
            rv_meet_plan.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.GONE);
            rv_meet_plan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns every calendar day from the first date to the second, inclusive, stepping one day at
     * a time. Equal dates give one entry, a first date three days before the second gives four,
     * and a first date after the second gives an empty list.
     */
    public static List<Date> getDaysBetweenDates(Date dateString1, Date dateString2) {
        ArrayList<Date> dates = new ArrayList<>();
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        cal1.setTime(dateString1);

        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTime(dateString2);

        // The loop stops once cal1 passes cal2, so the time of day on each bound decides whether
        // the last day is included. Dates parsed from yyyy-MM-dd are at midnight, so the end day
        // is always included.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(java.util.Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Opens the range dialog. Its fields are prefilled from fromDate and toDate, so a previously
     * chosen range reappears. The pickers write fromDate and toDate as soon as a day is picked, so
     * Cancel and the close icon dismiss the dialog but leave those values set.
     */
    void showDatePicker() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText edFromDate = (EditText) dialog.findViewById(R.id.edit_from_date);
        final EditText edToDate = (EditText) dialog.findViewById(R.id.edit_to_date);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final ImageView ivClose = dialog.findViewById(R.id.iv_note_close);
        edFromDate.setText(fromDate);
        edToDate.setText(toDate);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnOk.setOnClickListener(v -> {
            // Validation reads the fields, not the EditTexts, so only dates chosen through the
            // pickers count.
            if (fromDate.isEmpty()) {
                edFromDate.setError("Select From Date");
                edFromDate.requestFocus();
            } else if (toDate.isEmpty()) {
                edToDate.setError("Select To Date");
                edToDate.requestFocus();
            } else {
                // Showing iv_cancel marks the range as active, so the next tap on the range view
                // clears it instead of reopening this dialog.
                iv_cancel.setVisibility(View.VISIBLE);
                Date date1 = null,date2=null;
                try {
                    date1=new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
                    date2=new SimpleDateFormat("yyyy-MM-dd").parse(toDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The range is expanded into yyyy-MM-dd strings, so each meeting can be tested by
                // formatting its date the same way and checking membership. If the to-date
                // precedes the from-date, the list is empty, nothing matches and the empty state
                // is shown.
                List<Date> dates=getDaysBetweenDates(date1,date2);
                List<String> datesList=new ArrayList<>();
                ArrayList<CalenderMeet> tempList =new ArrayList<>();
                Log.e("dates", String.valueOf(dates.size()));
                for (int i=0;i<dates.size();i++){
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    String newDate = spf.format(dates.get(i));
                    System.out.println("DATE: "+newDate);
                    datesList.add(newDate);
                }
                Log.e("DATE_LS", String.valueOf(datesList));
                Log.e("ATT)SIZE", String.valueOf(calenderMeetList.size()));
                for (CalenderMeet calenderMeet:calenderMeetList){
                    // Placeholder entries for calendars without meetings carry an empty name, so
                    // they are excluded from any date range.
                    if (!calenderMeet.getName().isEmpty()){
                        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date date = null;
                        try {
                            // Meeting dates are parsed with a time part. A date that fails to
                            // parse leaves date null, and the meeting is skipped instead of
                            // stopping the loop.
                            date=s.parse(calenderMeet.getMeetingDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date!=null){
                            Log.e("DT_FORMAT",new SimpleDateFormat("yyyy-MM-dd").format(date));
                        }
                        if (date!=null && datesList.contains(new SimpleDateFormat("yyyy-MM-dd").format(date))){
                            tempList.add(calenderMeet);
                        }
                    }
                }
                Log.e("ATT)SIZE152", String.valueOf(tempList.size()));
                // The rows are rebuilt before the label changes to show the chosen bounds, and the
                // dialog is closed only on this successful path.
                filterDateLs(tempList);
                tv_range.setText("From : " + fromDate + " To : " + toDate);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            // Closing with the icon resets only the label; fromDate, toDate and the iv_cancel
            // state stay as they were.
            tv_range.setText("Range");
        });

        edFromDate.setOnClickListener(v -> {
            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR);
            int mMonth = c.get(java.util.Calendar.MONTH);
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH);

            // The picker opens on today's date. Its callback month is zero-based, like
            // java.util.Calendar, so it can be passed to Calendar.set unchanged.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dte = sdf.format(calendar.getTime());
                edFromDate.setText(dte);
                fromDate=dte;
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        edToDate.setOnClickListener(v -> {
            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR);
            int mMonth = c.get(java.util.Calendar.MONTH);
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dte = sdf.format(calendar.getTime());
                edToDate.setText(dte);
                toDate=dte;
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        // The MATCH_PARENT width is applied after show(), so the dialog spans the screen width
        // instead of keeping its default size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Refetches all calendars and rebuilds every shared list. The lists are cleared before the
     * request is sent, so until the response arrives calenderMeetList is empty and a search finds
     * nothing.
     */
    private void getMeetPlan() {
        calendarList.clear();
        meetPlanCalList.clear();
        calenderMeetList.clear();
        categoryNameList.clear();
        AndroidNetworking.post(Const.BASE_URL + "calendar/get_list")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("res::", String.valueOf(response));
                        if (response.optString("success").equalsIgnoreCase("1")) {
                            // The first pass only records each calendar's id and name, so the
                            // second pass and the row-building loop can look names up by id.
                            JSONArray resArr = response.optJSONArray("response");
                            for (int i = 0; i < resArr.length(); i++) {
                                JSONObject object = resArr.optJSONObject(i);
                                MeetPlanCalendar meetPlanCalendar=new MeetPlanCalendar();
                                meetPlanCalendar.setCalendar_id(object.optString("calendar_id"));
                                meetPlanCalendar.setCalandar_name(object.optString("calandar_name"));
                                meetPlanCalList.add(meetPlanCalendar);
                            }
                            Log.e("meetPlanCalList_SIZE", String.valueOf(meetPlanCalList.size()));
                            for (int i = 0; i < resArr.length(); i++) {
                                JSONObject object = resArr.optJSONObject(i);
                                JSONArray calendarMeetArr = object.optJSONArray("calender_meet");
                                object.optString("calendar_id");
                                // A calendar with no meetings still gets one placeholder entry
                                // with an empty name and no other fields set, so it can appear in
                                // the list and its header is kept.
                                if (calendarMeetArr.length()==0){
                                    CalenderMeet calenderMeet = new CalenderMeet();
                                    calenderMeet.setCalendarId(object.optString("calendar_id"));
                                    calenderMeet.setCalandarName(object.optString("calandar_name"));
                                    calenderMeet.setName("");
                                    calenderMeetList.add(calenderMeet);
                                }
                                for (int j = 0; j < calendarMeetArr.length(); j++) {
                                    CalenderMeet calenderMeet = new CalenderMeet();

                                    calenderMeet.setCalendarId(object.optString("calendar_id"));
                                    calenderMeet.setCalandarName(object.optString("calandar_name"));

                                    JSONObject object1 = calendarMeetArr.optJSONObject(j);
                                    calenderMeet.setMeetingDate(object1.optString("meeting_date"));
                                    calenderMeet.setMemberId(object1.optString("member_id"));
                                    calenderMeet.setName(object1.optString("name"));
                                    calenderMeet.setPhone(object1.optString("phone"));
                                    calenderMeet.setCompanyName(object1.optString("company_name"));
                                    calenderMeet.setLastCall(object1.optString("last_call"));
                                    calenderMeet.setNote(object1.optString("note"));
                                    calenderMeet.setAddress(object1.optString("address"));
                                    calenderMeet.setEmail(object1.optString("email"));
                                    calenderMeet.setCity(object1.optString("city"));
                                    calenderMeetList.add(calenderMeet);
                                }
                            }
                            Log.e("calenderMeetList", String.valueOf(calenderMeetList.size()));
                            // The dates are compared as text, which gives chronological order for
                            // strings of the form yyyy-MM-dd followed by a time. Because this sort
                            // mixes calendars, a calendar's meetings can end up split into several
                            // groups.
                            Collections.sort(calenderMeetList, (o1, o2) -> o1.getMeetingDate().compareToIgnoreCase(o2.getMeetingDate()));

                            for (int i = 0; i < calenderMeetList.size(); i++){
                                Calendar calendar=new Calendar();
                                for (MeetPlanCalendar f : meetPlanCalList) {
                                    if (f.getCalendar_id().matches(calenderMeetList.get(i).getCalendarId())) {
                                        calendar.setCalendarId(f.getCalendar_id());
                                        calendar.setCalandarName(f.getCalandar_name());
                                        break;
                                    }
                                }
                                calendar.setCalenderMeet1(calenderMeetList.get(i));
                                calendarList.add(calendar);
                                // One blank header slot is added per row, keeping categoryNameList
                                // the same length as calendarList before headers are written into
                                // it.
                                categoryNameList.add("");
                            }

                            for (int j = 0; j < calenderMeetList.size(); j++) {
                                String catID = calenderMeetList.get(j).getCalendarId();
                                if (j == 0) {
                                    categoryNameList.set(j, calenderMeetList.get(j).getCalandarName());
                                }
                                if (j + 1 < calenderMeetList.size()) {
                                    String catID1 = calenderMeetList.get(j + 1).getCalendarId();
                                    if (!catID.matches(catID1)) {
                                        categoryNameList.set(j + 1, calenderMeetList.get(j + 1).getCalandarName());
                                    }
                                }
                            }

                            Log.e("meet_size", String.valueOf(calendarList.size()));
                            Log.e("meet_size152", String.valueOf(categoryNameList));
                            tvError.setVisibility(View.GONE);
                            rv_meet_plan.setVisibility(View.VISIBLE);

                            // A new adapter is created on every successful fetch, replacing the
                            // one from onCreate, so later filterList calls go to this adapter.
                            setAdapter(calendarList);
                        } else {
                            // On a non-success reply, the server's error text is shown in place of
                            // the list.
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(response.optString("error"));
                            rv_meet_plan.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network failures only show a toast with the response body and error
                        // code; the lists stay cleared from the start of the method.
                        Toast.makeText(MeetPlanActivity1.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setAdapter(ArrayList<Calendar> calendarList) {
        adapter = new MeetPlanAdapter(this, calendarList,categoryNameList);
        rv_meet_plan.setAdapter(adapter);
    }

    /**
     * Asks the server whether screenshots should be blocked for this user. The code here only ever
     * sets FLAG_SECURE and never clears it, so once set it stays for the life of this window. A
     * failed request is ignored.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("res::", String.valueOf(response));
                        // Only a reply whose success value is "1" is inspected, and is_screenshot
                        // must be exactly "1" to set the flag.
                        if (response.optString("success").equalsIgnoreCase("1")) {
                            JSONObject obj = response.optJSONObject("response");
                            Log.e("response::", String.valueOf(obj));
                            // block screenshots when the server requests it
                            if (obj.optString("is_screenshot").matches("1")) {
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is rechecked on every resume, so a change on the server takes effect when the
        // user returns to this screen.
        ClickSS();
    }
}
