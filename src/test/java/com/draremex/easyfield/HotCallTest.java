/*
 * Drives the hot-call screens under Robolectric against the test server, whose data each test
 * reads and edits through server.data(). It covers the group list with its totals and search, one
 * group's member list, and the hot and cold meeting screens. A meeting is started from a member
 * row or a client bundle, left half way, reopened through the hot-call screen's continue card, and
 * ended. The NewMeeting rows it leaves in the app database are then checked field by field. The
 * session's meeting type is read while each meeting runs and again after it ends, where it must be
 * empty.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.activity.AddColdMeetingActivity;
import com.draremex.easyfield.activity.AddHotMeetingActivity;
import com.draremex.easyfield.activity.GroupSubActivity;
import com.draremex.easyfield.activity.HotCallActivity;
import com.draremex.easyfield.db.AppDatabase;
import com.draremex.easyfield.db.NewMeeting;
import com.draremex.easyfield.helper.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Every test logs in first with loginBehindExpiryCheck, so the screens it opens find a session
 * when they load.
 */
public class HotCallTest extends ServerTest {

    /**
     * Reads a view's text by searching the whole window from its decor view, then hands over to
     * the view-based text overload.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Checks that the intent names the expected screen before building it, so a wrong navigation
     * fails on the class name instead of quietly building some other activity; setup() takes the
     * activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void hotCallsListTheGroupsWithTotalsSearchThemAndOpenOne() throws Exception {
        loginBehindExpiryCheck();
        HotCallActivity hot = open(HotCallActivity.class, openHomeTile(8, "Hot Calls"));
        // The groups arrive from the server after setup, so the row count is awaited before the
        // header totals are compared.
        waitUntil(() -> list(hot).getAdapter().getItemCount() == 3);
        assertEquals("3", text(hot, R.id.tv_total_group));
        assertEquals("4", text(hot, R.id.tv_total_member));
        // Shown in the reverse of the server's order.
        View pharmacies = item(list(hot), 2);
        assertEquals("Pharmacies", text(pharmacies, R.id.tv_name));
        assertEquals("Member (3)", text(pharmacies, R.id.tv_member));
        assertEquals("Last Update (2026-11-20)", text(pharmacies, R.id.tv_lastUpdate));

        ((EditText) hot.findViewById(R.id.edit_search)).setText("CLIN");
        // Filtering ignores case, since the upper-case CLIN still finds Clinics, and it takes
        // effect as soon as the text is set, with no wait.
        assertEquals(1, list(hot).getAdapter().getItemCount());
        item(list(hot), 0).performClick();
        // Only the filtered Clinics row is left to tap, so GROUPID 6 and GROUPNAME Clinics prove
        // the click reads the filtered row and not whichever group sat at that position before the
        // search.
        Bundle group = shadowOf(hot).getNextStartedActivity().getBundleExtra("EXTRA_BUNDLE");
        assertEquals("6", group.getString("GROUPID"));
        assertEquals("Clinics", group.getString("GROUPNAME"));
    }

    /**
     * Opens the Pharmacies member list the way the group list does, with GROUPID 5 and GROUPNAME
     * in EXTRA_BUNDLE. It returns the controller so callers can pause and resume the screen, and
     * it returns only after all three members have loaded.
     */
    private static ActivityController<GroupSubActivity> pharmacies() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("GROUPID", "5");
        bundle.putString("GROUPNAME", "Pharmacies");
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.draremex.easyfield", GroupSubActivity.class.getName());
        ActivityController<GroupSubActivity> sub = Robolectric.buildActivity(GroupSubActivity.class,
                intent.putExtra("EXTRA_BUNDLE", bundle)).setup();
        waitUntil(() -> list(sub.get()).getAdapter().getItemCount() == 3);
        return sub;
    }

    @Test
    public void groupMembersShowTheirLastCallAndStatusAndASearchNarrowsThem() throws Exception {
        loginBehindExpiryCheck();
        ActivityController<GroupSubActivity> screen = pharmacies();
        GroupSubActivity sub = screen.get();
        assertEquals("Pharmacies", text(sub, R.id.tv_group_name));
        assertEquals("2", text(sub, R.id.tv_call_done));
        assertEquals("3", text(sub, R.id.tv_total_member));
        View meena = item(list(sub), 0);
        assertEquals("Meena Joshi", text(meena, R.id.tv_name));
        assertEquals("Joshi Medicals", text(meena, R.id.tv_company_name));
        assertEquals("Last Call 2026-11-02", text(meena, R.id.tv_lastUpdate));
        // The status is shown in brackets after a leading space, and the next row's empty text
        // shows that a member without a status gets nothing at all, not empty brackets.
        assertEquals(" (Interested)", text(meena, R.id.tv_call_type));
        assertEquals("", text(item(list(sub), 1), R.id.tv_call_type));

        ((EditText) sub.findViewById(R.id.edit_search)).setText("a li");
        assertEquals(1, list(sub).getAdapter().getItemCount());
        assertEquals("Farhan Ali", text(item(list(sub), 0), R.id.tv_name));

        // Coming back reloads the members, and the typed search still narrows the new list.
        JsonObject farhan = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("members").get(1).getAsJsonObject();
        // The last call is changed in the server's own data, so only a reload can bring the new
        // date onto the screen.
        farhan.addProperty("last_call", "2026-12-01");
        // Pausing and resuming the same activity is what reloads it; the wait watches the first
        // row because the typed search still leaves Farhan alone.
        screen.pause().resume();
        waitUntil(() -> text(item(list(sub), 0), R.id.tv_lastUpdate).equals("Last Call 2026-12-01"));
        assertEquals(1, list(sub).getAdapter().getItemCount());

        // A failed reload closes the progress dialog and says why.
        server.stop();
        // The failing request ends only after the call returns, so the toast is awaited before the
        // latest dialog is checked.
        screen.pause().resume();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks the first row of the select dialog that the button opens. */
    private static void pickFirst(Activity meeting, int button) throws Exception {
        meeting.findViewById(button).performClick();
        // The select dialog may appear only after its rows load, and getLatestDialog can still
        // return an earlier dialog, so the wait requires a showing dialog that holds rv_select.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_select) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_select);
        // Rows are chosen through their checkbox, and the same row and confirm ids serve both the
        // sample-kit and the request-group dialogs, since callers use pickFirst for both.
        item(rows, 0).findViewById(R.id.chk_spend_kit).performClick();
        item(rows, 0);
        // Confirming must close the dialog, after which the chosen row's label shows on the
        // meeting screen, as the callers assert.
        dialog.findViewById(R.id.btn_spend_kit).performClick();
        assertEquals(false, dialog.isShowing());
    }

    /**
     * Fills the request-calling dialog's five fields in the order name, number, date, time, note,
     * so values needs at least five entries; with fewer, the loop throws
     * ArrayIndexOutOfBoundsException before submit is tapped.
     */
    private static void requestCalling(Activity meeting, String... values) {
        meeting.findViewById(R.id.btn_request_calling).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.edit_request_name, R.id.edit_request_number, R.id.edit_request_date,
                R.id.edit_request_time, R.id.edit_request_note};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.btn_request_submit).performClick();
    }

    /** Leaves the meeting screen while the meeting runs, then reopens it with the continue card. */
    private static <T extends Activity> T continueMeeting(ActivityController<T> meeting, Class<T> screen,
                                                          ActivityController<HotCallActivity> hot) {
        // Destroying the meeting screen drops its views, so whatever the reopened screen shows
        // must come from what was kept while the meeting ran.
        meeting.pause().stop().destroy();
        // Resuming the paused hot-call screen is what lets it show the continue card for the
        // running meeting, labelled with the session's member name.
        hot.resume();
        View card = hot.get().findViewById(R.id.cardView_continue);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Continue Meeting with " + SessionManager.getMemberName(), text(hot.get(), R.id.tv_meeting_name));
        card.performClick();
        // The screen is paused again so the caller can later resume it as a real return to it.
        hot.pause();
        Intent intent = shadowOf(hot.get()).getNextStartedActivity();
        // The continue card starts the meeting screen without EXTRA_BUNDLE, so the reopened screen
        // fills its fields without the client bundle it was first given.
        assertEquals(null, intent.getBundleExtra("EXTRA_BUNDLE"));
        return open(screen, intent);
    }

    /**
     * Reads every NewMeeting row through the AppDatabase singleton, which is how the tests see
     * what ending a meeting stored.
     */
    private static List<NewMeeting> stored() {
        return AppDatabase.getInstance().newMeetingDao().getAll();
    }

    @Test
    public void aHotMeetingWithAMemberIsContinuedAndStoredInOneRow() throws Exception {
        loginBehindExpiryCheck();
        // The hot-call screen is built and paused first so it stands behind the meeting screens,
        // ready for continueMeeting to resume.
        ActivityController<HotCallActivity> hot = Robolectric.buildActivity(HotCallActivity.class).setup();
        hot.pause();
        GroupSubActivity sub = pharmacies().get();
        // The record icon on Meena's row starts her hot meeting, and starting it sets the
        // session's meeting type to HOT.
        item(list(sub), 0).findViewById(R.id.iv_record).performClick();
        ActivityController<AddHotMeetingActivity> started =
                Robolectric.buildActivity(AddHotMeetingActivity.class, shadowOf(sub).getNextStartedActivity()).setup();
        assertEquals("Meena Joshi", text(started.get(), R.id.tv_client_name));
        assertEquals("9000000051", text(started.get(), R.id.tv_client_phone));
        assertEquals("HOT", SessionManager.getMeeting());
        ((EditText) started.get().findViewById(R.id.edit_designation)).setText("Owner");
        ((EditText) started.get().findViewById(R.id.edit_note)).setText("Wants the price list");

        // The designation and note typed before leaving must survive the reopen.
        AddHotMeetingActivity meeting = continueMeeting(started, AddHotMeetingActivity.class, hot);
        assertEquals("Meena Joshi", text(meeting, R.id.tv_client_name));
        assertEquals("Owner", text(meeting, R.id.edit_designation));
        pickFirst(meeting, R.id.btn_sample_kit);
        assertEquals("Syrup Kit", text(meeting, R.id.tv_sample_kit));
        requestCalling(meeting, "Rahul Jain", "9000000099", "2026-12-20", "11:30", "Call about refills");
        // Ending the meeting stores a row built from the screen's fields, the picked kit and the
        // request-calling dialog's values.
        meeting.findViewById(R.id.btn_end_meeting).performClick();

        // Exactly one row means the reopened screen carried on the same meeting instead of
        // starting a second one.
        List<NewMeeting> rows = stored();
        assertEquals(1, rows.size());
        NewMeeting row = rows.get(0);
        assertEquals("HOT", row.meetingType);
        assertEquals("51", row.memberId);
        assertEquals("Meena Joshi", row.name);
        assertEquals("9000000051", row.phone);
        assertEquals("Owner", row.designation);
        assertEquals("Wants the price list", row.note);
        // The kit is stored as "31", not as the Syrup Kit label the screen shows.
        assertEquals("31", row.sampleKit);
        assertEquals("Rahul Jain", row.requestCallName);
        assertEquals("9000000099", row.requestCallNo);
        assertEquals("2026-12-20", row.requestCallDt);
        assertEquals("11:30", row.requestCallTime);
        assertEquals("Call about refills", row.requestCallNote);
        // The meeting date equals the session's start date as it stands after the meeting ended.
        assertEquals(SessionManager.getStartDate(), row.meetingDate);
        // Ending clears the meeting type, and the resumed hot-call screen then hides its continue
        // card.
        assertEquals("", SessionManager.getMeeting());
        hot.resume();
        assertEquals(View.GONE, hot.get().findViewById(R.id.cardView_continue).getVisibility());

        // A second meeting, started from the still-open member list, appends a row: Meena's row
        // stays first as stored and Farhan's follows it.
        item(list(sub), 1).findViewById(R.id.iv_record).performClick();
        AddHotMeetingActivity second = open(AddHotMeetingActivity.class, shadowOf(sub).getNextStartedActivity());
        second.findViewById(R.id.btn_end_meeting).performClick();
        rows = stored();
        assertEquals(2, rows.size());
        assertEquals("Farhan Ali", rows.get(1).name);
        assertEquals("Meena Joshi", rows.get(0).name);
    }

    @Test
    public void aKitsCheckStaysWithItsKitWhenTheListScrolls() throws Exception {
        loginBehindExpiryCheck();
        // Appends 20 deep copies of the first kit with ids 100 to 119, so the dialog has enough
        // rows to scroll; deepCopy gives each copy its own object, so setting one id does not
        // change the original or the other copies.
        JsonArray kits = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("sample_kits");
        for (int i = 0; i < 20; i++) {
            JsonObject kit = kits.get(0).getAsJsonObject().deepCopy();
            kit.addProperty("id", String.valueOf(100 + i));
            kits.add(kit);
        }
        // Opened with an empty EXTRA_BUNDLE, the cold meeting screen still shows its kit dialog
        // without any client.
        Intent intent = new Intent().setClassName("com.draremex.easyfield", AddColdMeetingActivity.class.getName());
        AddColdMeetingActivity meeting = Robolectric.buildActivity(AddColdMeetingActivity.class,
                intent.putExtra("EXTRA_BUNDLE", new Bundle())).setup().get();
        meeting.findViewById(R.id.btn_sample_kit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_select) != null);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        // A short list scrolled to its end shows the last kits in the first kits' rows.
        layOut(rows, 200);
        // Only the first kit is checked, and after the scroll the rows on screen show other kits,
        // so any checked box among them would be the first kit's state left behind on a reused
        // row.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk_spend_kit).performClick();
        // Scrolls down 50 pixels at a time until the list cannot move further, which leaves its
        // end in view.
        while (rows.canScrollVertically(1)) {
            rows.scrollBy(0, 50);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(((CheckBox) rows.getChildAt(i).findViewById(R.id.chk_spend_kit)).isChecked());
        }
    }

    @Test
    public void aColdMeetingFromAClientsBundleIsStoredWithItsOwnType() throws Exception {
        loginBehindExpiryCheck();
        // Built and paused as in the hot meeting test, so continueMeeting can check the continue
        // card on resume.
        ActivityController<HotCallActivity> hot = Robolectric.buildActivity(HotCallActivity.class).setup();
        hot.pause();
        // The bundle keys are the ones the cold meeting screen reads, spelled as they stand, such
        // as shedule_date; their values come back on the screen and in the stored row.
        Bundle client = new Bundle();
        client.putString("MemberId", "88");
        client.putString("NAME", "Latha Iyer");
        client.putString("PHONE", "9000000088");
        client.putString("SHOPNAME", "Iyer Stores");
        client.putString("REMINDERID", "4");
        client.putString("city", "Chennai");
        client.putString("shedule_date", "2026-12-18");
        client.putString("isEdit", "0");
        Intent intent = new Intent().setClassName("com.draremex.easyfield", AddColdMeetingActivity.class.getName());
        ActivityController<AddColdMeetingActivity> started =
                Robolectric.buildActivity(AddColdMeetingActivity.class, intent.putExtra("EXTRA_BUNDLE", client)).setup();
        // Opening the screen from a client bundle sets the meeting type to COLD at once.
        assertEquals("COLD", SessionManager.getMeeting());
        assertEquals("Iyer Stores", text(started.get(), R.id.edit_shop_name));
        ((EditText) started.get().findViewById(R.id.edit_no_of_person)).setText("3");

        AddColdMeetingActivity meeting = continueMeeting(started, AddColdMeetingActivity.class, hot);
        assertEquals("Latha Iyer", text(meeting, R.id.tv_client_name));
        assertEquals("Chennai", text(meeting, R.id.edit_city));
        // The first request group is Pharmacies, and the row later stores "5", the same group id
        // that pharmacies() opens.
        pickFirst(meeting, R.id.btn_request_group);
        assertEquals("Pharmacies", text(meeting, R.id.tv_request_group));
        meeting.findViewById(R.id.btn_end_meeting).performClick();

        NewMeeting row = stored().get(0);
        assertEquals("COLD", row.meetingType);
        assertEquals("88", row.memberId);
        // REMINDERID comes through as reminderId and the typed "3" as noOfPerson, while the city
        // from the bundle survives the reopen.
        assertEquals("4", row.reminderId);
        assertEquals("Iyer Stores", row.shopName);
        assertEquals("Chennai", row.city);
        assertEquals("3", row.noOfPerson);
        assertEquals("5", row.request_calling_grp_id);
        assertEquals("", SessionManager.getMeeting());
    }
}
