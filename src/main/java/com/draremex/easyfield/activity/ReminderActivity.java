/*
 * Loads the user's reminders from the server and shows them in a list with the latest schedule
 * date first. Each row can place a phone call, open a pre-filled meeting form, or open a dialog
 * with the member's details and past meetings. onResume reloads the list through getReminder and
 * asks the server whether to block screenshots through ClickSS, and each request posts the session
 * API key. Tapping a row calls getAllMembers, which fetches the member and the member's meetings,
 * then sends one FAQ request per meeting; each FAQ reply adds that meeting to the dialog's list.
 * getCallHistory fills callHistoryList and shows it through recordHistoryDialog. getReminder and
 * getCallHistory show NoInternetDialog with a retry when no connection is reported.
 */
package com.draremex.easyfield.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.AllLastCallAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.CallHistoryModel;
import com.draremex.easyfield.model.LastMeetInfo;
import com.draremex.easyfield.model.ReminderModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the lists that both adapters display. getReminder, getCallHistory and getAllMembers refill
 * those lists from server replies, then refresh or rebuild the adapter that shows them.
 */
public class ReminderActivity extends AppCompatActivity {

    /**
     * Bound to reminderList in initUI. getReminder calls notifyDataSetChanged on it after
     * rebuilding that list in place.
     */
    private ReminderAdapter reminderAdapter;
    /**
     * Created anew by recordHistoryDialog each time the history dialog opens, so it always wraps
     * the current callHistoryList.
     */
    private CallHistoryAdapter callHistoryAdapter;
    /**
     * Used for the isNetworkConnected checks that decide whether getReminder, getCallHistory and
     * getAllMembers post at all.
     */
    private Utility utility;
    /**
     * Loading dialog shown before the reminder and member requests and hidden in both the success
     * and error callbacks of each.
     */
    private ViewGifDialog viewGifDialog;
    /**
     * Shown in place of the list when the reminder reply is not a success, and carries the
     * server's "error" text.
     */
    private TextView tv_noData;
    private RecyclerView recyclerView;
    /**
     * The same list object that ReminderAdapter holds. getReminder must therefore clear and refill
     * it in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ReminderModel> reminderList = new ArrayList<>();
    /**
     * Filled by getCallHistory and handed by reference to each new CallHistoryAdapter.
     */
    private List<CallHistoryModel> callHistoryList = new ArrayList<>();
    private boolean isPlayed = false;
    private MediaPlayer mediaPlayer = null;
    /**
     * Replaced with a fresh list at the start of each getAllMembers reply. The FAQ callbacks of
     * that reply add to the list they captured, not to whatever this field holds later.
     */
    public ArrayList<LastMeetInfo> lastMeetInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Utility and the loading dialog are built before initUI and before the first onResume,
        // whose requests use both.
        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);
        initUI();
    }


    /**
     * Wires the list and the back button. The adapter starts on the empty reminderList and only
     * shows rows once getReminder has filled it.
     */
    private void initUI() {
        tv_noData = findViewById(R.id.tv_noData);
        ImageView iv_back = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
        reminderAdapter = new ReminderAdapter(this, reminderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(reminderAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon simply closes this screen; nothing is saved or sent.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again on every return to the foreground. The reminder list is
        // therefore fetched from the server each time, for example after a meeting form opened
        // from a row is closed.
        getReminder();
        // Repeats the screenshot check on each resume. It can only add the secure flag, never
        // clear it, so once set the flag stays for the life of this window.
        ClickSS();
    }

    /**
     * Posts the API key to reminder/getreminder and rebuilds reminderList from the "response"
     * array, or shows the server error text when the reply is not a success.
     */
    private void getReminder() {
        if (utility.isNetworkConnected()) {
            // The loading dialog is hidden again in both onResponse and onError.
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "reminder/getreminder")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            try {
                                // Only a "success" of "1" fills the list; any other value hides
                                // the list and shows the "error" text. A missing "success" or
                                // "error" key throws JSONException, which is only logged, and
                                // leaves the views as they were.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    JSONArray response = jsonObject.getJSONArray("response");
                                    // Clearing first stops each onResume reload from appending the
                                    // same reminders a second time.
                                    reminderList.clear();
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject object = response.getJSONObject(i);
                                        ReminderModel model = new ReminderModel();
                                        // The getString fields are required: member, team, group
                                        // and reminder ids, group name, and schedule date and
                                        // time. A missing one throws and ends the loop; rows added
                                        // so far stay in the list, but the adapter is not
                                        // notified. The optString fields fall back to an empty
                                        // string, so later isEmpty and equalsIgnoreCase checks see
                                        // an empty value instead of null.
                                        model.setMember_id(object.getString("member_id"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setGroup_id(object.getString("group_id"));
                                        model.setPhone(object.optString("phone"));
                                        model.setReminder_id(object.getString("reminder_id"));
                                        model.setGroupname(object.getString("groupname"));
                                        model.setShedule_date(object.getString("shedule_date"));
                                        model.setShedule_time(object.getString("shedule_time"));
                                        model.setNote(object.optString("note"));
                                        model.setIs_cold(object.optString("is_cold"));
                                        model.setState(object.optString("state"));
                                        model.setCity(object.optString("city"));
                                        model.setBirthDate(object.optString("birth_date"));
                                        model.setAnniversaryDt(object.optString("anny_date"));
                                        model.setEmail(object.optString("email"));
                                        model.setTotalMeeting(object.optString("total_meeting"));
                                        model.setTaluka(object.optString("taluka"));
                                        model.setDistrict(object.optString("district"));
                                        model.setSiteId(object.optString("site_id"));
                                        model.setAddress(object.optString("address"));
                                        model.setArea(object.optString("area"));
                                        model.setPinCode(object.optString("pincode"));
                                        model.setCountry(object.optString("country"));
                                        model.setWebsite(object.optString("website"));
                                        model.setGst(object.optString("gst"));
                                        model.setSource(object.optString("source"));
                                        reminderList.add(model);
                                    }
                                    // Compares the schedule date strings as text. For fixed-width
                                    // year-month-day dates, which is the layout the missed check
                                    // parses, text order equals calendar order; for example, day
                                    // 05 sorts before day 12 in the same month. The reverse below
                                    // then puts the latest date first. Because Collections.sort is
                                    // stable, reminders on the same date come out in the reverse
                                    // of their reply order.
                                    Collections.sort(reminderList, new Comparator<ReminderModel>() {
                                        @Override
                                        public int compare(ReminderModel t1, ReminderModel t2) {
                                            return t1.getShedule_date().compareTo(t2.getShedule_date());
                                        }
                                    });
                                    Collections.reverse(reminderList);
                                    // The list changed in place, so a full refresh is enough; the
                                    // adapter keeps its reference.
                                    reminderAdapter.notifyDataSetChanged();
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
                            // Logs and toasts the raw error body and error code. The list keeps
                            // whatever it showed before this request.
                            Log.e("ERROR", anError.getResponse() + "\n" + anError.getErrorCode());
                            viewGifDialog.hideDialog();
                            Toast.makeText(ReminderActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Without a connection no request is made. A non-cancelable dialog offers retry or
            // exit instead.
            final NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    // Retry re-enters getReminder, which checks the connection again and shows a
                    // fresh dialog if the device is still offline.
                    getReminder();
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    // Exit only closes the dialog; the activity stays on its current list.
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, where a plain commit would throw.
            ft.commitAllowingStateLoss();

        }
    }

    /**
     * Loads one member's calls from calls/getcallhistory and opens the history dialog, titled with
     * name, only when the reply's success is "1". Other replies and request errors show nothing.
     */
    private void getCallHistory(final String memberid, final String name) {
        if (utility.isNetworkConnected()) {
            AndroidNetworking.post(Const.BASE_URL + "calls/getcallhistory")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("member_id", memberid)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    JSONArray response = jsonObject.getJSONArray("response");
                                    // Cleared first so the dialog lists only this member's calls.
                                    // All five fields are read with getString, and a missing one
                                    // ends parsing before the dialog opens.
                                    callHistoryList.clear();
                                    for (int i = 0; i < response.length(); i++) {
                                        CallHistoryModel model = new CallHistoryModel();
                                        JSONObject object = response.getJSONObject(i);
                                        model.setCall_date(object.getString("call_date"));
                                        model.setCall_time(object.getString("call_time"));
                                        model.setTeam_id(object.getString("team_id"));
                                        model.setMember_id(object.getString("member_id"));
                                        model.setStatus(object.getString("status"));
                                        callHistoryList.add(model);
                                    }
                                    // The dialog opens only after the whole array has been parsed
                                    // into callHistoryList.
                                    recordHistoryDialog(name);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        } else {
            final NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    // Retry repeats the lookup with the same member id and name.
                    getCallHistory(memberid, name);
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
     * Asks user/get_screenshot_status whether screenshots should be blocked for this user. A
     * request error is ignored and leaves the window flags as they were.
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
                            // String.matches is a whole-string regex match, so only the exact text
                            // "1" sets FLAG_SECURE. That flag keeps this window's content out of
                            // screenshots and screen recordings. Any other value leaves the flags
                            // untouched rather than clearing them.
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
     * Renders reminder rows. rList is the same list the activity refills, so
     * reminderList.get(position) and rList.get(position) refer to the same item.
     */
    private class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {
        private Context context;
        private List<ReminderModel> rList;

        public ReminderAdapter(Context context, List<ReminderModel> rList) {
            this.context = context;
            this.rList = rList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The row title is the group name, not a person's name field.
            holder.tv_name.setText(rList.get(position).getGroupname());

            // The note comes from optString and is never null. An empty note hides its label; the
            // text is set either way, so a recycled holder never keeps an older note.
            if (rList.get(position).getNote().isEmpty()) {
                holder.tvNote.setVisibility(View.GONE);
            } else {
                holder.tvNote.setVisibility(View.VISIBLE);
            }
            holder.tvNote.setText(rList.get(position).getNote());

            // An is_cold of "1" picks the first label and colour here, and AddColdMeetingActivity
            // on the call-list button. Any other value, including an empty one, picks the second
            // label and AddHotMeetingActivity.
            if (rList.get(position).getIs_cold().equalsIgnoreCase("1")) {
                holder.tvMeetingStatus.setText("Nom Meetings");
                holder.tvMeetingStatus.setTextColor(Color.parseColor("#84DFDF"));
            } else {
                holder.tvMeetingStatus.setText("Top Meetings");
                holder.tvMeetingStatus.setTextColor(Color.parseColor("#FF6F64"));
            }

            // Now is formatted into the same pattern as the schedule, so both instants go through
            // dfDate.parse. Formatting and then parsing drops milliseconds, which makes the
            // comparison work at whole-second precision.
            Date c = Calendar.getInstance().getTime();
            System.out.println("Current time => " + c);
            // df reads the 24-hour schedule time. sdf rewrites it in 12-hour form with an AM/PM
            // marker so that it fits the "yyyy-MM-dd hh:mm:ss a" pattern of dfDate.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
            String formattedDate = dfDate.format(c);
            Log.e("FORMAT_DT", formattedDate);
            // Worked example: shedule_time "14:30:00" parses through df and formats through sdf as
            // "02:30:00 PM". Appended to the schedule date and parsed by dfDate, it gives that day
            // at 14:30:00. If that instant is equal to or later than now, the missed label is
            // hidden. A time or date that fails to parse leaves tvMissed with the visibility the
            // recycled holder already had.
            try {
                Date date1 = df.parse(rList.get(position).getShedule_time());
                String goal = sdf.format(date1);
                Log.e("goal", goal);
                // A reminder scheduled before now is shown as missed
                if (dfDate.parse(reminderList.get(position).getShedule_date() + " " + goal).after(dfDate.parse(formattedDate))
                        || dfDate.parse(reminderList.get(position).getShedule_date() + " " + goal).equals(dfDate.parse(formattedDate))) {
                    holder.tvMissed.setVisibility(View.GONE);
                    Log.i("DAYSS", "after");
                } else {
                    holder.tvMissed.setVisibility(View.VISIBLE);
                    Log.i("DAYSS", "before");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Display form for the row: "14:30:00" becomes "02:30 PM", shown after the schedule
            // date and a bar. An unparsable time leaves the earlier text in the recycled view.
            SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
            try {
                Date d = f.parse(rList.get(position).getShedule_time());
                SimpleDateFormat f1 = new SimpleDateFormat("hh:mm a");
                String goal = f1.format(d);
                holder.tv_date_time.setText(rList.get(position).getShedule_date() + " | " + goal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.e("get_phn", rList.get(position).getPhone());
            // Each tap on the call icon goes through Dexter's CALL_PHONE check before any call is
            // placed.
            holder.iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number is read at click time, using the position captured when the
                    // row was bound.
                    final String phoneNumber = rList.get(position).getPhone();
                    Dexter.withContext(ReminderActivity.this).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            // A second platform check runs before ACTION_CALL; if the permission
                            // is not held at this point, no call is started.
                            if (ActivityCompat.checkSelfPermission(ReminderActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            // Only a permanent denial opens the settings prompt. An ordinary
                            // denial does nothing, so the next tap asks again.
                            if (response.isPermanentlyDenied()) {
                                openPermissionDialog("Permissions", "All Permission Required");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continuing the token lets the system permission prompt appear
                            // without a separate rationale screen.
                            token.continuePermissionRequest();
                        }
                    }).check();
                }
            });

            // Opens a meeting form pre-filled from this reminder, but only while
            // SessionManager.getMeeting() is an empty string. Otherwise a toast asks the user to
            // finish the current meeting first.
            holder.iv_call_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SessionManager.getMeeting().equalsIgnoreCase("")) {
                        Bundle bundle = new Bundle();
                        // These keys are read by the meeting screens. SHOPNAME is always sent
                        // empty and isEdit is always "0" from here. Every other value comes from
                        // the reminder row, and optString fields that were absent arrive as empty
                        // strings.
                        bundle.putString("MemberId", rList.get(position).getMember_id());
                        bundle.putString("NAME", rList.get(position).getGroupname());
                        bundle.putString("PHONE", rList.get(position).getPhone());
                        bundle.putString("SHOPNAME", "");
                        bundle.putString("REMINDERID", rList.get(position).getReminder_id());
                        bundle.putString("shedule_date", rList.get(position).getShedule_date());
                        bundle.putString("shedule_time", rList.get(position).getShedule_time());
                        bundle.putString("city", rList.get(position).getCity());
                        bundle.putString("state", rList.get(position).getState());
                        bundle.putString("anny_date", rList.get(position).getAnniversaryDt());
                        bundle.putString("birth_date", rList.get(position).getBirthDate());
                        bundle.putString("email", rList.get(position).getEmail());
                        bundle.putString("isEdit", "0");
                        bundle.putString("taluka", rList.get(position).getTaluka());
                        bundle.putString("district", rList.get(position).getDistrict());
                        bundle.putString("site_id", rList.get(position).getSiteId());
                        bundle.putString("address", rList.get(position).getAddress());
                        bundle.putString("area", rList.get(position).getArea());
                        bundle.putString("pincode", rList.get(position).getPinCode());
                        bundle.putString("country", rList.get(position).getCountry());
                        bundle.putString("website", rList.get(position).getWebsite());
                        bundle.putString("gst", rList.get(position).getGst());
                        bundle.putString("source", rList.get(position).getSource());
                        Log.e("anny_date152",rList.get(position).getAnniversaryDt());
                        if (rList.get(position).getIs_cold().equalsIgnoreCase("1")) {
                            GoTo.startWithExtra(ReminderActivity.this, AddColdMeetingActivity.class, bundle);
                        } else {
                            GoTo.startWithExtra(ReminderActivity.this, AddHotMeetingActivity.class, bundle);
                        }
                    } else {
                        Toast.makeText(context, "Finish Meeting First", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Tapping anywhere else on the row opens the member detail dialog through
            // getAllMembers for this member id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("PHONE", rList.get(position).getPhone());
                    getAllMembers(rList.get(position).getMember_id());
                }
            });


            // total_meeting came from optString, so a missing value shows the prefix with nothing
            // after it.
            holder.tv_total_meetings.setText("Total Meetings : " + reminderList.get(position).getTotalMeeting());
        }

        @Override
        public int getItemCount() {
            // Size is read live from the shared list, so it matches whatever getReminder last put
            // there.
            return rList.size();
        }

        /**
         * Looks up each row view once per holder so binding does no further view searches.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name, tv_total_meetings, tv_date_time, tvMissed, tvNote, tvMeetingStatus;
            private ImageView iv_call, iv_call_list;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_total_meetings = itemView.findViewById(R.id.tv_total_meetings);
                tv_date_time = itemView.findViewById(R.id.tv_date_time);
                tvMissed = itemView.findViewById(R.id.tv_missed);
                tvNote = itemView.findViewById(R.id.tv_note);
                tvMeetingStatus = itemView.findViewById(R.id.tv_meeting_type);
                iv_call = itemView.findViewById(R.id.iv_call);
                iv_call_list = itemView.findViewById(R.id.iv_call_list);
            }
        }
    }


    /**
     * Posts to meeting/getmeetingbyid2 for the member and builds a full-width detail dialog from
     * the reply. For each past meeting it then posts a FAQ request, and that reply adds the
     * meeting to the dialog's list. With no connection nothing is requested and nothing is shown.
     */
    private void getAllMembers(String memberid) {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeetingbyid2")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("member_id", memberid)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            // A new dialog is built on every reply, including a non-success one,
                            // so the user still sees a dialog with its no-data text.
                            final Dialog infDialog = new Dialog(ReminderActivity.this);
                            infDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            infDialog.setContentView(R.layout.dialog_last_meeting);
                            final RecyclerView rvLastMeeting = infDialog.findViewById(R.id.rv_last_meeting);
                            rvLastMeeting.setLayoutManager(new LinearLayoutManager(ReminderActivity.this));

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
                            // A transparent window background lets the layout's own background be
                            // what shows around the content.
                            infDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            TextView tvNoData = infDialog.findViewById(R.id.tv_no_data);

                            final ImageView iv_note_close = infDialog.findViewById(R.id.iv_note_close);

                            final String user_data = jsonObject.toString();
                            Log.e("last_meet_response", user_data);
                            // A new list is assigned to both the field and a local variable. The
                            // FAQ callbacks capture the local, so replies that belong to an
                            // earlier tap keep adding to that earlier dialog's list.
                            ArrayList<LastMeetInfo> lastMeetInfoList = ReminderActivity.this.lastMeetInfoList = new ArrayList<>();

                            try {
                                if (jsonObject.optString("success").equalsIgnoreCase("1")) {

                                    // A success reply is expected to carry a "response" object
                                    // with both "meeting_data" and "member_data", since both are
                                    // read below without null checks.
                                    JSONObject resObject = jsonObject.optJSONObject("response");
                                    JSONArray last_meeting_detail = resObject.optJSONArray("meeting_data");
                                    JSONObject meetingObj = resObject.optJSONObject("member_data");

                                    // A non-empty meeting_data makes one LastMeetInfo per meeting.
                                    // An empty array builds only the member header and hides the
                                    // meeting-info caption.
                                    if (last_meeting_detail.length() != 0) {
                                        for (int i = 0; i < last_meeting_detail.length(); i++) {
                                            final LastMeetInfo lastMeetInfo = new LastMeetInfo();

                                            // The j loop runs exactly once. It copies member_data
                                            // into the entry and into the header views, and the
                                            // header is rewritten with the same values for every
                                            // meeting.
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
                                                // The header's shop name comes from company_name,
                                                // while the entry stores shop_name.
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

                                                // The stored tag JSON is parsed from the session
                                                // again for every meeting. Entries 0 to 5 of its
                                                // "response" array fill Title1 to Title6 in order,
                                                // and entries past the sixth are ignored. An
                                                // unparsable stored string throws JSONException and
                                                // stops this reply's handling before the dialog
                                                // shows.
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

                                            // Meeting fields overwrite the member values set above
                                            // for name, phone, shop name, note and address. The
                                            // seven getString keys are required. A missing one
                                            // throws, which ends the loop and also skips the
                                            // dialog, because show() sits inside the same try.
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
                                            lastMeetInfo.setAppRequirement(object.optString("select1"));
                                            lastMeetInfo.setCopyRequired(object.optString("select2"));
                                            lastMeetInfo.setBusinessType(object.optString("select3"));
                                            lastMeetInfo.setTesting_tag4(object.optString("select4"));
                                            lastMeetInfo.setTesting_tag5(object.optString("select5"));
                                            lastMeetInfo.setTesting_tag6(object.optString("select6"));
                                            lastMeetInfo.setClientAddress(object.optString("address"));
                                            lastMeetInfo.setVoice(object.optString("voice"));

                                            // The id is kept on the entry for the sort below and
                                            // is also sent with the FAQ request.
                                            lastMeetInfo.setMeetingID(object.optString("id"));


                                            String meetingID = object.optString("id");
                                            Log.e("meetingID", meetingID);
                                            // One request is sent per meeting, so n meetings send
                                            // n requests, and their replies can arrive in any
                                            // order.
                                            AndroidNetworking.post(Const.BASE_URL + "faq/getmeetingfaq")
                                                    .addBodyParameter("apikey", SessionManager.getApiKey())
                                                    .addBodyParameter("meeting_id", meetingID)
                                                    .setPriority(Priority.HIGH)
                                                    .build()
                                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                                        @Override
                                                        public void onResponse(JSONObject jsonObject) {
                                                            Log.i("response_152", jsonObject.toString());
                                                            try {
                                                                JSONArray resArr = null;
                                                                // resArr stays null unless this reply is a success,
                                                                // and that null is what reaches the adapter built
                                                                // below.
                                                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                                                    resArr = jsonObject.optJSONArray("response");
                                                                    // Builds one "question : answer" line per FAQ entry,
                                                                    // each ending in a newline; two entries give "Q1 :
                                                                    // A1\nQ2 : A2\n".
                                                                    String addition = "";
                                                                    for (int k = 0; k < resArr.length(); k++) {
                                                                        JSONObject object = resArr.optJSONObject(k);
                                                                        addition += object.optString("question") + " : " +
                                                                                object.optString("answer") + "\n";
                                                                    }
                                                                    Log.e("addition", addition);
                                                                    lastMeetInfo.setSetAdditionalOptions(addition);
                                                                } else {
                                                                    // A non-success reply stores empty additional
                                                                    // options, but the meeting is still added below.
                                                                    lastMeetInfo.setSetAdditionalOptions("");
                                                                    Log.e("error111", jsonObject.optString("error"));
                                                                }
                                                                // An entry joins lastMeetInfoList only here, after
                                                                // its FAQ reply arrives and "success" is read.
                                                                // onError adds it with no additional options.
                                                                lastMeetInfoList.add(lastMeetInfo);
                                                                // Despite the class name, this orders by the meeting
                                                                // id compared as a number. The reverse below then
                                                                // puts the larger id first.
                                                                class SortByDate implements Comparator<LastMeetInfo> {
                                                                    @Override
                                                                    public int compare(LastMeetInfo a, LastMeetInfo b) {
                                                                        return Long.compare(Long.parseLong(a.getMeetingID()), Long.parseLong(b.getMeetingID()));
                                                                    }
                                                                }
                                                                // Every reply re-sorts the whole list and installs a
                                                                // new adapter. Once all replies are in, the dialog
                                                                // shows every meeting with the largest id first; ids
                                                                // 7, 12 and 9 show as 12, 9, 7. Each meeting id must
                                                                // parse as a long for this comparison.
                                                                Collections.sort(lastMeetInfoList, new SortByDate());
                                                                Collections.reverse(lastMeetInfoList);
                                                                // The adapter gets the dialog, its close icon and
                                                                // this reply's FAQ array, so each rebuild carries
                                                                // only the latest reply's array.
                                                                AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(ReminderActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                                                                rvLastMeeting.setAdapter(allLastCallAdapter);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(ANError anError) {
                                                            Log.i("errorr", String.valueOf(anError.getResponse()));
                                                            // A failed request is turned into a reply with
                                                            // success "0", so the meeting still joins the list
                                                            // through the same path with empty options.
                                                            // optString("error") then logs an empty string.
                                                            onResponse(new JSONObject(Collections.singletonMap("success", "0")));
                                                        }
                                                    });
                                        }
                                    } else {
                                        // Runs once and builds a member-only entry from
                                        // member_data, with the same tag titles as the meetings
                                        // branch.
                                        for (int i = 0; i < 1; i++) {
                                            final LastMeetInfo lastMeetInfo = new LastMeetInfo();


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


                                            // The header views are filled the same way as in the
                                            // meetings branch, so both branches show an identical
                                            // member block.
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
                                            // With no past meetings, the meeting-info caption is
                                            // hidden.
                                            tv_meeting_info.setVisibility(View.GONE);
                                        }
                                    }
                                    // Installs the first adapter, with a null FAQ array. In the
                                    // meetings branch the list is still being filled by the FAQ
                                    // replies, and each reply replaces this adapter with a fuller
                                    // one.
                                    JSONArray resArr = null;
                                    AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(ReminderActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                                    rvLastMeeting.setAdapter(allLastCallAdapter);
                                } else {
                                    // For a non-success reply the list is hidden and the no-data
                                    // text is shown; the dialog still opens below.
                                    rvLastMeeting.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                                // The close icon only dismisses the dialog; lastMeetInfoList keeps
                                // its entries until the next tap replaces the field.
                                iv_note_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        infDialog.dismiss();
                                    }
                                });
                                // Copies the dialog window's attributes, stretches the width to
                                // match the parent with content height, and applies them after
                                // show().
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
                            // On failure only the loading dialog is hidden; no detail dialog
                            // appears.
                            viewGifDialog.hideDialog();
                        }
                    });
        }
    }

    /**
     * Shows a non-cancelable dialog with a fixed title and message. Retry opens this app's system
     * settings page in a new task and finishes the activity; Cancel also finishes it, so either
     * choice leaves this screen.
     */
    private void openPermissionDialog(String Title, String msg) {
        new AlertDialog.Builder(ReminderActivity.this).setCancelable(false).setTitle("Permission").setMessage("This Permission is require for Phone Call.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" +
                        getPackageName()));
                myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myAppSettings);
                finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Builds the call-history dialog over callHistoryList, titled with the member name, with a
     * close icon that only dismisses it.
     */
    private void recordHistoryDialog(String name) {
        final Dialog dialog = new Dialog(ReminderActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_history);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        tv_name.setText(name);
        ImageView ic_close = dialog.findViewById(R.id.ic_close);
        ic_close.setOnClickListener(v -> dialog.dismiss());
        RecyclerView recyclerCall = dialog.findViewById(R.id.recyclerCall);
        recyclerCall.setLayoutManager(new LinearLayoutManager(ReminderActivity.this));
        // A new adapter is made on every opening and stored in the field, wrapping the list that
        // getCallHistory has just refilled.
        recyclerCall.setAdapter(callHistoryAdapter = new CallHistoryAdapter(ReminderActivity.this, callHistoryList));
        // Same sizing as the detail dialog: full width and content height, applied once the dialog
        // is showing.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Adapter for the history dialog; it reads the shared callHistoryList by reference.
     */
    private class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.ViewHolder> {

        private Context context;
        private List<CallHistoryModel> historyList;

        public CallHistoryAdapter(Context context, List<CallHistoryModel> historyList) {
            this.context = context;
            this.historyList = historyList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.item_call_history, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // call_date goes into tv_date and call_time into tv_duration, both as received from
            // the server.
            holder.tv_date.setText(historyList.get(position).getCall_date());
            holder.tv_duration.setText(historyList.get(position).getCall_time());
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_date, tv_duration;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_duration = itemView.findViewById(R.id.tv_duration);
            }
        }
    }

}
