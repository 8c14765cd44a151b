/*
 * Lists the members of one group, passed in as GROUPID and GROUPNAME extras, with live text search
 * and per-member shortcuts to record a meeting or place a phone call. Each resume reloads the
 * members from the server into subList and runs the screenshot-status check. The reload pushes
 * subList through filter, which hands a filtered copy to the nested adapter. When the device is
 * offline, a retry dialog is shown instead of the request. The call shortcut first asks for
 * storage and phone permissions, and a refusal leads to a dialog that points to the app settings.
 */
package com.draremex.easyfield.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.GroupSubModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSubActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Master list of every member from the last successful load; filter never changes it and only
     * builds new lists from it.
     */
    private List<GroupSubModel> subList = new ArrayList<>();
    private SubGroupAdapter subGroupAdapter;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    private TextView tv_call_done, tv_total_member, tv_noData;
    /**
     * Set once in onCreate from the extras; groupId is reused by every reload and every retry.
     */
    private String groupId = "", groupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_sub);

        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        utility = new Utility(GroupSubActivity.this);
        viewGifDialog = new ViewGifDialog(GroupSubActivity.this);
        Bundle bundle = GoTo.getIntent(GroupSubActivity.this);
        groupId = bundle.getString("GROUPID");
        groupName = bundle.getString("GROUPNAME");

        initUI();
    }
    /**
     * Same screenshot-status request as on the executive screen: the secure flag is set only when
     * success is "1" and is_screenshot is exactly "1", and nothing here clears it.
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
                        Log.e("res::",String.valueOf(jsonObject));
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject response = jsonObject.optJSONObject("response");
                            Log.e("response::",String.valueOf(response));
                            if (response.optString("is_screenshot").matches("1"))
                            {
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }

                    ;
                });
    }

    private void initUI() {
        ImageView iv_back = findViewById(R.id.iv_back);
        EditText edit_search = findViewById(R.id.edit_search);
        tv_call_done = findViewById(R.id.tv_call_done);
        tv_total_member = findViewById(R.id.tv_total_member);
        tv_noData = findViewById(R.id.tv_noData);

        TextView tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_name.setText(groupName);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(GroupSubActivity.this));
        // The adapter starts with subList itself, so until filter first runs it shows the master
        // list directly.
        subGroupAdapter = new SubGroupAdapter(GroupSubActivity.this, subList);
        recyclerView.setAdapter(subGroupAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Filtering happens after every edit, deletions included, so clearing the box restores
        // every member.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The member list and counters are fetched again on every resume, including returns from
        // the meeting screen or a phone call, not only on first start.
        getSubGroup(groupId);
        ClickSS();
    }

    /**
     * A member matches when the query is a substring of its name, company, group contact or call
     * status, each with whitespace removed and lowercased. The query itself also has whitespace
     * and dots removed and is lowercased. For example, the query "Ash T." becomes "asht", which
     * matches the company "Ash Traders" compared as "ashtraders". An empty query matches every
     * member, because every string contains the empty string.
     */
    private void filter(String text) {
        String s = text.trim().replaceAll("\\s+", "").replaceAll("\\.", "");
        List<GroupSubModel> temp = new ArrayList();
        for (GroupSubModel lw : subList) {
            if (lw.getName().trim().replaceAll("\\s+", "").toLowerCase().contains(s.toLowerCase())
             || lw.getCompanyname().trim().replaceAll("\\s+", "").toLowerCase().contains(s.toLowerCase())
             || lw.getGroupcontact().trim().replaceAll("\\s+", "").toLowerCase().contains(s.toLowerCase())
             || lw.getCall_status().trim().replaceAll("\\s+", "").toLowerCase().contains(s.toLowerCase())) {
                temp.add(lw);
            }
        }
        //update recyclerview
        subGroupAdapter.updateList(temp);
    }

    private void getSubGroup(final String groupId) {
        if (utility.isNetworkConnected()) {
            // The loading dialog is hidden first on both the response path and the error path.
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "member/getmember")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("group_id", groupId)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            try {
                                // getString throws JSONException when a key is missing; the catch
                                // then ends the handler, skipping the filter call and the
                                // visibility changes.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    JSONObject response = jsonObject.getJSONObject("response");
                                    tv_call_done.setText(response.getString("calls_done"));
                                    tv_total_member.setText(response.getString("total_member"));
                                    // Cleared only after success is "1", so an error reply keeps
                                    // the earlier members in subList while the list view is
                                    // hidden.
                                    subList.clear();
                                    JSONArray data = response.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        GroupSubModel model = new GroupSubModel();
                                        JSONObject object = data.getJSONObject(i);
                                        model.setMemberid(object.getString("memberid"));
                                        model.setName(object.getString("name"));
                                        model.setPhone(object.getString("phone"));
                                        model.setCompanyname(object.getString("companyname"));
                                        model.setGroupname(object.getString("groupname"));
                                        model.setGroupcontact(object.getString("groupcontact"));
                                        model.setLast_call(object.getString("last_call"));
                                        model.setStatus(object.getString("status"));
                                        model.setStatus_name(object.getString("status_name"));
                                        model.setSharing_status(object.getString("sharing_status"));
                                        model.setCall_status(object.getString("call_status"));
                                        subList.add(model);
                                    }
                                    // Reapplies the text already in the search box to the fresh
                                    // data; this call is also what hands the rebuilt list to the
                                    // adapter and redraws it.
                                    filter(((EditText) findViewById(R.id.edit_search)).getText().toString());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_noData.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tv_noData.setVisibility(View.VISIBLE);
                                    // The server's error text is shown in place of the list.
                                    tv_noData.setText(jsonObject.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                            // Shows the raw error response body and its error code.
                            Toast.makeText(GroupSubActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            final NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    // Retry calls getSubGroup again, which checks connectivity anew and shows
                    // another dialog if still offline; only then is this dialog dismissed.
                    getSubGroup(groupId);
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    // Exit only closes the dialog; the screen stays open with whatever was loaded
                    // before.
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss lets the dialog be added even after this activity has saved
            // its state, but the dialog is then not restored with that state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * At first the adapter holds the same list object as subList. After updateList it holds the
     * filtered copy instead, so each load passes its refilled subList through the typed search.
     */
    private class SubGroupAdapter extends RecyclerView.Adapter<SubGroupAdapter.ViewHolder> {
        private Context context;
        private List<GroupSubModel> sList;

        public SubGroupAdapter(Context context, List<GroupSubModel> sList) {
            this.context = context;
            this.sList = sList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_group_sub, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Rows are bound from sList, which is the filtered copy once filter has run, so
            // positions refer to filtered results.
            holder.tv_name.setText(sList.get(position).getName());
            holder.tv_company_name.setText(sList.get(position).getCompanyname());
            holder.tv_phone_number.setText(sList.get(position).getPhone());
            holder.tv_lastUpdate.setText("Last Call "+sList.get(position).getLast_call());
            // call_status "1" gives a light teal card, "2" a white card, and any other value,
            // including empty, a grey card.
            if (sList.get(position).getCall_status().equalsIgnoreCase("1")) {
                holder.cardView.setCardBackgroundColor(Color.parseColor("#BFE0DC"));
            } else if (sList.get(position).getCall_status().equalsIgnoreCase("2")) {
                holder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.cardView.setCardBackgroundColor(Color.parseColor("#D8D8D8"));
            }
            // An empty status name shows nothing; otherwise it is added in parentheses after the
            // name, so "X" shows as " (X)".
            if(sList.get(position).getStatus_name().equalsIgnoreCase("")) {
                holder.tv_call_type.setText("");
            } else {
                holder.tv_call_type.setText(" (" + sList.get(position).getStatus_name() + ")");
            }
            holder.iv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the meeting form for this member, passing SHOPNAME and REMINDERID as
                    // empty strings.
                    Bundle bundle = new Bundle() ;
                    bundle.putString("MemberId",sList.get(position).getMemberid());
                    bundle.putString("NAME",sList.get(position).getName());
                    bundle.putString("PHONE",sList.get(position).getPhone());
                    bundle.putString("SHOPNAME","");
                    bundle.putString("REMINDERID","");
                    GoTo.startWithExtra(GroupSubActivity.this, AddHotMeetingActivity.class,bundle);
                }
            });
            holder.iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the activity field so the permission callback, which runs later,
                    // can read it; tapping another row first replaces it.
                    phoneNumber = sList.get(position).getPhone();
                    Dexter.withContext(GroupSubActivity.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.CALL_PHONE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // Both denial cases show the same dialog; the call starts only
                                    // when all three requested permissions are granted.
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        openPermissionDialog("Permissions", "All Permission Required");
                                    } else if(!report.areAllPermissionsGranted()) {
                                        openPermissionDialog("Permissions", "All Permission Required");
                                    } else if(report.areAllPermissionsGranted()) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                        // Re-checks CALL_PHONE just before ACTION_CALL; if it is
                                        // not granted, the call is skipped without any message.
                                        if (ActivityCompat.checkSelfPermission(GroupSubActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                }
                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                    // Goes straight on to the system prompt without showing a
                                    // rationale first.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
            });
        }

        @Override
        public int getItemCount() {
            return sList.size();
        }

        public void updateList(List<GroupSubModel> temp) {
            // Replaces the reference instead of copying the list, then redraws every row.
            this.sList = temp;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_record, iv_call;
            private TextView tv_name, tv_phone_number, tv_company_name, tv_lastUpdate, tv_call_type;
            private CardView cardView;
            public ViewHolder(View itemView) {
                super(itemView);
                iv_record = itemView.findViewById(R.id.iv_record);
                iv_call = itemView.findViewById(R.id.iv_call);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
                tv_company_name = itemView.findViewById(R.id.tv_company_name);
                tv_lastUpdate = itemView.findViewById(R.id.tv_lastUpdate);
                tv_call_type = itemView.findViewById(R.id.tv_call_type);
                cardView = itemView.findViewById(R.id.cardView);
            }
        }
    }

    /**
     * Both buttons end this activity. Retry first opens this app's system settings page in a new
     * task, where the permissions can be granted.
     */
    private void openPermissionDialog(String Title, String msg) {
        new AlertDialog.Builder(GroupSubActivity.this)
                .setCancelable(false)
                .setTitle(Title)
                .setMessage(msg)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.parse("package:"+getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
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
     * Phone number of the most recently tapped call icon, shared between the click handler and the
     * permission callback.
     */
    private String phoneNumber = "";


}
