/*
 * Groups a cart's lines with its address, total, delivery charge and tax strings; the fields are
 * package-private with no getters, and the list is kept by reference as passed.
 */
package com.draremex.easyfield.place_order.model;

import java.util.ArrayList;

public class CartList {

    String address, total, deliveryCharges, taxes;
    ArrayList<Cart> cartList;

    public CartList(String address, String total, String deliveryCharges, String taxes, ArrayList<Cart> cartList) {
        this.address = address;
        this.total = total;
        this.deliveryCharges = deliveryCharges;
        this.taxes = taxes;
        this.cartList = cartList;

    }
}
