/*
 * Robolectric tests for the report screens reached from home tiles: attendance, kilometres,
 * expenses, sample kits, wish reminders, notifications and contacts. Each test seeds the first
 * account in server.data() through add(), opens the screen with open() after logging in, then
 * waits on the asynchronously loaded lists and checks rows, totals and the intents the screen
 * starts. Dates are built relative to TODAY, so the period tabs split the seeded records the same
 * way on any day. Small ContentProvider subclasses stand in for the device's media store and
 * contacts, and are registered with setupContentProvider before the screen that uses them is
 * opened.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.activity.AttendanceReportActivity1;
import com.draremex.easyfield.activity.DistanceCountActivity;
import com.draremex.easyfield.activity.ExpenseListActivity;
import com.draremex.easyfield.activity.NotificationActivity;
import com.draremex.easyfield.activity.ReadContactsActivity;
import com.draremex.easyfield.activity.SampleKitActivity;
import com.draremex.easyfield.activity.WishReminderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ReportScreensTest extends ServerTest {
    /**
     * Read once when the class loads; every seeded date and expected label is derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Adds records, written as JSON, to the logged-in account's list under the key. */
    private void add(String key, String... records) {
        // Records go to the first account only; a key it lacks starts as an empty array, so
        // repeated calls append rather than replace.
        JsonObject account = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
        if (!account.has(key)) {
            account.add(key, new JsonArray());
        }
        for (String record : records) {
            // JsonParser reads leniently, which is why records can use unquoted names and
            // single-quoted strings.
            account.getAsJsonArray(key).add(JsonParser.parseString(record));
        }
    }

    private <T extends Activity> T open(int tile, String title, Class<T> screen) throws Exception {
        loginBehindExpiryCheck();
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, openHomeTile(tile, title)).setup().get();
    }

    private static void grant(String... permissions) {
        // Granting up front lets the screens' runtime permission checks pass without a request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void attendanceIsNewestFirstWithHoursAndBreaksAndADateRangeKeepsItsDays() throws Exception {
        String before = TODAY.minusDays(2).toString();
        String yesterday = TODAY.minusDays(1).toString();
        // The older day runs 09:00 to 18:00, 9h, with a break from the is_break_in 0 entry at
        // 13:00 to the 1 entry at 13:30, netting 8h30m; yesterday runs 09:30 to 17:30, 8h, with no
        // breaks.
        add("attendance", "{date:'" + before + "',check_in_time:'" + before + " 09:00:00',check_out_time:'" + before
                        + " 18:00:00',check_in_location:'19.07,72.87',check_out_location:'19.08,72.88',break_detail:["
                        + "{id:'1',is_break_in:'0',break_time:'" + before + " 13:00:00',break_location:'19.07,72.87'},"
                        + "{id:'2',is_break_in:'1',break_time:'" + before + " 13:30:00',break_location:'19.07,72.87'}]}",
                "{date:'" + yesterday + "',check_in_time:'" + yesterday + " 09:30:00',check_out_time:'" + yesterday
                        + " 17:30:00',check_in_location:'19.07,72.87',check_out_location:'19.08,72.88'}");
        AttendanceReportActivity1 attendance = open(12, "Attendance", AttendanceReportActivity1.class);
        RecyclerView rows = attendance.findViewById(R.id.rv_attendance_report);
        waitUntil(() -> rows.getAdapter() != null);
        // Three rows, newest first: today with no record (shown absent), yesterday, then the older
        // day.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(rows, 0).findViewById(R.id.tv_absent).getVisibility());
        assertEquals(List.of("8h:0m", "9h:0m"), List.of(text(item(rows, 1), R.id.tv_total_in_out), text(item(rows, 2), R.id.tv_total_in_out)));
        assertEquals(View.GONE, item(rows, 1).findViewById(R.id.card_break_in).getVisibility());
        assertEquals(View.VISIBLE, item(rows, 2).findViewById(R.id.card_break_in).getVisibility());
        assertEquals("0h:30m", text(item(rows, 2), R.id.tv_total_break));
        assertEquals("8h:30m", text(item(rows, 2), R.id.tv_total));
        // 16h:30m is yesterday's 8h plus the older day's 8h30m, so the total counts hours after
        // breaks.
        assertEquals("Total Hours : 16h:30m", text(attendance.getWindow().getDecorView(), R.id.tv_total_hours));

        item(rows, 2).findViewById(R.id.iv_location1).performClick();
        // The first location icon opens a map query on the check-in location.
        assertEquals("http://maps.google.com/maps?q=loc:19.07,72.87", shadowOf(attendance).getNextStartedActivity().getDataString());

        // Picking yesterday alone leaves one row and that day's 8h as the total.
        pickRange(attendance, R.id.v_range, TODAY.minusDays(1), TODAY.minusDays(1));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("8h:0m", text(item(rows, 0), R.id.tv_total_in_out));
        assertEquals("Total Hours : 8h:0m", text(attendance.getWindow().getDecorView(), R.id.tv_total_hours));

        // A break that the newer day never ended leaves the older day's break alone.
        server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("attendance").get(1).getAsJsonObject()
                .add("break_detail", JsonParser.parseString("[{id:'3',is_break_in:'0',break_time:'" + yesterday
                        + " 13:00:00',break_location:'19.07,72.87'}]"));
        // Index 1 is yesterday, the second record added; a fresh screen reloads the changed data,
        // and the unended break adds nothing, so the total stays 8h plus 8h30m.
        AttendanceReportActivity1 again = Robolectric.buildActivity(AttendanceReportActivity1.class).setup().get();
        waitUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_total_hours).equals("Total Hours : 16h:30m"));

        // With the report not loaded, a range finds no days.
        server.stop();
        AttendanceReportActivity1 offline = Robolectric.buildActivity(AttendanceReportActivity1.class).setup().get();
        // server.stop() makes this screen's load fail; the sleep gives the failure time to arrive
        // before the range is picked.
        Thread.sleep(300);
        waitUntil(() -> true);
        pickRange(offline, R.id.v_range, TODAY.minusDays(1), TODAY.minusDays(1));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void eachKilometrePeriodAndStatusTabShowsItsRowsAndTotal() throws Exception {
        // getValue() % 7 is 0 on Sunday and 1 to 6 Monday to Saturday, so sunday starts a
        // Sunday-first week; on a Wednesday it lies three days back.
        LocalDate sunday = TODAY.minusDays(TODAY.getDayOfWeek().getValue() % 7);
        // Another day of this week: Monday when today is Sunday, otherwise yesterday, which falls
        // in the previous month when today is the 1st.
        LocalDate inWeek = TODAY.equals(sunday) ? TODAY.plusDays(1) : TODAY.minusDays(1);
        boolean weekDayInMonth = inWeek.getMonth() == TODAY.getMonth();
        // A day of this month outside this week: the 1st when the week starts after it, otherwise
        // the last day, since a week starting on or before the 1st ends long before day 28.
        LocalDate inMonth = TODAY.withDayOfMonth(1).isBefore(sunday) ? TODAY.withDayOfMonth(1) : TODAY.withDayOfMonth(TODAY.lengthOfMonth());
        // Today has pending legs of 5.5 and 4.5 km and an approved 3 km leg; inWeek and inMonth
        // add one pending leg each, of 2 and 7 km.
        add("km", "{added_date:'" + TODAY + " 09:00:00',emp_km:'5.5',status:'0',last_lat:'19.0',last_long:'72.8',latitude:'19.1',longitude:'72.9'}",
                "{added_date:'" + TODAY + " 11:00:00',emp_km:'4.5',status:'0',last_lat:'19.1',last_long:'72.9',latitude:'19.2',longitude:'73.0'}",
                "{added_date:'" + TODAY + " 15:00:00',emp_km:'3',status:'1',last_lat:'19.2',last_long:'73.0',latitude:'19.3',longitude:'73.1'}",
                "{added_date:'" + inWeek + " 10:00:00',emp_km:'2',status:'0',last_lat:'',last_long:'',latitude:'19.4',longitude:'73.2'}",
                "{added_date:'" + inMonth + " 10:00:00',emp_km:'7',status:'0',last_lat:'',last_long:'',latitude:'19.5',longitude:'73.3'}");
        DistanceCountActivity km = open(14, "Kilometres", DistanceCountActivity.class);
        View screen = km.getWindow().getDecorView();
        RecyclerView rows = km.findViewById(R.id.rv_reports);
        // The opening view is the week's pending legs: today's 10 plus inWeek's 2 makes 12, one
        // row per day.
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Km : 12 Km"));
        assertEquals(2, rows.getAdapter().getItemCount());

        km.findViewById(R.id.tv_month).performClick();
        // The month adds inMonth's 7 to the 12, or to today's 10 alone when inWeek is in last
        // month: 19 in three rows or 17 in two.
        waitUntil(() -> text(screen, R.id.tv_total).equals(weekDayInMonth ? "Total Km : 19 Km" : "Total Km : 17 Km"));
        assertEquals(weekDayInMonth ? 3 : 2, rows.getAdapter().getItemCount());
        km.findViewById(R.id.tv_approved).performClick();
        // Approved keeps the month period and finds only today's 3 km leg.
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Km : 3 Km"));
        assertEquals(List.of(TODAY.toString()), column(rows, R.id.tv_date));

        km.findViewById(R.id.tv_pending).performClick();
        // Waiting for the total to move off 3 lets the pending answer land before Today is tapped,
        // so it does not arrive after the Today answer.
        waitUntil(() -> !text(screen, R.id.tv_total).equals("Total Km : 3 Km"));
        km.findViewById(R.id.tv_today).performClick();
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Km : 10 Km"));
        RecyclerView legs = item(rows, 0).findViewById(R.id.rv_kms);
        // Today's row nests its two pending legs; the approved leg is left out.
        assertEquals(2, legs.getAdapter().getItemCount());
        item(rows, 0).findViewById(R.id.tv_date).performClick();
        // Tapping the date opens a directions link built from the legs' coordinates.
        assertEquals("https://www.google.com/maps/dir/19.1,72.9/19.2,73.0/19.1,72.9/",
                shadowOf(km).getNextStartedActivity().getDataString());

        // A second tap before the first answer still shows the day once.
        km.findViewById(R.id.tv_today).performClick();
        // Two requests for today are now out at once; the sleep lets both answers return before
        // the checks.
        km.findViewById(R.id.tv_today).performClick();
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals("Total Km : 10 Km", text(screen, R.id.tv_total));
        // Two legs, not four: the second answer replaced the first instead of adding to it.
        assertEquals(2, item(rows, 0).<RecyclerView>findViewById(R.id.rv_kms).getAdapter().getItemCount());
        // A leg in the noon hour is the latest of the day.
        add("km", "{added_date:'" + TODAY + " 12:30:00',emp_km:'1',status:'0',last_lat:'19.2',last_long:'73.0',latitude:'19.3',longitude:'73.1'}");
        // The new 1 km leg brings today to 11, and the legs are listed by time, latest first, not
        // in the order they were added.
        km.findViewById(R.id.tv_today).performClick();
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Km : 11 Km"));
        assertEquals(List.of("12:30:00", "11:00:00", "09:00:00"),
                column(item(rows, 0).findViewById(R.id.rv_kms), R.id.tv_meeting_time));

        // A one-day range on inMonth finds only its 7 km leg.
        pickRange(km, R.id.tv_range, inMonth, inMonth);
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Km : 7 Km"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** A provider of the device's own, which reads only what a subclass gives. */
    public abstract static class DeviceProvider extends ContentProvider {
        /**
         * Returning true reports a successful start; there is nothing to prepare.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Writes are accepted and ignored; query stays abstract, so each concrete subclass must
         * supply it.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The device's media store, as far as MediaStore.Images.Media.insertImage and a path lookup need it. */
    public static class MediaStoreProvider extends DeviceProvider {
        /**
         * Files handed out by insert, indexed by the number at the end of their Uri; the list
         * belongs to this instance, so each registration starts empty.
         */
        private final List<File> images = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only a path is reserved; the file comes into being when openFile opens it for
            // writing. The first insert gives media-0.jpg and a Uri ending in 0.
            images.add(new File(getContext().getCacheDir(), "media-" + images.size() + ".jpg"));
            return Uri.withAppendedPath(uri, String.valueOf(images.size() - 1));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last path segment is parsed back into a list index, so only Uris returned by
            // insert resolve; any other segment throws.
            return ParcelFileDescriptor.open(images.get(Integer.parseInt(uri.getLastPathSegment())),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column holding the file's absolute path answers a lookup from media
            // Uri to file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{images.get(Integer.parseInt(uri.getLastPathSegment())).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reporting one changed row lets callers that check the count treat the update as
            // done.
            return 1;
        }
    }

    private static Dialog openExpenseForm(ExpenseListActivity expenses, String detail, String amount) {
        // Tapping the expense type opens the entry form as a dialog; the fields are filled but not
        // saved, leaving saving, photographing or dismissing to the caller.
        expenses.findViewById(R.id.tv_expenses_type).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edit_expense_detail)).setText(detail);
        ((EditText) form.findViewById(R.id.edit_expense_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.edit_vendor_name)).setText("City Fuels");
        return form;
    }

    /** Taps the form's photo, and has the camera write a picture (or be cancelled). */
    private static void takePhoto(ExpenseListActivity expenses, Dialog form, boolean taken) throws Exception {
        form.findViewById(R.id.expense_img).performClick();
        // The tap must have started an image-capture intent; its EXTRA_OUTPUT Uri is where the
        // picture goes.
        Intent camera = shadowOf(expenses).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        if (taken) {
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = expenses.getContentResolver().openOutputStream(output)) {
                // Writes a small JPEG through the content resolver, which reaches
                // MediaStoreProvider.openFile for a Uri in its authority.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // No data Intent comes back, so the screen must find the photo at the Uri it passed; 300
        // ms of idling lets it handle the result.
        shadowOf(expenses).receiveResult(camera, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private JsonObject storedExpense(int index) {
        // Indexes follow the order in which the server stored the records.
        return server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("expenses").get(index).getAsJsonObject();
    }

    @Test
    public void expensesByPeriodAndStatusAndAnAddedOneIsStoredAndListedWithItsPhoto() throws Exception {
        // Pending 250 today, approved 100 today, and pending 75 forty days back, outside the
        // default period.
        add("expenses", "{type:'Fuel',amount:'250',expense_date:'" + TODAY + "',paid_to:'City Fuels',status:'0',photo:''}",
                "{type:'Toll',amount:'100',expense_date:'" + TODAY + "',paid_to:'Highway',status:'1',photo:''}",
                "{type:'Lunch',amount:'75',expense_date:'" + TODAY.minusDays(40) + "',paid_to:'Cafe',status:'0',photo:''}");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ExpenseListActivity expenses = open(15, "Expenses", ExpenseListActivity.class);
        View screen = expenses.getWindow().getDecorView();
        RecyclerView rows = expenses.findViewById(R.id.rv_expenses);
        // The default view is pending in the current period: only the 250 expense.
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Expense Amount : 250"));
        assertEquals(1, rows.getAdapter().getItemCount());
        expenses.findViewById(R.id.tv_approved).performClick();
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Expense Amount : 100"));
        assertEquals(List.of("Expense Detail : Toll"), column(rows, R.id.tv_type));
        expenses.findViewById(R.id.tv_rejected).performClick();
        waitUntil(() -> text(screen, R.id.tv_no_data).equals("No Expense Found"));
        expenses.findViewById(R.id.tv_pending).performClick();
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Expense Amount : 250"));
        pickRange(expenses, R.id.tv_range, TODAY.minusDays(45), TODAY);
        // Forty-five days back takes in the older 75, so pending totals 250 plus 75.
        waitUntil(() -> text(screen, R.id.tv_total).equals("Total Expense Amount : 325"));

        Dialog refused = openExpenseForm(expenses, "Parking", "");
        refused.findViewById(R.id.btn_saveExpense).performClick();
        // With no amount the form stays open and flags the amount field.
        assertEquals("Enter Expense Amount", ((EditText) refused.findViewById(R.id.edit_expense_amount)).getError().toString());
        refused.dismiss();

        Dialog form = openExpenseForm(expenses, "Parking", "40");
        takePhoto(expenses, form, true);
        form.findViewById(R.id.btn_saveExpense).performClick();
        waitUntil(() -> column(rows, R.id.tv_type).contains("Expense Detail : Parking"));
        // 290 is 250 plus the new 40: after saving, the list is back to the default period rather
        // than the 45-day range, so the older 75 drops out.
        assertEquals("Total Expense Amount : 290", text(screen, R.id.tv_total));
        assertEquals(List.of("Expense Detail : Fuel", "Expense Detail : Parking"), column(rows, R.id.tv_type));
        assertEquals(4, server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("expenses").size());
        // The new expense is the fourth stored record, index 3, and is stored as pending.
        assertEquals("0", storedExpense(3).get("status").getAsString());
        assertEquals("Expense Detail : Parking", text(item(rows, 1), R.id.tv_type));
        assertTrue(storedExpense(3).has("photo"));
        item(rows, 1).findViewById(R.id.iv_photo).performClick();
        // Tapping the row's photo opens a dialog holding the image view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_expense_img) != null);
    }

    @Test
    public void anExpenseWithoutAPhotoUploadsNoneAfterAnEarlierPhotoOrACancelledCamera() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ExpenseListActivity expenses = open(15, "Expenses", ExpenseListActivity.class);
        RecyclerView rows = expenses.findViewById(R.id.rv_expenses);
        // Nothing is seeded, so the list counts only the three expenses saved here, in order.
        Dialog first = openExpenseForm(expenses, "Parking", "40");
        takePhoto(expenses, first, true);
        first.findViewById(R.id.btn_saveExpense).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);

        openExpenseForm(expenses, "Tea", "15").findViewById(R.id.btn_saveExpense).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        Dialog third = openExpenseForm(expenses, "Toll", "60");
        takePhoto(expenses, third, false);
        third.findViewById(R.id.btn_saveExpense).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(storedExpense(0).has("photo"));
        // Only the first expense has a photo: neither the earlier photo nor the cancelled camera
        // is sent with the next two.
        assertEquals(List.of(false, false), List.of(storedExpense(1).has("photo"), storedExpense(2).has("photo")));
    }

    @Test
    public void sampleKitsShowTheStockStripAndTheSharedKitsByPeriodAndTab() throws Exception {
        // A date in this year but outside this month: 31 December, or 1 January when it is
        // December.
        LocalDate inYear = TODAY.getMonthValue() == 12 ? TODAY.withDayOfYear(1) : TODAY.withMonth(12).withDayOfMonth(31);
        // Kit 31 given today, kit 32 given on inYear, and kit 32 received (is_get 1) on inYear.
        add("kit_shares", "{sample_kit_id:'31',is_get:'0',date:'" + TODAY + "',meeting_id:'101',member_id:'71'}",
                "{sample_kit_id:'32',is_get:'0',date:'" + inYear + "',meeting_id:'103',member_id:'72'}",
                "{sample_kit_id:'32',is_get:'1',date:'" + inYear + "',meeting_id:'',member_id:'73'}");
        SampleKitActivity kits = open(16, "Sample Kits", SampleKitActivity.class);
        RecyclerView stock = kits.findViewById(R.id.rv_sample_kit_count);
        RecyclerView shared = kits.findViewById(R.id.rv_sample_kit);
        waitUntil(() -> stock.getAdapter() != null && shared.getAdapter() != null);
        assertEquals(List.of("Syrup Kit", "Tablet Kit"), column(stock, R.id.tv_sample_kit_title));
        // The default view lists only today's given share.
        assertEquals(List.of("Member Name : Priya Nair"), column(shared, R.id.tv_member_name));

        kits.findViewById(R.id.tv_year).performClick();
        // The year takes in both given shares.
        waitUntil(() -> shared.getAdapter().getItemCount() == 2);
        kits.findViewById(R.id.tv_get_kit).performClick();
        // The get tab keeps the year and shows only the received share.
        waitUntil(() -> shared.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Member Name : Leela Menon"), column(shared, R.id.tv_member_name));

        pickRange(kits, R.id.tv_range, TODAY, TODAY);
        // No received share falls on today, so the range shows the empty message.
        waitUntil(() -> text(kits.getWindow().getDecorView(), R.id.tv_no_data).equals("No Sample Kit Found"));
    }

    @Test
    public void wishRemindersForTodayAndTheWeekAreSearchedAndShareTheDownloadedImage() throws Exception {
        // Another day of a Monday-to-Sunday week: Saturday when today is Sunday, otherwise
        // tomorrow.
        LocalDate inWeek = TODAY.getDayOfWeek() == DayOfWeek.SUNDAY ? TODAY.minusDays(1) : TODAY.plusDays(1);
        JsonArray clients = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("clients");
        // substring(4) keeps the -MM-DD part of the ISO date, so the birthday and anniversary fall
        // on today and inWeek in an earlier year.
        clients.get(0).getAsJsonObject().addProperty("birth_date", "1990" + TODAY.toString().substring(4));
        clients.get(1).getAsJsonObject().addProperty("anny_date", "2015" + inWeek.toString().substring(4));
        WishReminderActivity wishes = open(17, "Wish Reminders", WishReminderActivity.class);
        RecyclerView rows = wishes.findViewById(R.id.rv_wish_reminder);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(List.of("Priya Nair"), column(rows, R.id.tv_name));
        // The birth date is shown in this year, the day the wish falls on.
        assertEquals("Birth Date : " + TODAY, text(item(rows, 0), R.id.tv_birth_date));

        wishes.findViewById(R.id.tv_week).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        ((EditText) wishes.findViewById(R.id.edit_search)).setText("reddy");
        // The lowercase search matches the capitalised name, and the filtering is done by the time
        // setText returns.
        assertEquals(List.of("Arjun Reddy"), column(rows, R.id.tv_name));
        ((EditText) wishes.findViewById(R.id.edit_search)).setText("");

        wishes.findViewById(R.id.tv_today).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        item(rows, 0).findViewById(R.id.iv_share).performClick();
        // The share intent appears only after the image download, so the test waits for it to be
        // queued.
        waitUntil(() -> shadowOf(wishes).peekNextStartedActivity() != null);
        Intent share = shadowOf(wishes).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("Happy Birthday from Kumar Agencies!", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // The downloaded image is kept as BirthDay.jpg in the app's external files directory.
        assertTrue(new File(wishes.getExternalFilesDir(null), "BirthDay.jpg").length() > 0);

        // A period with no reminders leaves nothing for a search to find.
        clients.get(0).getAsJsonObject().addProperty("birth_date", "");
        clients.get(1).getAsJsonObject().addProperty("anny_date", "");
        wishes.findViewById(R.id.tv_week).performClick();
        // With both dates blank the week holds no reminders and shows the empty message.
        waitUntil(() -> text(wishes.getWindow().getDecorView(), R.id.tv_noData).equals("No Wish Reminder Found"));
        ((EditText) wishes.findViewById(R.id.edit_search)).setText("priya");
        // Searching an empty list keeps the list hidden.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void notificationsAreListed() throws Exception {
        NotificationActivity notifications = open(18, "Notifications", NotificationActivity.class);
        RecyclerView rows = notifications.findViewById(R.id.rv_notification);
        waitUntil(() -> rows.getAdapter() != null);
        // Rows keep the server's order; the member line joins name and phone number.
        assertEquals(List.of("Meeting Request", "Expense Approved"), column(rows, R.id.tv_type));
        assertEquals("Priya Nair (9000000071)", text(item(rows, 0), R.id.tv_member_detail));
    }

    /** The device's contacts: one row for each phone number, sorted by name. */
    public static class ContactsProvider extends DeviceProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so it must ask for exactly three columns,
            // id, name and number; the first contact has one number written with and without a
            // space.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "Asha Rao", "98765 43210"});
            cursor.addRow(new Object[]{1, "Asha Rao", "9876543210"});
            cursor.addRow(new Object[]{2, "Bala Iyer", "90000 00001"});
            return cursor;
        }
    }

    @Test
    public void contactsAreReadOncePerNumberAndAllCanBeSelected() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        grant(Manifest.permission.READ_CONTACTS);
        ReadContactsActivity contacts = open(19, "Contacts", ReadContactsActivity.class);
        // Lets main-thread work posted up to four seconds ahead run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView rows = contacts.findViewById(R.id.recyclerView);
        // The spaced and unspaced numbers collapse into one row without the space, leaving two
        // rows in name order.
        assertEquals(List.of("9876543210", "9000000001"), column(rows, R.id.tv_number));
        contacts.findViewById(R.id.chk_select_all).performClick();
        // Select all checks the box on every row.
        assertEquals(List.of(true, true), List.of(((android.widget.CheckBox) item(rows, 0).findViewById(R.id.chk_contact)).isChecked(),
                ((android.widget.CheckBox) item(rows, 1).findViewById(R.id.chk_contact)).isChecked()));
    }
}
