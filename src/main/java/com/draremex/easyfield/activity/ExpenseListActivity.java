/*
 * Shows the expenses of the user whose API key the session holds, filtered by a period and an
 * approval status, and lets the user add an expense with an optional camera photo. The period
 * buttons set type, the status tabs set status, and the range dialog fills fromDate and toDate.
 * Every change then calls getExpenses, which posts these values, refills expenseList for the
 * adapter and sums amount into the total line. The add dialog posts to add_expense, resets the
 * filters to today and Pending, and refetches. A photo passes through takeExpensePhoto,
 * onActivityResult, rotation, MediaStore, compression and a preview, and the compressed file waits
 * in fileExpense for the upload.
 */
package com.draremex.easyfield.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draremex.easyfield.R;
import com.draremex.easyfield.adapter.ExpenseAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.ImageCompression;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.Expense;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields shared by the click handlers and the network callbacks.
 * getExpenses reads type, status, fromDate and toDate only when it is called, so every handler
 * sets them before calling it.
 */
public class ExpenseListActivity extends AppCompatActivity {

    /**
     * The status tabs tv_approved, tv_pending and tv_rejected form one radio-like group. Each tab
     * handler restyles all three, so exactly one shows the selected background and white text.
     */
    TextView tvExpense, tv_total, tv_no_data, tv_approved, tv_pending, tv_rejected;
    /**
     * The period buttons tv_today, tv_week, tv_month and tv_range form a second group, restyled
     * the same way. tv_date_show describes the period chosen.
     */
    TextView tv_today, tv_month, tv_week, tv_range, tv_date_show;
    /**
     * ivCancel is visible only while a custom range is applied. tv_range's handler reads its
     * visibility as the "range active" flag.
     */
    ImageView iv_back,ivCancel;
    RecyclerView rv_expenses;
    ExpenseAdapter expenseAdapter;

    /**
     * Holds the photo for the expense being added. takeExpensePhoto sets it to the empty camera
     * target, and onActivityResult replaces it with the compressed file. The save handler attaches
     * it only when it is non-null.
     */
    private File fileExpense;
    /**
     * This is the preview in the add dialog that is open now. setExpenseDialog reassigns it on
     * every build, so the delayed Glide load in onActivityResult targets the latest dialog.
     */
    private ImageView expense_img;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    /**
     * This is set to "expensePhoto" only after every permission is granted. onActivityResult loads
     * the preview only when it holds that value.
     */
    private String imageType = "";
    /**
     * currentDate is the yyyy-MM-dd format used for the date line and the add dialog's default
     * date. todayDate is captured once in onCreate and reused by every handler.
     */
    private SimpleDateFormat currentDate;
    private Date todayDate;

    /**
     * This list is passed to ExpenseAdapter in onCreate. getExpenses clears and refills this same
     * instance before calling notifyDataSetChanged.
     */
    ArrayList<Expense> expenseList = new ArrayList<>();
    /**
     * Holds the running total of the shown expenses. It is reset to 0 at the start of each fetch
     * and summed from each row's amount string.
     */
    int amount = 0;
    /**
     * These are the request filters. The handlers set type to 1 for today, 2 for week, 3 for month
     * and 0 for a custom range, and status to 0 for Pending, 1 for Approved and 2 for Rejected.
     * The first fetch uses type 1 and status 0.
     */
    private int type = 1, status = 0;

    /**
     * onActivityResult matches this request code to recognise the camera's result.
     */
    private static final int CAMERA_REQUES_EXPENSE = 10;
    /**
     * Range bounds as yyyy-MM-dd strings. The picker callbacks fill them, and cancelVisibleGone
     * empties them. Requests always send them, empty or not.
     */
    String fromDate = "", toDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvExpense = findViewById(R.id.tv_expenses_type);
        tv_total = findViewById(R.id.tv_total);
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_approved = findViewById(R.id.tv_approved);
        tv_pending = findViewById(R.id.tv_pending);
        tv_rejected = findViewById(R.id.tv_rejected);
        tv_today = findViewById(R.id.tv_today);
        tv_month = findViewById(R.id.tv_month);
        tv_week = findViewById(R.id.tv_week);
        tv_range = findViewById(R.id.tv_range);
        ivCancel = findViewById(R.id.iv_cancel);
        tv_date_show = findViewById(R.id.tv_date_show);
        currentDate = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = new Date();

