/*
 * Shows a searchable list of meetings or clients for the signed-in user and offers actions on each
 * row: place a phone call after a runtime permission check, open an add-meeting screen, or open a
 * dialog with the member's profile and meeting history. Which server query fills the list depends
 * on the "extra" string in the launching bundle. onCreate builds the filter dialog and the list
 * views first, then starts at most one fetch. Every fetch callback clears and refills the shared
 * allMeetingList, which the list adapter holds by reference, and writes the today and total
 * counters. Typing in the search box builds a separate filtered list from allMeetingList and hands
 * it to the adapter, so clearing the search brings back every fetched row. Each resume asks the
 * server whether screenshots must be blocked and, if so, marks the window secure.
 */
package com.draremex.easyfield.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.AllLastCallAdapter;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.AllMeetingModel;
import com.draremex.easyfield.model.BusinessTypeModel;
import com.draremex.easyfield.model.LastMeetInfo;
import com.gauravk.audiovisualizer.visualizer.BarVisualizer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each fetch method posts the session API key, and sometimes filter values, to an endpoint under
 * Const.BASE_URL. When "success" is "1" it rebuilds allMeetingList from response.data; any other
 * value hides the list and shows the server's "error" text in tv_noData. Keys read with getString
 * must be present in every row, while keys read with optString fall back to an empty string. A
 * network failure only hides the loading dialog and leaves whatever was on screen before.
 */
