/*
 * Shows the catalogue for placing or editing an order. It loads categories from the server, then
 * loads products, merges in any quantities and prices from a cart passed in the intent, and lists
 * the products grouped under category headers. A rotating banner sits above the list. The products
 * request is only sent from inside the categories success callback, because product category names
 * and header text are looked up in the fetched categories. productList and categoryNameList are
 * parallel lists of equal length, shared by the adapter, the search filter and the category chips;
 * a non-empty entry marks the first product of a category. Tapping view cart turns each product
 * with a non-zero edited quantity into a Cart and hands the list to CartActivity, either inside
 * the intent or through shared preferences.
 */
package com.draremex.easyfield.place_order.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.activity.MainActivity;
import com.draremex.easyfield.adapter.ViewPagerAdapter;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.Banner;
import com.draremex.easyfield.place_order.adapters.CategoryAdapter;
import com.draremex.easyfield.place_order.adapters.ProductsAdapter;
import com.draremex.easyfield.place_order.model.Cart;
import com.draremex.easyfield.place_order.model.CatProducts;
import com.draremex.easyfield.place_order.model.Category;
import com.draremex.easyfield.place_order.model.Client;
import com.draremex.easyfield.place_order.model.Products;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the back icon, the add-customer view and the view-cart view
 * all go through the single onClick below.
 */
public class ProductsActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences prefs;
    /** Turns the banner pages; cancelled when the screen is destroyed. */
    private Timer timer;
    /**
     * Obtained once in findViews and reused by saveArrayList for every cart write.
     */
    private SharedPreferences.Editor editor;

    RecyclerView rvProducts, rvCategory;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    ImageView iv_back;
    TextView tv_no_data, tv_view_cart, tv_add_customer,tv_title;
    LinearLayout ll_bottom;
    List<Banner> bannerList = new ArrayList<>();
    ViewPager2 pager;
    WormDotsIndicator wormDotsIndicator;
    TextView tv_items_and_price;
    /**
     * Reset to zero on every products response; totalQty is rebuilt in the same callback as the
     * sum of all loaded quantities.
     */
    double total;
    int totalQty;
