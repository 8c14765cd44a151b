/*
 * Shows the user's orders for one status picked from a spinner, with a search box that narrows the
 * shown rows by party name or order number. Each spinner pick clears the search, fetches the whole
 * order list from the server and keeps only the entries whose status number equals the spinner
 * position in orderList, which a newly built PlaceOrderAdapter then displays. The adapter's
 * callbacks either open an invoice screen for an order or fetch that order's detail, turn it into
 * Cart lines and a Client, and hand them to ProductsActivity for editing. orderList is shared by
 * loading, filtering and the adapter, while filtering only ever passes a separate narrowed copy to
 * the adapter.
 */
package com.draremex.easyfield.place_order.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.activity.MainActivity;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.place_order.adapters.PlaceOrderAdapter;
import com.draremex.easyfield.place_order.model.Cart;
import com.draremex.easyfield.place_order.model.Client;
import com.draremex.easyfield.place_order.model.Order;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllOrdersActivity extends AppCompatActivity {

    /**
     * Replaced by a new instance on every setAdapter call, so filter always pushes its narrowed
     * list to the adapter of the latest load.
     */
    private PlaceOrderAdapter adapter;

    RecyclerView rvProducts;
    /**
     * Holds every order of the selected status from the last load; filter reads it but never
     * removes from it, so clearing the search brings all rows back.
     */
    ArrayList<Order> orderList = new ArrayList<>();
    EditText edSearch;
    int status = 0;

    Spinner spinner_order_cat;

    TextView tvAddOrder;

    TextView tv_no_data;

    ImageView ivBack;

    /**
     * Refilled by each updateCart call and sent whole to ProductsActivity as an extra.
     */
    private ArrayList<Cart> cartList=new ArrayList<>();

    /**
     * The position of each label is compared with the server's numeric status in getOrders, so
     * their order fixes the mapping: Pending is 0, Accepted 1, Completed 2, Rejected 3, Pending
     * Payment 4.
     */
    String [] myStringArray={"Pending","Accepted",
            "Completed","Rejected","Pending Payment"};
    private Utility utility;
    private ViewGifDialog viewGifDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_orders);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rvProducts = findViewById(R.id.rv_product_list);
        spinner_order_cat=findViewById(R.id.spinner_order_cat);
        tvAddOrder=findViewById(R.id.tv_add_order);
        tv_no_data=findViewById(R.id.tv_no_data);
        edSearch = findViewById(R.id.edit_search);
        ivBack=findViewById(R.id.iv_back);
        utility=new Utility(this);
        viewGifDialog=new ViewGifDialog(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvProducts.setLayoutManager(linearLayoutManager);
        // Gives the RecyclerView an adapter over the still empty list before any data arrives.
        setAdapter();

        //adapter for spinner
        ArrayAdapter ad
                = new ArrayAdapter(
                this,
                R.layout.spinner_item,
                myStringArray);
        // set simple layout resource file
        // for each item of spinner
        ad.setDropDownViewResource(
                android.R.layout
                        .simple_spinner_dropdown_item);
        // Android normally reports the spinner's initial selection, position 0, to the listener
        // below once it is laid out, which loads the Pending orders.
        spinner_order_cat.setAdapter(ad);


        spinner_order_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                Log.e("SELECT", String.valueOf(pos));
                // The spinner position itself is used as the status code to keep.
                getOrders(pos);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("search", String.valueOf(orderList.size()));
                Log.i("editable", String.valueOf(editable.length()));
                // filter the list based on edit text
                filter(editable.toString());
            }
        });

        // Routed through onBackPressed so the arrow also reopens MainActivity.
        ivBack.setOnClickListener(v-> onBackPressed());

        //add order button click
        tvAddOrder.setOnClickListener(v->{
            Intent i =new Intent(AllOrdersActivity.this,ProductsActivity.class);
            startActivity(i);
            // Finished so that leaving ProductsActivity does not return to this list.
            finish();
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, MainActivity is started and finishAffinity closes this
        // activity and those beneath it in the task.
        Intent intent=new Intent(AllOrdersActivity.this, MainActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    private void setAdapter() {
        // Both callbacks capture this activity's fields, so a tap acts on the current cartList and
        // dialogs.
        adapter = new PlaceOrderAdapter(this, orderList,new PlaceOrderAdapter.click() {
            @Override
            public void onClick(String orderNumber, String url,String is_conform) {
                // Order number, url and is_conform are passed through unchanged as InvoiceActivity
                // extras.
                Intent inoice=new Intent(AllOrdersActivity.this,InvoiceActivity.class);
                inoice.putExtra("order_id",orderNumber);
                inoice.putExtra("url",url);
                inoice.putExtra("is_conform",is_conform);
                startActivity(inoice);
            }

            @Override
            public void updateCart(String orderNumber, String url) {
                Log.e("NUMBER",orderNumber);
                // Emptied before the request so the lines of an earlier tapped order are not sent
                // along with this one.
                cartList.clear();
                AndroidNetworking.post(Const.BASE_URL+"o_order_v3/get_order_detail_by_id")

                        .addBodyParameter("apikey", SessionManager.getApiKey())
                        .addBodyParameter("order_id", orderNumber)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                viewGifDialog.hideDialog();
                                Log.e("RESPONSE",response.toString());
                                // Any answer other than success "1" only hides the dialog, and the
                                // user stays on this list.
                                if (response.optString("success").equalsIgnoreCase("1")){

                                    JSONObject res =response.optJSONObject("response");
                                    assert res != null;
                                    JSONObject object = res.optJSONObject("order_data");
                                    JSONArray orderProductArr=res.optJSONArray("order_product");
                                    // Each order_product entry becomes one Cart; quantity, price
                                    // and total arrive as strings, and parseInt or parseFloat
                                    // throws on an empty or non-numeric value.
                                    for (int i=0;i<orderProductArr.length(); i++){
                                        JSONObject jsonObject=orderProductArr.optJSONObject(i);
                                        Cart cart=new Cart(jsonObject.optString("product_id"),
                                                jsonObject.optString("product_name"),
                                                Integer.parseInt(jsonObject.optString("quantity")),
                                                Float.parseFloat(jsonObject.optString("price")),
                                                Float.parseFloat(jsonObject.optString("total")),
                                                0.0,
                                                0.0);
                                        // The editable quantity and price start at the saved
                                        // values, so the editing screen opens on the order as
                                        // stored.
                                        cart.setEditQty(Integer.parseInt(jsonObject.optString("quantity")));
                                        cart.setEditPrice(Float.parseFloat(jsonObject.optString("price")));
                                        // discount_title is either a rupee amount or a percentage;
                                        // the symbol is stripped and the number kept, so "10%"
                                        // gives 10.0 and "₹50" gives 50.0, while the raw title
                                        // goes to setDiscountPerOrRs so the two kinds stay
                                        // distinguishable. An empty title leaves 0.
                                        double percentage = 0;
                                        if(!jsonObject.optString("discount_title").isEmpty()){
                                            if (jsonObject.optString("discount_title").contains("₹"))
                                                percentage = Double.parseDouble(jsonObject.optString("discount_title").replace("₹", ""));
                                            else
                                                percentage= Double.parseDouble(jsonObject.optString("discount_title").replace("%", ""));
                                        }
                                        cart.setDiscountPercentage(percentage);
                                        cart.setDiscountPerOrRs(jsonObject.optString("discount_title"));

                                        //set product code
                                        cart.setProductCode(jsonObject.optString("code"));

                                        // This copy only feeds the log below; the discount itself
                                        // is read again further down.
                                        String discount_amount="0";
                                        if(!jsonObject.optString("discount_amount").isEmpty()){
                                            discount_amount=jsonObject.optString("discount_amount");
                                        }

                                        // The edit total is the line amount before discount,
                                        // quantity × price, as a new cart holds it. For example,
                                        // base_total 1000 stays 1000 whatever discount_amount is.
                                        double taxPrice = Double.parseDouble(jsonObject.optString("base_total"));
                                        Log.e("taxPrice", String.valueOf(taxPrice));
                                        Log.e("discount_amount", String.valueOf(Double.parseDouble(discount_amount)));
                                        cart.setEditTotal((float) taxPrice);
                                        // gst_title is parsed the same way, so "18%" gives 18.0
                                        // and an empty title gives 0.0.
                                        double title=0.0;
                                        if(!jsonObject.optString("gst_title").isEmpty()){
                                            if (jsonObject.optString("gst_title").contains("₹"))
                                                title = Double.parseDouble(jsonObject.optString("gst_title").replace("₹", ""));
                                            else
                                                title= Double.parseDouble(jsonObject.optString("gst_title").replace("%", ""));
                                        }

                                        Log.e("TITLE", String.valueOf(title));

                                        cart.setGst(title);

                                        // setDiscount is called only when the server sent an
                                        // amount, so otherwise the Cart keeps the value it was
                                        // built with. discount_amount covers the whole line, and
                                        // the Cart holds the discount of one unit.
                                        if(!jsonObject.optString("discount_amount").isEmpty()){
                                            // For example, discount_amount 100 on a quantity of 4
                                            // stores 25.0. The division is done in double, so a
                                            // quantity of 0 yields Infinity, or NaN when the
                                            // amount is also 0.
                                            cart.setDiscount(Double.parseDouble(jsonObject.optString("discount_amount")) / cart.getEditQty());
                                        }
                                        cartList.add(cart);
                                    }

                                    // Ids and the note come from order_data, and names, contact
                                    // and address details from company_detail; the last Client
                                    // argument is always an empty string here.
                                    JSONObject companyDetailObj=res.optJSONObject("company_detail");
                                    Client client=new Client(object.optString("customer_id"),
                                            object.optString("company_id"),
                                            object.optString("executive_id"),
                                            companyDetailObj.optString("customer_name"),
                                            companyDetailObj.optString("phone"),
                                            companyDetailObj.optString("address"),
                                            companyDetailObj.optString("company_name"),
                                            companyDetailObj.optString("gst_no"),
                                            object.optString("id"),
                                            companyDetailObj.optString("city"),
                                            companyDetailObj.optString("state"),
                                            companyDetailObj.optString("area"),
                                            object.optString("note"),
                                            companyDetailObj.optString("executive_name"),
                                            ""
                                    );

                                    // The cart lines, the client, the fixed "test" value "order"
                                    // and the url travel as extras, while notes, additional charge
                                    // and delivery charge are stored in SessionManager before the
                                    // screen starts.
                                    Intent intent=new Intent(AllOrdersActivity.this, ProductsActivity.class);
                                    intent.putExtra("cartList",cartList);
                                    intent.putExtra("client",client);
                                    intent.putExtra("test","order");
                                    intent.putExtra("url",url);
                                    SessionManager.saveOrderNote(object.optString("notes"));
                                    SessionManager.saveAdditionalCharge(object.optString("additional_charge"));
                                    SessionManager.saveDeliveryCharge(object.optString("delivery_charge"));
                                    startActivity(intent);
                                    // Finished so this list does not stay under the editing
                                    // screen.
                                    finish();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                viewGifDialog.hideDialog();
                                // Shows the raw server response body and the error code.
                                Toast.makeText(AllOrdersActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                            }
                        });


            }
        });
        rvProducts.setAdapter(adapter);
    }

    private void getOrders(final int status) {
        // Clearing the search first filters the old list with an empty query; the list is then
        // emptied and a new adapter is built, so old rows vanish while the request runs.
        edSearch.setText("");
        orderList.clear();
        setAdapter();
        if (utility.isNetworkConnected()){
            Log.e("STATUS", String.valueOf(status));
            // No status is sent: the whole list is fetched and narrowed here on the client.
            AndroidNetworking.post(Const.BASE_URL+"o_order_v3/get_order_list")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            viewGifDialog.hideDialog();
                            // Emptied again here, so the answer to an earlier status's request
                            // is replaced and not added to.
                            orderList.clear();
                            try {
                                Log.e("RESS_ORDER", jsonObject.toString());
                                // getString throws JSONException when "success" is missing; it is
                                // caught below, leaving the list empty and the no-data label as it
                                // was.
                                if (jsonObject.getString("success").equalsIgnoreCase("1")){

                                    JSONArray response=jsonObject.optJSONArray("response");
                                    for (int i=0;i<response.length(); i++) {
                                        JSONObject object = response.optJSONObject(i);

                                        // For example, choosing Completed (position 2) keeps only
                                        // entries whose status string is "2".
                                        if(status == Integer.parseInt(object.optString("status"))) {
                                            Order order;

                                            orderList.add(order = new Order(object.optString("id"), object.optString("customer_name"),
                                                    object.optString("total_item"), object.optString("added_on"), object.optString("status"),
                                                    object.optString("total_to_pay"),object.optString("url"),object.optString("is_conform")));

                                        }
                                    }

                                    Log.e("SIZE", String.valueOf(orderList.size()));

                                    if (orderList.size()==0){
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }else {
                                        tv_no_data.setVisibility(View.GONE);
                                    }
                                    // Rebuilt over the refilled list so the RecyclerView shows the
                                    // new orders.
                                    setAdapter();
                                }else{
                                    // The server's error text becomes the no-data label's text.
                                    tv_no_data.setText(jsonObject.optString("error"));
                                    tv_no_data.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                            // On a network failure the emptied list stays empty and the no-data
                            // label shows.
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    });
        }else{
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            // Retry dismisses the dialog and calls getOrders again with the same status, which
            // checks the connection again; Exit only dismisses, leaving the list empty.
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    dialog.dismiss();
                    getOrders(status);
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, at the cost of it possibly not being restored.
            ft.commitAllowingStateLoss();
        }
    }


    // Method to filter the recyclerView
    // based on edit text input
    void filter(String text){
        // Spaces are removed from both the query and the stored values, but periods only from the
        // query; so "ab tr" becomes "abtr" and matches "AB Traders", while "a.b. tr" becomes
        // "abtr" and does not match "A.B. Traders", whose periods remain.
        String str=text;
        // to remove the spaces
        // using replaceAll()
        str = str.trim().replaceAll("\\s+", "");

        // to remove all periods (.) in strings
        str = str.replaceAll("\\.", "");
        ArrayList<Order> temp = new ArrayList();
        // The name is tested first and the order number only when the name misses, so each order
        // is added at most once.
        for(Order object: orderList){
            // match on party name or order number, ignoring spaces and case
            String string= object.getPartyName();
            string = string.trim().replaceAll("\\s+", "");
            if(string.toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault()))){
                temp.add(object);
            }else{
                String string1= object.getOrderNumber();
                string1 = string1.trim().replaceAll("\\s+", "");
                if(string1.toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault()))) {
                    temp.add(object);
                }
            }
        }
        // update recyclerview
        adapter.filterList(temp);
        // The no-data label follows the filtered count, so a query matching nothing shows it even
        // when orders are loaded.
        if (temp.size()==0){
            tv_no_data.setVisibility(View.VISIBLE);
        }else {
            tv_no_data.setVisibility(View.GONE);
        }
    }
}
