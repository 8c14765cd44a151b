package com.draremex.easyfield.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.NewHomeAdapter;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.NewHomeItem;

import java.util.ArrayList;

/**
 * Home screen: the six count tiles, then a divider every seventh position, then one tile for each
 * screen.
 */
public class MainActivity extends AppCompatActivity {
    private static final int EXECUTIVE_INFO = 7;

    private final ArrayList<NewHomeItem> homeItems = new ArrayList<>();
    // One count for each of the six count tiles; the meetings screens fill them in.
    private final ArrayList<String> callList = new ArrayList<>();
    // The screen that each position opens; null for the count tiles and the dividers.
    private final ArrayList<Class<?>> screens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] countTiles = {"Hot", "Cold", "Today", "All", "Clients", "Clients Visited"};
        for (String title : countTiles) {
            homeItems.add(new NewHomeItem(title, 0));
            callList.add("");
            screens.add(null);
        }
        addTile("Executive Info", R.drawable.ic_executive_info, ExecutiveInfoActivity.class);
        addTile("Hot Calls", R.drawable.ic_hot_call, HotCallActivity.class);

        RecyclerView rv_home = findViewById(R.id.rv_home);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position % 7 == 6 ? 3 : 1;
            }
        });
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(new NewHomeAdapter(this, homeItems, callList, position -> {
            if (position == EXECUTIVE_INFO) {
                Bundle bundle = new Bundle();
                bundle.putString("executive_name", SessionManager.getUserName());
                bundle.putString("company_name", SessionManager.getCompanyName());
                bundle.putString("phone", SessionManager.getphone());
                bundle.putString("target", SessionManager.getTarget());
                bundle.putString("expire_on", SessionManager.getEndDate());
                GoTo.startWithExtra(this, ExecutiveInfoActivity.class, bundle);
            } else if (screens.get(position) != null) {
                GoTo.start(this, screens.get(position));
            }
        }));
    }

    /** Adds a screen's tile, after an empty divider item where a row of seven begins. */
    private void addTile(String title, int icon, Class<?> screen) {
        if (homeItems.size() % 7 == 6) {
            homeItems.add(new NewHomeItem("", 0));
            screens.add(null);
        }
        homeItems.add(new NewHomeItem(title, icon));
        screens.add(screen);
    }
}
