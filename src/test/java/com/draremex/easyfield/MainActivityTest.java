/*
 * Opens Executive Info from the home grid after logging in. It checks that the screen shows the
 * logged-in user's name, company, number and daily target, and an expiry date compared with
 * SessionManager.getEndDate() rather than a fixed value.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.draremex.easyfield.activity.ExecutiveInfoActivity;
import com.draremex.easyfield.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTest {

    @Test
    public void homeGridOpensExecutiveInfoWithTheSessionsDetails() throws Exception {
        loginBehindExpiryCheck();
        Intent opened = openHomeTile(7, "Executive Info");
        // The tile's intent must target ExecutiveInfoActivity before the test builds that screen
        // from it.
        assertEquals(ExecutiveInfoActivity.class.getName(), opened.getComponent().getClassName());
        ExecutiveInfoActivity info = Robolectric.buildActivity(ExecutiveInfoActivity.class, opened).setup().get();
        assertEquals("Ravi Kumar", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Kumar Agencies", ((TextView) info.findViewById(R.id.tv_company_nm)).getText().toString());
        assertEquals("9123456780", ((TextView) info.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("12", ((TextView) info.findViewById(R.id.tv_daily_target)).getText().toString());
        assertEquals(SessionManager.getEndDate(), ((TextView) info.findViewById(R.id.tv_expire_on)).getText().toString());
    }
}
