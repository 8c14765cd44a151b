/*
 * Checks the all-meetings, reminders and meeting-plan screens, each opened from its home tile
 * after logging in and each awaited until the server's rows have loaded. The all-meetings tests
 * combine the status filter dialog, the search box and a drag of one row past another. The
 * reminder test goes on to start and end a hot meeting and reads the stored row. The meeting-plan
 * test first changes one meeting's time in the server data, then narrows the plan by text and by a
 * date range.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.activity.AddHotMeetingActivity;
import com.draremex.easyfield.activity.AllMeetingActivity;
import com.draremex.easyfield.activity.MeetPlanActivity1;
import com.draremex.easyfield.activity.ReminderActivity;
import com.draremex.easyfield.db.AppDatabase;
import com.draremex.easyfield.db.NewMeeting;
import com.draremex.easyfield.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

public class MeetingScreensTest extends ServerTest {

    /**
     * Logs in, opens All Meetings and returns once all four meetings are listed.
     */
    private AllMeetingActivity openAllMeetings() throws Exception {
        loginBehindExpiryCheck();
        AllMeetingActivity all = Robolectric.buildActivity(AllMeetingActivity.class, openHomeTile(9, "All Meetings")).setup().get();
        waitUntil(() -> ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
        return all;
    }

    /**
     * Opens the status filter from its icon and taps the status at the given position; the two
     * statuses load after the dialog opens, so their count is awaited first. From the tests'
     * results, position 0 is Interested and position 1 is Follow Up.
     */
    private static void pickStatus(AllMeetingActivity all, int position) throws Exception {
        all.findViewById(R.id.iv_filter).performClick();
        RecyclerView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerFilter);
        waitUntil(() -> statuses.getAdapter().getItemCount() == 2);
        item(statuses, position).performClick();
    }

    @Test
    public void allMeetingsAreFilteredByAStatusFromTheFilterDialog() throws Exception {
        AllMeetingActivity all = openAllMeetings();
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        assertEquals("4", text(all.getWindow().getDecorView(), R.id.tv_total_meetings));
        pickStatus(all, 1);
        // Choosing a status reloads the list, so the narrowed count of 2 is awaited.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Follow Up", text(all.getWindow().getDecorView(), R.id.tv_filter_name));
        assertEquals(List.of("Priya Nair (Follow Up)", "Leela Menon (Follow Up)"), column(rows, R.id.tv_name));
    }

    @Test
    public void allMeetingsSearchLeavesEveryRowForTheNextSearchAndAReloadStillShows() throws Exception {
        AllMeetingActivity all = openAllMeetings();
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        EditText search = all.findViewById(R.id.edit_search);
        search.setText("nair");
        assertEquals(2, rows.getAdapter().getItemCount());
        // Clearing the search brings all four rows back, so a search never removes rows from the
        // list the next search works on.
        search.setText("");
        assertEquals(4, rows.getAdapter().getItemCount());
        search.setText("menon");
        assertEquals(List.of("Leela Menon (Follow Up)"), column(rows, R.id.tv_name));
        // The search text menon stays in the box, yet the list loaded for Interested shows both
        // Interested meetings without it being applied.
        pickStatus(all, 0);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Priya Nair (Interested)", "Arjun Reddy (Interested)"), column(rows, R.id.tv_name));
    }

    @Test
    public void aRowDraggedToAnotherPlaceStillOpensItsOwnMember() throws Exception {
        AllMeetingActivity all = openAllMeetings();
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        List<String> names = column(rows, R.id.tv_name);
        // Finds the first two neighbouring rows that belong to different members, comparing names
        // with the status part after " (" cut off; swapping two rows of the same member could not
        // show whether the tap follows the moved row.
        int from = 0;
        while (names.get(from).split(" \\(")[0].equals(names.get(from + 1).split(" \\(")[0])) {
            from++;
        }
        RecyclerView.ViewHolder dragged = rows.findViewHolderForAdapterPosition(from);
        // The drag callback is a private field, read by reflection so that onMove can be called
        // directly instead of simulating a touch drag.
        Field drag = AllMeetingActivity.class.getDeclaredField("simpleCallback");
        drag.setAccessible(true);
        ((ItemTouchHelper.SimpleCallback) drag.get(all)).onMove(rows, dragged, rows.findViewHolderForAdapterPosition(from + 1));
        String name = names.get(from);
        // After the move, the dragged name sits at from + 1.
        assertEquals(name, text(item(rows, from + 1), R.id.tv_name));

        item(rows, from + 1).findViewById(R.id.iv_next).performClick();
        Bundle member = shadowOf(all).getNextStartedActivity().getBundleExtra("EXTRA_BUNDLE");
        // The bundle's NAME has no status suffix, so the row text must start with it followed by "
        // (", as "Priya Nair (Follow Up)" starts with "Priya Nair (".
        assertTrue(name.startsWith(member.getString("NAME") + " ("));
    }

    @Test
    public void remindersAreNewestFirstWithAPastOneMissedAndOneStartsItsMeeting() throws Exception {
        loginBehindExpiryCheck();
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, openHomeTile(10, "Reminders")).setup().get();
        RecyclerView rows = reminders.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Priya Nair", "Arjun Reddy"), column(rows, R.id.tv_name));
        // The date and the 12-hour time are joined by " | ".
        assertEquals("2029-01-15 | 03:30 PM", text(item(rows, 0), R.id.tv_date_time));
        // The 2029 reminder lies ahead and is not marked missed, while the second reminder is.
        assertEquals(View.GONE, item(rows, 0).findViewById(R.id.tv_missed).getVisibility());
        assertEquals(View.VISIBLE, item(rows, 1).findViewById(R.id.tv_missed).getVisibility());

        item(rows, 1).findViewById(R.id.iv_call_list).performClick();
        Intent started = shadowOf(reminders).getNextStartedActivity();
        assertEquals(AddHotMeetingActivity.class.getName(), started.getComponent().getClassName());
        AddHotMeetingActivity meeting = Robolectric.buildActivity(AddHotMeetingActivity.class, started).setup().get();
        // Starting the meeting from a reminder puts that reminder's member into the session.
        assertEquals("Arjun Reddy", SessionManager.getMemberName());
        meeting.findViewById(R.id.btn_end_meeting).performClick();
        NewMeeting saved = AppDatabase.getInstance().newMeetingDao().getAll().get(0);
        // The stored row takes its member, reminder id, scheduled date and time from the reminder
        // rather than from anything typed on the meeting screen.
        assertEquals(List.of("72", "201", "2026-11-10", "10:00:00"),
                List.of(saved.memberId, saved.reminderId, saved.scheduleDate, saved.scheduleTime));
    }

    @Test
    public void theMeetingPlanIsGroupedUnderCalendarsAndASearchOrADateRangeNarrowsIt() throws Exception {
        loginBehindExpiryCheck();
        // The third meeting in the server data gets the time 12:30:00 before the plan loads, to
        // check how a time just after noon is shown.
        server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("meetings").get(2)
                .getAsJsonObject().addProperty("meeting_time", "12:30:00");
        MeetPlanActivity1 plan = Robolectric.buildActivity(MeetPlanActivity1.class, openHomeTile(11, "Meeting Plan")).setup().get();
        RecyclerView rows = plan.findViewById(R.id.rv_meet_plan);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        // There are five rows, with empty titles and names shown as they stand; the first row has
        // no member and shows its error text.
        assertEquals(List.of("Expo Week", "South Route", "North Route", "", "South Route"), column(rows, R.id.tv_title));
        assertEquals(List.of("", "Leela Menon", "Priya Nair", "Arjun Reddy", "Priya Nair"), column(rows, R.id.tv_name));
        assertEquals(View.VISIBLE, item(rows, 0).findViewById(R.id.tv_error).getVisibility());
        // 12:30:00 is shown as 12:30 PM.
        assertTrue(text(item(rows, 3), R.id.tv_date_time).endsWith("| 12:30 PM"));

        // Two members opened at once: the later dialog lists its own member's meetings alone.
        openTwoAtOnce(item(rows, 1), item(rows, 2)).dismiss();

        EditText search = plan.findViewById(R.id.edit_search);
        // The search matches member names, leaving Leela Menon's single South Route row.
        search.setText("menon");
        assertEquals(List.of("South Route"), column(rows, R.id.tv_title));
        search.setText("");
        assertEquals(5, rows.getAdapter().getItemCount());

        // The range from 2026-11-01 to 2026-11-20 keeps two rows and is echoed in tv_range.
        pickRange(plan, R.id.v_range, LocalDate.of(2026, 11, 1), LocalDate.of(2026, 11, 20));
        assertEquals(List.of("Priya Nair", "Arjun Reddy"), column(rows, R.id.tv_name));
        assertEquals(List.of("North Route", ""), column(rows, R.id.tv_title));
        assertEquals("From : 2026-11-01 To : 2026-11-20", text(plan.getWindow().getDecorView(), R.id.tv_range));
    }
}
