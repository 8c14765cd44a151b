package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.activity.LoginActivity;
import com.draremex.easyfield.activity.MainActivity;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;

import fieldserver.FieldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in on this machine with the tests' own data and points the app at it;
 * when easyfield.base_url is set (the README's start command), the app uses that server instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected FieldServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps each authority's folders in a static cache, which would still point
        // at an earlier test's temporary folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        if (System.getProperty("easyfield.base_url") != null) {
            return;
        }
        server = FieldServer.start(Paths.get(ServerTest.class.getResource("/field-data.json").toURI()), 0);
        Const.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in as ravi: the session that a login attempt leaves behind the expiry check. */
    protected static void loginBehindExpiryCheck() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_email)).setText("ravi");
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !SessionManager.getEndDate().isEmpty());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id in each of the list's items. */
    protected static List<String> column(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            texts.add(text(item(rows, i), id));
        }
        return texts;
    }

    /** Lays the view out at the height, the width of a phone screen. */
    protected static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Lays the list out and returns the view of the item at the position. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the home tile at the position and returns the intent that it starts, titled as given. */
    protected static Intent openHomeTile(int position, String title) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tile = item(home.findViewById(R.id.rv_home), position);
        assertEquals(title, ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        tile.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the screen's range view, and picks the days from and to in the dialog that it opens. */
    protected static void pickRange(Activity screen, int opener, LocalDate from, LocalDate to) {
        screen.findViewById(opener).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        pickDate(range, R.id.edit_from_date, from);
        pickDate(range, R.id.edit_to_date, to);
        range.findViewById(R.id.btn_ok).performClick();
    }

    private static void pickDate(Dialog dialog, int field, LocalDate day) {
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps two members' rows before either answers, and checks that the later history dialog
     * lists its own member's meetings alone; returns that dialog.
     */
    protected static Dialog openTwoAtOnce(View first, View second) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        first.performClick();
        second.performClick();
        Thread.sleep(500);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Thread.sleep(500);
        waitUntil(() -> true);
        Dialog latest = ShadowDialog.getLatestDialog();
        String member = text(latest.getWindow().getDecorView(), R.id.tv_name);
        List<String> shown = column(latest.findViewById(R.id.rv_last_meeting), R.id.tv_name);
        assertEquals(false, shown.isEmpty());
        assertEquals(Collections.nCopies(shown.size(), member), shown);
        return latest;
    }

    /** The text of the snackbar that shows in the view's window, or null. */
    protected static String snackbarText(View root) {
        View text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

}
