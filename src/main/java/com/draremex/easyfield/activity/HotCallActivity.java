/*
 * Shows the user's call groups, fetched from the server, in a searchable list, and offers a card
 * to resume a meeting that is still in progress. onCreate builds the views and an adapter that
 * shares groupList, then getGroup posts the stored API key, refills groupList, reverses it and
 * refreshes the list. Each edit in the search box runs filter, which gives the adapter a matching
 * copy and leaves groupList whole. onResume re-checks the server's screenshot policy and shows or
 * hides the continue card from the session's meeting value.
 */
package com.draremex.easyfield.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draremex.easyfield.R;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCallActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds every group from the last successful load, in display order. The adapter starts with
     * this same reference, so clearing and adding here show up in the list until updateList swaps
     * in a filtered copy.
     */
    private final List<GroupModel> groupList = new ArrayList<>();
    private TextView tv_meeting_name, tv_meeting_number, tv_total_group, tv_total_member, tv_no_data;
    private RecyclerView recyclerView;
    private CardView cardView_continue;
    private GroupAdapter groupAdapter;
    private ViewGifDialog viewGifDialog;
    private Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_call);
        // Keeps the display from sleeping while this screen is in the foreground.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        utility = new Utility(this);

        viewGifDialog = new ViewGifDialog(this);
        initUI();
        // Groups load only on creation or through the no-internet retry, not on every resume.
        getGroup();
    }

    /**
     * Posts the API key and turns on FLAG_SECURE when both success and response.is_screenshot are
     * "1". That blocks screenshots and hides the content in the recent-apps view. Errors are
     * ignored. The flag is never cleared here, so once set it lasts for the rest of the activity's
     * life.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("res::", String.valueOf(response));
                // optString gives an empty string for a missing key, so a reply without success
                // counts as a failure instead of throwing.
                if (response.optString("success").equalsIgnoreCase("1")) {
                    JSONObject object = response.optJSONObject("response");

                    Log.e("response::", String.valueOf(object));

                    // Block screenshots when the server asks for it
                    if (object.optString("is_screenshot").matches("1")) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {


            }
        });
    }

    private void initUI() {
        EditText edit_search = findViewById(R.id.edit_search);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_total_group = findViewById(R.id.tv_total_group);
        tv_total_member = findViewById(R.id.tv_total_member);
        tv_meeting_name = findViewById(R.id.tv_meeting_name);
        tv_meeting_number = findViewById(R.id.tv_meeting_number);
        cardView_continue = findViewById(R.id.cardView_continue);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter(this, groupList);
        recyclerView.setAdapter(groupAdapter);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        cardView_continue.setOnClickListener(this);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including clearing the box. An empty query matches every
                // name, so the full list comes back as a copy.
                filter(editable.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume, so a policy change on the server applies the next time the user
        // returns to this screen.
        ClickSS();
        // An empty meeting value means no meeting is in progress, and the continue card is hidden.
        if (!SessionManager.getMeeting().equalsIgnoreCase("")) {
            // The card is made visible between a 100 ms fade-out and a 2000 ms fade-in, both
            // started on the same view.
            YoYo.with(Techniques.FadeOut).duration(100).playOn(cardView_continue);
            cardView_continue.setVisibility(View.VISIBLE);
            tv_meeting_name.setText("Continue Meeting with " + SessionManager.getMemberName());
            tv_meeting_number.setText(SessionManager.getMemberPhone());
            YoYo.with(Techniques.FadeIn).duration(2000).playOn(cardView_continue);
        } else {
            cardView_continue.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. The continue card opens the hot or cold meeting screen by the
        // session meeting type, compared case-insensitively. Any other non-empty type does nothing
        // on tap.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cardView_continue:

                if (SessionManager.getMeeting().equalsIgnoreCase("HOT")) {
                    GoTo.start(HotCallActivity.this, AddHotMeetingActivity.class);
                }

                if (SessionManager.getMeeting().equalsIgnoreCase("COLD")) {
                    GoTo.start(HotCallActivity.this, AddColdMeetingActivity.class);
                }
                break;
        }
    }

    /**
     * Case-insensitive substring match on the group name, so "sal" matches "Sales Team". Each call
     * rebuilds from the full groupList, so widening a narrowed query brings earlier matches back.
     * The copy keeps groupList's reversed order.
     */
    private void filter(String text) {
        List<GroupModel> temp = new ArrayList<>();
        for (GroupModel gList : groupList) {
            if (gList.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(gList);
            }
        }
        groupAdapter.updateList(temp);
    }

    private void getGroup() {
        Log.e("GET_GRP", "GRP");
        if (utility.isNetworkConnected()) {
            // Shown before the request and hidden in both onResponse and onError.
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "group/getgroup")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("HOT_RESS", response.toString());

                    // Hidden before parsing, so a JSONException below cannot leave the loading
                    // dialog on screen.
                    viewGifDialog.hideDialog();
                    try {
                        // getString throws for any missing key. The catch only logs it, so the
                        // views keep whatever they showed before.
                        if (response.getString("success").equalsIgnoreCase("1")) {
                            JSONObject response2 = response.getJSONObject("response");
                            tv_total_group.setText(response2.getString("total_group"));
                            tv_total_member.setText(response2.getString("total_member"));

                            JSONArray dataArray2 = response2.getJSONArray("data");

                            // Cleared first so a retry or repeat load replaces the entries rather
                            // than appending duplicates.
                            groupList.clear();
                            for (int i = 0; i < dataArray2.length(); i++) {
                                GroupModel groupModel = new GroupModel();

                                JSONObject dataObject2 = dataArray2.getJSONObject(i);
                                groupModel.setGroupid(dataObject2.getString("groupid"));
                                groupModel.setName(dataObject2.getString("name"));
                                groupModel.setTotal_contact(dataObject2.getString("total_contact"));
                                groupModel.setCalls_done(dataObject2.getString("calls_done"));
                                groupModel.setLast_call_date(dataObject2.getString("last_call_date"));
                                groupList.add(groupModel);
                            }

                            // Shows the server's order backwards: if data arrives as A, B, C, the
                            // list shows C, B, A.
                            Collections.reverse(groupList);
                            // This refreshes whichever list the adapter currently holds. After a
                            // search that is the filtered copy, not groupList.
                            groupAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            // On failure the server's error text takes the place of the list.
                            tv_no_data.setText(response.getString("error"));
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
            // Offline path: the dialog can't be dismissed by tapping outside it. Retry calls
            // getGroup again, which may open another dialog if still offline, then dismisses this
            // one. Exit only dismisses it, leaving the list empty.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    getGroup();
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "noInternet");
            // Allows the dialog to be added even after the activity's state is saved, at the cost
            // of not restoring it with that state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Binds each group to an item_hotcall row and opens its detail screen on tap. It renders
     * whatever list it currently holds.
     */
    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
        private List<GroupModel> gList;
        private Context context;

        public GroupAdapter(Context context, List<GroupModel> gList) {
            this.context = context;
            this.gList = gList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_hotcall, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_name.setText(gList.get(position).getName());
            // Row text wraps the contact count and last call date in labels, e.g. "Member (12)"
            // and "Last Update (...)".
            holder.tv_member.setText("Member (" + gList.get(position).getTotal_contact() + ")");
            holder.tv_lastUpdate.setText("Last Update (" + gList.get(position).getLast_call_date() + ")");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // position is captured when the row is bound. notifyDataSetChanged rebinds
                    // rows, so the index points into the adapter's current list.
                    bundle.putString("GROUPID", gList.get(position).getGroupid());
                    bundle.putString("GROUPNAME", gList.get(position).getName());
                    // GroupSubActivity receives the group's id and name under the GROUPID and
                    // GROUPNAME extras.
                    GoTo.startWithExtra(HotCallActivity.this, GroupSubActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return gList.size();
        }

        /**
         * Replaces the adapter's reference rather than copying into it. From then on, changes to
         * groupList no longer reach the adapter until another updateList call.
         */
        public void updateList(List<GroupModel> tempList) {
            gList = tempList;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_name, tv_member, tv_lastUpdate;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_member = itemView.findViewById(R.id.tv_member);
                tv_lastUpdate = itemView.findViewById(R.id.tv_lastUpdate);
            }
        }
    }
}
