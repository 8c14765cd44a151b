package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.activity.ExecutiveInfoActivity;
import com.draremex.easyfield.activity.LoginActivity;
import com.draremex.easyfield.activity.MainActivity;
import com.draremex.easyfield.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ServerTest {

    @Test
    public void homeGridOpensExecutiveInfoWithTheSessionsDetails() throws Exception {
        // The session that a login attempt leaves behind the expiry check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_email)).setText("ravi");
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !SessionManager.getEndDate().isEmpty());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_home);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(7);
        assertEquals("Executive Info", ((TextView) tile.itemView.findViewById(R.id.tv_title)).getText().toString());

        tile.itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ExecutiveInfoActivity.class.getName(), opened.getComponent().getClassName());
        ExecutiveInfoActivity info = Robolectric.buildActivity(ExecutiveInfoActivity.class, opened).setup().get();
        assertEquals("Ravi Kumar", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Kumar Agencies", ((TextView) info.findViewById(R.id.tv_company_nm)).getText().toString());
        assertEquals("9123456780", ((TextView) info.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("12", ((TextView) info.findViewById(R.id.tv_daily_target)).getText().toString());
        assertEquals(SessionManager.getEndDate(), ((TextView) info.findViewById(R.id.tv_expire_on)).getText().toString());
    }
}