public class ColdCallActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView ivBack;
    /**
     * Built once in initUI over allMeetingList. As an inner class it reads and writes this
     * activity's fields (phoneNumber, tv_noData, recyclerView, noFilterMsg) and calls
     * getAllMembers and openPermissionDialog directly.
     */
    private AllMeetingAdapter meetingAdapter;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    private Dialog filterDialog;
    private DashboardAdapter dashboardAdapter;
    /**
     * Backing list for the filter dialog's DashboardAdapter. Each entry supplies a display name
     * and an id, and the id is sent as the meeting status when that entry is tapped.
     */
    private List<BusinessTypeModel> dashList = new ArrayList<>();
    private TextView tv_noData, tv_filter_name, tvTodayCalls, tvTotalCalls;
    private List<AllMeetingModel> allMeetingList = new ArrayList<>();
    /**
     * Written by a row's call button just before the permission request and read later inside the
     * permission callback to build the tel: URI, so it always holds the number of the most
     * recently tapped row.
     */
    private String phoneNumber = "";
    /**
     * Status value that getAllMeetings sends on first load for the "All" and "Clients" screens.
     * The filter dialog passes its own value as an argument and does not change this field.
     */
    private String meetingStatus = "0";
    /**
     * Text shown in tv_noData when a search leaves no rows. A refused fetch shows the server's
     * "error" string instead, so the two empty states can read differently.
     */
    private String noFilterMsg = "";
    private String sFILTER = "", sFILTERNAME;
    private Bundle bundle;
    TextView t1, t2;
    TextView tv_client_visited;

    /**
     * Play/stop toggle for the voice-note button in the number-check dialog. It turns true when
     * play is tapped and false on the stop tap or on playback completion. It is one field for the
     * whole activity, not one per dialog, so every such dialog shares it.
     */
    private boolean isPlayed = false;
    /**
     * Current voice-note player. The stop tap stops, releases and clears it, so the following play
     * tap builds a fresh player from the start of the recording.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Rows for the member-detail dialog's history list. getAllMembers replaces it with a new list
     * for each member reply, and the FAQ callbacks add to the list they captured when they were
     * created, which is not always the current value of this field.
     */
    public ArrayList<LastMeetInfo> lastMeetInfoList = new ArrayList<>();

    /**
     * Sets up the screen, then picks the data query from the launch bundle's "extra" value. Labels
     * are set right after the fetch starts, before its asynchronous reply arrives, so the reply
     * never competes with them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cold_call);
        // Keeps the display on while this screen's window is visible; the flag belongs to this
        // window and ends with it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        noFilterMsg = "Sorry! You Have't Any Meeting";
        // utility is used only for its connectivity check; every fetch method except ClickSS
        // returns without doing anything when it reports no connection.
        utility = new Utility(this);
        // The loading dialog is shown by each fetch after the connectivity check passes and hidden
        // first thing in both the success and error callbacks.
        viewGifDialog = new ViewGifDialog(this);
        // filterDialog and initUI must run before the fetches below: their callbacks write
        // tv_noData, tvTodayCalls and tvTotalCalls and notify meetingAdapter, all of which are
        // assigned in these two calls.
        filterDialog();
        initUI();

        t2 = findViewById(R.id.t2);
        t1 = findViewById(R.id.t1);
        // Kept in a field because every fetch callback reads "today_meeting" and "extra" from it
        // when the reply arrives, long after onCreate has returned.
        bundle = GoTo.getIntent(this);

        // The launching bundle must carry an "extra" string, since each check below calls
        // equalsIgnoreCase on it. The six accepted values differ even when case is ignored, so at
        // most one branch runs and at most one fetch starts; an unrecognised value leaves the list
        // empty with the layout's default labels.
        if (bundle.getString("extra").equalsIgnoreCase("hot")) {
            getHotMeeting();
            tv_filter_name.setText("Top Meetings");
            t2.setText("Total " + "Top Clients");
        }
        if (bundle.getString("extra").equalsIgnoreCase("cold")) {
            getColdMeeting();
            tv_filter_name.setText("Nom Meetings");
            t2.setText("Total " + "Nom Clients");
        }
        if (bundle.getString("extra").equalsIgnoreCase("Today")) {

            getTodayMeeting();
            tv_filter_name.setText("Today Meetings");
            t2.setText("Today's" + " Total Clients");
        }
        // For "All", the total comes from the bundle's "total_meetings", and the fetch callbacks
        // skip writing the total when extra is "All", so this value stays. Example: a bundle total
        // of "42" remains on screen even when the reply's total_meeting is "40".
        if (bundle.getString("extra").equalsIgnoreCase("All")) {
            getAllMeetings(meetingStatus);
            tv_filter_name.setText("All Meetings");
            t2.setText("Total" + " \nMeetings");
            tvTotalCalls.setText(bundle.getString("total_meetings"));
        }
        // Sends the same request as "All" (status "0"), but since extra is not "All" the callback
        // overwrites tvTotalCalls with the reply's total_meeting, and only this branch relabels
        // the today caption.
        if (bundle.getString("extra").equalsIgnoreCase("Clients")) {
            getAllMeetings(meetingStatus);
            tv_filter_name.setText("Total Clients");
            t2.setText("Total" + " \nClients");
            t1.setText("Today's" + " \nClients");
        }
        // The bundle's "total_meetings" is shown only until getTotalMeeting's reply lands; because
        // extra is not "All", that reply then overwrites tvTotalCalls with its own total_meeting.
        if (bundle.getString("extra").equalsIgnoreCase("ClientsVisited")) {
            getTotalMeeting();
            tv_filter_name.setText("Total Clients Visited");
            t2.setText("Total" + " \nClients");
            tvTotalCalls.setText(bundle.getString("total_meetings"));
        }
        //client_visited

        if (bundle.containsKey("client_visited")) {
            // Set only when the caller supplied "client_visited"; without that key the view keeps
            // the text from its layout.
            tv_client_visited.setText(bundle.getString("client_visited"));
        }
    }

    /**
     * Looks up the views that fetch callbacks and the adapter later write, and wires the list, the
     * search box and the back button. It reads the launch bundle itself because the bundle field
     * is assigned only after this method returns.
     */
    private void initUI() {

        tv_client_visited = findViewById(R.id.tv_client_visited);
        tv_noData = findViewById(R.id.tv_noData);
        tv_filter_name = findViewById(R.id.tv_filter_name);
        tvTodayCalls = findViewById(R.id.tv_today_calls);
        tvTotalCalls = findViewById(R.id.tv_total_calls);
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
        Bundle bundle = GoTo.getIntent(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The last argument is true only for extra "hot". The adapter uses it to show each row's
        // next button, which opens an add-meeting screen for that row.
        meetingAdapter = new AllMeetingAdapter(this, allMeetingList, bundle.getString("extra").equalsIgnoreCase("hot"));
        recyclerView.setAdapter(meetingAdapter);

        EditText edit_search = findViewById(R.id.edit_search);
        // Only afterTextChanged does any work. Every edit, including a deletion, reruns filter on
        // the whole current text, not on the changed part.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; finish closes the screen without
        // returning a result.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only on create, so a change in the server's screenshot
        // setting applies the next time the screen comes to the front. Only the secure flag is
        // ever set in ClickSS, so a later answer other than "1" leaves an earlier block in place.
        ClickSS();
    }

    /**
     * Rebuilds the visible rows from the full allMeetingList every time, so narrowing and widening
     * the search both start from the same fetched data.
     */
    private void filter(String strSearch) {

        // The query loses all whitespace and dots, while each candidate field loses whitespace
        // only; both sides are then lowercased. Example: query "98 76" becomes "9876" and matches
        // phone "98765 43210", which strips to "9876543210". An empty query is contained in every
        // string, so clearing the box returns all rows.
        String query = strSearch.trim().replaceAll("\\s+", "").replaceAll("\\.", "");
        List<AllMeetingModel> temp = new ArrayList();

        Log.i("ALL_SIZE", String.valueOf(allMeetingList.size()));

        for (AllMeetingModel d : allMeetingList) {

            // A row matches when its name, phone or shop name contains the query. The row is added
            // once even when several of those fields match, so the filtered list never holds
            // duplicates that were not already in allMeetingList.
            if (d.getName().trim().replaceAll("\\s+", "").toLowerCase().contains(query.toLowerCase())
                    || d.getPhone().trim().replaceAll("\\s+", "").toLowerCase().contains(query.toLowerCase())
                    || d.getShop_name().trim().replaceAll("\\s+", "").toLowerCase().contains(query.toLowerCase())) {
                temp.add(d);
            }
        }
        // updateList points the adapter at temp instead of copying rows into allMeetingList, so
        // the fetched data stays whole for the next search.
        Log.i("ALL_TEMP_SIZE", String.valueOf(temp.size()));

        //update recyclerview
        meetingAdapter.updateList(temp);
    }

    //Get visited members
    void getTotalMeeting() {
        // Fetches visited members from member/get_visited_member. Without a network connection it
        // does nothing, not even a message; otherwise the loading dialog stays up until either
        // callback hides it.
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "member/get_visited_member")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            Log.e("TOtalMeetingRes::", String.valueOf(jsonObject));
                            try {
                                // getString throws when "success" is absent; the catch below only
                                // logs, so the list and counters keep their previous state,
                                // although the loading dialog has already been hidden.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    // Cleared only after a successful reply, so a refused request
                                    // keeps the previous rows in the list even though the list
                                    // view itself is then hidden.
                                    allMeetingList.clear();
                                    JSONObject response = jsonObject.getJSONObject("response");

                                    // A count passed in by the launching screen takes priority
                                    // over the server's today_meeting on every fetch of this
                                    // screen.
                                    if (bundle.containsKey("today_meeting")) {
                                        tvTodayCalls.setText(bundle.getString("today_meeting"));
                                    } else {
                                        tvTodayCalls.setText(response.optString("today_meeting"));
                                    }
                                    // Skipped for "All" so that the bundle's total_meetings
                                    // written in onCreate is not replaced.
                                    if (!bundle.getString("extra").equalsIgnoreCase("All")) {
                                        tvTotalCalls.setText(response.optString("total_meeting"));
                                    }
                                    JSONArray data = response.getJSONArray("data");
                                    Log.e("TOTAL_LENGTH", String.valueOf(data.length()));
                                    // Each row copies a fixed set of keys. Keys read with
                                    // getString must exist in every element or JSONException ends
                                    // the loop early and the adapter is not notified; keys read
                                    // with optString become empty strings when missing.
                                    for (int i = 0; i < data.length(); i++) {
                                        AllMeetingModel model = new AllMeetingModel();
                                        JSONObject object = data.getJSONObject(i);
                                        model.setIs_cold(object.getString("is_cold"));
                                        model.setMember_id(object.getString("member_id"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setReminder_id(object.getString("reminder_id"));
                                        model.setShedule_date(object.getString("shedule_date"));
                                        model.setMeeting_time(object.getString("meeting_time"));
                                        model.setEnd_date(object.getString("end_date"));
                                        model.setEnd_time(object.getString("end_time"));
                                        model.setNote(object.getString("note"));
                                        model.setName(object.getString("name"));
                                        model.setAddress(object.getString("address"));
                                        model.setPhone(object.getString("phone"));
                                        model.setShop_name(object.getString("shop_name"));
                                        model.setStatus(object.getString("status"));
                                        model.setStatus_n(object.getString("status_n"));
                                        model.setStatus_n_name(object.getString("status_n_name"));
                                        model.setLatitude(object.getString("latitude"));
                                        model.setLongitude(object.getString("longitude"));
                                        model.setPhoto1(object.getString("photo1"));
                                        model.setPhoto2(object.getString("photo2"));
                                        model.setVoice(object.getString("voice"));
                                        model.setNo_of_person(object.getString("no_of_person"));
                                        model.setDesignation(object.getString("designation"));
                                        model.setEmail(object.optString("email"));
                                        model.setTotalMeeting(object.optString("total_meeting"));
                                        model.setState(object.optString("state"));
                                        model.setCity(object.optString("city"));
                                        model.setBirthDate(object.optString("birth_date"));
                                        model.setAnniversaryDt(object.optString("anny_date"));
                                        model.setTaluka(object.optString("taluka"));
                                        model.setSiteId(object.optString("site_id"));
                                        model.setDistrict(object.optString("district"));
                                        model.setArea(object.optString("area"));
                                        model.setPincode(object.optString("pincode"));
                                        model.setCountry(object.optString("country"));
                                        model.setWebsite(object.optString("website"));
                                        model.setGst(object.optString("gst"));
                                        model.setSource(object.optString("source"));
                                        allMeetingList.add(model);
                                    }
                                    // notifyDataSetChanged redraws from whichever list the adapter
                                    // holds; before any search that is allMeetingList itself, just
                                    // refilled above.
                                    meetingAdapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_noData.setVisibility(View.GONE);
                                } else {
                                    // Any success value other than "1" hides the list and shows
                                    // the server's "error" text; when that key is missing,
                                    // getString throws and the catch only logs.
                                    recyclerView.setVisibility(View.GONE);
                                    tv_noData.setVisibility(View.VISIBLE);
                                    tv_noData.setText(jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A network or HTTP failure only hides the loading dialog; rows,
                            // counters and visibility keep their previous values.
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    //Get all meetings
    private void getAllMeetings(String meetingStatus) {
        // Posts the given status with the API key to meeting/getmeeting. onCreate passes
        // meetingStatus ("0") for the "All" and "Clients" screens, and the filter dialog passes
        // the tapped entry's id.
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeeting")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("status", meetingStatus)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            Log.e("AllMeetingRes::", String.valueOf(jsonObject));
                            try {
                                // Reply handling follows getTotalMeeting: rows are rebuilt only on
                                // success "1", today's count prefers the bundle, and the total is
                                // left alone for "All".
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    allMeetingList.clear();
                                    JSONObject response = jsonObject.getJSONObject("response");

                                    if (bundle.containsKey("today_meeting")) {
                                        tvTodayCalls.setText(bundle.getString("today_meeting"));
                                    } else {
                                        tvTodayCalls.setText(response.optString("today_meeting"));
                                    }
                                    if (!bundle.getString("extra").equalsIgnoreCase("All")) {
                                        tvTotalCalls.setText(response.optString("total_meeting"));
                                    }
                                    JSONArray data = response.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        AllMeetingModel model = new AllMeetingModel();
                                        JSONObject object = data.getJSONObject(i);
                                        model.setIs_cold(object.getString("is_cold"));
                                        model.setMember_id(object.getString("member_id"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setReminder_id(object.getString("reminder_id"));
                                        model.setShedule_date(object.getString("shedule_date"));
                                        model.setMeeting_time(object.getString("meeting_time"));
                                        model.setEnd_date(object.getString("end_date"));
                                        model.setEnd_time(object.getString("end_time"));
                                        model.setNote(object.getString("note"));
                                        model.setName(object.getString("name"));
                                        model.setAddress(object.getString("address"));
                                        model.setPhone(object.getString("phone"));
                                        model.setShop_name(object.getString("shop_name"));
                                        model.setStatus(object.getString("status"));
                                        model.setStatus_n(object.getString("status_n"));
                                        model.setStatus_n_name(object.getString("status_n_name"));
                                        model.setLatitude(object.getString("latitude"));
                                        model.setLongitude(object.getString("longitude"));
                                        model.setPhoto1(object.getString("photo1"));
                                        model.setPhoto2(object.getString("photo2"));
                                        model.setVoice(object.getString("voice"));
                                        model.setNo_of_person(object.getString("no_of_person"));
                                        model.setDesignation(object.getString("designation"));
                                        model.setEmail(object.optString("email"));
                                        model.setTotalMeeting(object.optString("total_meeting"));
                                        model.setState(object.optString("state"));
                                        model.setCity(object.optString("city"));
                                        model.setBirthDate(object.optString("birth_date"));
                                        model.setAnniversaryDt(object.optString("anny_date"));
                                        model.setTaluka(object.optString("taluka"));
                                        model.setSiteId(object.optString("site_id"));
                                        model.setDistrict(object.optString("district"));
                                        model.setArea(object.optString("area"));
                                        model.setPincode(object.optString("pincode"));
                                        model.setCountry(object.optString("country"));
                                        model.setWebsite(object.optString("website"));
                                        model.setGst(object.optString("gst"));
                                        model.setSource(object.optString("source"));
                                        allMeetingList.add(model);
                                    }
                                    meetingAdapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_noData.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tv_noData.setVisibility(View.VISIBLE);
                                    tv_noData.setText(jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Requests status "0" meetings with is_cold "0". Unlike the "All" path it always writes
     * tvTotalCalls from the reply, because onCreate gives this screen no total of its own.
     */
    private void getHotMeeting() {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeeting")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("status", "0")
                    .addBodyParameter("is_cold", "0")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            Log.e("AllMeetingRes::", String.valueOf(jsonObject));
                            try {
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    allMeetingList.clear();
                                    JSONObject response = jsonObject.getJSONObject("response");

                                    if (bundle.containsKey("today_meeting")) {
                                        tvTodayCalls.setText(bundle.getString("today_meeting"));
                                    } else {
                                        tvTodayCalls.setText(response.optString("today_meeting"));
                                    }

                                    // Written unconditionally here, so the reply's total_meeting
                                    // is shown whatever the launching screen passed.
                                    tvTotalCalls.setText(response.optString("total_meeting"));
                                    JSONArray data = response.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        AllMeetingModel model = new AllMeetingModel();
                                        JSONObject object = data.getJSONObject(i);
                                        model.setIs_cold(object.getString("is_cold"));
                                        model.setMember_id(object.getString("member_id"));
                                        Log.i("get_member_id", object.getString("member_id"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setReminder_id(object.getString("reminder_id"));
                                        model.setShedule_date(object.getString("shedule_date"));
                                        model.setMeeting_time(object.getString("meeting_time"));
                                        model.setEnd_date(object.getString("end_date"));
                                        model.setEnd_time(object.getString("end_time"));
                                        model.setNote(object.getString("note"));
                                        model.setName(object.getString("name"));
                                        model.setAddress(object.getString("address"));
                                        model.setPhone(object.getString("phone"));
                                        model.setShop_name(object.getString("shop_name"));
                                        model.setStatus(object.getString("status"));
                                        model.setStatus_n(object.getString("status_n"));
                                        model.setStatus_n_name(object.getString("status_n_name"));
                                        model.setLatitude(object.getString("latitude"));
                                        model.setLongitude(object.getString("longitude"));
                                        model.setPhoto1(object.getString("photo1"));
                                        model.setPhoto2(object.getString("photo2"));
                                        model.setVoice(object.getString("voice"));
                                        model.setNo_of_person(object.getString("no_of_person"));
                                        model.setDesignation(object.getString("designation"));
                                        model.setEmail(object.optString("email"));
                                        model.setTotalMeeting(object.optString("total_meeting"));
                                        model.setState(object.optString("state"));
                                        model.setCity(object.optString("city"));
                                        model.setBirthDate(object.optString("birth_date"));
                                        model.setAnniversaryDt(object.optString("anny_date"));
                                        model.setTaluka(object.optString("taluka"));
                                        model.setSiteId(object.optString("site_id"));
                                        model.setDistrict(object.optString("district"));
                                        model.setArea(object.optString("area"));
                                        model.setPincode(object.optString("pincode"));
                                        model.setCountry(object.optString("country"));
                                        model.setWebsite(object.optString("website"));
                                        model.setGst(object.optString("gst"));
                                        model.setSource(object.optString("source"));
                                        allMeetingList.add(model);
                                        Log.e("MEMBER_IDD", object.getString("member_id"));
                                    }
                                    meetingAdapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_noData.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tv_noData.setVisibility(View.VISIBLE);
                                    tv_noData.setText(jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Differs from getHotMeeting only in sending is_cold "1"; the reply is parsed and displayed
     * the same way, including the unconditional total.
     */
    private void getColdMeeting() {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeeting")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("status", "0")
                    .addBodyParameter("is_cold", "1")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            Log.e("AllMeetingRes::", String.valueOf(jsonObject));
                            try {
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    allMeetingList.clear();
                                    JSONObject response = jsonObject.getJSONObject("response");

                                    if (bundle.containsKey("today_meeting")) {
                                        tvTodayCalls.setText(bundle.getString("today_meeting"));
                                    } else {
                                        tvTodayCalls.setText(response.optString("today_meeting"));
                                    }
                                    tvTotalCalls.setText(response.optString("total_meeting"));
                                    JSONArray data = response.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        AllMeetingModel model = new AllMeetingModel();
                                        JSONObject object = data.getJSONObject(i);
                                        model.setIs_cold(object.getString("is_cold"));
                                        model.setMember_id(object.getString("member_id"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setReminder_id(object.getString("reminder_id"));
                                        model.setShedule_date(object.getString("shedule_date"));
                                        model.setMeeting_time(object.getString("meeting_time"));
                                        model.setEnd_date(object.getString("end_date"));
                                        model.setEnd_time(object.getString("end_time"));
                                        model.setNote(object.getString("note"));
                                        model.setName(object.getString("name"));
                                        model.setAddress(object.getString("address"));
                                        model.setPhone(object.getString("phone"));
                                        model.setShop_name(object.getString("shop_name"));
                                        model.setStatus(object.getString("status"));
                                        model.setStatus_n(object.getString("status_n"));
                                        model.setStatus_n_name(object.getString("status_n_name"));
                                        model.setLatitude(object.getString("latitude"));
                                        model.setLongitude(object.getString("longitude"));
                                        model.setPhoto1(object.getString("photo1"));
                                        model.setPhoto2(object.getString("photo2"));
                                        model.setVoice(object.getString("voice"));
                                        model.setNo_of_person(object.getString("no_of_person"));
                                        model.setDesignation(object.getString("designation"));
                                        model.setEmail(object.optString("email"));
                                        model.setTotalMeeting(object.optString("total_meeting"));
                                        model.setState(object.optString("state"));
                                        model.setCity(object.optString("city"));
                                        model.setBirthDate(object.optString("birth_date"));
                                        model.setAnniversaryDt(object.optString("anny_date"));
                                        model.setTaluka(object.optString("taluka"));
                                        model.setSiteId(object.optString("site_id"));
                                        model.setDistrict(object.optString("district"));
                                        model.setArea(object.optString("area"));
                                        model.setPincode(object.optString("pincode"));
                                        model.setCountry(object.optString("country"));
                                        model.setWebsite(object.optString("website"));
                                        model.setGst(object.optString("gst"));
                                        model.setSource(object.optString("source"));
                                        allMeetingList.add(model);
                                        Log.e("MEMBER_IDD", object.getString("member_id"));
                                    }
                                    meetingAdapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_noData.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tv_noData.setVisibility(View.VISIBLE);
                                    tv_noData.setText(jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Sends is_today "1" in place of an is_cold value, again with status "0"; parsing and display
     * match the other fetches.
     */
    private void getTodayMeeting() {

        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeeting")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("status", "0")
                    .addBodyParameter("is_today", "1")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            Log.e("AllMeetingRes::", String.valueOf(jsonObject));
                            try {
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    allMeetingList.clear();
                                    JSONObject response = jsonObject.getJSONObject("response");

                                    if (bundle.containsKey("today_meeting")) {
                                        tvTodayCalls.setText(bundle.getString("today_meeting"));
                                    } else {
                                        tvTodayCalls.setText(response.optString("today_meeting"));
                                    }

                                    tvTotalCalls.setText(response.optString("total_meeting"));
                                    JSONArray data = response.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        AllMeetingModel model = new AllMeetingModel();
                                        JSONObject object = data.getJSONObject(i);
                                        model.setIs_cold(object.getString("is_cold"));
                                        model.setMember_id(object.getString("member_id"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setReminder_id(object.getString("reminder_id"));
                                        model.setShedule_date(object.getString("shedule_date"));
                                        model.setMeeting_time(object.getString("meeting_time"));
                                        model.setEnd_date(object.getString("end_date"));
                                        model.setEnd_time(object.getString("end_time"));
                                        model.setNote(object.getString("note"));
                                        model.setName(object.getString("name"));
                                        model.setAddress(object.getString("address"));
                                        model.setPhone(object.getString("phone"));
                                        model.setShop_name(object.getString("shop_name"));
                                        model.setStatus(object.getString("status"));
                                        model.setStatus_n(object.getString("status_n"));
                                        model.setStatus_n_name(object.getString("status_n_name"));
                                        model.setLatitude(object.getString("latitude"));
                                        model.setLongitude(object.getString("longitude"));
                                        model.setPhoto1(object.getString("photo1"));
                                        model.setPhoto2(object.getString("photo2"));
                                        model.setVoice(object.getString("voice"));
                                        model.setNo_of_person(object.getString("no_of_person"));
                                        model.setDesignation(object.getString("designation"));
                                        model.setEmail(object.optString("email"));
                                        model.setTotalMeeting(object.optString("total_meeting"));
                                        model.setState(object.optString("state"));
                                        model.setCity(object.optString("city"));
                                        model.setBirthDate(object.optString("birth_date"));
                                        model.setAnniversaryDt(object.optString("anny_date"));
                                        model.setTaluka(object.optString("taluka"));
                                        model.setSiteId(object.optString("site_id"));
                                        model.setDistrict(object.optString("district"));
                                        model.setArea(object.optString("area"));
                                        model.setPincode(object.optString("pincode"));
                                        model.setCountry(object.optString("country"));
                                        model.setWebsite(object.optString("website"));
                                        model.setGst(object.optString("gst"));
                                        model.setSource(object.optString("source"));
                                        Log.e("MEMBER_IDD", object.getString("member_id"));
                                        allMeetingList.add(model);
                                    }

                                    meetingAdapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_noData.setVisibility(View.GONE);
                                    Log.e("FILTERRR11", String.valueOf(allMeetingList.size()));
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tv_noData.setVisibility(View.VISIBLE);
                                    tv_noData.setText(jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Unlike the other fetches, this error path logs the error body before
                            // hiding the loading dialog; the list is still left unchanged.
                            Log.e("ERROR", String.valueOf(anError.getErrorBody()));
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Renders meeting rows and their actions. allList starts as the activity's allMeetingList
     * object, so refills done in place appear after notifyDataSetChanged; updateList later
     * replaces the reference with a filtered list.
     */
    private class AllMeetingAdapter extends RecyclerView.Adapter<AllMeetingAdapter.ViewHolder> {
        private Context context;
        private List<AllMeetingModel> allList;
        /**
         * Fixed for the adapter's whole life, so every row gets the same next-button treatment.
         */
        Boolean isHot;

        public AllMeetingAdapter(Context context, List<AllMeetingModel> allList, boolean ishot) {
            this.context = context;
            this.allList = allList;
            this.isHot = ishot;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // parameters while leaving the attaching to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_all_meeting, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Example: a row named "Client A" with status_n_name "Open" shows "Client A (Open)";
            // the date line joins shedule_date and meeting_time with a bar, such as "Last Meeting
            // : 2020-01-05|10:30".
            holder.tv_name.setText(allList.get(position).getName() + " (" + allList.get(position).getStatus_n_name() + ")");
            holder.tv_phone_number.setText(allList.get(position).getPhone());
            holder.tv_date_time.setText("Last Meeting : " + allList.get(position).getShedule_date() + "|" + allList.get(position).getMeeting_time());
            holder.tv_shop_name.setText(allList.get(position).getShop_name());
            // is_cold "1", in any case, labels the row as a Nom meeting; every other value,
            // including an empty string, labels it as a Top meeting.
            if (allList.get(position).getIs_cold().equalsIgnoreCase("1")) {
                holder.tv_meeting_type.setText("Nom Meetings");
                holder.tv_meeting_type.setTextColor(Color.parseColor("#84DFDF"));
            } else {
                holder.tv_meeting_type.setText("Top Meetings");
                holder.tv_meeting_type.setTextColor(Color.parseColor("#FF6F64"));
            }
            // The button is only ever made visible here; when isHot is false it keeps the
            // visibility given by item_all_meeting. Because isHot never changes, a recycled row
            // cannot carry another row's state.
            if (isHot) {
                holder.iv_next.setVisibility(View.VISIBLE);
            }
            // position is the index captured when the row was bound, and the click listeners read
            // allList at that index when they fire.
            holder.iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-meeting screen opens only when SessionManager.getMeeting() returns
                    // an empty string; any stored value blocks it and shows a toast instead.
                    if (SessionManager.getMeeting().equalsIgnoreCase("")) {
                        // The bundle carries the row's member id, contact and address fields to
                        // the add-meeting screen, with an empty REMINDERID and isEdit "0".
                        Bundle bundle = new Bundle();
                        Log.e("get_IDDD", allList.get(position).getMember_id());
                        bundle.putString("MemberId", allList.get(position).getMember_id());
                        bundle.putString("NAME", allList.get(position).getName());
                        bundle.putString("PHONE", allList.get(position).getPhone());
                        bundle.putString("SHOPNAME", allList.get(position).getShop_name());
                        bundle.putString("REMINDERID", "");
                        bundle.putString("city", allList.get(position).getCity());
                        bundle.putString("state", allList.get(position).getState());
                        bundle.putString("taluka", allList.get(position).getTaluka());
                        bundle.putString("district", allList.get(position).getDistrict());
                        bundle.putString("site_id", allList.get(position).getSiteId());
                        bundle.putString("anny_date", allList.get(position).getAnniversaryDt());
                        bundle.putString("birth_date", allList.get(position).getBirthDate());
                        bundle.putString("email", allList.get(position).getEmail());
                        bundle.putString("address", allList.get(position).getAddress());
                        bundle.putString("area", allList.get(position).getArea());
                        bundle.putString("pincode", allList.get(position).getPincode());
                        bundle.putString("country", allList.get(position).getCountry());
                        bundle.putString("website", allList.get(position).getWebsite());
                        bundle.putString("gst", allList.get(position).getGst());
                        bundle.putString("source", allList.get(position).getSource());
                        bundle.putString("isEdit", "0");
                        // is_cold "1" routes to AddColdMeetingActivity and anything else to
                        // AddHotMeetingActivity, matching the label chosen during binding.
                        if (allList.get(position).getIs_cold().equalsIgnoreCase("1")) {
                            GoTo.startWithExtra(ColdCallActivity.this, AddColdMeetingActivity.class, bundle);
                        } else {
                            GoTo.startWithExtra(ColdCallActivity.this, AddHotMeetingActivity.class, bundle);

                        }
                    }else {
                        Toast.makeText(context, "Finish Meeting First", Toast.LENGTH_LONG).show();
                    }

                }
            });
            holder.iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in a field before the permission request because the permission
                    // callback runs later and reads the number from there.
                    phoneNumber = allList.get(position).getPhone();
                    // Asks for both storage permissions and the call permission in one request;
                    // the call goes ahead only when all three are granted.
                    Dexter.withContext(ColdCallActivity.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CALL_PHONE
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Both refusal cases open the same dialog, whose Retry button leads to
                            // the app settings page and whose Cancel button closes the screen;
                            // either way this activity finishes.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                openPermissionDialog("Permissions", "All Permission Required");
                            } else if (!report.areAllPermissionsGranted()) {
                                openPermissionDialog("Permissions", "All Permission Required");
                            } else if (report.areAllPermissionsGranted()) {

                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                // A direct re-check of CALL_PHONE right before dialing; if it is
                                // not granted, the tap ends with nothing shown.
                                if (ActivityCompat.checkSelfPermission(ColdCallActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continuing the token lets the system permission prompt appear again
                            // without first showing a custom rationale.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
                }
            });

            // Tapping the row body, not its buttons, loads that member's profile and meeting
            // history into a dialog.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("memberId", allList.get(position).getMember_id());
                    getAllMembers(allList.get(position).getMember_id());
                }
            });
            // The total is read with optString when rows are parsed, so a missing value shows as
            // "Total Meetings : " with nothing after it.
            holder.tv_total_meetings.setText("Total Meetings : " + allList.get(position).getTotalMeeting());


        }

        @Override
        public int getItemCount() {
            // Counts whichever list the adapter currently holds: the full list before a search,
            // the filtered one after.
            return allList.size();
        }

        /**
         * Replaces the list reference, redraws, and toggles the empty message. An empty result
         * shows noFilterMsg, so a search with no hits reads the same as having no meetings at all.
         */
        public void updateList(List<AllMeetingModel> list) {
            allList = list;
            Log.i("list_sizeee",String.valueOf(list.size()));
            notifyDataSetChanged();
            if (allList.size() == 0) {
                tv_noData.setText(noFilterMsg);
                tv_noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tv_noData.setVisibility(View.GONE);
            }
        }

        /**
         * Caches the row's views once per inflated row so binding does not search the view tree
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name, tv_total_meetings, tv_date_time, tv_phone_number, tv_meeting_type, tv_meeting_status, tv_shop_name;
            private ImageView iv_call, iv_next;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_total_meetings = itemView.findViewById(R.id.tv_total_meetings);
                tv_date_time = itemView.findViewById(R.id.tv_date_time);
                tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
                tv_meeting_type = itemView.findViewById(R.id.tv_meeting_type);
                tv_meeting_status = itemView.findViewById(R.id.tv_meeting_status);
                tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
                iv_call = itemView.findViewById(R.id.iv_call);
                iv_next = itemView.findViewById(R.id.iv_next);
            }
        }
    }

    /**
     * Lists status choices inside the filter dialog; tapping one closes the dialog, refetches with
     * that choice's id as the status, and shows its name as the screen title.
     */
    private class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {
        private Context context;
        private List<BusinessTypeModel> dList;

        public DashboardAdapter(Context context, List<BusinessTypeModel> dList) {
            this.context = context;
            this.dList = dList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.tv_status_name.setText(dList.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    filterDialog.dismiss();
                    // The id goes out as the "status" body parameter; a successful reply replaces
                    // allMeetingList like any other fetch, while a refused one hides the list.
                    getAllMeetings(dList.get(position).getId());
                    tv_filter_name.setText(dList.get(position).getName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return dList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_status_name;
            private ImageView iv_close;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_status_name = itemView.findViewById(R.id.tv_call_type);
                iv_close = itemView.findViewById(R.id.iv_close);
            }
        }
    }

    /**
     * Allows dragging in all four directions and no swiping (swipe flags 0), so a swipe gesture
     * never reaches onSwiped.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.START | ItemTouchHelper.END | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Swaps the two rows in allMeetingList and tells the adapter the item moved. Example:
            // dragging the row at index 2 onto index 3 swaps those two entries. Returning false
            // means ItemTouchHelper does not call onMoved for this step.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            Collections.swap(allMeetingList, fromPosition, toPosition);
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

    /**
     * Posts the API key with no connectivity check, and failures are ignored. When the reply has
     * success "1" and response.is_screenshot is exactly "1" (matches compares the whole string),
     * the window gets FLAG_SECURE, which blocks screenshots and screen recording of this screen.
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
                            if (response.optString("is_screenshot").matches("1")) {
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
     * Modal prompt shown when call permissions are refused; it cannot be dismissed by back or
     * outside taps. Both buttons finish this activity: Retry first opens this app's system
     * settings page, and Cancel only finishes.
     */
    private void openPermissionDialog(String Title, String msg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(Title)
                .setMessage(msg)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myAppSettings = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK starts the settings page in its own task; this activity
                        // finishes right after launching it.
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myAppSettings);
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Loads one member's profile and meeting history for the detail dialog. The reply's
     * response.member_data fills the header views, and response.meeting_data, when it is not
     * empty, yields one list row per meeting, each completed by its own FAQ request.
     */
    private void getAllMembers(String member_id) {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeetingbyid2")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("member_id", member_id)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();

                            // A fresh dialog is built for every reply; the close button dismisses
                            // it, and the next row tap builds another.
                            final Dialog infDialog = new Dialog(ColdCallActivity.this);
                            infDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            infDialog.setContentView(R.layout.dialog_last_meeting);

                            RecyclerView rvLastMeeting = infDialog.findViewById(R.id.rv_last_meeting);
                            rvLastMeeting.setLayoutManager(new LinearLayoutManager(ColdCallActivity.this));

                            TextView tv_name = infDialog.findViewById(R.id.tv_name);
                            TextView tv_phone_number = infDialog.findViewById(R.id.tv_phone_number);
                            TextView tv_shop_name = infDialog.findViewById(R.id.tv_shop_name);
                            TextView tv_email = infDialog.findViewById(R.id.tv_email);
                            TextView tv_address = infDialog.findViewById(R.id.tv_address);
                            TextView tv_taluka = infDialog.findViewById(R.id.tv_taluka);
                            TextView tv_district = infDialog.findViewById(R.id.tv_district);
                            TextView tv_city = infDialog.findViewById(R.id.tv_city);
                            TextView tv_area = infDialog.findViewById(R.id.tv_area);
                            TextView tv_site_id = infDialog.findViewById(R.id.tv_site_id);
                            TextView tv_pincode = infDialog.findViewById(R.id.tv_pincode);
                            TextView tv_state = infDialog.findViewById(R.id.tv_state);
                            TextView tv_country = infDialog.findViewById(R.id.tv_country);
                            TextView tv_birth_date = infDialog.findViewById(R.id.tv_birth_date);
                            TextView tv_anniversary_date = infDialog.findViewById(R.id.tv_anniversary_date);
                            TextView tv_website = infDialog.findViewById(R.id.tv_website);
                            TextView tv_gst = infDialog.findViewById(R.id.tv_gst);
                            TextView tv_source = infDialog.findViewById(R.id.tv_source);
                            TextView tv_note = infDialog.findViewById(R.id.tv_note);
                            TextView tv_meeting_info = infDialog.findViewById(R.id.tv_meeting_info);

                            // The transparent window background lets the dialog layout draw its
                            // own background.
                            infDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            TextView tvNoData = infDialog.findViewById(R.id.tv_no_data);
                            ImageView iv_note_close = infDialog.findViewById(R.id.iv_note_close);
                            String output = jsonObject.toString();
                            Log.e("last_meet_response", output);
                            // A new list for each member's reply, so late FAQ replies for a
                            // previously opened member are not carried into this dialog.
                            ArrayList<LastMeetInfo> lastMeetInfoList = ColdCallActivity.this.lastMeetInfoList = new ArrayList<>();
                            try {
                                // optString is used here, so a missing "success" falls to the
                                // no-data branch instead of throwing.
                                if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                                    JSONObject resObject = jsonObject.optJSONObject("response");
                                    JSONArray last_meeting_detail = resObject.optJSONArray("meeting_data");
                                    JSONObject meetingObj = resObject.optJSONObject("member_data");

                                    // With no meetings, the header comes straight from member_data
                                    // and the meeting-info view is hidden.
                                    if (last_meeting_detail.length() == 0) {
                                        // This loop runs exactly once (i takes only 0), so it
                                        // behaves like a plain block.
                                        for (int i = 0; i < 1; i++) {
                                            LastMeetInfo lastMeetInfo = new LastMeetInfo();

                                            lastMeetInfo.setClientName(meetingObj.optString("name"));
                                            lastMeetInfo.setPhoneNumber(meetingObj.optString("phone"));
                                            lastMeetInfo.setShopNm(meetingObj.optString("shop_name"));
                                            lastMeetInfo.setNote(meetingObj.optString("note"));
                                            lastMeetInfo.setClientAddress(meetingObj.optString("address"));
                                            lastMeetInfo.setAnniversaryDate(meetingObj.optString("anny_date"));
                                            lastMeetInfo.setBirthDate(meetingObj.optString("birth_date"));
                                            lastMeetInfo.setEmail(meetingObj.optString("email"));
                                            lastMeetInfo.setCity(meetingObj.optString("city"));
                                            lastMeetInfo.setState(meetingObj.optString("state"));
                                            lastMeetInfo.setTaluka(meetingObj.optString("taluka"));
                                            lastMeetInfo.setDistrict(meetingObj.optString("district"));
                                            lastMeetInfo.setSiteId(meetingObj.optString("site_id"));
                                            lastMeetInfo.setArea(meetingObj.optString("area"));
                                            lastMeetInfo.setPinCode(meetingObj.optString("pincode"));
                                            lastMeetInfo.setCountry(meetingObj.optString("country"));
                                            lastMeetInfo.setWebsite(meetingObj.optString("website"));
                                            lastMeetInfo.setGst(meetingObj.optString("gst"));
                                            lastMeetInfo.setSource(meetingObj.optString("source"));

                                            // Tags are stored in the session as a JSON string
                                            // whose "response" array holds titles. Only the first
                                            // six entries are used: index 0 goes to title1 through
                                            // index 5 to title6, and later ones are logged but not
                                            // stored. Example: eight tags fill titles 1 to 6 from
                                            // entries 0 to 5.
                                            if (!SessionManager.getTags().isEmpty()) {
                                                JSONObject jsonObject1 = new JSONObject(SessionManager.getTags());
                                                JSONArray jsonArray = jsonObject1.optJSONArray("response");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject lastMeetTitleObj = jsonArray.optJSONObject(j);
                                                    Log.e("TITLE123", lastMeetTitleObj.optString("title_name"));
                                                    if (j == 0) {
                                                        lastMeetInfo.setTitle1(lastMeetTitleObj.optString("title_name"));
                                                    }
                                                    if (j == 1) {
                                                        lastMeetInfo.setTitle2(lastMeetTitleObj.optString("title_name"));
                                                    }
                                                    if (j == 2) {
                                                        lastMeetInfo.setTitle3(lastMeetTitleObj.optString("title_name"));
                                                    }
                                                    if (j == 3) {
                                                        lastMeetInfo.setTitle4(lastMeetTitleObj.optString("title_name"));
                                                    }
                                                    if (j == 4) {
                                                        lastMeetInfo.setTitle5(lastMeetTitleObj.optString("title_name"));
                                                    }
                                                    if (j == 5) {
                                                        lastMeetInfo.setTitle6(lastMeetTitleObj.optString("title_name"));
                                                    }
                                                }
                                            }

                                            tv_name.setText(meetingObj.optString("name"));
                                            tv_phone_number.setText(meetingObj.optString("phone"));
                                            // The shop view shows member_data's company_name,
                                            // while LastMeetInfo stores shop_name; the two keys
                                            // are read separately and can differ.
                                            tv_shop_name.setText(meetingObj.optString("company_name"));
                                            tv_email.setText(meetingObj.optString("email"));
                                            tv_address.setText(meetingObj.optString("address"));
                                            tv_taluka.setText(meetingObj.optString("taluka"));
                                            tv_district.setText(meetingObj.optString("district"));
                                            tv_city.setText(meetingObj.optString("city"));
                                            tv_area.setText(meetingObj.optString("area"));
                                            tv_site_id.setText(meetingObj.optString("site_id"));
                                            tv_pincode.setText(meetingObj.optString("pincode"));
                                            tv_state.setText(meetingObj.optString("state"));
                                            tv_country.setText(meetingObj.optString("country"));
                                            tv_birth_date.setText(meetingObj.optString("birth_date"));
                                            tv_anniversary_date.setText(meetingObj.optString("anny_date"));
                                            tv_website.setText(meetingObj.optString("website"));
                                            tv_gst.setText(meetingObj.optString("gst"));
                                            tv_source.setText(meetingObj.optString("source"));
                                            tv_note.setText(meetingObj.optString("note"));
                                            tv_meeting_info.setVisibility(View.GONE);
                                        }
                                        // resArr is null here because no FAQ data is fetched for a
                                        // member without meetings.
                                        JSONArray resArr = null;
                                        AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(ColdCallActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                                        rvLastMeeting.setAdapter(allLastCallAdapter);

                                    } else {
                                        // One LastMeetInfo per meeting. It starts with the
                                        // member's profile, and the meeting's own fields set after
                                        // the inner block overwrite the shared ones (name, phone,
                                        // shop_name, note, address).
                                        for (int i = 0; i < last_meeting_detail.length(); i++) {

                                            LastMeetInfo lastMeetInfo = new LastMeetInfo();

                                            // Runs once (j takes only 0). The header views are
                                            // rewritten with the same member_data on every outer
                                            // pass, which ends the same as a single write.
                                            for (int j = 0; j < 1; j++) {

                                                lastMeetInfo.setClientName(meetingObj.optString("name"));
                                                lastMeetInfo.setPhoneNumber(meetingObj.optString("phone"));
                                                lastMeetInfo.setShopNm(meetingObj.optString("shop_name"));
                                                lastMeetInfo.setNote(meetingObj.optString("note"));
                                                lastMeetInfo.setClientAddress(meetingObj.optString("address"));
                                                lastMeetInfo.setAnniversaryDate(meetingObj.optString("anny_date"));
                                                lastMeetInfo.setBirthDate(meetingObj.optString("birth_date"));
                                                lastMeetInfo.setEmail(meetingObj.optString("email"));
                                                lastMeetInfo.setCity(meetingObj.optString("city"));
                                                lastMeetInfo.setState(meetingObj.optString("state"));
                                                lastMeetInfo.setTaluka(meetingObj.optString("taluka"));
                                                lastMeetInfo.setDistrict(meetingObj.optString("district"));
                                                lastMeetInfo.setSiteId(meetingObj.optString("site_id"));
                                                lastMeetInfo.setArea(meetingObj.optString("area"));
                                                lastMeetInfo.setPinCode(meetingObj.optString("pincode"));
                                                lastMeetInfo.setCountry(meetingObj.optString("country"));
                                                lastMeetInfo.setWebsite(meetingObj.optString("website"));
                                                lastMeetInfo.setGst(meetingObj.optString("gst"));
                                                lastMeetInfo.setSource(meetingObj.optString("source"));

                                                tv_name.setText(meetingObj.optString("name"));
                                                tv_phone_number.setText(meetingObj.optString("phone"));
                                                tv_shop_name.setText(meetingObj.optString("company_name"));
                                                tv_email.setText(meetingObj.optString("email"));
                                                tv_address.setText(meetingObj.optString("address"));
                                                tv_taluka.setText(meetingObj.optString("taluka"));
                                                tv_district.setText(meetingObj.optString("district"));
                                                tv_city.setText(meetingObj.optString("city"));
                                                tv_area.setText(meetingObj.optString("area"));
                                                tv_site_id.setText(meetingObj.optString("site_id"));
                                                tv_pincode.setText(meetingObj.optString("pincode"));
                                                tv_state.setText(meetingObj.optString("state"));
                                                tv_country.setText(meetingObj.optString("country"));
                                                tv_birth_date.setText(meetingObj.optString("birth_date"));
                                                tv_anniversary_date.setText(meetingObj.optString("anny_date"));
                                                tv_website.setText(meetingObj.optString("website"));
                                                tv_gst.setText(meetingObj.optString("gst"));
                                                tv_source.setText(meetingObj.optString("source"));
                                                tv_note.setText(meetingObj.optString("note"));

                                                // Same six-title mapping as the empty-history
                                                // branch, applied to each meeting's row.
                                                if (!SessionManager.getTags().isEmpty()) {

                                                    JSONObject jsonObject1 = new JSONObject(SessionManager.getTags());
                                                    JSONArray jsonArray = jsonObject1.optJSONArray("response");

                                                    for (int k = 0; k < jsonArray.length(); k++) {


                                                        JSONObject lastMeetTitleObj = jsonArray.optJSONObject(k);
                                                        Log.e("TITLE123", lastMeetTitleObj.optString("title_name"));

                                                        if (k == 0) {
                                                            lastMeetInfo.setTitle1(lastMeetTitleObj.optString("title_name"));
                                                        }
                                                        if (k == 1) {
                                                            lastMeetInfo.setTitle2(lastMeetTitleObj.optString("title_name"));
                                                        }
                                                        if (k == 2) {
                                                            lastMeetInfo.setTitle3(lastMeetTitleObj.optString("title_name"));
                                                        }
                                                        if (k == 3) {
                                                            lastMeetInfo.setTitle4(lastMeetTitleObj.optString("title_name"));
                                                        }
                                                        if (k == 4) {
                                                            lastMeetInfo.setTitle5(lastMeetTitleObj.optString("title_name"));
                                                        }
                                                        if (k == 5) {
                                                            lastMeetInfo.setTitle6(lastMeetTitleObj.optString("title_name"));
                                                        }
                                                    }
                                                }
                                            }

                                            // The keys read with getString (name, phone,
                                            // shop_name, status_name, note, meeting_date,
                                            // meeting_time) must be present; a missing one throws
                                            // to the outer catch, which skips this and later
                                            // meetings and leaves the dialog unshown.
                                            JSONObject object = last_meeting_detail.getJSONObject(i);
                                            lastMeetInfo.setClientName(object.getString("name"));
                                            lastMeetInfo.setPhoneNumber(object.getString("phone"));
                                            lastMeetInfo.setShopNm(object.getString("shop_name"));
                                            lastMeetInfo.setStatus(object.getString("status_name"));
                                            lastMeetInfo.setNote(object.getString("note"));
                                            lastMeetInfo.setDate(object.getString("meeting_date"));
                                            lastMeetInfo.setTime(object.getString("meeting_time"));
                                            lastMeetInfo.setNoOfPersons(object.optString("no_of_person"));
                                            lastMeetInfo.setDesignation(object.optString("designation"));
                                            // select1 to select6 go into fields with their own
                                            // names; the mapping is fixed by position, in the same
                                            // order as title1 to title6.
                                            lastMeetInfo.setAppRequirement(object.optString("select1"));
                                            lastMeetInfo.setCopyRequired(object.optString("select2"));
                                            lastMeetInfo.setBusinessType(object.optString("select3"));
                                            lastMeetInfo.setTesting_tag4(object.optString("select4"));
                                            lastMeetInfo.setTesting_tag5(object.optString("select5"));
                                            lastMeetInfo.setTesting_tag6(object.optString("select6"));
                                            lastMeetInfo.setClientAddress(object.optString("address"));
                                            lastMeetInfo.setVoice(object.optString("voice"));
                                            lastMeetInfo.setMeetingID(object.optString("id"));

                                            // The meeting id is both stored on the row and sent to
                                            // faq/getmeetingfaq; the sort in the reply parses it
                                            // as a long, so ids must be decimal numbers.
                                            String meeting_id = object.optString("id");
                                            Log.e("meetingID", meeting_id);

                                            // One request per meeting, all started in this loop;
                                            // each callback captures its own row object plus the
                                            // shared list and dialog views, and uses them when its
                                            // reply lands.
                                            ANRequest.PostRequestBuilder additionalOptionsPostRequestBuilder = AndroidNetworking.post(Const.BASE_URL + "faq/getmeetingfaq");
                                            additionalOptionsPostRequestBuilder.addBodyParameter("apikey", SessionManager.getApiKey())
                                                    .addBodyParameter("meeting_id", meeting_id)
                                                    .setPriority(Priority.HIGH)
                                                    .build()
                                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                                        @SuppressLint("SetTextI18n")
                                                        @Override
                                                        public void onResponse(JSONObject jsonObject) {
                                                            Log.i("response_152", jsonObject.toString());
                                                            try {
                                                                JSONArray resArr = null;
                                                                // When "success" is missing, getString throws before
                                                                // the row is added, so that meeting gets no row in
                                                                // the list.
                                                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                                                                    // Example: answers [{question "Size", answer
                                                                    // "Large"}, {question "Color", answer "Red"}]
                                                                    // produce "Size : Large\nColor : Red\n", ending with
                                                                    // a newline.
                                                                    resArr = jsonObject.optJSONArray("response");

                                                                    String addition = "";

                                                                    for (int i = 0; i < resArr.length(); i++) {

                                                                        JSONObject object = resArr.optJSONObject(i);
                                                                        addition += object.optString("question") + " : " + object.optString("answer") + "\n";

                                                                    }
                                                                    Log.e("addition", addition);
                                                                    lastMeetInfo.setSetAdditionalOptions(addition);

                                                                } else {
                                                                    lastMeetInfo.setSetAdditionalOptions("");
                                                                    Log.e("error111", jsonObject.optString("error"));
                                                                }

                                                                // Each FAQ reply adds its own LastMeetInfo, so the
                                                                // list grows by one row per reply, in whatever order
                                                                // the replies arrive. A meeting whose FAQ request
                                                                // reaches onError is added with no additional
                                                                // options.
                                                                lastMeetInfoList.add(lastMeetInfo);

                                                                // SortByDate compares meeting ids as numbers, not
                                                                // dates, whatever the class name says.
                                                                class SortByDate implements Comparator<LastMeetInfo> {
                                                                    @Override
                                                                    public int compare(LastMeetInfo a, LastMeetInfo b) {
                                                                        return Long.compare(Long.parseLong(a.getMeetingID()), Long.parseLong(b.getMeetingID()));
                                                                    }
                                                                }
                                                                Collections.sort(lastMeetInfoList, new SortByDate()); // now the list is sorted by meeting id
                                                                // Reversing the ascending sort puts the largest id
                                                                // first. Ids "9", "10" and "11" end up as "11", "10",
                                                                // "9".
                                                                Collections.reverse(lastMeetInfoList);

                                                                // A new adapter per reply replaces the previous one
                                                                // over the same shared list; resArr from this reply
                                                                // is passed along, null when success was not "1".
                                                                AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(ColdCallActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                                                                rvLastMeeting.setAdapter(allLastCallAdapter);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(ANError anError) {
                                                            Log.i("errorr", String.valueOf(anError.getResponse()));
                                                            // Builds a JSONObject from a one-entry map and feeds
                                                            // it to onResponse, so the else branch above handles
                                                            // the failure and the row still gets added, sorted
                                                            // and drawn.
                                                            onResponse(new JSONObject(Collections.singletonMap("success", "0")));
                                                        }
                                                    });
                                        }

                                        // Installed as soon as every FAQ request has been started;
                                        // rows then arrive through the reply callbacks, each of
                                        // which installs a fresh adapter over the grown list.
                                        JSONArray resArr = null;
                                        AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(ColdCallActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                                        rvLastMeeting.setAdapter(allLastCallAdapter);
                                    }
                                } else {
                                    // A success value other than "1" hides the history list and
                                    // shows the no-data text; the dialog still opens, with the
                                    // header views left at their layout text.
                                    rvLastMeeting.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                                iv_note_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        infDialog.dismiss();
                                    }
                                });
                                // Width and height are applied after show so they act on the
                                // dialog's live window: full screen width, height fitted to
                                // content.
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(infDialog.getWindow().getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                infDialog.show();
                                infDialog.getWindow().setAttributes(lp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Looks up the latest meeting for a phone number and shows it in an info dialog. Only the
     * first element of last_meeting_detail is used; name, phone and last_meeting_date come from
     * the response object, and the other fields from that first meeting.
     */
    private void checkMobileNumber(String mNumber) {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/checknumber")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("phone", mNumber)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            // Each reply builds its own dialog, so its play button and visualizer
                            // belong to that dialog, while isPlayed and mediaPlayer are shared
                            // activity fields.
                            final Dialog infDialog = new Dialog(ColdCallActivity.this);
                            infDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            infDialog.setContentView(R.layout.dialog_last_meeting_info);
                            infDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                            LinearLayout llDetails = infDialog.findViewById(R.id.ll_details);
                            TextView tvNoData = infDialog.findViewById(R.id.tv_no_data);
                            ImageView iv_note_close = infDialog.findViewById(R.id.iv_note_close);
                            ImageView ivPlay = infDialog.findViewById(R.id.iv_play);
                            BarVisualizer visualizer = infDialog.findViewById(R.id.blast);
                            LinearLayout llPlay = infDialog.findViewById(R.id.ll_play_recording);


                            Log.e("last_meet_response", jsonObject.toString());

                            try {
                                // getString and getJSONObject throw when keys are missing, and the
                                // single catch below then skips showing the dialog entirely.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    JSONObject response = jsonObject.getJSONObject("response");
                                    JSONArray last_meeting_detail = response.getJSONArray("last_meeting_detail");

                                    if (last_meeting_detail.length() != 0) {
                                        JSONObject object = last_meeting_detail.getJSONObject(0);

                                        llDetails.setVisibility(View.VISIBLE);
                                        tvNoData.setVisibility(View.GONE);

                                        TextView tv_name = infDialog.findViewById(R.id.tv_name);
                                        TextView tv_phone_number = infDialog.findViewById(R.id.tv_phone_number);
                                        TextView tv_shop_name = infDialog.findViewById(R.id.tv_shop_name);
                                        TextView tv_status_name = infDialog.findViewById(R.id.tv_status_name);
                                        TextView tv_note = infDialog.findViewById(R.id.tv_note);
                                        TextView tv_last_meeting_date = infDialog.findViewById(R.id.tv_last_meeting_date);
                                        TextView tv_no_of_persons = infDialog.findViewById(R.id.tv_no_of_person);
                                        TextView tv_designation = infDialog.findViewById(R.id.tv_designation);
                                        TextView tv_address = infDialog.findViewById(R.id.tv_address);
                                        TextView tv_calling_field = infDialog.findViewById(R.id.tv_calling_field);
                                        TextView tv_no_of_apps = infDialog.findViewById(R.id.tv_no_of_apps_required);
                                        TextView tv_existing_tech = infDialog.findViewById(R.id.tv_existing_technology);

                                        tv_name.setText(response.getString("name"));
                                        tv_phone_number.setText(response.getString("phone"));
                                        tv_shop_name.setText(object.getString("shop_name"));
                                        String status_name = object.getString("status_name");
                                        tv_status_name.setText(status_name);
                                        String note = object.getString("note");
                                        tv_note.setText(note);
                                        String last_meeting_date = response.getString("last_meeting_date");
                                        tv_last_meeting_date.setText(last_meeting_date);
                                        String no_of_persons = object.optString("no_of_person");
                                        tv_no_of_persons.setText(no_of_persons);
                                        String designation = object.optString("designation");
                                        tv_designation.setText(designation);
                                        // These three keys contain spaces and are looked up
                                        // exactly as written; a missing one yields an empty field
                                        // rather than an exception.
                                        String calling_field = object.optString("App Requirement");
                                        tv_calling_field.setText(calling_field);
                                        String no_of_apps = object.optString("Copy Required");
                                        tv_no_of_apps.setText(no_of_apps);
                                        String existing_tech = object.optString("Business Type");
                                        tv_existing_tech.setText(existing_tech);
                                        tv_address.setText(object.optString("address"));

                                        String audioFile = object.optString("voice");
                                        Log.i("audio_file", audioFile);
                                        // The play row appears only when the meeting has a
                                        // non-empty voice value, which is later handed to
                                        // MediaPlayer as its data source.
                                        if (!audioFile.isEmpty()) {
                                            llPlay.setVisibility(View.VISIBLE);
                                        } else {
                                            llPlay.setVisibility(View.GONE);
                                        }
                                        ivPlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Stop branch: stops, releases and drops the player
                                                // so the next play tap starts a new one from the
                                                // beginning.
                                                if (isPlayed) {
                                                    if (mediaPlayer != null) {
                                                        mediaPlayer.stop();
                                                        mediaPlayer.release();
                                                        mediaPlayer = null;
                                                    }
                                                    ivPlay.setImageResource(R.drawable.play);

                                                    if (visualizer != null) {
                                                        visualizer.hide();
                                                    }

                                                    isPlayed = false;
                                                } else {
                                                    // isPlayed turns true before setup, and the pause
                                                    // icon is set after the try whether or not setup
                                                    // threw, so the next tap takes the stop branch
                                                    // either way.
                                                    isPlayed = true;
                                                    try {
                                                        mediaPlayer = new MediaPlayer();
                                                        mediaPlayer.setDataSource(audioFile);
                                                        // prepare() is synchronous, so this click handler
                                                        // waits until the data source is ready before it
                                                        // goes on to the visualizer setup.
                                                        mediaPlayer.prepare();
                                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                            @Override
                                                            public void onPrepared(MediaPlayer mp) {
                                                                mp.start();
                                                            }
                                                        });

                                                        int audioSessionId = mediaPlayer.getAudioSessionId();
                                                        // Links the bar visualizer to this player's audio
                                                        // session so it draws this playback's levels; a
                                                        // session id of -1 is skipped.
                                                        if (audioSessionId != -1) {
                                                            visualizer.setAudioSessionId(audioSessionId);
                                                        }

                                                        if (visualizer != null) {
                                                            visualizer.show();
                                                        }

                                                        // On completion the icon and the toggle reset, so
                                                        // the next tap starts playback again instead of
                                                        // stopping.
                                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                ivPlay.setImageResource(R.drawable.play);

                                                                if (visualizer != null) {
                                                                    visualizer.hide();
                                                                }

                                                                isPlayed = false;
                                                            }
                                                        });
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    ivPlay.setImageResource(R.drawable.pause);
                                                }
                                            }
                                        });

                                        // Reverse-geocodes latitude and longitude to one result
                                        // and replaces the address set above with that result's
                                        // first line; on IOException the address from the reply
                                        // stays.
                                        Geocoder geocoder = new Geocoder(ColdCallActivity.this, Locale.getDefault());
                                        try {
                                            List<Address> addressList = geocoder.getFromLocation(
                                                    Double.parseDouble(object.optString("latitude")), Double.parseDouble(object.optString("longitude")), 1);
                                            tv_address.setText(addressList.get(0).getAddressLine(0));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // An empty history shows the no-data text in place of the
                                        // details block.
                                        llDetails.setVisibility(View.GONE);
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A refused reply gets the same treatment as an empty history,
                                    // and the dialog still opens.
                                    llDetails.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }

                                iv_note_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        infDialog.dismiss();
                                    }
                                });
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(infDialog.getWindow().getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                infDialog.show();
                                infDialog.getWindow().setAttributes(lp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Builds the status filter dialog once in onCreate without showing it. setCancelable(false)
     * means back presses and outside taps do not close it; only the close icon or choosing a
     * status dismisses it.
     */
    private void filterDialog() {
        filterDialog = new Dialog(this);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dialog_filter);
        filterDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filterDialog.setCancelable(false);
        RecyclerView recyclerFilter = filterDialog.findViewById(R.id.recyclerFilter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerFilter.setLayoutManager(layoutManager);
        // The adapter keeps a reference to dashList, so entries added to that list appear after
        // dashboardAdapter is notified.
        dashboardAdapter = new DashboardAdapter(this, dashList);
        recyclerFilter.setAdapter(dashboardAdapter);

        ImageView iv_close = filterDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });
        // Here the window attributes are set before the dialog is first shown, giving it full
        // width and wrap-content height whenever it opens.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(filterDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        filterDialog.getWindow().setAttributes(lp);
    }

}