        // The date line starts on Today to match the first fetch, which uses type 1.
        tv_date_show.setText("Today : " + currentDate.format(todayDate));

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());

        // A status tab keeps the current period and any range and changes only status before
        // refetching.
        tv_approved.setOnClickListener(v -> {
            tv_approved.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_pending.setBackgroundResource(0);
            tv_rejected.setBackgroundResource(0);
            tv_approved.setTextColor(Color.WHITE);
            tv_pending.setTextColor(Color.parseColor("#004C92"));
            tv_rejected.setTextColor(Color.parseColor("#004C92"));
            amount = 0;
            status = 1;
            getExpenses();
        });

        tv_pending.setOnClickListener(v -> {
            tv_approved.setBackgroundResource(0);
            tv_pending.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_rejected.setBackgroundResource(0);
            tv_approved.setTextColor(Color.parseColor("#004C92"));
            tv_pending.setTextColor(Color.WHITE);
            tv_rejected.setTextColor(Color.parseColor("#004C92"));
            amount = 0;
            status = 0;
            getExpenses();
        });

        tv_rejected.setOnClickListener(v -> {
            tv_approved.setBackgroundResource(0);
            tv_pending.setBackgroundResource(0);
            tv_rejected.setBackgroundResource(R.drawable.rect_round1_purple);
            tv_approved.setTextColor(Color.parseColor("#004C92"));
            tv_pending.setTextColor(Color.parseColor("#004C92"));
            tv_rejected.setTextColor(Color.WHITE);
            amount = 0;
            status = 2;
            getExpenses();
        });

        // Today, month and week each drop an active range through cancelVisibleGone before setting
        // type, so their fetch sends empty from and to values. The current status is kept.
        tv_today.setOnClickListener(v -> {
            tv_today.setBackgroundResource(R.drawable.rect1);
            tv_month.setBackgroundResource(0);
            tv_week.setBackgroundResource(0);
            tv_range.setBackgroundResource(0);
            tv_today.setTextColor(Color.parseColor("#004C92"));
            tv_month.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);
            tv_range.setTextColor(Color.WHITE);

            cancelVisibleGone();
            type = 1;
            getExpenses();

            tv_date_show.setText("Today : " + currentDate.format(todayDate));
        });

        tv_month.setOnClickListener(v -> {
            tv_today.setBackgroundResource(0);
            tv_month.setBackgroundResource(R.drawable.rect2);
            tv_week.setBackgroundResource(0);
            tv_range.setBackgroundResource(0);
            tv_today.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.parseColor("#004C92"));
            tv_week.setTextColor(Color.WHITE);
            tv_range.setTextColor(Color.WHITE);

            cancelVisibleGone();
            type = 3;
            getExpenses();

            // MMM formats the current month as its short name in the default locale.
            tv_date_show.setText("Month : " + new SimpleDateFormat("MMM").format(todayDate));
        });

        tv_week.setOnClickListener(v -> {
            tv_today.setBackgroundResource(0);
            tv_month.setBackgroundResource(0);
            tv_week.setBackgroundResource(R.drawable.rect2);
            tv_range.setBackgroundResource(0);
            tv_today.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.parseColor("#004C92"));
            tv_range.setTextColor(Color.WHITE);

            cancelVisibleGone();
            type = 2;
            getExpenses();

            // The week text is worked out locally and does not depend on the server's reply. With
            // Sunday as the first day, setting DAY_OF_WEEK to SUNDAY moves the calendar to this
            // week's Sunday. For example, on a Wednesday it goes back three days, and six more
            // one-day steps reach the Saturday three days ahead.
            String[] days;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            days = new String[7];
            for (int i = 0; i < 7; i++) {
                days[i] = dateFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
                Log.i("days", String.valueOf(days[i]));
                // Pass 0 writes the From part and pass 6 appends the To part, so the line ends as
                // "Week : From <Sunday> To :<Saturday>" in dd-MM-yyyy.
                if (i == 0) {
                    tv_date_show.setText("Week : From " + days[i]);
                }

                if (i == 6) {
                    tv_date_show.setText(tv_date_show.getText().toString() + " To :" + days[i]);
                }
            }
        });

        tv_range.setOnClickListener(v -> {
            tv_today.setBackgroundResource(0);
            tv_month.setBackgroundResource(0);
            tv_week.setBackgroundResource(0);
            tv_range.setBackgroundResource(R.drawable.rect3);
            tv_today.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);
            tv_range.setTextColor(Color.parseColor("#004C92"));

            // tv_range works as a toggle. With no range active, it opens the picker and leaves
            // type alone until OK is pressed. With a range active, a second tap clears the range
            // and resets both groups to Today and Pending.
            if (ivCancel.getVisibility() == View.GONE) {
                showDatePicker();
            } else {
                // The reset repeats what the Today button and the Pending tab do, and it sets
                // status back to 0 as well.
                tv_today.setBackgroundResource(R.drawable.rect1);
                tv_month.setBackgroundResource(0);
                tv_week.setBackgroundResource(0);
                tv_range.setBackgroundResource(0);
                tv_today.setTextColor(Color.parseColor("#004C92"));
                tv_month.setTextColor(Color.WHITE);
                tv_week.setTextColor(Color.WHITE);
                tv_range.setTextColor(Color.WHITE);

                cancelVisibleGone();
                type = 1;

                tv_approved.setBackgroundResource(0);
                tv_pending.setBackgroundResource(R.drawable.rect_round1_purple);
                tv_rejected.setBackgroundResource(0);
                tv_approved.setTextColor(Color.parseColor("#004C92"));
                tv_pending.setTextColor(Color.WHITE);
                tv_rejected.setTextColor(Color.parseColor("#004C92"));

                amount = 0;
                status = 0;
                getExpenses();

                tv_date_show.setText("Today : " + currentDate.format(todayDate));
            }
        });

        rv_expenses = findViewById(R.id.rv_expenses);
        // The adapter is bound once to expenseList. Later fetches only change the contents of that
        // list.
        expenseAdapter = new ExpenseAdapter(this, expenseList);
        rv_expenses.setLayoutManager(new LinearLayoutManager(this));
        rv_expenses.setAdapter(expenseAdapter);

        // utility and viewGifDialog have to exist before the getExpenses call below, because it
        // uses both.
        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        tvExpense.setOnClickListener(v -> setExpenseDialog());

        getExpenses();

    }

    /**
     * Runs on every resume. If the server answers success "1" and its response has is_screenshot
     * "1", FLAG_SECURE is set on this window, which blocks screenshots of it and hides it from
     * insecure displays. No code in this class clears the flag, so it stays on for the rest of
     * this activity's life. Request errors are ignored.
     */
    public void ClickSS() {
        AndroidNetworking.post(Const.BASE_URL + "user/get_screenshot_status")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("res::", String.valueOf(jsonObject));
                        if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("response");
                            Log.e("response::", String.valueOf(jsonObject1));
                            // matches takes a regular expression, and "1" matches only the exact
                            // string "1".
                            if (jsonObject1.optString("is_screenshot").matches("1")) {
                                ExpenseListActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the check runs on each resume, the screenshot setting is fetched again after
        // returning from any other screen.
        ClickSS();
    }

    /**
     * Ends range mode. It empties both bounds, so later requests send empty from and to values. It
     * also hides ivCancel, which tv_range's handler reads as "no range active".
     */
    void cancelVisibleGone() {
        fromDate = "";
        toDate = "";
        ivCancel.setVisibility(View.GONE);
    }

    /**
     * Builds the range dialog and prefills both fields from fromDate and toDate. The picker
     * callbacks write those fields directly, so dates picked before a cancel are still there the
     * next time the dialog opens.
     */
    void showDatePicker() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        EditText edFromDate = dialog.findViewById(R.id.edit_from_date);
        EditText edToDate = dialog.findViewById(R.id.edit_to_date);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        ImageView iv_note_close = dialog.findViewById(R.id.iv_note_close);

        iv_note_close.setOnClickListener(v -> dialog.dismiss());

        edFromDate.setText(fromDate);
        edToDate.setText(toDate);
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btnOk.setOnClickListener(v -> {
            // OK needs both bounds. The first missing one gets an error and the focus. When both
            // are set, type 0 marks a range request and ivCancel shows that a range is applied.
            if (fromDate.isEmpty()) {
                edFromDate.setError("Select From Date");
                edFromDate.requestFocus();
            } else if (toDate.isEmpty()) {
                edToDate.setError("Select To Date");
                edToDate.requestFocus();
            } else {
                // The field texts match fromDate and toDate, because each picker callback writes
                // both at once.
                tv_date_show.setText("Range : " + edFromDate.getText().toString() + " To "
                        + edToDate.getText().toString());
                ivCancel.setVisibility(View.VISIBLE);
                type = 0;
                getExpenses();
                dialog.dismiss();
            }
        });

        edFromDate.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today. monthOfYear counts from zero, so index 0 is formatted as
            // month 01 in the yyyy-MM-dd string.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = dateFormat.format(calendar.getTime());
                        edFromDate.setText(dateString);
                        fromDate = dateString;
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        edToDate.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = dateFormat.format(calendar.getTime());
                        edToDate.setText(dateString);
                        toDate = dateString;
                    }, mYear, mMonth, mDay);
            // The end date cannot be earlier than fromDate, because fromDate's parsed midnight
            // becomes the picker's minimum. If fromDate is still empty, parse throws
            // ParseException, which is caught, and the picker opens with no minimum.
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                datePickerDialog.getDatePicker().setMinDate(dateFormat1.parse(fromDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            datePickerDialog.show();
        });

        // Copies the dialog window's attributes, widens them to the full width with wrapped
        // height, and applies them once the dialog is showing.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Fetches expenses for the current type, status, fromDate and toDate. On success each row
     * becomes an Expense and is counted in the total. Any other success value hides the list and
     * shows the server's error text. Without a connection nothing is sent, and a NoInternetDialog
     * appears instead.
     */
    private void getExpenses() {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();

            // The list and the total are cleared before the request, so the rows in a response are
            // never added to those of an earlier filter. The adapter is notified only after a
            // success response.
            expenseList.clear();
            amount = 0;

            Log.e("type", String.valueOf(fromDate));
            Log.e("status", String.valueOf(toDate));

            // All six values go as form body parameters. from and to are sent even when empty,
            // which happens for every type except 0.
            AndroidNetworking.post(Const.BASE_URL + "user/get_expense")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("type", String.valueOf(type))
                    .addBodyParameter("status", String.valueOf(status))
                    .addBodyParameter("from", fromDate)
                    .addBodyParameter("to", toDate)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                Log.e("obj",jsonObject.toString());
                                viewGifDialog.hideDialog();
                                // The loader is hidden before getString runs. If success is
                                // missing, the JSONException is caught below and the loader is
                                // already gone.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    JSONArray response = jsonObject.getJSONArray("response");
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject jObj = response.optJSONObject(i);

                                        Expense expense = new Expense();
                                        expense.setType(jObj.optString("type"));
                                        expense.setAmount(jObj.optString("amount"));
                                        // Amounts are summed as whole numbers. For example, rows
                                        // with "120" and "80" leave amount at 200, and the total
                                        // line then reads 200.
                                        amount = amount + Integer.parseInt(jObj.optString("amount"));
                                        expense.setDate(jObj.optString("expense_date"));
                                        expense.setPaidTo(jObj.optString("paid_to"));
                                        expense.setPhoto(jObj.optString("photo"));

                                        expenseList.add(expense);
                                    }

                                    tv_total.setText("Total Expense Amount : " + amount);
                                    expenseAdapter.notifyDataSetChanged();
                                    rv_expenses.setVisibility(View.VISIBLE);
                                    tv_no_data.setVisibility(View.GONE);
                                } else {
                                    // amount was reset before the request, so a non-success answer
                                    // shows a total of 0, and the server's error text takes the
                                    // list's place.
                                    tv_total.setText("Total Expense Amount : " + amount);
                                    rv_expenses.setVisibility(View.GONE);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    tv_no_data.setText(jsonObject.optString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                            // The toast shows the raw error response and the error code from the
                            // networking library.
                            Toast.makeText(ExpenseListActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Both buttons only dismiss the dialog and nothing is retried, so a new fetch needs
            // another tap on a filter. commitAllowingStateLoss lets the dialog be added even after
            // the activity's state has been saved, where commit would throw.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Builds the add-expense form with the date prefilled to todayDate. Tapping the photo checks
     * the storage and camera permissions before starting the camera. Save checks the four text
     * fields and posts them, with the photo added as a multipart file when fileExpense is set.
     * Both success paths reset the filters to today and Pending and refetch.
     */
    private void setExpenseDialog() {
        // A new expense starts without a photo, not with the previous expense's.
        fileExpense = null;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.set_expense_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView iv_note_close = dialog.findViewById(R.id.iv_note_close);
        EditText edit_expense_type = dialog.findViewById(R.id.edit_expense_detail);
        EditText edit_expense_amount = dialog.findViewById(R.id.edit_expense_amount);
        EditText edit_expense_date = dialog.findViewById(R.id.edit_expense_date);
        EditText edit_paid_to = dialog.findViewById(R.id.edit_vendor_name);

        edit_expense_date.setText(currentDate.format(todayDate));

        // Kept in a field so that onActivityResult, which runs after the camera returns, can put
        // the preview into this dialog.
        expense_img = dialog.findViewById(R.id.expense_img);
        Button btn_cancelExpense = dialog.findViewById(R.id.btn_cancelExpense);
        Button btn_saveExpense = dialog.findViewById(R.id.btn_saveExpense);

        iv_note_close.setOnClickListener(v -> dialog.dismiss());
        btn_cancelExpense.setOnClickListener(v -> dialog.dismiss());
        expense_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must be granted. A permanent denial and an ordinary
                // refusal open the same dialog, and both of its buttons close this screen.
                Dexter.withContext(ExpenseListActivity.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    openPermissionDialog("Permission of Storage", "This Permission is required for Storage");
                                } else if (!report.areAllPermissionsGranted()) {
                                    openPermissionDialog("Permission of Storage", "This Permission is required for Storage");
                                } else {
                                    // imageType has to be set before the camera starts, because
                                    // the preview step in onActivityResult checks it.
                                    imageType = "expensePhoto";
                                    takeExpensePhoto();
                                }
                            }

                            // Goes straight on to the system prompt without showing a rationale.
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // remember to invoke this method when the user acts on the dialog
                                permissionToken.continuePermissionRequest();
                            }
                        })
                        .check();

            }
        });

        edit_expense_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                // The maximum date is now, so no future date can be picked. A picked date replaces
                // the default in the same yyyy-MM-dd form.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ExpenseListActivity.this,R.style.DialogTheme,
                        (view, year, monthOfYear, dayOfMonth) -> {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = dateFormat.format(calendar.getTime());
                            edit_expense_date.setText(dateString);
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        btn_saveExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order, and only the first empty one gets the error
                // and the focus. Only emptiness is checked, so the amount is sent exactly as
                // typed.
                if (edit_expense_type.getText().toString().isEmpty()) {
                    edit_expense_type.setError("Enter Expense Type");
                    edit_expense_type.requestFocus();
                } else if (edit_expense_amount.getText().toString().isEmpty()) {
                    edit_expense_amount.setError("Enter Expense Amount");
                    edit_expense_amount.requestFocus();
                } else if (edit_expense_date.getText().toString().isEmpty()) {
                    edit_expense_date.setError("Enter Expense Date");
                    edit_expense_date.requestFocus();
                } else if (edit_paid_to.getText().toString().isEmpty()) {
                    edit_paid_to.setError("Enter Paid To");
                    edit_paid_to.requestFocus();
                } else {
                    if (utility.isNetworkConnected()) {
                        viewGifDialog.showDialog();
                        // With a photo, the compressed file is attached as the multipart part
                        // named photo. Otherwise the same request is sent without that part.
                        if (fileExpense != null) {
                            AndroidNetworking.upload(Const.BASE_URL + "user/add_expense")
                                    .addMultipartParameter("apikey", SessionManager.getApiKey())
                                    .addMultipartParameter("type", edit_expense_type.getText().toString())
                                    .addMultipartFile("photo", fileExpense)
                                    .addMultipartParameter("amount", edit_expense_amount.getText().toString())
                                    .addMultipartParameter("expense_date", edit_expense_date.getText().toString())
                                    .addMultipartParameter("paid_to", edit_paid_to.getText().toString())
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            viewGifDialog.hideDialog();
                                            try {
                                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                                    Toast.makeText(ExpenseListActivity.this, jsonObject.getString("response"), Toast.LENGTH_SHORT).show();

                                                    Expense expense = new Expense();
                                                    expense.setType(edit_expense_type.getText().toString());
                                                    expense.setAmount(edit_expense_amount.getText().toString());
                                                    expense.setDate(edit_expense_date.getText().toString());
                                                    expense.setPaidTo(edit_paid_to.getText().toString());
                                                    expense.setPhoto(fileExpense.getAbsolutePath());

                                                    amount = amount + Integer.parseInt(edit_expense_amount.getText().toString());
                                                    tv_total.setText("Total Expense Amount : " + amount);

                                                    // After a save the list returns to Pending and type
                                                    // 1 (today), leaving any range, and is refetched
                                                    // from the server.
                                                    status = 0;
                                                    type = 1;
                                                    cancelVisibleGone();
                                                    tv_date_show.setText("Today : " + currentDate.format(todayDate));
                                                    tv_approved.setBackgroundResource(0);
                                                    tv_pending.setBackgroundResource(R.drawable.rect_round1_purple);
                                                    tv_rejected.setBackgroundResource(0);
                                                    tv_approved.setTextColor(Color.parseColor("#004C92"));
                                                    tv_pending.setTextColor(Color.WHITE);
                                                    tv_rejected.setTextColor(Color.parseColor("#004C92"));

                                                    getExpenses();
                                                } else {
                                                    Toast.makeText(ExpenseListActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                                }
                                                // In this branch the form closes after any parsed
                                                // answer, whether success or a server error. A
                                                // JSONException skips the dismiss and leaves the
                                                // form open.
                                                dialog.dismiss();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            viewGifDialog.hideDialog();
                                            Toast.makeText(ExpenseListActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            AndroidNetworking.upload(Const.BASE_URL + "user/add_expense")
                                    .addMultipartParameter("apikey", SessionManager.getApiKey())
                                    .addMultipartParameter("type", edit_expense_type.getText().toString())
                                    .addMultipartParameter("amount", edit_expense_amount.getText().toString())
                                    .addMultipartParameter("expense_date", edit_expense_date.getText().toString())
                                    .addMultipartParameter("paid_to", edit_paid_to.getText().toString())
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            viewGifDialog.hideDialog();
                                            try {
                                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                                    Log.e("resss",jsonObject.getString("response"));
                                                    // Without a photo, the form closes only on success.
                                                    // After a server error, the form stays open with its
                                                    // values.
                                                    dialog.dismiss();
                                                    status = 0;
                                                    type = 1;
                                                    cancelVisibleGone();
                                                    tv_date_show.setText("Today : " + currentDate.format(todayDate));
                                                    tv_approved.setBackgroundResource(0);
                                                    tv_pending.setBackgroundResource(R.drawable.rect_round1_purple);
                                                    tv_rejected.setBackgroundResource(0);
                                                    tv_approved.setTextColor(Color.parseColor("#004C92"));
                                                    tv_pending.setTextColor(Color.WHITE);
                                                    tv_rejected.setTextColor(Color.parseColor("#004C92"));
                                                    getExpenses();

                                                    // The success toast shows the server's response text
                                                    // after the refetch has started.
                                                    Toast.makeText(ExpenseListActivity.this, jsonObject.getString("response"), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Log.e("error",jsonObject.getString("error"));
                                                    Toast.makeText(ExpenseListActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            viewGifDialog.hideDialog();
                                            Toast.makeText(ExpenseListActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    } else {
                        // This local dialog hides the form's dialog within this block. Its
                        // listener dismisses only the no-internet dialog, and the form stays open.
                        NoInternetDialog dialog = new NoInternetDialog();
                        dialog.setCancelable(false);
                        dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                            @Override
                            public void onRetry() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onExit() {
                                dialog.dismiss();
                            }
                        });
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(dialog, "noInternet");
                        ft.commitAllowingStateLoss();
                    }

                }
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Handles only the camera request. On success the photo is decoded, turned upright if it is
     * wider than tall, inserted into MediaStore and compressed. The compressed file replaces
     * fileExpense before a delayed preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUES_EXPENSE && resultCode != RESULT_OK) {
            // The camera was closed without a picture, so the empty file it was given is no photo.
            fileExpense = null;
        }
        if (requestCode == CAMERA_REQUES_EXPENSE && resultCode == RESULT_OK) {
            if (fileExpense != null) {
                Log.e("expense", fileExpense.getAbsolutePath());

                Bitmap image = BitmapFactory.decodeFile(fileExpense.getAbsolutePath());

                // A landscape bitmap is rotated by 90 degrees, so 4000x3000 becomes 3000x4000.
                // Square and portrait images pass through unchanged.
                if (image.getWidth() > image.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                }

                // The bitmap goes through MediaStore so that getRealPathFromURI can give
                // ImageCompression a file path. compressImage returns the path of the result that
                // becomes fileExpense.
                Uri resultUri = getImageUri(getApplicationContext(), image);
                ImageCompression imageCompression = new ImageCompression(ExpenseListActivity.this);
                String fileVisitCard = imageCompression.compressImage(getRealPathFromURI(resultUri));
                scanMedia(fileVisitCard);

                // From here on, the save handler uploads the compressed file rather than the
                // camera's original.
                fileExpense = new File(fileVisitCard);
                scanMedia(fileExpense.getAbsolutePath());
                // The preview loads 200 ms later on the main looper. Memory and disk caching are
                // off, so Glide reads the file itself and not an image cached under the same path.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (imageType.equalsIgnoreCase("expensePhoto")) {
                            Glide.with(ExpenseListActivity.this)
                                    .load(fileExpense.getAbsolutePath())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(expense_img);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Sends the media-scanner broadcast for one file path, built as a file Uri, so the media index
     * picks the file up.
     */
    private void scanMedia(String path) {
        Log.e("OutputPath::::;;", path);
        String filePath = path;
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        sendBroadcast(scanFileIntent);
    }

    /**
     * Inserts the bitmap into the MediaStore images with the title "filename". insertImage returns
     * the content Uri as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Log.e("IMAGE", String.valueOf(inImage));
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "filename", null);
        Log.e("GET_PATHHH", String.valueOf(path));
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column, the stored file path, from the first row returned for the Uri, and
     * closes the cursor before returning.
     */
    public String getRealPathFromURI(Uri uri) {
        String[] proj = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * The dialog cannot be cancelled, so one of its buttons must be pressed, and both end this
     * activity. Retry first opens this app's system details page in a new task.
     */
    private void openPermissionDialog(String Title, String msg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(Title)
                .setMessage(msg)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myAppSettings);
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * The camera writes its image into the file passed through EXTRA_OUTPUT as a FileProvider Uri.
     * The authority string has to equal the one the app's FileProvider is declared with, or
     * getUriForFile throws.
     */
    private void takeExpensePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        try {
            fileExpense = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            Log.e("mylog", "Exception while creating file: " + ex.toString());
        }
        // Continue only if the File was successfully created
        if (fileExpense != null) {
            Log.e("mylog", "Photofile not null");
            Uri photoURI = FileProvider.getUriForFile(this, "com.draremex.easyfield.provider", fileExpense);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, CAMERA_REQUES_EXPENSE);
        }
    }

    /**
     * Creates an empty file named JPEG_ plus a timestamp down to the second. createTempFile adds a
     * generated part before .jpg, so two files made in the same second still get different names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = GoTo.getDir(this);
        // mkdir creates only the last directory level. If the file cannot be created,
        // createTempFile throws IOException, and takeExpensePhoto logs it without assigning
        // fileExpense.
        if (!storageDir.exists()) storageDir.mkdir();
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        String mCurrentPhotoPath = image.getAbsolutePath();
        Log.i("mylog", "Path: " + mCurrentPhotoPath);
        return image;
    }

}