String text="";

    /**
     * Holds the same categories as catList, but sorted by name; it backs the category chip
     * adapter, so a chip position is an index into this list.
     */
    List<Category> listMenus;
    /**
     * Category ids in server order, refilled on each categories response.
     */
    List<String> categoryIDList;
    /**
     * Parallel to the product list shown in rvProducts: entry i holds a category name when product
     * i starts a new category, and "" otherwise. It is cleared when categories arrive and gets one
     * "" per loaded product.
     */
    List<String> categoryNameList;

    /**
     * Categories in server order, used to look up header names by category id.
     */
    List<Category> catList;
    EditText edSearch;
    ProductsAdapter adapter;
    ArrayList<Products> productList;
    /**
     * Replaced by the intent's "cartList" when an existing order is edited. Its quantities,
     * prices, discounts and GST override server values when products load.
     */
    private ArrayList<Cart> cartList;
    ArrayList<CatProducts> catProductsList;
    LinearLayoutManager manager;
    /**
     * Read from the intent only together with "cartList", and forwarded to CartActivity on the
     * editing path.
     */
    Client client;

    /**
     * Creates every list up front, so the network callbacks, filter and onClick can clear, add to
     * or stream them before any response arrives, with no null checks.
     */
    public ProductsActivity() {
        cartList = new ArrayList<>();
        productList = new ArrayList<>();
        categoryNameList = new ArrayList<>();
        categoryIDList = new ArrayList<>();
        catProductsList = new ArrayList<>();
        listMenus = new ArrayList<>();
        catList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run first: setPager and getCategory write into the views and use utility and
        // viewGifDialog, which findViews creates.
        findViews();
        // The banner request and the catalogue request run at the same time; neither waits for the
        // other.
        setPager();
        getCategory();
    }

    /**
     * Truncates, rather than rounds, the decimal text to at most two fraction digits by cutting
     * the string, then parses it as a float. For example, "12.3456" has its dot at 2 and end 5,
     * keeps ".34" and gives 12.34; "7" has no dot and parses as 7.0.
     */
    public static float onlyTwoDecimalPlaces(String f) {
        Log.e("number", f);
        StringBuilder sbFloat = new StringBuilder(f);
        int start = sbFloat.indexOf(".");
        if (start < 0) {
            // The number doesn't contain a ".".
            return new Float(sbFloat.toString());
        }
        int end = start + 3;
        // When fewer than two digits follow the dot, end is clamped to the length. For "12.3"
        // (length 4), end 5 becomes 4, the code keeps ".3" and returns 12.3.
        if (end > sbFloat.length() - 1)
            end = sbFloat.length();

        String twoPlaces =
                sbFloat.substring(start, end);

        // Replaces everything from the dot onward with the kept part, which drops any digits past
        // the second.
        sbFloat.replace(start, sbFloat.length(), twoPlaces);

        return new Float(sbFloat.toString());
    }

    private void findViews() {
        // initializing shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        rvProducts = findViewById(R.id.rv_products);
        rvCategory = findViewById(R.id.rv_cat);
        iv_back = findViewById(R.id.iv_back);
        tv_no_data = findViewById(R.id.tv_no_data);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_title=findViewById(R.id.tv_title);
        tv_view_cart = findViewById(R.id.tv_view_cart);
        tv_add_customer = findViewById(R.id.tv_add_customer);
        tv_view_cart.setOnClickListener(this);
        tv_add_customer.setOnClickListener(this);
        tv_items_and_price = findViewById(R.id.tv_items_and_price);
        pager = findViewById(R.id.pager);
        wormDotsIndicator = findViewById(R.id.worm_dots_indicator);
        edSearch = findViewById(R.id.edit_search);
        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);
        iv_back.setOnClickListener(this);
        // Kept as a field so a category chip click can call scrollToPosition on the product list;
        // rvCategory gets its own horizontal manager.
        manager = new LinearLayoutManager(this);
        rvProducts.setLayoutManager(manager);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The "text" extra is optional; without it, text stays "".
        if (getIntent().hasExtra("text")) {
            text = getIntent().getStringExtra("text");
        }
        Log.i("get_TExt", text);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("search", String.valueOf(productList.size()));
                Log.i("editable", String.valueOf(editable.length()));
                Log.i("productList", String.valueOf(productList.size()));
                // The adapter is created in the products callback, in the same pass that fills
                // productList. Without this guard, typing before products load would reach filter
                // with a null adapter. With it, those keystrokes are ignored.
                if (productList.size() != 0) {
                    filter(editable.toString());
                }
            }
        });
    }

    /**
     * Serialises the list to JSON under the given key in the default preferences. apply updates
     * the in-memory preferences at once and writes to disk in the background.
     */
    public void saveArrayList(ArrayList<Cart> list, String key) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Filters the full productList, not the current view, so each call starts from every loaded
     * product. It then rebuilds the header slots for the filtered order and hands both to the
     * adapter.
     */
    void filter(String text) {
        final String regexPattern = "\\s+";
        final String regex = "\\.";
        // The query loses all whitespace and every dot, e.g. "Ab c." becomes "Abc".
        text = text.trim().replaceAll(regexPattern, "");
        text = text.trim().replaceAll(regex, "");
        ArrayList<Products> filteredList = new ArrayList<>();
        Log.e("GT_LISTT", String.valueOf(productList.size()));
        for (Products item : productList) {
            Log.e("get_QTY", item.getEditQty());
            // Product fields only lose whitespace, so "AB Cream" becomes "abcream" and matches
            // "abc", but a name "A.B" keeps its dot and does not match "ab". An empty query
            // matches every product, since every string contains "".
            if (item.getName().trim().replaceAll(regexPattern, "").toLowerCase().contains(text.toLowerCase())
                    || item.getProductCode().trim().replaceAll(regexPattern, "").toLowerCase().contains(text.toLowerCase())
                    || item.getCatName().trim().replaceAll(regexPattern, "").toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        Log.e("filteredList", String.valueOf(filteredList.size()));
        // Collections.sort is stable, so the last sort is the primary key. Products end up ordered
        // by category name, then category id, then product name. E.g. (Oils,2,Zeta),
        // (Dairy,1,Milk), (Oils,2,Alpha) sort to Milk, Alpha, Zeta.
        Collections.sort(filteredList, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
        Collections.sort(filteredList, (o1, o2) -> o1.getCategoryId().compareToIgnoreCase(o2.getCategoryId()));
        Collections.sort(filteredList, (o1, o2) -> o1.getCatName().compareToIgnoreCase(o2.getCatName()));
        // Blanks the header slots for the positions the filtered list will use. set requires
        // categoryNameList to be at least this long, which holds because it has one slot per
        // loaded product.
        for (int i = 0; i < filteredList.size(); i++) {
            categoryNameList.set(i, "");
        }

        // mark the first product of each category with the category name as a header
        for (int i = 0; i < filteredList.size(); i++) {
            String catID = filteredList.get(i).getCategoryId();
            if (i == 0) {
                for (Category category : catList) {
                    // String.matches treats catID as a regular expression over the whole string;
                    // for ids made only of letters and digits this is plain equality.
                    if (category.getCatId().matches(catID)) {
                        categoryNameList.set(i, category.getCatName());
                        break;
                    }
                }
            }
            if (i + 1 < filteredList.size()) {
                String catID1 = filteredList.get(i + 1).getCategoryId();
                if (!catID.matches(catID1)) {
                    for (Category category : catList) {
                        if (category.getCatId().matches(catID1)) {
                            Log.e("NAME152", category.getCatName());
                            Log.e("IDDD", String.valueOf(i + 1));
                            categoryNameList.set(i + 1, category.getCatName());
                            break;
                        }
                    }
                }
            }
        }
        // The adapter receives the normalised query and the same shared header list object.
        adapter.filterList(filteredList, text, categoryNameList);
        if (filteredList.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
            rvProducts.setVisibility(View.GONE);
        } else {
            tv_no_data.setVisibility(View.GONE);
            rvProducts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns price × rate / 100. Callers pass the product's GST rate as disPercentage, so price
     * 200 at rate 18 gives 36.0. A zero rate returns 0.0.
     */
    public double countGST(double price, double disPercentage) {
        double taxCount = (price / 100) * disPercentage;
        Log.e("TAXXX___", String.valueOf(taxCount));
        Log.e("price___", String.valueOf(price));
        Log.e("gst___", String.valueOf(disPercentage));
        if (disPercentage == 0.0) {
            taxCount = 0.0;
        }
        return taxCount;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_add_customer) {
            Bundle bundle = new Bundle();
            bundle.putString("side", "menu");
            GoTo.startWithExtra(this, OrderCustomerListActivity.class, bundle);
        } else if (id == R.id.tv_view_cart) {
            Log.e("CART_SIZE", String.valueOf(productList.size()));
            double total_GST = 0.0;

            // Selects the products whose edited quantity parses to a non-zero integer.
            // Integer.parseInt throws NumberFormatException on text that is not an integer. The
            // result goes into a new local list; the cartList field is left as it is.
            List<Products> list = productList.stream().filter(c -> Integer.parseInt(c.getEditQty()) != 0).collect(Collectors.toList());
            ArrayList<Cart> cartList = new ArrayList<>();
            Log.e("LS_SIZE", String.valueOf(list.size()));
            // At most 50 distinct products are allowed. With 51 selected, only the toast at the
            // end appears and nothing is built.
            if (list.size() <= 50) {
                // The loading dialog is shown and hidden in this same synchronous call, with no
                // asynchronous work in between.
                viewGifDialog.showDialog();
                for (Products products : list) {
                    Log.e("QTYY", products.getEditQty());
                    if (Integer.parseInt(products.getEditQty()) != 0) {

                        Log.e("TOTAL_GST122", String.valueOf(total_GST));
                        Log.e("getDisPercentage", String.valueOf(products.getDisPercentage()));
                        Log.e("getDisAmt", String.valueOf(products.getDisAmt()));

                        // The line total is quantity × unit price in float, e.g. 4 × 12.5 = 50.0.
                        // The last argument is the per-unit tax from countGST on the unit price
                        // after its discount, and is not multiplied by quantity.
                        Cart cart = new Cart(products.getProductId(), products.getName(), Integer.parseInt(products.getEditQty()),
                                Float.parseFloat(products.getEditPrice()), Integer.parseInt(products.getEditQty()) * Float.parseFloat(products.getEditPrice()), Double.parseDouble(products.getGst()), countGST(Double.parseDouble(products.getEditPrice()) - products.getDisAmt(), Double.parseDouble(products.getGst())));
                        // The tax base is the edited unit price minus the discount amount, the
                        // same value passed to countGST. Price 100 with discount 10 gives 90; at
                        // GST 18 the constructor's tax argument is 16.2.
                        cart.setTaxes(Double.parseDouble(products.getEditPrice()) - products.getDisAmt());
                        cart.setEditQty(Integer.parseInt(products.getEditQty()));
                        cart.setEditTotal(Integer.parseInt(products.getEditQty()) * Float.parseFloat(products.getEditPrice()));
                        cart.setEditPrice(Float.parseFloat(products.getEditPrice()));
                        cart.setDiscountPerOrRs(products.getDisPercentage());
                        // "10%" gives 10.0. Text without "%" gives 0.0, while the raw text is
                        // still kept through setDiscountPerOrRs.
                        cart.setDiscountPercentage(products.getDisPercentage().contains("%") ? Double.parseDouble(products.getDisPercentage().replace("%", "")) : 0.0);
                        cart.setDiscount(products.getDisAmt());
                        cart.setImgUrl(products.getImage());
                        cart.setProductCode(products.getProductCode());
                        cart.setHsnCode(products.getHsnCode());
                        cartList.add(cart);


                    }
                }

                Log.e("list_SIZE", String.valueOf(cartList.size()));
                viewGifDialog.hideDialog();
                if (cartList.size() != 0) {
                    Log.e("has_client_product", String.valueOf(getIntent().hasExtra("client")));
                    // When editing a client's order, the cart, the client and the incoming "url"
                    // extra go to CartActivity inside the intent. Otherwise the cart is saved to
                    // preferences under "cart" and CartActivity starts with no extras. Both paths
                    // finish this activity.
                    if (getIntent().hasExtra("client")) {
                        Intent i = new Intent(this, CartActivity.class);
                        i.putExtra("client", client);
                        i.putExtra("cartList", cartList);
                        i.putExtra("url", getIntent().getStringExtra("url"));
                        startActivity(i);
                        finish();
                    } else {
                        saveArrayList(cartList, "cart");
                        startActivity(new Intent(this, CartActivity.class));
                        finish();
                    }

                } else {
                    // Reached when no selected product had a non-zero quantity.
                    Toast.makeText(this, "Please add products to cart", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(this, "more than 50 items not allowed in cart", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, starts AllOrdersActivity when launched with the "test"
        // extra, and MainActivity otherwise. finishAffinity then closes this activity and those
        // below it in the task.
        super.onBackPressed();
        if (getIntent().hasExtra("test")) {
            startActivity(new Intent(this, AllOrdersActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finishAffinity();
    }

    /**
     * Sets the title, restores an edited cart if one was passed, then either chains the categories
     * and products requests or shows a retry dialog when offline.
     */
    void getCategory() {
        Log.e("HAS_CARTLIST", String.valueOf(getIntent().hasExtra("client")));
        if (getIntent().hasExtra("client")) {
            tv_title.setText("Edit Order");
        } else {
            tv_title.setText("Place Order");
        }
        if (getIntent().hasExtra("cartList")) {
            // Unchecked cast from the serialized extra. When "cartList" is absent, the field keeps
            // the empty list from the constructor, so products load with server values.
            cartList = (ArrayList<Cart>) getIntent().getSerializableExtra("cartList");
            client = (Client) getIntent().getSerializableExtra("client");
        }

        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            AndroidNetworking.post(Const.BASE_URL + "o_product/category_list")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // The dialog closes when categories arrive, before products are
                            // requested, so the product load runs without it.
                            viewGifDialog.hideDialog();
                            // Clearing categoryNameList here empties the header slots, so the
                            // products callback can append exactly one per product.
                            listMenus.clear();
                            catProductsList.clear();
                            categoryIDList.clear();
                            catList.clear();
                            categoryNameList.clear();
                            Log.e("CAT_RES", jsonObject.toString());
                            // success is compared as the text "1". Any other value leaves the
                            // lists empty and sends no products request.
                            if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("response");
                                Log.e("CAT_RES", jsonArray.toString());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = jsonArray.optJSONObject(i);
                                    String id = j.optString("id");
                                    String name = j.optString("category_name");
                                    Category category = new Category();
                                    category.setCatId(id);
                                    category.setCatName(name);
                                    catList.add(category);
                                    categoryIDList.add(id);
                                    listMenus.add(category);
                                }
                                // Only listMenus is sorted; catList keeps server order for header
                                // lookups.
                                Collections.sort(listMenus, (o1, o2) -> o1.getCatName().compareToIgnoreCase(o2.getCatName()));
                                rvCategory.setAdapter(new CategoryAdapter(ProductsActivity.this, listMenus, new CategoryAdapter.onClick() {
                                    @Override
                                    public void click(int pos) {
                                        // Clearing the search fires afterTextChanged, which
                                        // re-runs filter with an empty query once products are
                                        // loaded. That restores the full list and its header
                                        // slots, so the index found next is a position in the full
                                        // list.
                                        edSearch.setText("");
                                        Log.e("title", String.valueOf(listMenus.get(pos).getCatName()));
                                        // indexOf finds the first slot holding the category's
                                        // name, which is its header row. A category with no loaded
                                        // products has no header, so the user gets a toast
                                        // instead.
                                        if (categoryNameList.contains(listMenus.get(pos).getCatName())) {
                                            int index = categoryNameList.indexOf(listMenus.get(pos).getCatName());
                                            manager.scrollToPosition(index);
                                            Log.e("InDEX_OOO", String.valueOf(index));
                                        } else {
                                            Toast.makeText(ProductsActivity.this, "No Products find for " + listMenus.get(pos).getCatName().toString() + " Category", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, 0));
                                // Nested in the categories callback because product category names
                                // and header text are resolved from listMenus and catList, which
                                // are only filled at this point.
                                AndroidNetworking.post(Const.BASE_URL + "o_product/get_products")
                                        .addBodyParameter("apikey", SessionManager.getApiKey())
                                        .setPriority(Priority.HIGH)
                                        .build()
                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                // Resetting here keeps the totals from piling up
                                                // when a retry calls getCategory again.
                                                productList.clear();
                                                total = 0.0;
                                                totalQty = 0;
                                                double p = 0.0;
                                                int qty = 0;
                                                double price = 0.0;
                                                String disPer = "0";
                                                double disPrice = 0.0;
                                                double gst = 0.0;
                                                double ttl = 0.0;
                                                double itemTtlPrice = 0.0;
                                                if (response.optString("success").equalsIgnoreCase("1")) {

                                                    JSONArray jsonArray = response.optJSONArray("response");
                                                    Log.e("PRODUCT_RES", response.toString());
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject j = jsonArray.optJSONObject(i);
                                                        // For each product, cartList is scanned in order.
                                                        // Each non-matching entry before a match loads
                                                        // server values with no discount, and a match
                                                        // overwrites them with the cart's quantity, total,
                                                        // price, discount and GST, then stops. So a product
                                                        // in the cart with quantity 3 shows 3 whatever the
                                                        // server's quantity is, and a product absent from
                                                        // the cart keeps server values.
                                                        if (cartList.size() != 0) {
                                                            for (Cart c : cartList) {
                                                                Log.e("IDDD", c.getId());
                                                                Log.e("IDDD152", j.optString("id"));
                                                                if (c.getId().matches(j.optString("id"))) {
                                                                    qty = c.getEditQty();
                                                                    p = c.getEditTotal();
                                                                    price = c.getEditPrice();
                                                                    disPer = c.getDiscountPerOrRs();
                                                                    disPrice = c.getDiscount();
                                                                    gst = c.getGst();
                                                                    break;
                                                                } else {
                                                                    qty = Integer.parseInt(j.optString("quantity"));
                                                                    p = Double.parseDouble(j.optString("total"));
                                                                    price = Double.parseDouble(j.optString("price"));
                                                                    gst = Double.parseDouble(j.optString("gst"));
                                                                    disPer = "0";
                                                                    disPrice = 0.0;
                                                                }
                                                            }
                                                        } else {
                                                            // With an empty cart, disPer and disPrice are never
                                                            // reassigned in this loop, so they stay "0" and 0.0.
                                                            qty = Integer.parseInt(j.optString("quantity"));
                                                            p = Double.parseDouble(j.optString("total"));
                                                            price = Double.parseDouble(j.optString("price"));
                                                            gst = Double.parseDouble(j.optString("gst"));
                                                        }
                                                        // The merged price, quantity and total are stored as
                                                        // String.valueOf text. The edit fields below get the
                                                        // same values, which onClick later parses back when
                                                        // building the cart.
                                                        Products products = new Products(j.optString("code"), j.optString("id"), j.optString("product_name"), j.optString("product_image"), String.valueOf(price), String.valueOf(qty), String.valueOf(p), j.optString("product_description"), String.valueOf(gst), j.optString("is_best_selling"), j.optString("category_id"));
                                                        // setTotal always gets the server's "total", even
                                                        // when p came from the cart.
                                                        products.setTotal(j.optString("total"));
                                                        products.setHsnCode(j.optString("hsncode"));
                                                        products.setDisPercentage(disPer);
                                                        products.setDisAmt(disPrice);
                                                        products.setEditQty(String.valueOf(qty));
                                                        products.setEditPrice(String.valueOf(price));
                                                        products.setEditTotal(String.valueOf(p));
                                                        // Sums quantity × price per product after truncating
                                                        // to two decimals: quantity 3 at 12.345 gives
                                                        // 37.035, which adds 37.03.
                                                        itemTtlPrice = itemTtlPrice + onlyTwoDecimalPlaces(String.valueOf(qty * price));
                                                        // If no category id matches, setCatName is not
                                                        // called for this product.
                                                        for (Category category : listMenus) {
                                                            if (category.getCatId().matches(j.optString("category_id"))) {
                                                                products.setCatName(category.getCatName());
                                                                break;
                                                            }
                                                        }
                                                        productList.add(products);
                                                        // One "" slot per product keeps categoryNameList the
                                                        // same length as productList, which the set calls
                                                        // below and in filter depend on.
                                                        categoryNameList.add("");

                                                        // ttl sums p, the line total from the cart or the
                                                        // server, and is passed to the adapter. The text
                                                        // view shows itemTtlPrice instead.
                                                        ttl = ttl + p;
                                                        totalQty = totalQty + qty;

                                                    }
                                                    // Same three stable sorts as in filter: category
                                                    // name, then category id, then product name.
                                                    Collections.sort(productList, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
                                                    Collections.sort(productList, (o1, o2) -> o1.getCategoryId().compareToIgnoreCase(o2.getCategoryId()));
                                                    Collections.sort(productList, (o1, o2) -> o1.getCatName().compareToIgnoreCase(o2.getCatName()));

                                                    // mark the first product of each category with the category name as a header
                                                    for (int i = 0; i < productList.size(); i++) {
                                                        String catID = productList.get(i).getCategoryId();
                                                        if (i == 0) {
                                                            for (Category category : catList) {
                                                                if (category.getCatId().matches(catID)) {
                                                                    categoryNameList.set(i, category.getCatName());
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if (i + 1 < productList.size()) {
                                                            String catID1 = productList.get(i + 1).getCategoryId();
                                                            if (!catID.matches(catID1)) {
                                                                for (Category category : catList) {
                                                                    if (category.getCatId().matches(catID1)) {
                                                                        categoryNameList.set(i + 1, category.getCatName());
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    Log.e("itemTotal", String.valueOf(itemTtlPrice));
                                                    // Truncated again for display, e.g. 1234.5678 shows
                                                    // "1234.56".
                                                    tv_items_and_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(itemTtlPrice)));
                                                    // The adapter shares the productList and
                                                    // categoryNameList objects, so filter's updates to
                                                    // categoryNameList reach it. Its checkVisible
                                                    // callback does nothing.
                                                    adapter = new ProductsAdapter(ProductsActivity.this, productList, tv_items_and_price, ttl, rvProducts, categoryNameList, new ProductsAdapter.checkVisible() {
                                                        @Override
                                                        public void check(int size, TextView tvName) {

                                                        }
                                                    });
                                                    Log.e("PRODUCT_SIZE", String.valueOf(productList.size()));
                                                    rvProducts.setAdapter(adapter);
                                                    if (productList.size() == 0) {
                                                        tv_no_data.setVisibility(View.VISIBLE);
                                                        rvProducts.setVisibility(View.GONE);
                                                    } else {
                                                        tv_no_data.setVisibility(View.GONE);
                                                        rvProducts.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    // A failed products response shows the server's
                                                    // "error" text in the empty-state view.
                                                    tv_no_data.setText(response.optString("error"));
                                                    tv_no_data.setVisibility(View.VISIBLE);
                                                    rvProducts.setVisibility(View.GONE);
                                                }

                                            }

                                            @Override
                                            public void onError(ANError anError) {
                                                // On a network failure the list is left as it was.
                                                viewGifDialog.hideDialog();

                                            }
                                        });
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            viewGifDialog.hideDialog();
                        }
                    });
        } else {
            // When offline, a dialog appears that cannot be cancelled. Retry dismisses it and
            // calls getCategory again, which checks the network again; Exit only dismisses it and
            // leaves the screen empty.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    dialog.dismiss();
                    getCategory();

                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // commitAllowingStateLoss adds the dialog even after the activity's state has been
            // saved, where a plain commit would throw.
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * Fetches the banner list. On success it sets the pager adapter and page transformer, starts
     * the auto-advance timer and attaches the dot indicator.
     */
    private void setPager() {
        bannerList.clear();
        AndroidNetworking.post(Const.BASE_URL + "home/getlist")
                .addBodyParameter("apikey", SessionManager.getApiKey())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("bannerRes:::", String.valueOf(jsonObject));
                        try {
                            // getString throws JSONException when "success" is missing. The catch
                            // below then leaves the pager empty and no timer is created.
                            if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("response");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonBanner = jsonArray.optJSONObject(i);
                                    Banner banner = new Banner();
                                    banner.setTitle(jsonBanner.optString("title"));
                                    banner.setDesc(jsonBanner.optString("description"));
                                    banner.setLink(jsonBanner.optString("links"));
                                    banner.setImg(jsonBanner.optString("photo"));
                                    banner.setBg(jsonBanner.optString("background"));

                                    bannerList.add(banner);
                                }

                                pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                                pager.setAdapter(new ViewPagerAdapter(ProductsActivity.this, bannerList));
                                float pageMargin = getResources().getDimensionPixelOffset(R.dimen.pageMargin);
                                float pageOffset = getResources().getDimensionPixelOffset(R.dimen.offset);

// Setting the translation of the viewpager screen to keep viewpager center
                                pager.setPageTransformer((page, position) -> {
                                    // The shift factor is 2 × pageOffset + pageMargin. With
                                    // pageOffset 20 and pageMargin 10 it is 50, so position 0.5
                                    // gives offset -25. For position -2, offset is 100 and the
                                    // page moves by -offset, which is -100.
                                    float offset = position * -(2 * pageOffset + pageMargin);
                                    if (position < -1) {
                                        page.setTranslationX(-offset);
                                    } else if (position <= 1) {
                                        // Fading the page relative to its distance from center position
                                        float scaleFactor = Math.max(0.7f, 1 - Math.abs(position - 0.14285715f));
                                        page.setTranslationX(offset);
                                        page.setAlpha(scaleFactor);
                                    } else {
                                        // (1,+Infinity]
                                        // This page is way off-screen to the right.
                                        page.setAlpha(0f);
                                        page.setTranslationX(offset);
                                    }

                                });
                                final long PERIOD_MS = 5000; // time in milliseconds before the first and between successive task executions.
                                // A Timer runs its tasks on one background thread. This one first
                                // fires after 5 s and then every 5 s. The field is assigned only
                                // here, so it stays null when banners fail to load.
                                timer = new Timer();
                                final TimerTask update = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // TimerTask.run executes off the UI thread, so the page
                                        // change is posted to the pager's thread.
                                        pager.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (bannerList.size() != 0) {
                                                    // Wraps to the first banner: with 3 banners, item 2
                                                    // moves to (2 + 1) % 3 = 0. The size check avoids a
                                                    // modulo by zero.
                                                    pager.setCurrentItem((pager.getCurrentItem() + 1) % bannerList.size());
                                                }
                                            }
                                        });
                                    }
                                };

                                timer.schedule(update, PERIOD_MS, PERIOD_MS);
                                // Attached after the adapter is set, so the indicator can read the
                                // page count.
                                wormDotsIndicator.setViewPager2(pager);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Banner request failures are ignored, and the pager stays empty.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when banners never loaded. cancel stops further ticks, so nothing is
        // posted to the pager after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads back a list written by saveArrayList. The TypeToken keeps the element type as Cart for
     * Gson, and Gson returns null when no value is stored under the key.
     */
    public ArrayList<Cart> getArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Cart>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
