/*
 * Loads meetings from the server with the session's API key and shows them in a list that can be
 * searched and reordered by dragging, narrowed to one status or to today's date. onCreate builds
 * the status filter dialog and the meeting adapter before any request is sent, because the replies
 * of getTotalCallHistorys and getAllMeetings write into those adapters. The intent's FILTER value
 * picks the status to request or, for "Today", a date filter that runs after the load.
 * allMeetingList holds the full last load; the search box and the today filter build new lists
 * from it and show them through updateList. Tapping a row fetches that member's details and past
 * meetings, then sends one FAQ request per meeting, and shows the results in a dialog; the row's
 * buttons open an add-meeting screen or place a phone call after a permission check. Each resume
 * asks the server whether screenshots of the window should be blocked.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import com.draremex.easyfield.model.AllMeetingModel;
import com.draremex.easyfield.model.BusinessTypeModel;
import com.draremex.easyfield.model.LastMeetInfo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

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
 * Serves as the click listener for its own back and filter icons through onClick; every other
 * listener in the screen is an anonymous class.
 */
public class AllMeetingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the meeting rows. updateList and getAllMeetings switch it and tv_noData against each
     * other, so each of those paths shows one view and hides the other.
     */
    private RecyclerView recyclerView;
    /**
     * tvPendingMeeting shows the server's today_meeting count. tvTotalMeeting shows total_meeting,
     * the filtered count after todayFilter, or "0" when a load is refused.
     */
    private TextView tv_noData, tv_filter_name, tvTodayTitle, tvTotalTitle, tvPendingMeeting, tvTotalMeeting;
    /**
     * Status entries for the filter dialog. getTotalCallHistorys fills them. The same list object
     * is handed to DashboardAdapter, so clearing and refilling it in place, then notifying,
     * updates the dialog.
     */
    private List<BusinessTypeModel> dashList = new ArrayList<>();
    /**
     * Created in filterDialog(), which onCreate calls before getTotalCallHistorys, whose reply
     * notifies this adapter.
     */
    private DashboardAdapter dashboardAdapter;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    private Dialog filterDialog;
    /**
     * Full rows of the last successful getAllMeetings. It is cleared and refilled in place and
     * never replaced, so an adapter that holds this exact list sees the new rows once it is
     * notified.
     */
    private List<AllMeetingModel> allMeetingList = new ArrayList<>();
    /**
     * Created in initUI over allMeetingList; the search, the today filter and each load swap its
     * list through updateList.
     */
    private AllMeetingAdapter meetingAdapter;
    /**
     * phoneNumber is written when a call icon is tapped and read later in the permission callback.
     * meetingStatus "0" is the status sent when there is no FILTER or FILTER is "Today".
     * noFilterMsg is the text updateList shows for zero rows. While sFILTER is "Today", a
     * successful load is narrowed to today; todayFilter then resets it to "".
     */
    private String phoneNumber = "", meetingStatus = "0", noFilterMsg = "", sFILTER = "", sFILTERNAME;
    private boolean isPlayed = false;
    private MediaPlayer mediaPlayer = null;
    /**
     * Replaced by a fresh list on every member-details reply in getAllMembers, so FAQ replies from
     * an earlier tap fill their own list.
     */
    public ArrayList<LastMeetInfo> lastMeetInfoList = new ArrayList<>();


    /**
     * The order matters here. filterDialog and initUI create the two adapters that the
     * asynchronous replies of getTotalCallHistorys and getAllMeetings write into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_meeting);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        noFilterMsg = "Sorry! You Have't Any Meeting";
        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        // Builds the filter dialog and dashboardAdapter once. The dialog is only shown later, from
        // the filter icon.
        filterDialog();
        initUI();
        // Fetches the status list for the filter dialog right away, so it is usually filled before
        // the user opens the dialog.
        getTotalCallHistorys();

        // The code treats a null bundle as "no extras" and falls back to loading every meeting
        // with status "0".
        Bundle bundle = GoTo.getIntent(this);
        if (bundle != null) {
            // The FILTER extra is either the word "Today" or a status value that is sent to the
            // server unchanged.
            sFILTER = bundle.getString("FILTER");
            sFILTERNAME = bundle.getString("FILTERNAME");

            // For "Today", all meetings are requested with status "0". Because sFILTER is still
            // "Today" when the reply arrives, the reply runs todayFilter and shows only today's
            // rows.
            if (sFILTER.equalsIgnoreCase("Today")) {
                getAllMeetings(meetingStatus);
                tv_filter_name.setText("Today Meeting");
                tvTodayTitle.setText("Today's  Meetings");
                tvTotalTitle.setText("All \n Meetings");
            } else {

                // Sends the FILTER extra itself as the status, and uses the FILTERNAME extra for
                // the header and both counter titles.
                getAllMeetings(sFILTER);
                tv_filter_name.setText(sFILTERNAME);
                tvTodayTitle.setText("Today's " + sFILTERNAME + " Meetings");
                tvTotalTitle.setText("All " + sFILTERNAME + " Meetings");
            }

        } else {
            // With no extras, the screen shows every meeting under the default status "0".
            getAllMeetings(meetingStatus);
            tv_filter_name.setText("All Meetings");
            tvTodayTitle.setText("Today's  Meetings");
            tvTotalTitle.setText("All \n Meetings");
        }
    }

    /**
     * Finds the views and binds meetingAdapter to allMeetingList. It attaches the drag helper and
     * the search watcher and registers this activity for the two icon clicks.
     */
    private void initUI() {
        tv_noData = findViewById(R.id.tv_noData);
        tv_filter_name = findViewById(R.id.tv_filter_name);
        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_filter = findViewById(R.id.iv_filter);
        tvTodayTitle = findViewById(R.id.t1);
        tvTotalTitle = findViewById(R.id.t2);
        tvPendingMeeting = findViewById(R.id.tv_pending_meetings);
        tvTotalMeeting = findViewById(R.id.tv_total_meetings);
        recyclerView = findViewById(R.id.recyclerView);
        // A vertical linear layout, which is what makes the UP and DOWN drag flags in
        // simpleCallback useful.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        meetingAdapter = new AllMeetingAdapter(this, allMeetingList);
        recyclerView.setAdapter(meetingAdapter);
        // Attaches the drag behaviour defined by simpleCallback to the meeting list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        EditText edit_search = findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including deleting the last character, reruns filter over the full
                // allMeetingList. Clearing the box therefore brings back every loaded row.
                filter(editable.toString());
            }
        });

        iv_back.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
    }

    /**
     * The two checks are independent, and a view id can match at most one of them.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Closes the screen without any confirmation.
            finish();
        }
        if (id == R.id.iv_filter) {
            // Shows the dialog that filterDialog() built in onCreate; it is reused rather than
            // rebuilt on each tap.
            filterDialog.show();
        }
    }

    /**
     * Runs on first show and after each return to this screen, for example back from an
     * add-meeting screen or from settings.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the screenshot-status check on each resume. A server change that turns on
        // protection takes effect the next time the screen comes to the front.
        ClickSS();

    }

    /**
     * Builds a new list from allMeetingList and shows it, so a search always covers every loaded
     * row, not a narrower list shown before.
     */
    private void filter(String text) {
        text = text.trim();
        text = text.replaceAll("\\s+", "");
        // Spaces and dots are removed from the query, while only spaces are removed from the
        // fields. For example, "a.b c" becomes "abc", which matches a name "A B Corp" because
        // "abcorp" contains "abc".
        text = text.replaceAll("\\.", "");

        List<AllMeetingModel> temp = new ArrayList<AllMeetingModel>();
        for (AllMeetingModel model : allMeetingList) {
            // A row matches when its name, phone or shop name contains the query, ignoring case.
            // An empty query matches every row, since every string contains "".
            if (model.getName().trim().replaceAll("\\s+", "").toLowerCase().contains(text.toLowerCase())
                    || model.getPhone().trim().replaceAll("\\s+", "")
                    .toLowerCase().contains(text.toLowerCase())
                    || model.getShop_name().trim().replaceAll("\\s+", "")
                    .toLowerCase().contains(text.toLowerCase())) {


                temp.add(model);
            }
        }
        // Shows the matches and, through updateList, the noFilterMsg text when nothing matched.
        meetingAdapter.updateList(temp);
    }


    /**
     * The drag flags cover all four directions and the swipe flags are zero, so rows can be
     * dragged into a new order but not swiped away.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Both positions are indexes into the list the adapter holds at this moment.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Swaps the two rows in the list that the adapter shows, which is a search's result
            // while one is typed, and then tells the adapter about the move.
            Collections.swap(meetingAdapter.allList, fromPosition, toPosition);
            // Without search text, the adapter's list is allMeetingList itself, so the new order
            // also carries into later searches and the today filter.
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);

            // Returning false means ItemTouchHelper does not call onMoved; the swap and the
            // notification above complete the move.
            return false;
        }

        // Left empty; with zero swipe flags no swipe reaches this method.
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

    /**
     * Adapter for the meeting rows. It keeps the exact list reference it is given rather than a
     * copy: allMeetingList from initUI and each load, or a search's result from updateList.
     */
    private class AllMeetingAdapter extends RecyclerView.Adapter<AllMeetingAdapter.ViewHolder> {

        /**
         * Used to inflate rows and to show the toast that blocks opening a new meeting.
         */
        private Context context;
        /**
         * The list that is shown right now. updateList replaces it, and onMove swaps entries
         * inside it.
         */
        private List<AllMeetingModel> allList;

        public AllMeetingAdapter(Context context, List<AllMeetingModel> allList) {
            this.context = context;
            this.allList = allList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates item_all_meeting without attaching it, because the RecyclerView adds the
            // row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_all_meeting, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The name is followed by the status name in parentheses, for example "Ravi
            // (Interested)" when the status name is "Interested".
            holder.tv_name.setText(allList.get(position).getName() + " (" + allList.get(position).getStatus_n_name() + ")");
            holder.tv_phone_number.setText(allList.get(position).getPhone());
            // The schedule date and the meeting time are joined by "|" after the "Last Meeting : "
            // label.
            holder.tv_date_time.setText("Last Meeting : " + allList.get(position).getShedule_date() + "|" + allList.get(position).getMeeting_time());
            holder.tv_shop_name.setText(allList.get(position).getShop_name());

            // Only an is_cold value of "1" gives the first label and colour; any other value,
            // including an empty one, falls to the second.
            if (allList.get(position).getIs_cold().equalsIgnoreCase("1")) {
                holder.tv_meeting_type.setText("Nom Meetings");
                holder.tv_meeting_type.setTextColor(Color.parseColor("#84DFDF"));
            } else {
                holder.tv_meeting_type.setText("Top Meetings");
                holder.tv_meeting_type.setTextColor(Color.parseColor("#FF6F64"));
            }

            // The listeners read the holder's position at click time, so a row that was dragged
            // to another place since it was bound still opens or calls its own member.
            holder.iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read on each click because dragging can move this holder to a new index
                    // after it was bound.
                    int position = holder.getAdapterPosition();
                    Log.e("get_iddd", allList.get(position).getMember_id());

                    // A new meeting screen opens only while SessionManager.getMeeting() returns an
                    // empty string; any other value shows the toast instead.
                    if (SessionManager.getMeeting().equalsIgnoreCase("")) {
                        // Copies the member's stored details into the extras so the next screen
                        // starts filled. REMINDERID is empty and isEdit is "0".
                        Bundle bundle = new Bundle();
                        Log.e("getMember_id", allList.get(position).getMember_id());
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

                        // The same is_cold test that picked the row's label chooses which
                        // add-meeting screen opens.
                        if (allList.get(position).getIs_cold().equalsIgnoreCase("1")) {
                            GoTo.startWithExtra(AllMeetingActivity.this, AddColdMeetingActivity.class, bundle);
                        } else {
                            GoTo.startWithExtra(AllMeetingActivity.this, AddHotMeetingActivity.class, bundle);
                        }
                    } else {
                        // Uses the adapter's context, which is this activity.
                        Toast.makeText(context, "Finish Meeting First", Toast.LENGTH_LONG).show();
                    }


                }
            });

            holder.iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    // Kept in a field because the Dexter listener runs after the permission prompt
                    // and reads the number from there.
                    phoneNumber = allList.get(position).getPhone();
                    // Requests both storage permissions and CALL_PHONE together. The call is
                    // placed only when all three are granted.
                    Dexter.withContext(AllMeetingActivity.this)
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CALL_PHONE
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Both a permanent denial and an ordinary denial lead to the same
                            // dialog. That dialog sends the user to the app's settings page.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                openPermissionDialog("Permissions", "All Permission Required");
                            } else {
                                if (!report.areAllPermissionsGranted()) {
                                    openPermissionDialog("Permissions", "All Permission Required");
                                } else if (report.areAllPermissionsGranted()) {
                                    // ACTION_CALL starts dialing directly with the tel: URI,
                                    // without first showing the number in a dialer.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                    // Check if the permission to make phone calls is granted
                                    if (ActivityCompat.checkSelfPermission(AllMeetingActivity.this, Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // Continues the request without an explanation of its own, so the
                            // system prompt is shown again.
                            token.continuePermissionRequest();
                        }
                    }).check();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the member-details dialog for this row's member, using the holder's
                    // position at tap time.
                    getAllMembers(allList.get(holder.getAdapterPosition()).getMember_id());
                }
            });

            // Shows the row's total_meeting value, which is "" when the server left it out,
            // because it is read with optString.
            holder.tv_total_meetings.setText("Total Meetings : " + allList.get(position).getTotalMeeting());

        }

        @Override
        public int getItemCount() {
            // Counts the current list, so after updateList the row count follows the new list.
            return allList.size();
        }

        /**
         * Looks up each row's views once per inflated row, so binding only sets text, colours and
         * listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name, tv_total_meetings, tv_date_time, tv_phone_number, tv_meeting_type, tv_meeting_status, tv_shop_name;
            private ImageView iv_next, iv_call;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.tv_name = itemView.findViewById(R.id.tv_name);
                this.tv_total_meetings = itemView.findViewById(R.id.tv_total_meetings);
                this.tv_date_time = itemView.findViewById(R.id.tv_date_time);
                this.tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
                this.tv_meeting_type = itemView.findViewById(R.id.tv_meeting_type);
                this.tv_meeting_status = itemView.findViewById(R.id.tv_meeting_status);
                this.tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
                this.iv_call = itemView.findViewById(R.id.iv_call);
                this.iv_next = itemView.findViewById(R.id.iv_next);
            }
        }

        /**
         * Shows the given list in place of the current one, leaving allMeetingList whole for the
         * next search, and switches between the list and the empty message. noFilterMsg is shown
         * whenever the result has zero rows.
         */
        public void updateList(List<AllMeetingModel> list) {
            // The adapter now holds the caller's list itself, with no copy. Later changes to that
            // list show up after the next notify.
            allList = list;
            // Redraws every row. Nothing tracks which rows changed between the old and new lists.
            notifyDataSetChanged();

            // Zero rows hides the list and shows noFilterMsg; any other count shows the list.
            if (allList.size() == 0) {
                tv_noData.setText(noFilterMsg);
                tv_noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tv_noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the rows of allMeetingList whose shedule_date contains the given text, ignoring case.
     * For example, a date in yyyy-MM-dd form matches a shedule_date equal to it or beginning with
     * it and followed by a time.
     */
    private void todayFilter(String dates) {
        List<AllMeetingModel> temp = new ArrayList<AllMeetingModel>();
        for (AllMeetingModel model : allMeetingList) {
            if (model.getShedule_date().toLowerCase().contains(dates.toLowerCase())) {
                temp.add(model);
            }
        }
        // Replaces the server's total with the number of rows that passed the filter.
        tvTotalMeeting.setText("" + temp.size());
        meetingAdapter.updateList(temp);
        // Resetting sFILTER makes the today filter apply once, so a later load from the filter
        // dialog shows every row of that status. The reset happens only here, so sFILTER stays
        // "Today" until a successful load has run this method.
        sFILTER = "";
    }

    private void getTotalCallHistorys() {
        // Offline, no request is sent. Instead the NoInternetDialog below lets the user retry.
        if (utility.isNetworkConnected()) {

            Log.i("GET_API_KEY", SessionManager.getApiKey());
            // Posts the session API key. On success the reply's response.Status array lists the
            // statuses offered in the filter dialog.
            AndroidNetworking.post(Const.BASE_URL + "meeting/totalmeetinghistorys")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.e("AllStatus::", String.valueOf(jsonObject));
                    try {
                        // Any success value other than "1" leaves dashList as it was.
                        if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            JSONArray status = response.getJSONArray("Status");
                            // Cleared before filling so that a retry or a repeated call does not
                            // duplicate entries.
                            dashList.clear();
                            for (int i = 0; i < status.length(); i++) {
                                BusinessTypeModel model = new BusinessTypeModel();
                                JSONObject object = status.getJSONObject(i);
                                // Each entry keeps the status id, which the filter dialog sends
                                // back to getAllMeetings, plus its name and total.
                                model.setId(object.getString("id"));
                                model.setName(object.getString("name"));
                                model.setTotal(object.getString("Total"));
                                dashList.add(model);
                            }
                            // Needed because dashList is changed in place and the dialog's adapter
                            // holds that same list.
                            dashboardAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // Shows the raw error body and the error code of the failed request.
                    Toast.makeText(AllMeetingActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // Built fresh on each offline attempt. It cannot be cancelled, so it closes only
            // through one of its two buttons.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    // Calls this method again. If the device is still offline, a new dialog is
                    // added before this one is dismissed.
                    getTotalCallHistorys();
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    // Exit only closes the dialog; the filter dialog then stays empty until some
                    // later call succeeds.
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved, where a plain commit would throw.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Lists the statuses inside the filter dialog. Picking one reloads the meetings with that
     * status.
     */
    private class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

        private Context context;
        private List<BusinessTypeModel> dList;

        public DashboardAdapter(Context context, List<BusinessTypeModel> dList) {
            this.context = context;
            // Keeps the dashList reference itself, so refilling dashList changes what this adapter
            // shows.
            this.dList = dList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each status row uses the item_filter layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DashboardAdapter.ViewHolder holder, final int position) {
            holder.tv_status_name.setText(dList.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog, then reloads meetings with the chosen status id and
                    // renames the header and both counter titles. If sFILTER is still "Today"
                    // because no load has succeeded yet, this reload is also narrowed to today.
                    filterDialog.dismiss();
                    getAllMeetings(dList.get(position).getId());
                    tv_filter_name.setText(dList.get(position).getName());
                    tvTodayTitle.setText("Today's " + dList.get(position).getName() + " Meetings");
                    tvTotalTitle.setText("All " + dList.get(position).getName() + " Meetings");
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts dashList, which stays empty until getTotalCallHistorys succeeds.
            return dList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_status_name;
            private ImageView iv_close;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The status name goes into the view with id tv_call_type.
                this.tv_status_name = itemView.findViewById(R.id.tv_call_type);
                this.iv_close = itemView.findViewById(R.id.iv_close);
            }
        }
    }

    /**
     * Builds the filter dialog once. The status list inside it fills later, when
     * getTotalCallHistorys replies.
     */
    private void filterDialog() {
        filterDialog = new Dialog(this);
        // Android requires a window feature to be requested before setContentView, so this order
        // cannot change.
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dialog_filter);
        // A transparent window background lets the layout's own shape show.
        filterDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the back key and outside taps do nothing. Only the close icon or a
        // status pick dismisses it.
        filterDialog.setCancelable(false);
        RecyclerView recyclerFilter = filterDialog.findViewById(R.id.recyclerFilter);
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this));
        // Bound to dashList, which is still empty at this point.
        dashboardAdapter = new DashboardAdapter(this, dashList);
        recyclerFilter.setAdapter(dashboardAdapter);

        ImageView iv_close = filterDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(filterDialog.getWindow().getAttributes());
        // Full screen width with content height, applied by copying the current attributes and
        // setting them back.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        filterDialog.getWindow().setAttributes(lp);
    }

    /**
     * Fetches one member's details and past meetings and builds a new dialog from the reply. It
     * then sends one FAQ request per meeting and fills the dialog's list as those replies arrive.
     */
    private void getAllMembers(String memberId) {
        // Offline, nothing happens: no request is sent and no message is shown.
        if (utility.isNetworkConnected()) {
            // Shows the loading dialog; both reply paths hide it.
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeetingbyid2")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("member_id", memberId)
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    viewGifDialog.hideDialog();
                    // Each reply builds a new dialog, so repeated taps give separate dialogs.
                    Dialog infDialog = new Dialog(AllMeetingActivity.this);
                    infDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    infDialog.setContentView(R.layout.dialog_last_meeting);
                    RecyclerView rvLastMeeting = infDialog.findViewById(R.id.rv_last_meeting);
                    rvLastMeeting.setLayoutManager(new LinearLayoutManager(AllMeetingActivity.this));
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
                    infDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView tvNoData = infDialog.findViewById(R.id.tv_no_data);
                    ImageView iv_note_close = infDialog.findViewById(R.id.iv_note_close);
                    // The whole reply is turned into text only for the log line below.
                    String last_meet_response = jsonObject.toString();
                    Log.e("last_meet_response", last_meet_response);
                    // Each member's reply gets a list of its own, so FAQ replies still due from an
                    // earlier tap fill that tap's list and do not mix in.
                    ArrayList<LastMeetInfo> lastMeetInfoList = AllMeetingActivity.this.lastMeetInfoList = new ArrayList<>();

                    try {
                        // Anything other than a success value of "1" hides the list and shows the
                        // no-data text further below.
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject resObject = jsonObject.optJSONObject("response");
                            // meeting_data holds the member's past meetings; member_data holds the
                            // member's own details.
                            JSONArray last_meeting_detail = resObject.optJSONArray("meeting_data");
                            JSONObject meetingObj = resObject.optJSONObject("member_data");
                            // With at least one past meeting, one LastMeetInfo is built per
                            // meeting. Otherwise only the member header is filled.
                            if (last_meeting_detail.length() != 0) {

                                // Each pass sends its own FAQ request, and each entry joins the
                                // list only when that request's reply is handled.
                                for (int i = 0; i < last_meeting_detail.length(); i++) {
                                    LastMeetInfo lastMeetInfo = new LastMeetInfo();
                                    // The h loop runs exactly once, so its body runs once for each
                                    // meeting.
                                    for (int h = 0; h < 1; h++) {
                                        // Member data fills the entry first. The meeting's own
                                        // name, phone, shop name, note and address overwrite those
                                        // values further down.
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


                                        // Fills the dialog header from member data. Each meeting
                                        // writes the same values again.
                                        tv_name.setText(meetingObj.optString("name"));
                                        tv_phone_number.setText(meetingObj.optString("phone"));
                                        // The header's shop line reads company_name, while the
                                        // entries above read shop_name.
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

                                        // SessionManager.getTags() holds JSON text whose response
                                        // array supplies the titles. An empty value skips the
                                        // parsing.
                                        if(!SessionManager.getTags().isEmpty()) {
                                            JSONObject jsonObject1 = new JSONObject(SessionManager.getTags());
                                            JSONArray jsonArray = jsonObject1.optJSONArray("response");
                                            for (int q = 0; q < jsonArray.length(); q++) {
                                                JSONObject lastMeetTitleObj = jsonArray.optJSONObject(q);
                                                Log.e("TITLE123", lastMeetTitleObj.optString("title_name"));
                                                // Only the first six entries are used. With four
                                                // entries, title1 to title4 are set and title5 and
                                                // title6 keep their earlier values; a seventh entry
                                                // and later ones are ignored.
                                                if (q == 0) {
                                                    lastMeetInfo.setTitle1(lastMeetTitleObj.optString("title_name"));
                                                }
                                                if (q == 1) {
                                                    lastMeetInfo.setTitle2(lastMeetTitleObj.optString("title_name"));
                                                }
                                                if (q == 2) {
                                                    lastMeetInfo.setTitle3(lastMeetTitleObj.optString("title_name"));
                                                }
                                                if (q == 3) {
                                                    lastMeetInfo.setTitle4(lastMeetTitleObj.optString("title_name"));
                                                }
                                                if (q == 4) {
                                                    lastMeetInfo.setTitle5(lastMeetTitleObj.optString("title_name"));
                                                }
                                                if (q == 5) {
                                                    lastMeetInfo.setTitle6(lastMeetTitleObj.optString("title_name"));
                                                }

                                            }
                                        }
                                    }

                                    // These fields use getString and are required. A missing one
                                    // throws JSONException, which the outer catch takes, so the
                                    // rest of the reply is skipped and the dialog is never shown.
                                    JSONObject object = last_meeting_detail.getJSONObject(i);
                                    lastMeetInfo.setClientName(object.getString("name"));
                                    lastMeetInfo.setPhoneNumber(object.getString("phone"));
                                    lastMeetInfo.setShopNm(object.getString("shop_name"));
                                    lastMeetInfo.setStatus(object.getString("status_name"));
                                    lastMeetInfo.setNote(object.getString("note"));
                                    lastMeetInfo.setDate(object.getString("meeting_date"));
                                    lastMeetInfo.setTime(object.getString("meeting_time"));
                                    // The remaining fields use optString and default to "" when
                                    // absent.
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
                                    // The id drives both the FAQ request below and the sort order
                                    // of the list.
                                    lastMeetInfo.setMeetingID(object.optString("id"));

                                    String meetingID = object.optString("id");

                                    Log.e("meetingID", meetingID);

                                    // One FAQ request is sent per meeting, and the replies can
                                    // arrive in any order. Each entry is added to the list only
                                    // when its own reply arrives; a failed request adds it with no
                                    // additional options.
                                    AndroidNetworking.post(Const.BASE_URL + "faq/getmeetingfaq")
                                            .addBodyParameter("apikey", SessionManager.getApiKey())
                                            .addBodyParameter("meeting_id", meetingID)
                                            .setPriority(Priority.HIGH)
                                            .build().getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {

                                            Log.i("response_152", jsonObject.toString());

                                            // Stays null unless the reply reports success. The
                                            // adapter below is then built with a null FAQ array.
                                            JSONArray resArr = null;
                                            try {
                                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                                    resArr = jsonObject.optJSONArray("response");
                                                    // Collects the answers, one "question : answer" line
                                                    // each, ending in a newline. Two answers give "Q1 :
                                                    // A1\nQ2 : A2\n", and zero answers give "".
                                                    String addition = "";
                                                    for (int j = 0; j < resArr.length(); j++) {
                                                        JSONObject object1 = resArr.optJSONObject(j);
                                                        addition = addition + object1.optString("question") + " : " + object1.optString("answer") + "\n";

                                                    }
                                                    Log.e("addition", addition);
                                                    lastMeetInfo.setSetAdditionalOptions(addition);


                                                } else {
                                                    // A refused reply still keeps the entry, with empty
                                                    // additional options.
                                                    lastMeetInfo.setSetAdditionalOptions("");
                                                    String error = jsonObject.optString("error");
                                                    Log.e("error111", error);
                                                }

                                                // Adds to the list captured for this member tap, not
                                                // to whatever list the field holds now.
                                                lastMeetInfoList.add(lastMeetInfo);


                                                // Despite its name, this compares meeting ids as
                                                // numbers, not as dates.
                                                class SortByDate implements Comparator<LastMeetInfo> {

                                                    @Override
                                                    public int compare(LastMeetInfo o1, LastMeetInfo o2) {
                                                        // Each meeting id must parse as a long, or parseLong
                                                        // throws. Long.compare avoids the overflow that
                                                        // subtracting two longs could cause.
                                                        return Long.compare(Long.parseLong(o1.getMeetingID()), Long.parseLong(o2.getMeetingID()));
                                                    }
                                                }
                                                // Number order, then reversed. For example, ids
                                                // "9", "10" and "2" end up as "10", "9", "2", newest
                                                // first. The whole list is re-sorted on
                                                // every reply, so the final order does not depend on
                                                // arrival order.
                                                Collections.sort(lastMeetInfoList, new SortByDate());
                                                // Reversing the ascending sort gives descending ids.
                                                Collections.reverse(lastMeetInfoList);

                                                // A new adapter is built on every reply and replaces
                                                // the previous one. It receives this reply's FAQ
                                                // array, or null, so the array it holds comes from
                                                // whichever reply was handled last.
                                                AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(AllMeetingActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                                                rvLastMeeting.setAdapter(allLastCallAdapter);
                                            } catch (JSONException e) {
                                                // A parse failure here skips adding this entry, so
                                                // that meeting does not appear in the list.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            // Logs only the error body of the failed FAQ request.
                                            Log.i("errorr", String.valueOf(anError.getResponse()));
                                            // Feeds a synthetic failure reply back through
                                            // onResponse, so the entry is still added, sorted and
                                            // shown with empty additional options.
                                            onResponse(new JSONObject(Collections.singletonMap("success", "0")));
                                        }
                                    });


                                }


                            } else {

                                // Runs once. It fills the dialog header from member data when the
                                // member has no past meetings.
                                for (int h = 0; h < 1; h++) {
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

                                    // Same title parsing as above: at most the first six titles of
                                    // the stored tags are copied.
                                    if(!SessionManager.getTags().isEmpty()) {
                                    JSONObject jsonObject1 = new JSONObject(SessionManager.getTags());
                                        JSONArray jsonArray = jsonObject1.optJSONArray("response");
                                        for (int q = 0; q < jsonArray.length(); q++) {
                                            JSONObject lastMeetTitleObj = jsonArray.optJSONObject(q);
                                            Log.e("TITLE123", lastMeetTitleObj.optString("title_name"));
                                            if (q == 0) {
                                                lastMeetInfo.setTitle1(lastMeetTitleObj.optString("title_name"));
                                            }
                                            if (q == 1) {
                                                lastMeetInfo.setTitle2(lastMeetTitleObj.optString("title_name"));
                                            }
                                            if (q == 2) {
                                                lastMeetInfo.setTitle3(lastMeetTitleObj.optString("title_name"));
                                            }
                                            if (q == 3) {
                                                lastMeetInfo.setTitle4(lastMeetTitleObj.optString("title_name"));
                                            }
                                            if (q == 4) {
                                                lastMeetInfo.setTitle5(lastMeetTitleObj.optString("title_name"));
                                            }
                                            if (q == 5) {
                                                lastMeetInfo.setTitle6(lastMeetTitleObj.optString("title_name"));
                                            }

                                        }
                                    }


                                    // With no meetings, the member fields are the only content
                                    // shown in the dialog.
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

                                    // Hides the meeting-info section, since there is no past
                                    // meeting to show.
                                    tv_meeting_info.setVisibility(View.GONE);

                                }

                            }
                            // This adapter gets no FAQ array.
                            JSONArray resArr = null;
                            // Installs an adapter over this reply's list as it stands now. In the
                            // branch with meetings, each FAQ reply later replaces it with a new
                            // adapter over the filled list.
                            AllLastCallAdapter allLastCallAdapter = new AllLastCallAdapter(AllMeetingActivity.this, lastMeetInfoList, iv_note_close, infDialog, resArr);
                            rvLastMeeting.setAdapter(allLastCallAdapter);
                        } else {
                            // Hides the list and shows the dialog's no-data text when the reply's
                            // success value is not "1".
                            rvLastMeeting.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }

                        iv_note_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes only this dialog; adapters created later by FAQ replies
                                // still refer to it.
                                infDialog.dismiss();
                            }
                        });

                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(infDialog.getWindow().getAttributes());
                        // Full screen width with content height. The attributes are applied after
                        // show below.
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        infDialog.show();
                        infDialog.getWindow().setAttributes(lp);

                    } catch (
                            JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // On a failed request only the loading dialog is hidden; no details dialog or
                    // message appears.
                    viewGifDialog.hideDialog();
                }
            });
        }
    }

    /**
     * Asks the server whether this window should be protected from screenshots and turns the
     * protection on when the server says so.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("res::", String.valueOf(jsonObject));
                // A missing or different success value, or a request error, leaves the window as
                // it is.
                if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                    JSONObject response = jsonObject.optJSONObject("response");
                    Log.e("response::", String.valueOf(response));
                    // matches treats "1" as a whole-string pattern, so only the exact value "1"
                    // turns on protection.
                    if (response.optString("is_screenshot").matches("1")) {
                        // FLAG_SECURE makes the system block screenshots of this window and keep
                        // it off non-secure displays. Nothing in this class clears the flag again.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Loads the meetings for one status and replaces allMeetingList with them. When sFILTER is
     * "Today", the result is then narrowed to today.
     */
    private void getAllMeetings(String meetingStatus) {
        Log.e("status", meetingStatus);
        // Offline, nothing is sent and no dialog appears, unlike getTotalCallHistorys.
        if (utility.isNetworkConnected()) {
            // Shows the loading dialog; both reply paths hide it.
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "meeting/getmeeting")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("status", meetingStatus)
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    viewGifDialog.hideDialog();
                    Log.e("AllMeetingRes::", String.valueOf(jsonObject));
                    try {
                        if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                            // Cleared in place, so an adapter holding allMeetingList sees the
                            // change once updateList below notifies it.
                            allMeetingList.clear();
                            JSONObject response = jsonObject.getJSONObject("response");
                            // Both counters come from the reply, and todayFilter may overwrite the
                            // total below.
                            tvPendingMeeting.setText(response.optString("today_meeting"));
                            tvTotalMeeting.setText(response.optString("total_meeting"));
                            JSONArray data = response.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                AllMeetingModel model = new AllMeetingModel();
                                JSONObject object = data.getJSONObject(i);
                                // The fields read with getString are required. A missing one
                                // throws JSONException and ends parsing, leaving allMeetingList
                                // partly filled and the adapter not notified.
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
                                // The fields read with optString may be absent and then become "".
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

                                Log.e("taluka", object.optString("taluka"));
                                Log.e("district", object.optString("site_id"));
                                Log.e("siteId", object.optString("district"));

                                allMeetingList.add(model);
                            }
                            Log.e("FILTERRR11235", String.valueOf(allMeetingList.size()));
                            // Shows allMeetingList again, also after a search had shown its result.
                            meetingAdapter.updateList(allMeetingList);
                            if (sFILTER.equalsIgnoreCase("Today")) {
                                //get Current Date...
                                Date c = Calendar.getInstance().getTime();
                                // Formats the current device date as yyyy-MM-dd in the default
                                // locale, the form todayFilter looks for inside each shedule_date.
                                SimpleDateFormat mDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String todayDate = mDate.format(c);
                                // Narrows the rows to today, sets the total to the filtered count
                                // and resets sFILTER.
                                todayFilter(todayDate);
                                Log.e("Today Date::", todayDate);
                            }

                            // On success the list is shown and the empty message hidden, after
                            // updateList or todayFilter has already set them.
                            recyclerView.setVisibility(View.VISIBLE);
                            tv_noData.setVisibility(View.GONE);
                        } else {
                            // On a refused load the total reads "0" and the server's error text
                            // replaces the list.
                            tvTotalMeeting.setText("0");
                            recyclerView.setVisibility(View.GONE);
                            tv_noData.setVisibility(View.VISIBLE);
                            // Reads error with getString, so a refused reply without it throws and
                            // leaves the views as the previous lines set them.
                            tv_noData.setText(jsonObject.getString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A failed request only hides the loading dialog; the list and counters keep
                    // their earlier content.
                    viewGifDialog.hideDialog();
                }
            });
        }
    }

    /**
     * Shown when any requested permission is refused. Both choices leave this screen.
     */
    private void openPermissionDialog(String Title, String msg) {
        // Not cancelable, so the user must choose Retry or Cancel.
        new AlertDialog.Builder(AllMeetingActivity.this).setCancelable(false)
                .setTitle(Title)
                .setMessage(msg)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Opens this app's details page in the system settings, where the
                        // permissions can be granted by hand.
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK starts the settings page in a task of its own.
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myAppSettings);
                        // Closes this screen after launching the settings page.
                        AllMeetingActivity.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel behaves like the back key.
                        onBackPressed();
                    }
                }).show();
    }
}
