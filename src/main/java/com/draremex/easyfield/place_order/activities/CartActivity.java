/*
 * Shows an order's cart with its totals and lets the user set delivery and additional charges,
 * attach a customer and send the order to the server, either as a new order or as an edit of an
 * existing one. onCreate loads the cart from an intent extra or from JSON saved in default
 * SharedPreferences. It sums quantities, taxable amounts, GST and discounts into labels, and
 * calculateTotal derives the payable amount from those labels. Charges, the note and the chosen
 * customer are kept in SessionManager, so onResume can restore them after other screens. Placing
 * an order builds a JSON body in getCartItems and posts it, and the returned estimate URL enables
 * sharing.
 */
package com.draremex.easyfield.place_order.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.place_order.adapters.CatItemsAdapter;
import com.draremex.easyfield.place_order.model.Cart;
import com.draremex.easyfield.place_order.model.Client;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends AppCompatActivity {


    RecyclerView rvCartItems;
    CatItemsAdapter catItemsAdapter;
    /**
     * Working cart shown by the adapter. It is replaced by the intent extra or the saved list in
     * onCreate, and by the filtered list that getCartItems returns when an order is placed.
     */
    ArrayList<Cart> cartList = new ArrayList<>();
    ImageView ivBack;
    TextView tvPlaceOrder,tvShare, tvAddClient;
    private TextView tvTaxesTitle,tv_total_qty;
    LinearLayout ll_client_details,ll_discard,ll_add_client;

    private TextView tv_client_name,tv_company_name,tv_gst_no,tv_applied_gst,tv_estimate_date_time,tv_note;
    private TextView tv_valid_title,tv_created_by,tv_estimate,tv_city,tv_state;
    private TextView tv_taxes_amt;
    private TextView tv_item_total;
    private TextView tv_phone_number;
    private TextView tv_topay;
    private TextView tv_delivery_charges;
    private TextView tv_additional_charges;
    private TextView tv_discard_cart;
    private TextView tv_gst_total;
    private TextView tv_discount;
    private TextView tv_address;
    private TextView tv_area;
    EditText edit_note;
    EditText tv_estimate_day;
    private Utility utility;
    private ViewGifDialog viewGifDialog;

    /**
     * Float amount last written by calculateTotal or by the assignment inside the log call near
     * the end of onCreate. Only logs read it; the payload takes the payable amount from tv_topay's
     * text instead.
     */
    float totalPayable = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Stays null until onResume loads a customer from the intent or from SessionManager. Sharing
     * and placing an order both refuse to continue while it is null, and convertJPGToPdf reads its
     * name without a check.
     */
    private Client client = null;
    double gst = 0;
    private InputMethodManager imm;
    /**
     * Sum of edit price times edit quantity over the cart, set once in onCreate.
     */
    double itemTotal = 0;
    /**
     * Estimate link taken from the "url" extra or from a successful add response. The share button
     * only opens the PDF screen when it is non-empty.
     */
    String estimate_url = "";
    String orderID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // The keyboard manager is shared by both charge dialogs, which show and hide the soft
        // keyboard by hand through toggleSoftInput.
        imm = (InputMethodManager) getSystemService(CartActivity.this.INPUT_METHOD_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The same preferences hold the serialized cart under the key "cart", written by
        // saveArrayList and read by getArrayList.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        rvCartItems = findViewById(R.id.rv_cart_items);
        tv_client_name = findViewById(R.id.tv_client_name);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_address = findViewById(R.id.tv_address);
        tv_area = findViewById(R.id.tv_area);
        tv_valid_title = findViewById(R.id.tv_valid_title);
        tv_created_by = findViewById(R.id.tv_created_by);
        tv_estimate = findViewById(R.id.tv_estimate);
        tv_estimate_day = findViewById(R.id.tv_estimate_day);
        tv_city = findViewById(R.id.tv_city);
        tv_state = findViewById(R.id.tv_state);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_gst_no = findViewById(R.id.tv_gst_no);
        tv_applied_gst = findViewById(R.id.tv_applied_gst);
        tv_estimate_date_time = findViewById(R.id.tv_estimate_date_time);
        tv_note = findViewById(R.id.tv_note);
        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);
        // The field initializer already gives an empty list. Clearing it here keeps cartList empty
        // before one of the two sources below replaces it.
        cartList.clear();
        // A caller that already has an estimate link passes it here, so sharing works without
        // placing the order again.
        if (getIntent().hasExtra("url")){
            estimate_url = getIntent().getStringExtra("url");
        }
        ll_client_details = findViewById(R.id.ll_client_details);
        ll_add_client = findViewById(R.id.ll_add_client);
        ll_discard = findViewById(R.id.ll_discard);
        ivBack = findViewById(R.id.iv_back);
        tvPlaceOrder = findViewById(R.id.tv_place_order);
        tvTaxesTitle = findViewById(R.id.t2);
        tv_gst_total = findViewById(R.id.tv_gst_total);
        tv_discount = findViewById(R.id.tv_discount);
        tv_taxes_amt = findViewById(R.id.tv_taxes_amt);
        tv_total_qty = findViewById(R.id.tv_total_qty);
        tvShare = findViewById(R.id.tv_share);
        tvAddClient = findViewById(R.id.tv_add_client);

        if (!SessionManager.getClient().isEmpty()){
            tvAddClient.setVisibility(View.GONE);
        }else {
            tvAddClient.setVisibility(View.VISIBLE);
        }

        // A cart passed in the intent takes priority over the saved one. When neither exists,
        // getArrayList returns null, and an empty list is used so the stream sums below yield
        // zero.
        if (getIntent().hasExtra("cartList")){
            cartList = (ArrayList<Cart>) getIntent().getSerializableExtra("cartList");
            Log.e("FROMM", "FROM_ACT");
        }else {
            Log.e("FROMM", "FROM_DB");
            cartList = getArrayList("cart");
            if (cartList == null) {
                cartList = new ArrayList<>();
            }
        }

        tv_item_total = findViewById(R.id.tv_item_total);
        tv_topay = findViewById(R.id.tv_topay);
        tv_delivery_charges = findViewById(R.id.tv_delivery_charges);
        tv_additional_charges = findViewById(R.id.tv_additional_charges);
        tv_discard_cart = findViewById(R.id.tv_discard_cart);
        edit_note = findViewById(R.id.edit_note);


        tv_created_by.setText(Html.fromHtml("<font color='#004C92'><b>Created By : </b></font>"+SessionManager.getUserName()));

        // Every keystroke in the note is written to SessionManager, so the note survives leaving
        // the screen and can be restored by onResume.
        edit_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SessionManager.saveOrderNote(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An intent carrying a client means an existing order is being edited, so the discard
        // option is hidden for that flow.
        if (getIntent().hasExtra("client")){
            tv_discard_cart.setVisibility(View.GONE);
        }

        // Each total below weights a per-unit value by the edited quantity. For example, two lines
        // of quantity 3 and 2 give totalQty 5, and a line with taxes 100 and quantity 3 adds 300
        // to totalTaxAmount.
        int totalQty = cartList.stream()
                .mapToInt(product -> product.getEditQty())
                .sum();

        double totalTaxAmount = cartList.stream()
                .mapToDouble(product -> product.getTaxes() * product.getEditQty())
                .sum();
        double totalGST = cartList.stream()
                .mapToDouble(product -> product.getGstTotal() * product.getEditQty())
                .sum();
        double totalDiscount = cartList.stream()
                    .mapToDouble(product -> product.getDiscount() * product.getEditQty())
                    .sum();
        itemTotal = cartList.stream()
                .mapToDouble(product -> product.getEditPrice() * product.getEditQty())
                .sum();


        // Labels get values truncated, not rounded, to two decimals by onlyTwoDecimalPlaces. Only
        // the item total carries the currency string resource as a prefix; the others hold bare
        // numbers that calculateTotal parses back.
        tv_item_total.setText(getResources().getString(R.string.rs)+" "+onlyTwoDecimalPlaces(String.valueOf(itemTotal)));
        tv_total_qty.setText(totalQty+"");
        tv_gst_total.setText( ""+onlyTwoDecimalPlaces(String.valueOf(totalGST)));
        tv_taxes_amt.setText(""+onlyTwoDecimalPlaces(String.valueOf(totalTaxAmount)));
        tv_discount.setText(""+onlyTwoDecimalPlaces(String.valueOf(totalDiscount)));

        Log.e("TOTAL_QTY",String.valueOf(totalQty));

        // The saved charges are loaded here as onResume loads them, so this first total counts
        // them.
        tv_delivery_charges.setText(SessionManager.getDeliveryCharge());
        tv_additional_charges.setText(SessionManager.getAdditionalCharge());
        // calculateTotal parses the tax, GST and charge labels, so it must run after all four have
        // been filled above. An empty or non-numeric label would make Float.parseFloat throw here.
        calculateTotal();

        // The case-insensitive sort by item name only affects display order. It runs after the
        // sums, which do not depend on order, and before the adapter receives the list.
        Collections.sort(cartList, (o1, o2) -> o1.getItemName().compareToIgnoreCase(o2.getItemName()));

        // The adapter receives the total and charge labels along with the list, and a callback
        // that does nothing.
        catItemsAdapter = new CatItemsAdapter(CartActivity.this, cartList, rvCartItems, tv_item_total,
                tvTaxesTitle,tv_taxes_amt,tv_topay,tv_delivery_charges,tv_additional_charges, tv_gst_total,tv_discount,
                tv_taxes_amt,tv_total_qty,()->{});
        rvCartItems.setNestedScrollingEnabled(false);
        rvCartItems.setAdapter(catItemsAdapter);

        // Delivery charge editing opens a non-cancelable dialog, so only the close icon, Cancel or
        // a valid OK dismisses it. The field is prefilled with the label's current text.
        tv_delivery_charges.setOnClickListener(v -> {

            Dialog dialog = new Dialog(CartActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_amount_popup);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);

            EditText edit_amt = dialog.findViewById(R.id.edit_amt);
            edit_amt.setHint("Enter Delivery Charges");
            ImageView iv_close = dialog.findViewById(R.id.iv_close);
            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
            edit_amt.setText(tv_delivery_charges.getText().toString());

            // Focus is requested through post so it happens after the dialog is laid out. By then
            // the listener below is registered, and it shows the keyboard and moves the cursor to
            // the end.
            edit_amt.post(edit_amt::requestFocus);
            edit_amt.setOnFocusChangeListener((v1, hasFocus) -> {
                Log.i("FOCUS", String.valueOf(hasFocus));
                if (hasFocus) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    edit_amt.setSelection(edit_amt.getText().length());
                } else {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            });

            edit_amt.setOnEditorActionListener((v12, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            });

            iv_close.setOnClickListener(v13 -> {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                dialog.dismiss();
            });

            btn_cancel.setOnClickListener(v14 -> {
                dialog.dismiss();
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            });


            btn_ok.setOnClickListener(v15 -> {
                // Only an empty entry is rejected. The label is updated first because
                // calculateTotal reads the charge from the label, and the value is then saved to
                // SessionManager so onResume and the saved order keep it.
                if (!edit_amt.getText().toString().isEmpty()) {
                    Log.i("get_text", edit_amt.getText().toString().substring(1));
                    tv_delivery_charges.setText(edit_amt.getText());
                    totalPayable = 0;
                    Log.i("tv_item_total", tv_item_total.getText().toString().substring(1));
                    Log.i("tv_taxes", tv_taxes_amt.getText().toString().substring(1));
                    Log.i("edit_amt", edit_amt.getText().toString().substring(1));
                    Log.i("tv_additional_charges", tv_additional_charges.getText().toString().substring(1));
                    calculateTotal();

                    SessionManager.saveDeliveryCharge(edit_amt.getText().toString());
                    Log.i("totalPayable", String.valueOf(totalPayable));
                    dialog.dismiss();
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                } else {

                    Toast.makeText(CartActivity.this, "Please Add Delivery Charges", Toast.LENGTH_SHORT).show();

                }

            });

            // The attributes are copied from the dialog's own window and only the size is changed,
            // so the popup fills the screen width and wraps its content height.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();

        });

        // Same dialog flow as delivery charges, applied to the additional charge label and its
        // SessionManager entry.
        tv_additional_charges.setOnClickListener(v -> {

            Dialog dialog = new Dialog(CartActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_amount_popup);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);

            EditText edit_amt = dialog.findViewById(R.id.edit_amt);
            edit_amt.setHint("Enter Additional Charges");
            ImageView iv_close = dialog.findViewById(R.id.iv_close);
            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
            edit_amt.setText(tv_additional_charges.getText().toString());

            edit_amt.post(edit_amt::requestFocus);
            edit_amt.setOnFocusChangeListener((v1, hasFocus) -> {
                Log.i("FOCUS", String.valueOf(hasFocus));
                if (hasFocus) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    edit_amt.setSelection(edit_amt.getText().length());
                } else {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            });

            edit_amt.setOnEditorActionListener((v12, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            });

            iv_close.setOnClickListener(v13 -> {
                dialog.dismiss();
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            });

            btn_cancel.setOnClickListener(v14 -> {
                dialog.dismiss();
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            });


            btn_ok.setOnClickListener(v15 -> {
                // As with delivery charges, the label is set before calculateTotal so the new
                // amount is part of the sum, and then it is persisted.
                if (!edit_amt.getText().toString().isEmpty()) {
                    Log.i("get_text", edit_amt.getText().toString().substring(1));
                    tv_additional_charges.setText(edit_amt.getText().toString());
                    Log.i("total", String.valueOf(itemTotal));
                    calculateTotal();

                    SessionManager.saveAdditionalCharge(edit_amt.getText().toString());
                    Log.i("totalPayable", String.valueOf(totalPayable));
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    dialog.dismiss();
                } else {

                    Toast.makeText(CartActivity.this, "Please Add Additional Charges", Toast.LENGTH_SHORT).show();

                }

            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();

        });

        // Confirming a discard removes the saved cart from preferences and resets the customer,
        // both charges to "0" and the note. It then opens the products screen and finishes this
        // one.
        tv_discard_cart.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Discard Cart")
                .setMessage("Are you sure to discard cart?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Charges are reset to "0" rather than an empty string because later code
                        // passes them straight to Float.parseFloat.
                        editor.remove("cart").apply();
                        SessionManager.saveClient("");
                        SessionManager.saveAdditionalCharge("0");
                        SessionManager.saveDeliveryCharge("0");
                        SessionManager.saveOrderNote("");
                        startActivity(new Intent(CartActivity.this, ProductsActivity.class));
                        finish();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show());

        Log.i("itemTotal", String.valueOf(itemTotal));
        tv_item_total.setText(getResources().getString(R.string.rs)+" "+onlyTwoDecimalPlaces(String.valueOf(itemTotal)));


        Log.e("get_gst", String.valueOf(gst));

        double taxCount = ((itemTotal/100) * gst);

        Log.e("itemTotal", String.valueOf(itemTotal));
        Log.e("taxCount", String.valueOf(taxCount));
        // The assignment runs inside the log call. It sets totalPayable to item total plus
        // taxCount plus both saved charges, replacing the value calculateTotal stored. tv_topay's
        // text is left unchanged.
        Log.i("totalPayable", String.valueOf(totalPayable = (float) (itemTotal + taxCount +
                Float.parseFloat(SessionManager.getDeliveryCharge()) +
                Float.parseFloat(SessionManager.getAdditionalCharge()))));


        rvCartItems.setLayoutManager(new LinearLayoutManager(CartActivity.this));

        // Sharing needs a customer, a share right that is not "0", and an estimate link. Checks
        // run in that order and each failure shows its own toast. The client name label text is
        // sent as the "number" extra.
        tvShare.setOnClickListener( v -> {

            if (client == null){
                Toast.makeText(CartActivity.this, "Please Select Customer First", Toast.LENGTH_SHORT).show();
            }else {
                if (SessionManager.getShareEstimate().matches("0")) {
                    Toast.makeText(this, "You don't have rights to share this estimate", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("estimate_url", estimate_url);
                    if (estimate_url.isEmpty()){
                        Toast.makeText(this, "First Place Order then you can share estimate", Toast.LENGTH_SHORT).show();
                    }else {
                        startActivity(new Intent(CartActivity.this, ShowInvoicePDFActivity.class)
                                .putExtra("url", estimate_url).putExtra("number", tv_client_name.getText().toString()));

                    }
                }
            }
        });

        // Choosing a customer is only allowed once the cart has at least one item.
        tvAddClient.setOnClickListener( v -> {
            if (cartList.size() == 0) {
                Toast.makeText(CartActivity.this, "First Add Product To Cart", Toast.LENGTH_SHORT).show();
            }else {
                startActivity(new Intent(CartActivity.this, OrderCustomerListActivity.class));
            }
        });

        // Validation order is non-empty cart, then estimate validity days, then a selected
        // customer. Only when all pass does getCartItems build and send the order.
        tvPlaceOrder.setOnClickListener(view -> {

            Log.e("CLIENTT", String.valueOf(client));
            if (cartList.size() == 0) {
                Toast.makeText(CartActivity.this, "First Add Product To Cart", Toast.LENGTH_SHORT).show();
            }else if (tv_estimate_day.getText().toString().isEmpty()){
                Toast.makeText(this, "Enter Estimate Validity Days", Toast.LENGTH_SHORT).show();
            }else {

                if (client != null) {
                    // cartList is replaced at once by the returned list, which drops zero-quantity
                    // items, before the server has answered.
                    cartList = getCartItems();
                    Log.e("RETURN_CART", String.valueOf(cartList.size()));
                    Log.e("CLIENT", String.valueOf(client));
                }else {
                    Toast.makeText(CartActivity.this, "Please Select Customer First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivBack.setOnClickListener(view -> {
            // The saved customer is cleared before getAllItems1 hands the cart back to the
            // products screen, so a later visit starts without a customer unless one comes in the
            // intent.
            SessionManager.saveClient("");
            getAllItems1();
        });

    }

    /**
     * Payable amount is the sum of the taxable amount, GST, delivery and additional charge labels;
     * the item total label is not part of it. For example, 200 + 36 + 50 + 0 gives 286.0, which
     * tv_topay shows as a float string and getCartItems sends as total_to_pay.
     */
    void calculateTotal(){
        totalPayable = (
                Float.parseFloat(tv_taxes_amt.getText().toString().trim()) +
                        Float.parseFloat(tv_gst_total.getText().toString().trim())+
                        Float.parseFloat(tv_delivery_charges.getText().toString())+
                        Float.parseFloat(tv_additional_charges.getText().toString())
        );
        tv_topay.setText(""+totalPayable);
    }

    //saves the cart and returns to the products screen with it
    ArrayList<Cart> getAllItems1(){

        // Only logs the counts; the returned list is a new list holding cartList's items.
        Log.e("CARTSSS", String.valueOf(cartList.size()));
        int itemCount = catItemsAdapter.getItemCount();
        Log.e("COUNT_ITEMSSSSS", String.valueOf(itemCount));
        ArrayList<Cart> list = new ArrayList<>();
        list.addAll(cartList);

        // With an empty cart nothing is saved and no screen is opened. onBackPressed then just
        // falls through to the default back handling.
        if (list.size() != 0) {
            saveArrayList(list, "cart");
            Intent intent = new Intent(this, ProductsActivity.class);
            intent.putExtra("cartList", list);
            // The client extra is forwarded only in the edit flow, so the products screen can come
            // back here still editing the same order.
            if (getIntent().hasExtra("client")){
                intent.putExtra("client", client);
            }
            startActivity(intent);
            finish();


        }



        return list;
    }

    /**
     * Builds the order body from cartList and the total labels, then posts it to the edit or add
     * endpoint depending on whether the intent carries a client. It returns the kept items at
     * once, without waiting for the response. The response updates the screen later, on success
     * only.
     */
    ArrayList<Cart> getCartItems() {

        ArrayList<Cart> list = new ArrayList<>();
        JSONObject mainObject = new JSONObject();
        JSONObject subObject;
        JSONArray array;

        try {
            mainObject.put("apikey", SessionManager.getApiKey());
            // client must be non-null here; the place-order handler only calls this method after
            // checking that.
            mainObject.put("customer_id", client.getClientId());

            // A cart that arrived through the intent belongs to an existing order, so that order's
            // id is included.
            if (getIntent().hasExtra("cartList")) {
                mainObject.put("order_id", client.getOrderId());
            }
            array = new JSONArray();

            double taxable_amount = 0;
            double taxes_amount = 0;
            double discount_total = 0;
            int total = 0;

            for (Cart c: cartList) {

                Log.i("product_name", c.getItemName());
                Log.i("hsn_code", c.getHsnCode());
                Log.i("quantity", String.valueOf(c.getEditQty()));
                Log.i("price", String.valueOf(c.getEditPrice()));
                Log.i("base_total", String.valueOf(c.getBaseTotal() * c.getEditQty()));
                Log.i("discount_amount", String.valueOf(c.getDiscount() * c.getEditQty()));
                Log.i("discount_title", String.valueOf(c.getDiscountPercentage()));
                Log.i("taxable_amount", String.valueOf(c.getTaxes() * c.getEditQty()));
                Log.i("gst_title", String.valueOf(c.getGst()));
                Log.i("gst_amount", String.valueOf(c.getGstTotal()));

                String discountTitle = "0";
                String gstTitle;

                // Lines whose edited quantity is 0 are left out of both the JSON cart and the
                // returned list.
                if (c.getEditQty() == 0) {

                } else {


                    // A zero percentage means the discount is a flat amount, shown as the currency
                    // symbol resource followed by the amount. Otherwise the title is the
                    // percentage, such as 10 giving "10%".
                    if (c.getDiscountPercentage() == 0) {

                        discountTitle = getResources().getString(R.string.rs_symbol) +  c.getDiscount();

                    } else {
                        discountTitle = c.getDiscountPercentage() + "%";
                    }

                    // GST titles follow the same scheme: 0 gives "0" and 18 gives "18%".
                    if (c.getGst() == 0) {

                        gstTitle = "0";
                    } else {
                        gstTitle = c.getGst() + "%";
                    }

                    Log.e("discountTitle", discountTitle);
                    Log.e("gstTitle", gstTitle);

                    // The line total adds the per-unit taxable amount times the quantity to the
                    // line's GST total, which is not scaled by quantity here. For example, taxes
                    // 100, quantity 2 and GST total 36 give 236.
                    double productTotal = (c.getTaxes() * c.getEditQty()) + c.getGstTotal();
                    Log.i("total", String.valueOf(productTotal));

                    // Discount and taxable amount are scaled by quantity, while taxes_amount adds
                    // GST totals as they are.
                    discount_total += c.getDiscount() * c.getEditQty();
                    taxes_amount += c.getGstTotal();
                    taxable_amount += c.getTaxes() * c.getEditQty();

                    list.add(c);


                    subObject = new JSONObject();
                    try {
                        subObject.put("product_id", c.getId());
                        subObject.put("product_name", c.getItemName());
                        subObject.put("hsncode", c.getHsnCode());
                        subObject.put("quantity", c.getEditQty());
                        subObject.put("price", c.getEditPrice());
                        subObject.put("base_total", c.getBaseTotal() * c.getEditQty());
                        subObject.put("discount_amount", c.getDiscount() * c.getEditQty());
                        subObject.put("discount_title", discountTitle);
                        subObject.put("taxable_amount", c.getTaxes() * c.getEditQty());
                        subObject.put("gst_title", gstTitle);
                        subObject.put("gst_amount", c.getGstTotal());
                        subObject.put("total", productTotal);

                        array.put(subObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            Log.e("GST_TOTAL", String.valueOf(total));

            mainObject.put("cart", array);
            // Totals are read from the label texts rather than recomputed. item_total drops the
            // first character of the label, and the charges and payable amount are sent as
            // strings.
            mainObject.put("item_total", tv_item_total.getText().toString().substring(1));
            mainObject.put("discount_total", discount_total);
            mainObject.put("delivery_charge", tv_delivery_charges.getText().toString());
            mainObject.put("additional_charge", tv_additional_charges.getText().toString());
            mainObject.put("taxes_amount", taxes_amount);
            // Putting the same key again replaces the summed value, so the request carries the GST
            // label's text under taxes_amount.
            mainObject.put("taxes_amount", tv_gst_total.getText().toString());
            mainObject.put("total_to_pay", tv_topay.getText().toString().trim());
            mainObject.put("notes", edit_note.getText().toString());
            mainObject.put("validity", tv_estimate_day.getText().toString());

            // the api key is left out of the logged copy
            JSONObject logObject = new JSONObject(mainObject.toString());
            logObject.remove("apikey");
            Log.i("JSON_OBJ", String.valueOf(logObject));


            Log.e("item_total", tv_item_total.getText().toString());
            Log.e("discount_total", String.valueOf(discount_total));
            Log.e("delivery_charge", tv_delivery_charges.getText().toString());
            Log.e("additional_charge", tv_additional_charges.getText().toString());
            Log.e("taxes_amount", String.valueOf(taxes_amount));
            Log.e("taxable_amount", String.valueOf(taxable_amount));
            Log.e("total_to_pay", tv_topay.getText().toString());

        } catch (JSONException e) {
            Log.i("exception", e.getMessage());
            e.printStackTrace();
        }

        // The loading dialog is shown before any branch, and each branch hides it: the "Go To
        // Order" shortcut hides it at once, and the network callbacks hide it on response or
        // error.
        if (utility.isNetworkConnected()) {

            viewGifDialog.showDialog();


            Log.e("ORDER_ID", orderID);

            Log.e("HAS_CLIENT", String.valueOf(getIntent().hasExtra("client")));

            // After a successful add, the button text becomes "Go To Order", so a second tap opens
            // the orders screen instead of posting again. The payload above is still built.
            if (tvPlaceOrder.getText().toString().matches("Go To Order")){
                viewGifDialog.hideDialog();

                Intent intent = new Intent(CartActivity.this, AllOrdersActivity.class);
                intent.putExtra("client", client);
                startActivity(intent);

            }else {
                //check if activity comes to edit order or place order
                if (getIntent().hasExtra("client")) {
                    // Edit flow: the body goes to the order edit endpoint at high priority.
                    AndroidNetworking.post(Const.BASE_URL + "o_order_v3/edit")
                            .addJSONObjectBody(mainObject)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    viewGifDialog.hideDialog();
                                    String success = response.optString("success");
                                    // optString returns an empty string for a missing key, so any
                                    // answer without success "1" only hides the loading dialog.
                                    if (success.equalsIgnoreCase("1")) {
                                        // The saved customer, charges and note are cleared only
                                        // once the server has stored the order.
                                        clearSavedOrder();

                                        Intent intent = new Intent(CartActivity.this, AllOrdersActivity.class);
                                        startActivity(intent);

                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    viewGifDialog.hideDialog();
                                    // The toast shows the raw error response and its code, with no
                                    // other handling.
                                    Toast.makeText(CartActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            });

                } else {
                    // New-order flow: the same body goes to the add endpoint.
                    AndroidNetworking.post(Const.BASE_URL + "o_order_v3/add")
                            .addJSONObjectBody(mainObject)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    viewGifDialog.hideDialog();
                                    Log.e("RESPONSE_ADD_ITEM", response.toString());
                                    String success = response.optString("success");
                                    if (success.equalsIgnoreCase("1")) {
                                        // Saved session data is cleared before reading the
                                        // response. The nested "response" object supplies the
                                        // estimate link used by the share button and the new order
                                        // id.
                                        clearSavedOrder();
                                        JSONObject object = response.optJSONObject("response");
                                        estimate_url = object.optString("estimate_url");
                                        orderID = object.optString("new_id");

                                        // The new label is what the check above compares against,
                                        // so the next tap opens the orders screen instead of
                                        // posting a duplicate.
                                        tvPlaceOrder.setText("Go To Order");

                                        // The dialog cannot be dismissed by tapping outside. The
                                        // negative button opens the PDF screen with the estimate
                                        // link, and the positive button opens the orders list for
                                        // this customer.
                                        new AlertDialog.Builder(CartActivity.this)
                                                .setTitle("Order Placed!!")
                                                .setMessage("Order Placed Successfully")
                                                .setCancelable(false)

                                                .setNegativeButton("Share Estimate", (dialog, which) -> startActivity(new Intent(CartActivity.this, ShowInvoicePDFActivity.class)
                                                        .putExtra("url", estimate_url).putExtra("number", tv_client_name.getText().toString())))

                                                .setPositiveButton("View Order", (dialogInterface, i) -> {
                                                    dialogInterface.dismiss();

                                                    Intent intent = new Intent(CartActivity.this, AllOrdersActivity.class);
                                                    intent.putExtra("client", client);
                                                    startActivity(intent);

                                                })
                                                .show();


                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    viewGifDialog.hideDialog();
                                    Toast.makeText(CartActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        } else {

            // Both buttons of the offline dialog only dismiss it; nothing retries the request.
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved.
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

        return list;

    }


    /**
     * Truncates, never rounds, to at most two decimals and parses the result. For "12.3456": start
     * is 2, end is 5, the tail becomes ".34", giving 12.34. For "12.3": end is clamped to 4,
     * giving 12.3. For "5": no dot, giving 5.0.
     */
    public static float onlyTwoDecimalPlaces(String number)
    {
        // stringbuilder object with the input string

        Log.e("number", number);

        StringBuilder sbFloat = new StringBuilder(number);

        // if the input contains decimal number

        int start = sbFloat.indexOf(".");

        // With no decimal point the whole string is parsed unchanged.
        if (start < 0)

            return new Float(sbFloat.toString());

        // extract the two decimal places after start

        int end = start + 3;

        // A value with fewer than two decimals would push end past the string, so end is clamped
        // to the length.
        if (end > sbFloat.length() - 1)

            end = sbFloat.length();

        String twoPlaces = sbFloat.substring(start, end);

        // replace the number after decimal point

        sbFloat.replace(start, sbFloat.length(), twoPlaces);

        return new Float(sbFloat.toString());

    }

    //method for saving arraylist of cart
    public void saveArrayList(ArrayList<Cart> list, String key) {
        // Gson writes the list as a JSON array under the key. apply saves asynchronously, so the
        // value is ready in memory for the next read even before the disk write.
        Gson gson = new Gson();
        String json = gson.toJson(list);

        Log.e("JSON", json);

        editor.putString(key, json);
        editor.apply();
    }

    @Override
    public void onBackPressed() {

        Log.e("get_client_intent", String.valueOf(getIntent().hasExtra("client")));

        // getAllItems1 may already start the products screen and finish this activity before the
        // default back handling runs.
        getAllItems1();
        super.onBackPressed();
    }


    private void screenShotPDF(View v1){
        Toast.makeText(CartActivity.this, "Sharing...", Toast.LENGTH_LONG).show();

        new CountDownTimer(1000,1000) {
            public void onTick(long millisUntilFinished) {
                // You can monitor the progress here as well by changing the onTick() time
            }
            public void onFinish() {

                ll_add_client.setVisibility(View.GONE);
                ll_discard.setVisibility(View.GONE);
                tv_estimate_day.setVisibility(View.GONE);

                View u = v1.getRootView();

                u.setDrawingCacheEnabled(true);

                Bitmap b = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);

                u.setDrawingCacheEnabled(false);

                Canvas canvas = new Canvas(b);
                canvas.drawColor(ContextCompat.getColor(CartActivity.this, R.color.white));

                v1.draw(canvas);

                try {

                    String filename = "Bill_Cart.jpeg";
                    String pathName = getResources().getString(R.string.app_name);

                    String PATH = GoTo.getDir(CartActivity.this) + "/" + pathName + "/";

                    File fullFile = new File(PATH);
                    if (!fullFile.exists()) {
                        fullFile.mkdir();
                    }
                    Log.i("PATH", fullFile.getAbsolutePath());

                    FileOutputStream outputStream = new FileOutputStream(PATH + filename);

                    b.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);

                    outputStream.flush();
                    outputStream.close();

                    scanMedia(PATH);


                    convertJPGToPdf(PATH, filename, "Cart");

                    ll_add_client.setVisibility(View.VISIBLE);
                    ll_discard.setVisibility(View.VISIBLE);
                    tv_estimate_day.setVisibility(View.VISIBLE);
                    tv_estimate.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void scanMedia(String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scanFileIntent);
    }

    /**
     * Decodes the saved image, places it on a single PDF page of the same pixel size, writes the
     * PDF next to the image and shares it. The file name is the client's name plus a
     * day-month-year, 12-hour time stamp, so client must already be set.
     */
    public void convertJPGToPdf(String PATH, String file, String orderNumber) {

        Bitmap bitmap = BitmapFactory.decodeFile(PATH + file);

        PdfDocument pdfDocument = new PdfDocument();

        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();

        PdfDocument.Page page = pdfDocument.startPage(myPageInfo);

        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);

        Date currentTime = Calendar.getInstance().getTime();
        String pdfName = client.getClientName()+"_" + new SimpleDateFormat("dd-MM-yyyy h:mm:a").format(currentTime);

        String pdfFile = PATH + pdfName + ".pdf";

        Log.e("PDF_FILE", pdfFile);

        File myPDFFile = new File(pdfFile);

        // try-with-resources closes the stream. On a write error the document is closed and a
        // toast shows the message before returning, so sharing is skipped.
        try (FileOutputStream out = new FileOutputStream(myPDFFile)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            pdfDocument.close();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        pdfDocument.close();

        // The authority string must match a FileProvider declared in the app manifest, and the
        // file must lie under one of its configured paths, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.draremex.easyfield.provider", myPDFFile);
        if (contentUri != null) {

            // Share setting "0" or "1" selects one of two messaging app packages. Any other value
            // falls through to a mail intent.
            if (SessionManager.getSetShareApp().equalsIgnoreCase("0") ||
                    SessionManager.getSetShareApp().equalsIgnoreCase("1")) {

                // The number is recovered from the phone label that showClientDetails fills, by
                // stripping its bold prefix text and a "+91" part.
                String contact1 = tv_phone_number.getText().toString().replace("Phone Number : ", "").trim()
                        .replace("+91", "").trim();

                String contact = "";
                Log.i("contact1", contact1);
                Log.i("contact1_length", String.valueOf(contact1.length()));

                // A 10-character number gets "91" put in front; other non-empty values are used as
                // they are. An empty label leaves contact empty, so the jid extra carries only the
                // suffix.
                if (!contact1.isEmpty()){
                    if (contact1.length() == 10){
                        contact = "91" + contact1;
                    }else {
                        contact = contact1;
                    }
                }

                Log.e("contact", contact);

                try {
                    // getPackageInfo throws NameNotFoundException when the chosen package is
                    // absent, which the catch below turns into a toast.
                    PackageManager pm = getPackageManager();
                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    }else {
                        pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                    }
                    Intent waIntent = new Intent();
                    waIntent.setAction(Intent.ACTION_SEND);

                    waIntent.setType("application/pdf");
                    waIntent.putExtra("jid", contact + "@s.whatsapp.net");
                    waIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                        waIntent.setPackage("com.whatsapp");
                    }else {
                        waIntent.setPackage("com.whatsapp.w4b");
                    }
                    // resolveActivity checks that the targeted package has an activity accepting
                    // this send intent before starting it.
                    if (waIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(waIntent);
                    } else {
                        Toast.makeText(this, "whatsapp not install please install whatsapp", Toast.LENGTH_LONG).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else {

                // The mail intent targets one package, with an empty recipient, the app name as
                // subject and the PDF attached. It is wrapped in a chooser.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            }
        }
    }

    /** The saved customer, charges and note that the placed order has used. */
    private void clearSavedOrder() {
        // Clears the same four session values as the discard button, but not the saved cart.
        // Charges go back to "0" so later Float.parseFloat calls still get a number.
        SessionManager.saveClient("");
        SessionManager.saveAdditionalCharge("0");
        SessionManager.saveDeliveryCharge("0");
        SessionManager.saveOrderNote("");
    }

    /**
     * Returns null when nothing is stored under the key, because Gson yields null for null input.
     * onCreate replaces that with an empty list.
     */
    public ArrayList<Cart> getArrayList(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Cart>>() {
        }.getType();

        return gson.fromJson(json, type);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Setting the note fires the note watcher, which writes the same text back to
        // SessionManager. Charges are restored from the values saved by the charge dialogs.
        edit_note.setText(SessionManager.getorderNote());
        tv_additional_charges.setText(SessionManager.getAdditionalCharge());
        tv_delivery_charges.setText(SessionManager.getDeliveryCharge());

        Log.e("HAS_CLIENT15202", String.valueOf(getIntent().hasExtra("client")));

        // The client extra, which marks the edit flow, wins over any saved customer and hides the
        // add button. Otherwise a non-empty saved JSON customer is shown and the button offers to
        // change it.
        if (getIntent().hasExtra("client")){
            tvAddClient.setVisibility(View.GONE);
            client = (Client) getIntent().getSerializableExtra("client");
            showClientDetails(client);

        }else {

            tvAddClient.setVisibility(View.VISIBLE);
            if (!SessionManager.getClient().isEmpty()) {

                tvAddClient.setText("Change Customer");

                Gson gson = new Gson();
                String json = SessionManager.getClient();
                Log.e("JSON", json);

                client = gson.fromJson(json, Client.class);
                showClientDetails(client);

            }else {
                tvAddClient.setText("Add Customer");
            }
        }
    }

    /**
     * Fills the customer block from the given client and keeps the validity line in step with the
     * days field through a text watcher.
     */
    void showClientDetails(Client client){

        ll_client_details.setVisibility(View.VISIBLE);

        // Uses whatever the days field holds now, which may be empty, and today's date in
        // year-month-day form.
        tv_valid_title.setText("*This estimate is valid upto " + tv_estimate_day.getText().toString() + " days \nfrom " + getCurrentDate());

        tv_estimate_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_valid_title.setText("*This estimate is valid upto " + s + " days \nfrom " + getCurrentDate());
            }
        });

        tv_client_name.setText(Html.fromHtml("<b>Client Name : </b>"+client.getClientName()));
        tv_phone_number.setText(Html.fromHtml("<b>Phone Number : </b>"+client.getPhoneNumber()));
        tv_address.setText(Html.fromHtml("<b>Address : </b>"+client.getAddress()));
        tv_city.setText(Html.fromHtml("<b>City : </b>"+client.getCity()));
        tv_state.setText(Html.fromHtml("<b>State : </b>"+client.getState()));
        tv_company_name.setText(Html.fromHtml("<b>Company Name : </b>"+client.getCompanyName()));
        tv_gst_no.setText(Html.fromHtml("<b>GST No : </b>"+client.getGSTNo()));
        String igst;
        // Only the exact string "1" counts as IGST applied; any other value shows "No".
        if (client.getIs_igst().matches("1")){
            igst = "Yes";
        }else {
            igst = "No";
        }
        tv_applied_gst.setText(Html.fromHtml("<b>Applied GST : </b>"+igst));
        tv_area.setText(Html.fromHtml("<b>Area : </b>"+client.getArea()));
        tv_note.setText(Html.fromHtml("<b>Note : </b>"+client.getNote()));
        tv_estimate_date_time.setText(Html.fromHtml("<b>Estimate Date & Time : </b>"+getCurrentDateTime()));
    }

    /**
     * Formats the current moment as year-month-day with a 12-hour clock, seconds and an AM/PM
     * marker, in the default locale and time zone.
     */
    String getCurrentDateTime(){

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        Date currdate = new Date();
        String dateTime = dateformat.format(currdate);
        return dateTime;
    }
    /**
     * Gives only today's year-month-day, used in the validity line.
     */
    String getCurrentDate(){

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date currdate = new Date();
        String dateTime = dateformat.format(currdate);
        return dateTime;
    }
}
