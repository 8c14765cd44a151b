/*
 * Bundles what an order submission carries: address, total, delivery, tax and additional charges,
 * notes and the cart lines. It has no getters and keeps the list reference as passed.
 */
package com.draremex.easyfield.place_order.model;

import java.util.ArrayList;

public class PlaceOrder {

    String address, total, deliveryCharges, taxes, additionalCharges, notes;
    ArrayList<Cart> cartList;

    public PlaceOrder(String address, String total, String deliveryCharges, String taxes, String additionalCharges, String notes, ArrayList<Cart> cartList) {
        this.address = address;
        this.total = total;
        this.deliveryCharges = deliveryCharges;
        this.taxes = taxes;
        this.additionalCharges = additionalCharges;
        this.notes = notes;
        this.cartList = cartList;

    }

}
