/*
 * Shows one order as an estimate screen and can turn a rendered view into a shareable PDF.
 * onCreate reads an order id and a url from the launching intent and sends three independent POST
 * requests for the logo, the seller's billing details and the order detail. Their callbacks fill
 * the header, bank, line-item, totals and customer views. A loading dialog is shown before the
 * requests, and only the order-detail callback hides it. The share button passes the url and the
 * contact name to another activity, and the confirm button posts a confirmation and then opens the
 * orders list. screenShotPDF draws a view into a JPEG, and convertJPGToPdf wraps that JPEG in a
 * one-page PDF and sends it to a mail or messaging package chosen by a session setting, reading
 * the customer's name and phone back out of their labelled text views.
 */
package com.draremex.easyfield.place_order.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.easyfield.R;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.place_order.adapters.InvoiceAdapter;
import com.draremex.easyfield.place_order.model.Cart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceActivity extends AppCompatActivity {

    /**
     * Bound to R.id.t2 in onCreate and used only as an argument to InvoiceAdapter, which may
     * update it.
     */
    TextView tvTaxesTitle;
    /**
     * Filled by the network callbacks. Some of these views hold a coloured label plus a value, and
     * tv_contact_person_name and tv_contact_person_phone_number are later parsed back by stripping
     * those labels, so their label text is part of the contract.
     */
    TextView tv_company_name, tv_company_address, tv_company_phone_number, tv_gst_in, tv_bank_name, tv_bank_address, tv_bank_ac_no,
            tv_bank_ifsc_no, tv_bank_terms, tv_item_total, tv_total_qty, tv_discount, tv_taxes_amt, tv_gst_total, tv_topay,
            tv_additional_charges, tv_delivery_charges, tv_contact_person_name, tv_contact_person_phone_number, tv_order_id,
            tv_person_company_name, tv_person_address, tv_person_area, tv_city, tv_state, tv_person_gstin, tv_created_by,tv_valid_title;
    RecyclerView rv_cart_items;
    ImageView iv_back, iv_logo;
    TextView tv_share, tv_estimate, tv_confirm_order, tv_note;
    /**
     * Cleared before the requests start and filled only by the order-detail callback, then handed
     * to InvoiceAdapter once the loop has finished.
     */
    ArrayList<Cart> cartList = new ArrayList<>();
    NestedScrollView scrollView;
    LinearLayout ll_full_view;
    /**
     * Stays empty unless the intent carries a "url" extra, and is forwarded unchanged to
     * ShowInvoicePDFActivity.
     */
    String url = "";
    /**
     * Shown once before the requests in onCreate. It is hidden by the order-detail callbacks and
     * the confirm callbacks, not by the logo or billing-info callbacks.
     */
    private ViewGifDialog viewGifDialog;
    private Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        iv_back = findViewById(R.id.iv_back);
        iv_logo = findViewById(R.id.iv_logo);
        scrollView = findViewById(R.id.scroll);
        ll_full_view = findViewById(R.id.ll_full_view);
        rv_cart_items = findViewById(R.id.rv_cart_items);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before the
        // adapter is attached in the order-detail callback.
        rv_cart_items.setLayoutManager(new LinearLayoutManager(this));
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_company_phone_number = findViewById(R.id.tv_company_phone_number);
        tv_created_by = findViewById(R.id.tv_created_by);
        tv_estimate = findViewById(R.id.tv_estimate);
        tv_valid_title = findViewById(R.id.tv_valid_title);
        tv_gst_in = findViewById(R.id.tv_gst_in);
        tvTaxesTitle = findViewById(R.id.t2);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_bank_address = findViewById(R.id.tv_bank_address);
        tv_bank_ac_no = findViewById(R.id.tv_bank_ac_no);
        tv_bank_ifsc_no = findViewById(R.id.tv_bank_ifsc_no);
        tv_bank_terms = findViewById(R.id.tv_bank_terms);
        tv_item_total = findViewById(R.id.tv_item_total);
        tv_total_qty = findViewById(R.id.tv_total_qty);
        tv_discount = findViewById(R.id.tv_discount);
        tv_taxes_amt = findViewById(R.id.tv_taxes_amt);
        tv_gst_total = findViewById(R.id.tv_gst_total);
        tv_topay = findViewById(R.id.tv_topay);
        tv_delivery_charges = findViewById(R.id.tv_delivery_charges);
        tv_additional_charges = findViewById(R.id.tv_additional_charges);
        tv_contact_person_name = findViewById(R.id.tv_contact_person_name);
        tv_contact_person_phone_number = findViewById(R.id.tv_contact_person_phone_number);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_person_company_name = findViewById(R.id.tv_person_company_name);
        tv_person_address = findViewById(R.id.tv_person_address);
        tv_person_area = findViewById(R.id.tv_person_area);
        tv_city = findViewById(R.id.tv_city);
        tv_state = findViewById(R.id.tv_state);
        tv_person_gstin = findViewById(R.id.tv_person_gstin);
        tv_share = findViewById(R.id.tv_share);
        tv_confirm_order = findViewById(R.id.tv_confirm_order);
        tv_note = findViewById(R.id.tv_notes);

        utility = new Utility(this);

        // Without the extra, url keeps its empty default, and an empty string is what gets
        // forwarded on share.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }


        viewGifDialog = new ViewGifDialog(this);

        tv_share.setOnClickListener(v -> {
            // matches("0") requires the whole setting to equal "0", so any other value, including
            // an empty string, allows sharing.
            if (SessionManager.getShareEstimate().matches("0")) {
                Toast.makeText(this, "You don't have rights to share this estimate", Toast.LENGTH_SHORT).show();
            } else {
                // tv_estimate is shown before the next activity opens. screenShotPDF hides it
                // again after a successful render.
                tv_estimate.setVisibility(View.VISIBLE);
                // The "number" extra carries the whole text of the contact view, including the
                // "Contact Person Name : " label, because the text is read exactly as displayed.
                startActivity(new Intent(InvoiceActivity.this, ShowInvoicePDFActivity.class).putExtra("url", url).putExtra("number", tv_contact_person_name.getText().toString()));
            }
        });

        // The order id is read from the intent again at click time. No local state changes until
        // the server answers.
        tv_confirm_order.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setTitle("Confirm Order")
                .setMessage("Are You sure want to confirm this order")
                .setPositiveButton(android.R.string.yes, (dialog,which)->{
                    dialog.dismiss();
                    AndroidNetworking.post(Const.BASE_URL + "o_order_v3/order_conform")
                            .addBodyParameter("apikey", SessionManager.getApiKey())
                            .addBodyParameter("order_id", getIntent().getStringExtra("order_id"))
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    viewGifDialog.hideDialog();
                                    Log.e("RESPONSE_CONFORM_ITEM", response.toString());
                                    // Navigation happens only when success equals "1". Any other
                                    // value, or a network error, leaves the user on this screen
                                    // with no message.
                                    if (response.optString("success").equalsIgnoreCase("1")) {
                                        startActivity(new Intent(InvoiceActivity.this, AllOrdersActivity.class));
                                        // finish removes this estimate from the back stack so that
                                        // Back from the orders list does not return to it.
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    viewGifDialog.hideDialog();
                                }
                            });
                })
                .setNegativeButton("NO",(dialogInterface, i) -> dialogInterface.dismiss())
                .show()
        );

        // All three requests are sent only when a connection is reported. Otherwise the
        // no-internet dialog appears and every view keeps its layout default.
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            // Clearing before the requests keeps the list limited to this order's items if
            // onCreate runs again for a recreated activity.
            cartList.clear();

            // The three requests run concurrently and may finish in any order. Each callback
            // writes only its own views, so their order does not matter for display.
            AndroidNetworking.post(Const.BASE_URL + "login/getlogo")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.i("response", jsonObject.toString());
                            try {
                                // getString throws JSONException when "success", "response" or
                                // "error" is missing. That exception is caught below and only
                                // logged.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                    Glide.with(InvoiceActivity.this).load(jsonObject.getString("response")).apply(RequestOptions.circleCropTransform()).into(iv_logo);
                                } else {
                                    Toast.makeText(InvoiceActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.i("errorr", String.valueOf(anError.getResponse()));
                            // The toast shows the raw response body and the error code, which is
                            // all the feedback a failed logo request gives.
                            Toast.makeText(InvoiceActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });

            AndroidNetworking.post(Const.BASE_URL + "o_order_v3/company_bill_info")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.i("response5555555", jsonObject.toString());
                            try {
                                // optString returns an empty string for a missing "success", so
                                // that case falls into the else branch. There, getString("error")
                                // may throw, and the exception is caught and logged.
                                if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                                    JSONObject resObj = jsonObject.optJSONObject("response");
                                    tv_company_name.setText(resObj.optString("company_name"));
                                    tv_company_address.setText(resObj.optString("company_address"));
                                    // Html.fromHtml colours the label, and the label text becomes
                                    // part of the view's text alongside the value.
                                    tv_bank_name.setText(Html.fromHtml("<font color='#2F2F2F'>Name : </font>" + resObj.optString("bank_name")));
                                    tv_bank_address.setText(Html.fromHtml("<font color='#2F2F2F'>Address : </font>" + resObj.optString("bank_address")));
                                    tv_bank_ac_no.setText(Html.fromHtml("<font color='#2F2F2F'>Ac.No. : </font>" + resObj.optString("bank_ac_no")));
                                    tv_bank_ifsc_no.setText(Html.fromHtml("<font color='#2F2F2F'>IFSC Code : </font>" + resObj.optString("bank_ifsc")));
                                    tv_bank_terms.setText(Html.fromHtml("<font color='#2F2F2F'>Terms : </font>" + resObj.optString("terms")));
                                    // Exactly 10 characters get the "+91 " prefix, so "1234567890"
                                    // shows as "+91 1234567890". A 13-character "+911234567890" is
                                    // shown unchanged.
                                    if (resObj.optString("company_phone").length() == 10) {
                                        tv_company_phone_number.setText("+91 " + resObj.optString("company_phone"));
                                    } else {
                                        tv_company_phone_number.setText(resObj.optString("company_phone"));
                                    }
                                    tv_gst_in.setText(Html.fromHtml("<font color='#2F2F2F'>GSTIN : </font>" + resObj.optString("company_gst")));
                                } else {
                                    Toast.makeText(InvoiceActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.i("errorr", String.valueOf(anError.getResponse()));
                            Toast.makeText(InvoiceActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    });

            AndroidNetworking.post(Const.BASE_URL + "o_order_v3/get_order_detail_by_id")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .addBodyParameter("order_id", getIntent().getStringExtra("order_id"))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The loading dialog is hidden as soon as the order detail arrives,
                            // even if the logo or billing-info requests are still pending.
                            viewGifDialog.hideDialog();
                            Log.e("RESPONSE_FROM_ORDER", response.toString());
                            // When success is not "1", nothing from this response is rendered and
                            // the dialog simply closes.
                            if (response.optString("success").equalsIgnoreCase("1")) {
                                JSONObject res = response.optJSONObject("response");
                                assert res != null;
                                // order_data holds the order-level totals and flags. order_product
                                // and company_detail are siblings of it under "response".
                                JSONObject object = res.optJSONObject("order_data");
                                tv_order_id.setText(Html.fromHtml("<font color='#2F2F2F'>Order ID : </font>" + object.optString("id")));
                                // item_total is shown as the R.string.rs prefix followed by the
                                // server string exactly as sent, with no reformatting.
                                tv_item_total.setText(getResources().getString(R.string.rs) + object.optString("item_total"));
                                // validity falls back to 7 days when the server sends none
                                tv_valid_title.setText("*This estimate is valid upto " +(object.optString("validity").isEmpty() ? 7 : object.optString("validity")) + " days from " + getCurrentDate());
                                tv_created_by.setText(Html.fromHtml("<font color='#004C92'><b>Created By : </b></font>" + SessionManager.getUserName()));
                                tv_delivery_charges.setText(object.optString("delivery_charge"));
                                tv_additional_charges.setText(object.optString("additional_charge"));
                                tv_note.setText(object.optString("notes"));
                                tv_topay.setText(getResources().getString(R.string.rs) + object.optString("total_to_pay"));
                                // Only an is_conform of exactly "1" hides the confirm button, and
                                // every other value, including empty, shows it.
                                if (object.optString("is_conform").matches("1")) {
                                    tv_confirm_order.setVisibility(View.GONE);
                                } else {
                                    tv_confirm_order.setVisibility(View.VISIBLE);
                                }

                                JSONArray orderProductArr = res.optJSONArray("order_product");

                                // total is only assigned after the loop, from order-level fields
                                // rather than from the items.
                                double total = 0;
                                int qty = 0;
                                for (int i = 0; i < orderProductArr.length(); i++) {
                                    JSONObject jsonObject = orderProductArr.optJSONObject(i);
                                    double taxPer = 0, rsOrPer = 0;

                                    // A gst_title such as "18%" parses to 18.0. An empty title
                                    // leaves taxPer at 0.
                                    if (!jsonObject.optString("gst_title").isEmpty()) {
                                        taxPer = Double.parseDouble(jsonObject.optString("gst_title").replace("%",""));
                                    }

                                    if (!jsonObject.optString("discount_title").isEmpty()) {
                                        if (jsonObject.optString("discount_title").contains("\u20B9")) {
                                            rsOrPer = Double.parseDouble(jsonObject.optString("discount_title").replace("\u20B9",""));
                                        } else {
                                            rsOrPer = Double.parseDouble(jsonObject.optString("discount_title").replace("%",""));
                                        }
                                    }

                                    // Integer.parseInt, Float.parseFloat and Double.parseDouble
                                    // throw NumberFormatException on empty or non-numeric text, so
                                    // quantity, price, total and the amount fields below must all
                                    // be numeric strings.
                                    Cart cart = new Cart(jsonObject.optString("id"), jsonObject.optString("product_name"), Integer.parseInt(jsonObject.optString("quantity")), Float.parseFloat(jsonObject.optString("price")), Float.parseFloat(jsonObject.optString("total")), taxPer, 0);
                                    // Quantities are summed across every line, so lines of 2 and 3
                                    // units show a total of 5.
                                    qty = qty + Integer.parseInt(jsonObject.optString("quantity"));
                                    cart.setDiscountPerOrRs(jsonObject.optString("discount_title"));
                                    cart.setBaseTotal(Double.parseDouble(jsonObject.optString("base_total")));
                                    cart.setDiscount(Double.parseDouble(jsonObject.optString("discount_amount")));
                                    cart.setDiscountPercentage(rsOrPer);
                                    cart.setTaxes(Double.parseDouble(jsonObject.optString("taxable_amount")));
                                    cart.setGstTotal(Double.parseDouble(jsonObject.optString("gst")));
                                    cart.setProductCode(jsonObject.optString("code"));
                                    cart.setHsnCode(jsonObject.optString("hsncode"));
                                    Log.e("CODEEEe",jsonObject.optString("hsncode"));
                                    cart.setImgUrl(jsonObject.optString("product_image"));
                                    cartList.add(cart);
                                }
                                // qty+"" converts the int sum to text, because setText with an int
                                // would be treated as a resource id.
                                tv_total_qty.setText(qty+"");
                                tv_discount.setText("" + object.optString("discount"));
                                // The taxable figure is the order item_total minus the order
                                // discount, so 1000 and 100 give 900.0. Double concatenation
                                // always prints a decimal part, for example "900.0".
                                total = Double.parseDouble(object.optString("item_total")) - Double.parseDouble(object.optString("discount"));
                                tv_taxes_amt.setText("" + total);
                                // taxes_amount is shown exactly as the server sent it and is not
                                // recomputed from the per-line gst values.
                                tv_gst_total.setText("" + object.optString("taxes_amount"));

                                // The adapter is attached only after the list is complete, and it
                                // receives the totals views it may update. The click callback
                                // passed here has an empty body.
                                rv_cart_items.setAdapter(new InvoiceAdapter(InvoiceActivity.this, cartList, rv_cart_items, tv_item_total, tvTaxesTitle, tv_item_total, tv_topay, tv_delivery_charges, tv_additional_charges,new InvoiceAdapter.clickItem(){

                                    @Override
                                    public void click() {

                                    }
                                }));

                                // company_detail describes the customer on the order. The seller's
                                // own details come from the company_bill_info request instead.
                                JSONObject companyDetailObj = res.optJSONObject("company_detail");
                                // convertJPGToPdf strips exactly "Contact Person Name : " from
                                // this view's text to name the PDF, so this label and that string
                                // must change together.
                                tv_contact_person_name.setText(Html.fromHtml("<font color='#2F2F2F'>Contact Person Name : </font>" + companyDetailObj.optString("customer_name")));
                                if (companyDetailObj.optString("phone").length() == 10) {
                                    // convertJPGToPdf removes "Phone Number : " and "+91" from
                                    // this text to rebuild the number, so these prefixes must stay
                                    // in step with that parsing.
                                    tv_contact_person_phone_number.setText(Html.fromHtml("<font color='#2F2F2F'>Phone Number : </font>" + "+91 " + companyDetailObj.optString("phone")));
                                } else {
                                    tv_contact_person_phone_number.setText(Html.fromHtml("<font color='#2F2F2F'>Phone Number : </font>" + companyDetailObj.optString("phone")));
                                }
                                tv_person_company_name.setText(Html.fromHtml("<font color='#2F2F2F'>Company Name : </font>" + companyDetailObj.optString("company_name")));
                                tv_person_address.setText(Html.fromHtml("<font color='#2F2F2F'>Address : </font>" + companyDetailObj.optString("address")));
                                tv_person_area.setText(Html.fromHtml("<font color='#2F2F2F'>Area : </font>" + companyDetailObj.optString("area")));
                                tv_city.setText(Html.fromHtml("<font color='#2F2F2F'>City : </font>" + companyDetailObj.optString("city")));
                                tv_state.setText(Html.fromHtml("<font color='#2F2F2F'>State : </font>" + companyDetailObj.optString("state")));
                                tv_person_gstin.setText(Html.fromHtml("<font color='#2F2F2F'>GSTIN : </font>" + companyDetailObj.optString("gst_no")));
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });

        } else {
            NoInternetDialog dialog = new NoInternetDialog();
            // The dialog is not cancelable, so it can only be closed through its own retry and
            // exit buttons.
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
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, at the cost of the dialog not being restored if the activity is
            // recreated.
            ft.commitAllowingStateLoss();
        }

        iv_back.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Uses the device's default time zone and locale, giving a four-digit year, month and day
     * joined by hyphens. It reflects the day the screen is shown, not the day the order was
     * created.
     */
    String getCurrentDate(){
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        return currentDate.format(todayDate);
    }

    /**
     * Back and share are hidden before drawing so they do not appear in the image. The view must
     * already be laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    private void screenShotPDF(View contentView) {
        iv_back.setVisibility(View.GONE);
        tv_share.setVisibility(View.GONE);
        Toast.makeText(this, "Sharing...", Toast.LENGTH_LONG).show();
        View rootView = contentView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        rootView.setDrawingCacheEnabled(false);
        Canvas canvas = new Canvas(b);
        // A JPEG has no alpha channel, so the canvas is filled with white first. Transparent areas
        // of the view then come out white instead of an undefined colour.
        canvas.drawColor(ContextCompat.getColor(this, R.color.white));
        contentView.draw(canvas);
        try {
            System.currentTimeMillis();
            // The file name is fixed, so each render overwrites the previous JPEG in the same
            // folder.
            String fname = "Bill_Cart.jpeg";
            String name = getResources().getString(R.string.app_name);
            String PATH = GoTo.getDir(this) + "/" + name + "/";
            File file = new File(PATH);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so the folder from GoTo.getDir must
                // already exist for this call to succeed.
                file.mkdir();
            }
            Log.i("PATH", file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(PATH + fname);
            // JPEG quality 85 on the 0 to 100 scale trades some detail for a smaller file. Close
            // happens before decoding in convertJPGToPdf, so the data is fully written by then.
            b.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
            scanMedia(PATH);
            // The PDF step decodes the JPEG written just above, so it must run after the stream
            // has been closed.
            convertJPGToPdf(PATH, fname, "Cart");
            iv_back.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            // These views are restored only after the PDF step returns. tv_estimate, made visible
            // by the share button, is hidden again here.
            tv_estimate.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a media scan request for the given path so the system media index can pick up new
     * files there. Here it is passed the folder, not the JPEG itself.
     */
    private void scanMedia(String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scanFileIntent);
    }


    /**
     * Decodes the JPEG at PATH plus file and makes a single page whose size in points equals the
     * bitmap's size in pixels, drawing the image at the origin so it fills the page exactly.
     */
    public void convertJPGToPdf(String PATH, String file, String orderNumber) {
        Bitmap bitmap = BitmapFactory.decodeFile(PATH + file);
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(myPageInfo);
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dateTime = new SimpleDateFormat("dd-MM-yyyy h:mm:a");
        // The name is the contact's name with its label removed, an underscore, and the time at
        // minute precision with an AM/PM marker. Two shares for the same contact within one minute
        // therefore write to the same path.
        String pdfName = tv_contact_person_name.getText().toString().replace("Contact Person Name : ", "") + "_" + dateTime.format(currentTime);
        String pdfFile = PATH + pdfName + ".pdf";
        Log.e("PDF_FILE", pdfFile);
        File myPDFFile = new File(pdfFile);
        // try-with-resources closes the stream on both paths. The catch closes the PdfDocument
        // itself and returns early with a toast.
        try (FileOutputStream out = new FileOutputStream(myPDFFile)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            pdfDocument.close();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A file that could not be written is not shared.
        pdfDocument.close();

        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(this, "com.draremex.easyfield.provider", myPDFFile);

        if (contentUri != null) {
            // The share-app setting chooses the target. "0" picks the first messaging package, "1"
            // picks the second package named below, and any other value sends the PDF through the
            // mail package set on this intent.
            if (!SessionManager.getSetShareApp().equalsIgnoreCase("0") && !SessionManager.getSetShareApp().equalsIgnoreCase("1")) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Because the intent is tied to one package with setPackage, the chooser can offer
                // only that app.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } else {
                // For example, "Phone Number : +91 1234567890" loses its label, is trimmed, loses
                // "+91" and is trimmed again, leaving "1234567890". That is 10 digits, so "91" is
                // prefixed to give "911234567890". A number of any other length is kept as it is.
                String contact = "", contact1 = tv_contact_person_phone_number.getText().toString().replace("Phone Number : ","").trim().replace("+91","").trim();
                    Log.i("contact1",contact1);
                    Log.i("contact1_length",String.valueOf(contact1.length()));
                    if (!contact1.isEmpty() ) {
                        if (contact1.length() == 10) {
                            contact = "91" + contact1;
                        } else {
                            contact = contact1;
                        }
                    }
                Log.e("contact", contact);
                try {
                    // getPackageInfo throws NameNotFoundException when the selected package is
                    // absent, which jumps straight to the catch below without building the intent.
                    PackageManager pm = getPackageManager();
                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    } else {
                        pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                    }
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    // The "jid" extra is the digits followed by a fixed suffix. When no phone was
                    // parsed, contact is empty and the extra holds only the suffix.
                    share.putExtra("jid", contact + "@s.whatsapp.net");
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);
                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                        share.setPackage("com.whatsapp");
                    } else {
                        share.setPackage("com.whatsapp.w4b");
                    }
                    // resolveActivity returns null when no activity in the selected package
                    // accepts this send intent. In that case a toast is shown instead of
                    // startActivity, which would otherwise throw.
                    if (share.resolveActivity(getPackageManager()) != null) {
                        startActivity(share);
                    } else {
                        Toast.makeText(this, "whatsapp not install please install whatsapp", Toast.LENGTH_LONG).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
    }
}
