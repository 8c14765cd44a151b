/*
 * Loading starts once, in onCreate, after the adapter is in place. The callback adds rows to the
 * same list the adapter holds and then refreshes the whole list. Picking a client starts the
 * customer screen and closes this one, so Back does not come back here.
 */
package com.draremex.easyfield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.AllClientsAdapter;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.MeetingClients;
import com.draremex.easyfield.place_order.activities.OrderCustomerListActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the clients of the user's meetings, each once. A tap hands the chosen client back to the
 * customer screen in its "meetingClients" extra.
 */
public class MeetingClientListActivity extends AppCompatActivity {
    /**
     * This list is shared with the adapter, which is why adding rows and then calling
     * notifyDataSetChanged is enough.
     */
    private final ArrayList<MeetingClients> meetingClientsList = new ArrayList<>();
    private AllClientsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_clients);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // finish() removes this picker from the back stack once the client has been handed on.
        adapter = new AllClientsAdapter(this, meetingClientsList, meetingClients -> {
            Intent intent = new Intent(this, OrderCustomerListActivity.class);
            intent.putExtra("meetingClients", meetingClients);
            startActivity(intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
        getMeetingClients();
    }

    private void getMeetingClients() {
        // status=0 is the same filter that the home screen's All tile sends.
        AndroidNetworking.post(Const.BASE_URL + "meeting/getmeeting")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .addBodyParameter("status", "0")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        JSONObject response = jsonObject.optJSONObject("response");
                        if (jsonObject.optString("success").equalsIgnoreCase("1") && response != null) {
                            JSONArray data = response.optJSONArray("data");
                            HashSet<String> memberIds = new HashSet<>();
                            for (int i = 0; data != null && i < data.length(); i++) {
                                JSONObject object = data.optJSONObject(i);
                                // add returns false for a member_id already seen, so each member's
                                // first meeting row decides its name, phone and shop. For example,
                                // rows for members A, B and A give two clients. Rows without a
                                // member_id all share the empty key and make one client.
                                if (memberIds.add(object.optString("member_id"))) {
                                    MeetingClients client = new MeetingClients();
                                    client.setName(object.optString("name"));
                                    client.setPhone(object.optString("phone"));
                                    client.setCompanyName(object.optString("shop_name"));
                                    // The executive name comes from the logged-in user, not from
                                    // the meeting row.
                                    client.setExecutive_name(SessionManager.getUserName());
                                    client.setIsCold(object.optString("is_cold"));
                                    meetingClientsList.add(client);
                                }
                            }
                            // A failed response adds nothing, so the list stays empty.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("ERROR", String.valueOf(anError.getErrorCode()));
                    }
                });
    }
}
