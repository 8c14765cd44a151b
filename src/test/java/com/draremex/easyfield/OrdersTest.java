/*
 * Drives the order screens end to end against the test server. They cover the product list with
 * banners, categories, search and a running total, the cart's discounts, charges and GST, and the
 * customer list. They also cover placing, listing, editing and confirming orders, and sharing the
 * estimate as a PDF. Each next screen is built from the intent the previous one started.
 * openCart() builds on openProducts(), place() builds on pickCustomer(), and the controller fields
 * let a later step pause, resume or destroy a screen opened earlier. Server data is read and
 * changed through account(), and amounts are compared by their exact text.
 */
package com.draremex.easyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draremex.easyfield.activity.MeetingClientListActivity;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.model.MeetingClients;
import com.draremex.easyfield.place_order.activities.AllOrdersActivity;
import com.draremex.easyfield.place_order.activities.CartActivity;
import com.draremex.easyfield.place_order.activities.InvoiceActivity;
import com.draremex.easyfield.place_order.activities.OrderCustomerListActivity;
import com.draremex.easyfield.place_order.activities.ProductsActivity;
import com.draremex.easyfield.place_order.activities.ShowInvoicePDFActivity;
import com.draremex.easyfield.place_order.model.Cart;
import com.google.gson.JsonObject;

