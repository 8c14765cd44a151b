/*
 * The home list is built once in onCreate. homeItems and screens hold one entry for each grid
 * position, while callList holds counts only for the first six. addTile puts a blank divider at
 * every position where the index modulo 7 is 6, and the span lookup makes those dividers fill the
 * whole row of the three-column grid. Each onResume sends six count requests, writes each answer
 * into callList and refreshes only that tile. A click goes to ColdCallActivity, to
 * ExecutiveInfoActivity or to a plain screen start, depending on the position.
 */
package com.draremex.easyfield.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.NewHomeAdapter;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.NewHomeItem;
import com.draremex.easyfield.place_order.activities.AllOrdersActivity;
import com.draremex.easyfield.place_order.activities.OrderCustomerListActivity;
import com.draremex.easyfield.place_order.activities.ProductsActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Home screen: the six count tiles, then a divider every seventh position, then one tile for each
 * screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The first addTile call puts a divider at position 6, so Executive Info lands at 7. Adding
     * tiles before it would move it and break this match.
     */
    private static final int EXECUTIVE_INFO = 7;

    /**
     * One entry per grid position: six count tiles, fifteen screen tiles and three dividers, 24 in
     * all.
     */
    private final ArrayList<NewHomeItem> homeItems = new ArrayList<>();
    // The ColdCallActivity "extra" of each count tile, and the request that gives its total.
    private static final String[] COUNT_EXTRAS = {"hot", "cold", "Today", "All", "Clients", "ClientsVisited"};
    /**
     * Each row holds key and value pairs in the same order as COUNT_EXTRAS. For example, row 2
     * ("Today") sends status=0 and is_today=1. The empty last row sends only the apikey.
     */
    private static final String[][] COUNT_PARAMETERS = {{"status", "0", "is_cold", "0"}, {"status", "0", "is_cold", "1"},
            {"status", "0", "is_today", "1"}, {"status", "0"}, {"status", "0"}, {}};

    // One count for each of the six count tiles, the total of the list that it opens.
    private final ArrayList<String> callList = new ArrayList<>();
    /**
     * Kept as a field so the count callbacks can refresh single tiles.
     */
    private NewHomeAdapter homeAdapter;
    // The screen that each position opens; null for the count tiles and the dividers.
    private final ArrayList<Class<?>> screens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] countTiles = {"Hot", "Cold", "Today", "All", "Clients", "Clients Visited"};
        for (String title : countTiles) {
            // Count tiles have no icon; 0 stands for none here.
            homeItems.add(new NewHomeItem(title, 0));
            // An empty count until its request in onResume answers.
            callList.add("");
            screens.add(null);
        }
        // The first divider goes in before this tile, at position 6.
        addTile("Executive Info", R.drawable.ic_executive_info, ExecutiveInfoActivity.class);
        addTile("Hot Calls", R.drawable.ic_hot_call, HotCallActivity.class);
        addTile("All Meetings", R.drawable.ic_all_meeting, AllMeetingActivity.class);
        addTile("Reminders", R.drawable.ic_reminder, ReminderActivity.class);
        addTile("Meeting Plan", R.drawable.ic_meet_plan, MeetPlanActivity1.class);
        addTile("Attendance", R.drawable.ic_attendance, AttendanceReportActivity1.class);
        addTile("Kilometres", R.drawable.ic_kilometres, DistanceCountActivity.class);
        addTile("Expenses", R.drawable.ic_expenses, ExpenseListActivity.class);
        addTile("Sample Kits", R.drawable.ic_sample_kits, SampleKitActivity.class);
        addTile("Wish Reminders", R.drawable.ic_wish_reminder, WishReminderActivity.class);
        addTile("Notifications", R.drawable.ic_notification, NotificationActivity.class);
        addTile("Contacts", R.drawable.ic_contacts, ReadContactsActivity.class);
        addTile("Place Order", R.drawable.ic_place_order, ProductsActivity.class);
        addTile("Orders", R.drawable.ic_orders, AllOrdersActivity.class);
        addTile("Customers", R.drawable.ic_customers, OrderCustomerListActivity.class);

        RecyclerView rv_home = findViewById(R.id.rv_home);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 6, 13 and 20 are the dividers and take all three columns. Every other
                // item takes one.
                return position % 7 == 6 ? 3 : 1;
            }
        });
        rv_home.setLayoutManager(layoutManager);
        homeAdapter = new NewHomeAdapter(this, homeItems, callList, position -> {
            // Positions 0 to 5 are the count tiles, whose indexes match COUNT_EXTRAS and callList.
            if (position < COUNT_EXTRAS.length) {
                Bundle bundle = new Bundle();
                bundle.putString("extra", COUNT_EXTRAS[position]);
                bundle.putString("total_meetings", callList.get(position));
                // Every count tile also passes the Clients Visited count, which is callList index
                // 5.
                bundle.putString("client_visited", callList.get(5));
                GoTo.startWithExtra(this, ColdCallActivity.class, bundle);
            } else if (position == EXECUTIVE_INFO) {
                Bundle bundle = new Bundle();
                bundle.putString("executive_name", SessionManager.getUserName());
                bundle.putString("company_name", SessionManager.getCompanyName());
                bundle.putString("phone", SessionManager.getphone());
                bundle.putString("target", SessionManager.getTarget());
                bundle.putString("expire_on", SessionManager.getEndDate());
                // Index 2 is the Today count and index 3 is the All count.
                bundle.putString("today_meetings", callList.get(2));
                bundle.putString("total_meetings", callList.get(3));
                GoTo.startWithExtra(this, ExecutiveInfoActivity.class, bundle);
            } else if (screens.get(position) == OrderCustomerListActivity.class) {
                Bundle bundle = new Bundle();
                bundle.putString("side", "menu");
                GoTo.startWithExtra(this, OrderCustomerListActivity.class, bundle);
            } else if (screens.get(position) != null) {
                GoTo.start(this, screens.get(position));
            }
        });
        rv_home.setAdapter(homeAdapter);
    }

    /** Counts each tile's list again whenever the home screen comes back. */
    @Override
    protected void onResume() {
        super.onResume();
        // The six requests run at the same time and may answer in any order. Each callback writes
        // only to its own captured index.
        for (int i = 0; i < COUNT_EXTRAS.length; i++) {
            final int tile = i;
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(Const.BASE_URL
                    + (COUNT_EXTRAS[i].equals("ClientsVisited") ? "member/get_visited_member" : "meeting/getmeeting"))
                    .addBodyParameter("apikey", SessionManager.getApiKey());
            // Stepping by two reads each key with the value that follows it.
            for (int p = 0; p < COUNT_PARAMETERS[i].length; p += 2) {
                request.addBodyParameter(COUNT_PARAMETERS[i][p], COUNT_PARAMETERS[i][p + 1]);
            }
            request.setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject counts = response.optJSONObject("response");
                    // On failure, or when the response object is missing, the previous count
                    // stays.
                    if (response.optString("success").equalsIgnoreCase("1") && counts != null) {
                        // The tile index is the same in callList and homeItems, because the count
                        // tiles take positions 0 to 5.
                        callList.set(tile, counts.optString("total_meeting"));
                        homeAdapter.notifyItemChanged(tile);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e("ERRROR", String.valueOf(anError.getErrorCode()));
                }
            });
        }
    }

    /** Adds a screen's tile, after an empty divider item where a row of seven begins. */
    private void addTile(String title, int icon, Class<?> screen) {
        // The sizes reach 6, 13 and 20 just before Executive Info, Kilometres and Place Order, so
        // the dividers land at positions 6, 13 and 20.
        if (homeItems.size() % 7 == 6) {
            homeItems.add(new NewHomeItem("", 0));
            screens.add(null);
        }
        homeItems.add(new NewHomeItem(title, icon));
        screens.add(screen);
    }
}
