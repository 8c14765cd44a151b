/*
 * These Robolectric tests drive the home screen's count tiles into the client list and check its
 * counts, search, history dialog, voice playback and meeting start. Each test first calls
 * scheduleToday, which logs in and adds a meeting dated today to the first account in
 * server.data(). openTile then starts home, waits for its counts, taps a tile and builds the list
 * screen from the Intent that the tap produced. openFirstClient taps the first row and waits for
 * the history dialog. Tests change server.data() before opening a screen so that the screen's
 * fetch sees the changed data.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.activity.AddColdMeetingActivity;
import com.draremex.easyfield.activity.AddHotMeetingActivity;
import com.draremex.easyfield.activity.ColdCallActivity;
import com.draremex.easyfield.activity.MainActivity;
import com.draremex.easyfield.helper.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;

public class ColdCallTest extends ServerTest {

    /** Opens home, waits for the counts, and returns the list that the tile at the position starts. */
    private ColdCallActivity openTile(int position) throws Exception {
        // setup() runs create, start and resume, so the home screen begins its fetches here.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_home);
        // No tile is tapped until tiles 0 and 5 both show a non-empty count.
        waitUntil(() -> !text(item(grid, 5), R.id.tv_count).isEmpty() && !text(item(grid, 0), R.id.tv_count).isEmpty());
        item(grid, position).performClick();
        // Robolectric records started activities instead of launching them. The tap's Intent is
        // taken from the shadow and used to build the list screen with whatever extras the tile
        // set.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ColdCallActivity list = Robolectric.buildActivity(ColdCallActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A list with no rows never ends this wait, so openTile only suits tiles whose list has
        // data.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    private void scheduleToday() throws Exception {
        loginBehindExpiryCheck();
        JsonObject today = new JsonObject();
        // Each of these keys is present but blank, so the added meeting has the same shape as the
        // others with no values in them.
        for (String key : new String[]{"reminder_id", "end_date", "end_time", "status", "latitude", "longitude", "photo1",
                "photo2", "voice", "no_of_person", "designation"}) {
            today.addProperty(key, "");
        }
        today.addProperty("id", "105");
        today.addProperty("member_id", "73");
        today.addProperty("is_cold", "0");
        today.addProperty("status_n", "2");
        today.addProperty("status_n_name", "Interested");
        // LocalDate.toString gives yyyy-MM-dd, so the meeting always falls on the day the test
        // runs.
        today.addProperty("shedule_date", LocalDate.now().toString());
        today.addProperty("meeting_time", "15:00:00");
        today.addProperty("note", "Tasting today");
        server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("meetings").add(today);
    }

    @Test
    public void eachCountTileShowsItsListsTotalAndOpensThatList() throws Exception {
        scheduleToday();
        // Entry i is what tile i must show. For example, tile 3 lists 5 rows, shows "5" in
        // tv_total_calls and has Priya Nair in its first row.
        String[] totals = {"3", "2", "1", "5", "5", "2"};
        String[] firstNames = {"Arjun Reddy", "Priya Nair", "Leela Menon", "Priya Nair", "Priya Nair", "Priya Nair"};
        for (int tile = 0; tile < 6; tile++) {
            ColdCallActivity list = openTile(tile);
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            assertEquals(Integer.parseInt(totals[tile]), rows.getAdapter().getItemCount());
            assertEquals(totals[tile], text(list.getWindow().getDecorView(), R.id.tv_total_calls));
            // Every tile shows the same visited count, "2".
            assertEquals("2", text(list.getWindow().getDecorView(), R.id.tv_client_visited));
            // startsWith is used because a row's name can carry a suffix such as " (Interested)".
            assertEquals(true, text(item(rows, 0), R.id.tv_name).startsWith(firstNames[tile]));
        }
    }

    @Test
    public void aSearchNarrowsTheListAndClearingItBringsEveryRowBack() throws Exception {
        scheduleToday();
        ColdCallActivity list = openTile(3);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        EditText search = list.findViewById(R.id.edit_search);
        // The lowercase query still finds "Arjun Reddy", and the row name lacks "motors". So the
        // filter ignores case and matches text beyond the shown name, leaving 1 of tile 3's 5
        // rows.
        search.setText("reddy motors");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Arjun Reddy (Interested)", text(item(rows, 0), R.id.tv_name));
        search.setText("");
        // Clearing the query brings back all 5 rows.
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    /** Taps the list's first client and returns the history dialog once it lists the meetings. */
    private static Dialog openFirstClient(ColdCallActivity list, int meetings) throws Exception {
        item(list.findViewById(R.id.recyclerView), 0).performClick();
        // The dialog, its RecyclerView and the adapter may each be missing while data loads, so
        // each is null-checked in turn. The wait ends only at the exact meeting count.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_last_meeting) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_last_meeting)).getAdapter() != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_last_meeting)).getAdapter().getItemCount() == meetings);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRowShowsTheClientsPastMeetingsWithTheirAnswersAndPlaysTheVoiceNote() throws Exception {
        scheduleToday();
        String voice = server.url() + "voice/101.m4a";
        // MediaPlayer can prepare only a data source that ShadowMediaPlayer knows. MediaInfo(4000,
        // 0) gives a 4000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Meeting index 1 gets its own voice path, so both meetings in the dialog can play.
        server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("meetings").get(1)
                .getAsJsonObject().addProperty("voice", "voice/102.m4a");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "voice/102.m4a"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ColdCallActivity list = openTile(1);
        Dialog details = openFirstClient(list, 2);
        assertEquals("Priya Nair", text(details.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("Kochi", text(details.getWindow().getDecorView(), R.id.tv_city));
        RecyclerView meetings = details.findViewById(R.id.rv_last_meeting);
        View withVoice = null;
        View other = null;
        // Row order is not assumed; the two rows are told apart by their note text.
        for (int i = 0; i < 2; i++) {
            View row = item(meetings, i);
            if (text(row, R.id.tv_note).equals("Liked the samples")) {
                withVoice = row;
            } else {
                other = row;
            }
        }
        // Each additional option appears as "label : value" on its own line, and each line ends
        // with a newline.
        assertEquals("Budget : Medium\nDecision maker : Owner\n", text(withVoice, R.id.tv_additional_options));
        assertEquals(View.VISIBLE, withVoice.findViewById(R.id.ll_play_recording).getVisibility());
        withVoice.findViewById(R.id.iv_play).performClick();
        // blast is visible while that row's note is playing.
        assertEquals(View.VISIBLE, withVoice.findViewById(R.id.blast).getVisibility());
        // Playing another meeting's note stops the first and plays the second.
        other.findViewById(R.id.iv_play).performClick();
        assertEquals(View.GONE, withVoice.findViewById(R.id.blast).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.blast).getVisibility());

        // Two clients opened at once: the later dialog lists its own client's meetings alone.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        openTwoAtOnce(item(rows, 0), item(rows, 1));
    }

    @Test
    public void aReusedHistoryRowShowsNothingOfAnEarlierMeeting() throws Exception {
        scheduleToday();
        JsonArray meetings = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("meetings");
        // Six copies of meeting 1, with ids 110 to 115, raise the first client's history to 8
        // meetings. Only the last copy has select2 set to "Two copies".
        for (int i = 0; i < 6; i++) {
            JsonObject meeting = meetings.get(1).getAsJsonObject().deepCopy();
            meeting.addProperty("id", String.valueOf(110 + i));
            meeting.addProperty("select2", i == 5 ? "Two copies" : "");
            meetings.add(meeting);
        }
        RecyclerView history = openFirstClient(openTile(1), 8).findViewById(R.id.rv_last_meeting);
        // A 400 px height keeps only some rows attached, so scrolling makes RecyclerView reuse
        // holders.
        layOut(history, 400);
        // The copy with "Two copies" was added last yet sits at position 0.
        assertEquals("Two copies", text(history.findViewHolderForAdapterPosition(0).itemView, R.id.tv_no_of_apps_required));
        // The list scrolls 100 px at a time until the end. Every attached row except position 0
        // must show an empty field, so a holder reused from position 0 has to clear that text.
        while (history.canScrollVertically(1)) {
            history.scrollBy(0, 100);
            for (int i = 0; i < history.getChildCount(); i++) {
                View row = history.getChildAt(i);
                if (history.getChildAdapterPosition(row) != 0) {
                    assertEquals("", text(row, R.id.tv_no_of_apps_required));
                }
            }
        }
    }

    @Test
    public void aRowStartsAMeetingOfItsKindAndASecondStartWaitsForItToFinish() throws Exception {
        scheduleToday();
        ColdCallActivity list = openTile(0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        item(rows, 0).findViewById(R.id.iv_next).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AddHotMeetingActivity.class.getName(), started.getComponent().getClassName());
        // Setting up the started screen is what stores "HOT" and the member name in
        // SessionManager, as the next two assertions check.
        Robolectric.buildActivity(AddHotMeetingActivity.class, started).setup();
        assertEquals("HOT", SessionManager.getMeeting());
        assertEquals("Arjun Reddy", SessionManager.getMemberName());

        item(rows, 1).findViewById(R.id.iv_next).performClick();
        // While a meeting is saved, a second start shows this toast and starts no activity.
        assertEquals("Finish Meeting First", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        // Clearing the saved meeting allows a new start, and a row from tile 1 then opens
        // AddColdMeetingActivity.
        SessionManager.saveMeeting("");
        ColdCallActivity cold = openTile(1);
        item(cold.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_next).performClick();
        assertEquals(AddColdMeetingActivity.class.getName(), shadowOf(cold).getNextStartedActivity().getComponent().getClassName());
    }
}