import fieldserver.FieldServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OrdersTest extends ServerTest {

    /**
     * Kept so the banner test can destroy the products screen later; each openProducts() call
     * replaces it.
     */
    private ActivityController<ProductsActivity> productsController;

    /**
     * Logs in, opens Place Order and returns once three products are listed; the adapter may still
     * be null at first, so it is checked before its count.
     */
    private ProductsActivity openProducts() throws Exception {
        loginBehindExpiryCheck();
        productsController = Robolectric.buildActivity(ProductsActivity.class, openHomeTile(21, "Place Order")).setup();
        ProductsActivity products = productsController.get();
        waitUntil(() -> ((RecyclerView) products.findViewById(R.id.rv_products)).getAdapter() != null
                && ((RecyclerView) products.findViewById(R.id.rv_products)).getAdapter().getItemCount() == 3);
        return products;
    }

    @Test
    public void productsShowBannersCategoriesAndProductsWithSearchJumpsAndTheRunningTotal() throws Exception {
        ProductsActivity products = openProducts();
        View screen = products.getWindow().getDecorView();
        RecyclerView rows = products.findViewById(R.id.rv_products);
        // The banner pager gets its adapter separately from the product list, so it is awaited on
        // its own.
        waitUntil(() -> ((ViewPager2) products.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager2) products.findViewById(R.id.pager)).getAdapter().getItemCount());
        assertEquals(List.of("Syrups", "Tablets"), column(products.findViewById(R.id.rv_cat), R.id.tv_category));
        assertEquals(List.of("Cough Syrup", "Tonic Syrup", "Pain Tablets"), column(rows, R.id.tv_item_name));
        // A category name shows only on the first product of its category, which leaves Tonic
        // Syrup's row blank.
        assertEquals(List.of("Syrups", "", "Tablets"), column(rows, R.id.tv_cat_name));

        ((EditText) products.findViewById(R.id.edit_search)).setText("tab");
        assertEquals(List.of("Pain Tablets"), column(rows, R.id.tv_item_name));
        ((EditText) products.findViewById(R.id.edit_search)).setText("");

        // Two Cough Syrups and one Pain Tablets give 2 × 120 = 240 and 50, so the running total is
        // 240 + 50 = 290.0; Tonic Syrup, not added, totals 0.0.
        item(rows, 0).findViewById(R.id.tv_add).performClick();
        item(rows, 0).findViewById(R.id.tv_add).performClick();
        item(rows, 2).findViewById(R.id.tv_add).performClick();
        assertEquals("290.0", text(screen, R.id.tv_items_and_price));
        assertEquals(List.of("Total : 240.0", "Total : 0.0", "Total : 50.0"), column(rows, R.id.tv_total));

        // A list short enough to scroll shows where a category tap jumps to.
        layOut(rows, 150);
        // Tapping the Tablets category scrolls the list to its first product at position 2; layOut
        // runs again so the scroll takes effect before the first visible position is read.
        item(products.findViewById(R.id.rv_cat), 1).performClick();
        layOut(rows, 150);
        assertEquals(2, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        // A price with cents keeps them in the line's and the running total.
        item(rows, 1).findViewById(R.id.tv_add).performClick();
        // After one Tonic Syrup is added, its price is set to 0.29 in the edit popup, making the
        // running total 240 + 0.29 + 50 = 290.29.
        item(rows, 1).findViewById(R.id.ed_price).performClick();
        enter(R.id.edit_amt, "0.29");
        assertEquals("Total : 0.29", text(item(rows, 1), R.id.tv_total));
        assertEquals("290.29", text(screen, R.id.tv_items_and_price));

        // A quantity cleared from its field leaves the product out of the cart as well as the total.
        EditText quantity = item(rows, 2).findViewById(R.id.tv_cart_item_count);
        // The field takes focus before it is emptied, as it would when typed into; clearing Pain
        // Tablets' quantity drops its 50 and leaves 240.29.
        quantity.requestFocus();
        quantity.setText("");
        assertEquals("240.29", text(screen, R.id.tv_items_and_price));
        products.findViewById(R.id.tv_view_cart).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(products).getNextStartedActivity()).setup().get();
        assertEquals(List.of("Cough Syrup", "Tonic Syrup"), column(cart.findViewById(R.id.rv_cart_items), R.id.tv_item_name));

        // Leaving the screen stops the timer that turns its banners.
        long timers = timerThreads();
        // timers was counted while the screen ran; destroying the screen must leave exactly one
        // Timer- thread fewer, and the 300 ms sleep gives that thread time to end.
        productsController.pause().stop().destroy();
        Thread.sleep(300);
        assertEquals(timers - 1, timerThreads());
    }

    private static long timerThreads() {
        // Counts live threads whose names start with Timer-, the default naming of a
        // java.util.Timer's thread.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    /** Fills the edit popup, or the discount one, that the last tap opened, and confirms it. */
    private static void enter(int field, String value) {
        // Uses whatever dialog is latest, so it must be called right after the tap that opens the
        // popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        // The discount popup works out the other field only while the typed one has focus.
        popup.findViewById(field).requestFocus();
        ((EditText) popup.findViewById(field)).setText(value);
        popup.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Kept so tests can resume the cart after picking a customer, or use it again after an order
     * is placed.
     */
    private ActivityController<CartActivity> cartController;

    private CartActivity openCart() throws Exception {
        ProductsActivity products = openProducts();
        RecyclerView rows = products.findViewById(R.id.rv_products);
        products.findViewById(R.id.tv_view_cart).performClick();
        // Viewing an empty cart is refused with a toast before any product is added.
        assertEquals("Please add products to cart", ShadowToast.getTextOfLatestToast());
        item(rows, 0).findViewById(R.id.tv_add).performClick();
        item(rows, 0).findViewById(R.id.tv_add).performClick();
        item(rows, 2).findViewById(R.id.tv_add).performClick();
        products.findViewById(R.id.tv_view_cart).performClick();
        // The cart is built from the intent that view cart started, so it holds the two lines
        // added here.
        cartController = Robolectric.buildActivity(CartActivity.class, shadowOf(products).getNextStartedActivity()).setup();
        return cartController.get();
    }

    @Test
    public void theCartTotalsTwoLinesWithGstADiscountAndChargesAndRefusesAnEmptyCart() throws Exception {
        CartActivity cart = openCart();
        View screen = cart.getWindow().getDecorView();
        RecyclerView lines = cart.findViewById(R.id.rv_cart_items);
        assertEquals(List.of("Cough Syrup", "Pain Tablets"), column(lines, R.id.tv_item_name));
        item(lines, 0).findViewById(R.id.tv_add_discount).performClick();
        enter(R.id.ed_discount_percentage, "10");
        cart.findViewById(R.id.tv_delivery_charges).performClick();
        enter(R.id.edit_amt, "30");
        cart.findViewById(R.id.tv_additional_charges).performClick();
        enter(R.id.edit_amt, "20");
        // Cough Syrup gives 240 − 10% = 216, plus 12% GST of 25.92, for 241.92; Pain Tablets gives
        // 50 plus 2.5 GST for 52.5.
        assertEquals(List.of("241.92", "52.5"), column(lines, R.id.tv_total));
        // The cart shows quantity 3, item total 290, discount 24 and taxable 290 − 24 = 266, then
        // GST 25.92 + 2.5 = 28.42; to pay is 266 + 28.42 + 30 delivery + 20 additional = 344.42.
        assertEquals(List.of("3", "₹ 290.0", "24.0", "266.0", "28.42", "344.42"), List.of(text(screen, R.id.tv_total_qty),
                text(screen, R.id.tv_item_total), text(screen, R.id.tv_discount), text(screen, R.id.tv_taxes_amt),
                text(screen, R.id.tv_gst_total), text(screen, R.id.tv_topay)));

        // A discount confirmed with both fields empty is taken off the line.
        item(lines, 0).findViewById(R.id.tv_add_discount).performClick();
        Dialog discount = ShadowDialog.getLatestDialog();
        ((EditText) discount.findViewById(R.id.ed_discount_percentage)).setText("");
        ((EditText) discount.findViewById(R.id.ed_discount_price)).setText("");
        // With both the percentage and the price empty, the discount is removed: the label goes
        // back to Add Discount and the cart discount to 0.0.
        discount.findViewById(R.id.btn_ok).performClick();
        assertEquals(List.of("Add Discount", "0.0"), List.of(text(item(lines, 0), R.id.tv_add_discount), text(screen, R.id.tv_discount)));

        // An order that the server never gets keeps its customer and charges for the next try.
        pickCustomer(cart);
        // With the server stopped, placing fails, yet the delivery charge of 30 and the picked
        // customer are still in the session afterwards.
        server.stop();
        ShadowToast.reset();
        cart.findViewById(R.id.tv_place_order).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("30", SessionManager.getDeliveryCharge());
        assertFalse(SessionManager.getClient().isEmpty());

        // With no cart saved, the cart still opens.
        PreferenceManager.getDefaultSharedPreferences(cart).edit().remove("cart").commit();
        // Built without an intent after the saved cart is removed, the cart screen must not finish
        // itself.
        assertFalse(Robolectric.buildActivity(CartActivity.class).setup().get().isFinishing());
    }

    /**
     * Returns the first account as the object held in the server's data tree, not a copy, so tests
     * can both read what the app sent and change what the app will receive.
     */
    private static JsonObject account(FieldServer server) {
        return server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /**
     * Builds the customer list from the given intent and returns once at least one customer is
     * listed.
     */
    private static OrderCustomerListActivity customerList(Intent intent) throws Exception {
        OrderCustomerListActivity customers = Robolectric.buildActivity(OrderCustomerListActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) customers.findViewById(R.id.rv_client_list)).getAdapter() != null
                && ((RecyclerView) customers.findViewById(R.id.rv_client_list)).getAdapter().getItemCount() > 0);
        return customers;
    }

    /**
     * Sets each field to the value at the same index, so values must be at least as long as
     * fields.
     */
    private static void fill(Dialog form, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
    }

    @Test
    public void aCustomerIsAddedWithItsRequiredFieldsEditedAndPickedForTheCart() throws Exception {
        loginBehindExpiryCheck();
        OrderCustomerListActivity customers = customerList(openHomeTile(23, "Customers"));
        RecyclerView rows = customers.findViewById(R.id.rv_client_list);
        // Opened from the home grid rather than from a cart, the list hides the choose-from-client
        // option.
        assertEquals(View.GONE, customers.findViewById(R.id.tv_choose_from_client).getVisibility());
        customers.findViewById(R.id.tv_add_client).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, new int[]{R.id.edit_client_name, R.id.edit_phone_number, R.id.edit_address, R.id.edit_city, R.id.edit_state,
                R.id.edit_company_name}, "Meera Iyer", "9000000202", "MG Road", "Bengaluru", "Karnataka", "Iyer Stores");
        // Area is left empty, so saving is refused with an error on that field and the server
        // still holds its single customer.
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter Area", ((EditText) form.findViewById(R.id.edit_area)).getError().toString());
        assertEquals(1, account(server).getAsJsonArray("order_customers").size());
        fill(form, new int[]{R.id.edit_area}, "Indiranagar");
        form.findViewById(R.id.btn_ok).performClick();
        // With area filled in, the customer is sent and the list reloads with two rows, the new
        // customer second.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Customer Added Successfully", ShadowToast.getTextOfLatestToast());

        item(rows, 1).findViewById(R.id.iv_edit_client).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Meera Iyer", ((EditText) edit.findViewById(R.id.edit_client_name)).getText().toString());
        fill(edit, new int[]{R.id.edit_phone_number}, "9000000303");
        // Editing changes only the phone number, and the server's second customer then holds it.
        edit.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> text(item(rows, 1), R.id.tv_phone_number).contains("9000000303"));
        assertEquals("9000000303", account(server).getAsJsonArray("order_customers").get(1).getAsJsonObject().get("phone").getAsString());

        CartActivity cart = openCart();
        cart.findViewById(R.id.tv_add_client).performClick();
        OrderCustomerListActivity picker = customerList(shadowOf(cart).getNextStartedActivity());
        // Picking the second customer in the cart's picker and resuming the cart shows that
        // customer's name on the cart.
        item(picker.findViewById(R.id.rv_client_list), 1).performClick();
        cartController.pause().resume();
        assertEquals("Client Name : Meera Iyer", text(cart.getWindow().getDecorView(), R.id.tv_client_name));

        // A customer that the server never gets keeps its form open with what was typed.
        customers.findViewById(R.id.tv_add_client).performClick();
        Dialog unsent = ShadowDialog.getLatestDialog();
        fill(unsent, new int[]{R.id.edit_client_name, R.id.edit_phone_number, R.id.edit_address, R.id.edit_area, R.id.edit_city,
                R.id.edit_state, R.id.edit_company_name}, "Ravi Das", "9000000404", "Park Street", "Central", "Kolkata", "West Bengal", "Das Stores");
        // The server is stopped only after the form is filled, so the failure comes from sending
        // it.
        server.stop();
        ShadowToast.reset();
        unsent.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // After the failure toast the form stays open with the typed name still in it.
        assertTrue(unsent.isShowing());
        assertEquals("Ravi Das", ((EditText) unsent.findViewById(R.id.edit_client_name)).getText().toString());
    }

    @Test
    public void aMeetingClientIsChosenFromTheCustomerScreen() throws Exception {
        // Opened from the cart, the customer list offers choosing a meeting client.
        CartActivity cart = openCart();
        cart.findViewById(R.id.tv_add_client).performClick();
        OrderCustomerListActivity customers = customerList(shadowOf(cart).getNextStartedActivity());
        assertEquals(View.VISIBLE, customers.findViewById(R.id.tv_choose_from_client).getVisibility());
        customers.findViewById(R.id.tv_choose_from_client).performClick();
        MeetingClientListActivity clients = Robolectric.buildActivity(MeetingClientListActivity.class,
                shadowOf(customers).getNextStartedActivity()).setup().get();
        RecyclerView rows = clients.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Client Name : Arjun Reddy", text(item(rows, 1), R.id.tv_name));
        // Tapping a client starts the customer list again with the whole MeetingClients object as
        // a serializable extra, here Arjun Reddy's, with Reddy Motors as its company.
        item(rows, 1).performClick();
        Intent back = shadowOf(clients).getNextStartedActivity();
        assertEquals(OrderCustomerListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Reddy Motors", ((MeetingClients) back.getSerializableExtra("meetingClients")).getCompanyName());
    }

    /** Opens a cart, picks the stored customer and places the order; returns the dialog that says so. */
    private String placedTotal;

    private Dialog placeOrder() throws Exception {
        return place(openCart());
    }

    /**
     * Picks the first customer, resumes the cart so it shows that choice, and enters 10 estimate
     * days, which the server stores as validity.
     */
    private void pickCustomer(CartActivity cart) throws Exception {
        cart.findViewById(R.id.tv_add_client).performClick();
        OrderCustomerListActivity picker = customerList(shadowOf(cart).getNextStartedActivity());
        item(picker.findViewById(R.id.rv_client_list), 0).performClick();
        cartController.pause().resume();
        ((EditText) cart.findViewById(R.id.tv_estimate_day)).setText("10");
    }

    private Dialog place(CartActivity cart) throws Exception {
        pickCustomer(cart);
        // The to-pay text is read before placing so it can later be compared with what the server
        // and the invoice show.
        placedTotal = text(cart.getWindow().getDecorView(), R.id.tv_topay);
        cart.findViewById(R.id.tv_place_order).performClick();
        // The wait is for an AlertDialog in particular, so a dialog of another kind shown while
        // the order is sent does not end it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    private AllOrdersActivity openOrders() throws Exception {
        return orders(openHomeTile(22, "Orders"));
    }

    /**
     * Builds the order list from the intent and returns once at least one order is listed.
     */
    private static AllOrdersActivity orders(Intent intent) throws Exception {
        AllOrdersActivity orders = Robolectric.buildActivity(AllOrdersActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.rv_product_list)).getAdapter() != null
                && ((RecyclerView) orders.findViewById(R.id.rv_product_list)).getAdapter().getItemCount() > 0);
        return orders;
    }

    @Test
    public void aPlacedOrderIsStoredAndListedUnderItsStatus() throws Exception {
        Dialog placed = placeOrder();
        assertEquals("Order Placed Successfully", ((TextView) placed.findViewById(android.R.id.message)).getText().toString());
        JsonObject order = account(server).getAsJsonArray("orders").get(0).getAsJsonObject();
        // With no discount or charges, to pay is 290 + 28.79 + 2.5 = 321.29, using the line GST
        // amounts the invoice test shows.
        assertEquals("321.29", placedTotal);
        // The stored order has customer 1, the customer picked first, validity 10 from the
        // estimate days, and two cart lines.
        assertEquals(List.of("1", placedTotal, "10", "2"), List.of(order.get("customer_id").getAsString(), order.get("total_to_pay").getAsString(),
                order.get("validity").getAsString(), String.valueOf(order.getAsJsonArray("cart").size())));
        AllOrdersActivity orders = openOrders();
        RecyclerView rows = orders.findViewById(R.id.rv_product_list);
        assertEquals("Name : Sunil Shah", text(item(rows, 0), R.id.tv_item_name));
        assertEquals("(Pending)", text(item(rows, 0), R.id.tv_status));

        // A status chosen twice before the first answer lists its orders once.
        Spinner status = orders.findViewById(R.id.spinner_order_cat);
        // The listener is called directly, so both selections are made before either request
        // answers; the sleep and the wait let both answers arrive before the rows are counted.
        status.getOnItemSelectedListener().onItemSelected(status, null, 0, 0);
        status.getOnItemSelectedListener().onItemSelected(status, null, 0, 0);
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Go To Order leaves no progress dialog over the cart.
        cartController.get().findViewById(R.id.tv_place_order).performClick();
        // Tapped after the order is placed, the cart's place button starts the order list instead
        // of placing again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AllOrdersActivity.class.getName(), shadowOf(cartController.get()).getNextStartedActivity().getComponent().getClassName());

        // An order whose price has a decimal part opens for editing.
        order.getAsJsonArray("cart").get(0).getAsJsonObject().addProperty("price", "120.5");
        // The first line's price in the stored order is now 120.5, and the edit intent's cart list
        // must carry it as 120.5f without rounding.
        item(rows, 0).findViewById(R.id.tv_edit).performClick();
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        List<Cart> edited = (List<Cart>) shadowOf(orders).getNextStartedActivity().getSerializableExtra("cartList");
        assertEquals(120.5f, edited.get(0).getEditPrice(), 0f);
    }

    /** Opens the list's first order for editing, makes the taps (position, view) on its products, and returns
     * the cart that view cart opens. */
    private CartActivity editFirstOrder(AllOrdersActivity orders, int... taps) throws Exception {
        item(orders.findViewById(R.id.rv_product_list), 0).findViewById(R.id.tv_edit).performClick();
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView rows = products.findViewById(R.id.rv_products);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("Edit Order", text(products.getWindow().getDecorView(), R.id.tv_title));
        // taps holds position and view id pairs, so its length must be even; each pair taps that
        // view in that product's row.
        for (int i = 0; i < taps.length; i += 2) {
            item(rows, taps[i]).findViewById(taps[i + 1]).performClick();
        }
        // The running total is read after the taps and before view cart leaves the screen.
        editedRunningTotal = text(products.getWindow().getDecorView(), R.id.tv_items_and_price);
        products.findViewById(R.id.tv_view_cart).performClick();
        return Robolectric.buildActivity(CartActivity.class, shadowOf(products).getNextStartedActivity()).setup().get();
    }

    /**
     * Set by editFirstOrder for the calling test to check.
     */
    private String editedRunningTotal;

    /** Each line's discount label and amounts, then the cart's discount, taxable amount, GST and amount to pay. */
    private static List<String> amounts(CartActivity cart) {
        List<String> shown = new ArrayList<>();
        RecyclerView lines = cart.findViewById(R.id.rv_cart_items);
        // Columns are read one id at a time, so with two lines the list holds both labels, both
        // discounts, both taxable amounts, both GST amounts and both totals, ten entries, followed
        // by the four cart amounts, fourteen in all.
        for (int id : new int[]{R.id.tv_add_discount, R.id.tv_discount_price, R.id.tv_tax_price, R.id.tv_gst_price, R.id.tv_total}) {
            shown.addAll(column(lines, id));
        }
        View screen = cart.getWindow().getDecorView();
        for (int id : new int[]{R.id.tv_discount, R.id.tv_taxes_amt, R.id.tv_gst_total, R.id.tv_topay}) {
            shown.add(text(screen, id));
        }
        return shown;
    }

    /**
     * Copies the cart and the amount fields of an order into a new object and returns its JSON
     * text, so two states of the same order can be compared as strings.
     */
    private static String stored(JsonObject order) {
        JsonObject amounts = new JsonObject();
        for (String key : new String[]{"cart", "item_total", "discount_total", "delivery_charge", "taxes_amount", "total_to_pay"}) {
            amounts.add(key, order.get(key));
        }
        return amounts.toString();
    }

    @Test
    public void aPendingOrderWithDiscountsIsEditedAndKeepsItsAmountsOrStoresThoseOfItsNewLines() throws Exception {
        CartActivity cart = openCart();
        RecyclerView lines = cart.findViewById(R.id.rv_cart_items);
        item(lines, 1).findViewById(R.id.tv_add).performClick();
        item(lines, 0).findViewById(R.id.tv_add_discount).performClick();
        enter(R.id.ed_discount_percentage, "10");
        item(lines, 1).findViewById(R.id.tv_add_discount).performClick();
        enter(R.id.ed_discount_price, "5");
        cart.findViewById(R.id.tv_delivery_charges).performClick();
        enter(R.id.edit_amt, "30");
        List<String> placed = amounts(cart);
        assertEquals(List.of("Edit Discount (10%)", "Edit Discount (₹5)", "24.0", "10.0", "216.0", "90.0", "25.92", "4.5", "241.92", "94.5",
                "34.0", "306.0", "30.42", "366.42"), placed);
        place(cart);
        JsonObject order = account(server).getAsJsonArray("orders").get(0).getAsJsonObject();
        // Keeps the server's amounts as first stored, for comparison after an unchanged edit.
        String placedOnServer = stored(order);

        // Opened for editing and saved with no change, the order keeps its amounts and its discounts' kinds.
        CartActivity unchanged = editFirstOrder(openOrders());
        // The reopened products screen counts 240 + 100 = 340.0, the order's item total.
        assertEquals("340.0", editedRunningTotal);
        List<String> reopened = amounts(unchanged);
        // The discounts come back with their kinds, percent and rupees, but with their values
        // written as decimals.
        assertEquals(List.of("Edit Discount (10.0%)", "Edit Discount (₹5.0)"), reopened.subList(0, 2));
        assertEquals(placed.subList(2, placed.size()), reopened.subList(2, reopened.size()));
        ((EditText) unchanged.findViewById(R.id.tv_estimate_day)).setText("12");
        unchanged.findViewById(R.id.tv_place_order).performClick();
        waitUntil(() -> shadowOf(unchanged).peekNextStartedActivity() != null);
        // Only validity changes, to 12; the stored cart and amounts stay as they were placed.
        assertEquals("12", order.get("validity").getAsString());
        assertEquals(placedOnServer, stored(order));

        // One tablet strip fewer and a Tonic Syrup more store what a new order of those lines gets.
        CartActivity changed = editFirstOrder(orders(shadowOf(unchanged).getNextStartedActivity()), 2, R.id.tv_minus, 1, R.id.tv_add);
        // The taps remove one Pain Tablets (position 2) and add one Tonic Syrup (position 1), so
        // the total becomes 240 + 50 + 200 = 490.0.
        assertEquals("490.0", editedRunningTotal);
        List<String> shown = amounts(changed);
        // The discount is 24 + 5 = 29 and taxable 490 − 29 = 461; GST is 25.92 + 2.25 + 24 =
        // 52.17, so to pay is 461 + 52.17 + 30 = 543.17.
        assertEquals(List.of("29.0", "461.0", "52.17", "543.17"), shown.subList(shown.size() - 4, shown.size()));
        // The syrup line is copied before saving, to show that saving leaves this untouched line
        // exactly as it was.
        JsonObject syrup = order.getAsJsonArray("cart").get(0).getAsJsonObject().deepCopy();
        ((EditText) changed.findViewById(R.id.tv_estimate_day)).setText("14");
        changed.findViewById(R.id.tv_place_order).performClick();
        waitUntil(() -> shadowOf(changed).peekNextStartedActivity() != null);
        // Saving the edit changes the one stored order instead of adding a second.
        assertEquals(1, account(server).getAsJsonArray("orders").size());
        assertEquals(syrup, order.getAsJsonArray("cart").get(0));
        List<String> tablets = new ArrayList<>();
        List<String> tonic = new ArrayList<>();
        for (String key : new String[]{"quantity", "base_total", "discount_amount", "discount_title", "taxable_amount", "gst_amount", "total"}) {
            tablets.add(order.getAsJsonArray("cart").get(1).getAsJsonObject().get(key).getAsString());
            tonic.add(order.getAsJsonArray("cart").get(2).getAsJsonObject().get(key).getAsString());
        }
        // Tablets give 50 − 5 = 45, plus 2.25 GST, for 47.25; Tonic gives 200 with no discount,
        // plus 24 GST, for 224; whole amounts are stored without a trailing .0.
        assertEquals(List.of("1", "50", "5", "₹5.0", "45", "2.25", "47.25"), tablets);
        assertEquals(List.of("1", "200", "0", "₹0.0", "200", "24", "224"), tonic);
        assertEquals(List.of("29", "490", "52.17", "543.17"), List.of(order.get("discount_total").getAsString(),
                order.get("item_total").getAsString(), order.get("taxes_amount").getAsString(), order.get("total_to_pay").getAsString()));
    }

    @Test
    public void theInvoiceShowsTheLogoBillingDetailsAndLinesAndConfirmsTheOrder() throws Exception {
        placeOrder();
        AllOrdersActivity orders = openOrders();
        item(orders.findViewById(R.id.rv_product_list), 0).performClick();
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        View screen = invoice.getWindow().getDecorView();
        RecyclerView lines = invoice.findViewById(R.id.rv_cart_items);
        // Lines, bank details and logo each arrive on their own, so all are awaited before
        // anything is read.
        waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2
                && !text(screen, R.id.tv_bank_name).isEmpty() && ((ImageView) invoice.findViewById(R.id.iv_logo)).getDrawable() != null);
        assertEquals(List.of("Kumar Agencies", "Name : State Bank", "Contact Person Name : Sunil Shah", "₹" + placedTotal),
                List.of(text(screen, R.id.tv_company_name), text(screen, R.id.tv_bank_name), text(screen, R.id.tv_contact_person_name),
                        text(screen, R.id.tv_topay)));
        assertEquals(List.of("Cough Syrup", "Pain Tablets"), column(lines, R.id.tv_item_name));
        // The two line GST amounts, 28.79 and 2.5, added to 290 give the 321.29 that was placed.
        assertEquals(List.of("28.79", "2.5"), column(lines, R.id.tv_gst_price));
        // Confirming first asks in an AlertDialog, and the order is confirmed only through its
        // positive button; the order list it then starts shows the order as confirmed.
        invoice.findViewById(R.id.tv_confirm_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(invoice).peekNextStartedActivity() != null);
        AllOrdersActivity after = Robolectric.buildActivity(AllOrdersActivity.class, shadowOf(invoice).getNextStartedActivity()).setup().get();
        RecyclerView rows = after.findViewById(R.id.rv_product_list);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("Order Is Confirmed", text(item(rows, 0), R.id.tv_text));
    }

    @Test
    @Config(shadows = PdfDocumentShadow.class)
    public void theEstimatePageIsSharedAsAPdfUnlessSharingIsRefused() throws Exception {
        placeOrder();
        AllOrdersActivity orders = openOrders();
        item(orders.findViewById(R.id.rv_product_list), 0).performClick();
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The share button is tapped only after the invoice's details have loaded.
        waitUntil(() -> !text(invoice.getWindow().getDecorView(), R.id.tv_contact_person_name).isEmpty());
        invoice.findViewById(R.id.tv_share).performClick();
        Intent show = shadowOf(invoice).getNextStartedActivity();
        ShowInvoicePDFActivity estimate = Robolectric.buildActivity(ShowInvoicePDFActivity.class, show).setup().get();
        String url = shadowOf((WebView) estimate.findViewById(R.id.wv_view)).getLastLoadedUrl();
        // The estimate screen loads its page from the test server's estimate path for this order.
        assertEquals(server.url() + "estimate/7/1", url);
        estimate.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(estimate).getNextStartedActivity();
        // The share goes through a chooser, whose EXTRA_INTENT holds the actual PDF share intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = estimate.getContentResolver().openInputStream(pdf)) {
            // A PDF file begins with %PDF, so the first four bytes show that a real PDF was
            // written to the shared stream.
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }

        // With share rights set to "0", the same tap is refused with a toast instead of opening
        // the estimate.
        SessionManager.saveShareEstimate("0");
        invoice.findViewById(R.id.tv_share).performClick();
        assertEquals("You don't have rights to share this estimate", ShadowToast.getTextOfLatestToast());
    }
}
