/*
 * Carries one line of a cart: item identity, quantity, unit price, line total and tax figures,
 * plus discount, image, product and HSN codes. The constructor fills the core seven values and
 * every other field is filled afterwards through its own setter, so callers must set those before
 * reading them. Serializable lets a cart line go through Java serialization, for example inside a
 * list of lines.
 */
package com.draremex.easyfield.place_order.model;

import java.io.Serializable;

public class Cart implements Serializable {
    String id, itemName, discountPerOrRs;
    int quantity;
    float price;
    float total;
    double gst;
    double gstPercentage;
    /**
     * Each of these is 0.0 until set; of them, only gstTotal is also taken by the constructor.
     */
    double gstTotal, discount, baseTotal, discountPercentage = 0.0, taxes;
    String productCode, imgUrl;
    /**
     * Starts as an empty string rather than null, so getHsnCode returns a non-null value even when
     * setHsnCode is never called; productCode and imgUrl have no such default and stay null until
     * set.
     */
    String hsnCode = "";
    /**
     * The edit fields are kept apart from quantity, price and total, so setting them leaves the
     * constructor's values untouched; they read as 0 until set.
     */
    int editQty;
    float editPrice, editTotal;

    /**
     * Arguments are positional: totall is stored as total, and gst and gstTotal must come in that
     * order, since both are doubles and a swap compiles without error.
     */
    public Cart(String id, String itemName, int quantity, float price, float totall, double gst, double gstTotal) {
        this.id = id;
        this.itemName = itemName;
        this.quantity = quantity;
        this.price = price;
        this.total = totall;
        this.gst = gst;
        this.gstTotal = gstTotal;


    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setDiscountPerOrRs(String discountPerOrRs) {
        this.discountPerOrRs = discountPerOrRs;
    }

    public String getDiscountPerOrRs() {
        return discountPerOrRs;
    }

    public void setBaseTotal(double baseTotal) {
        this.baseTotal = baseTotal;
    }

    public double getBaseTotal() {
        return baseTotal;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setGstTotal(double gstTotal) {
        this.gstTotal = gstTotal;
    }

    public void setTaxes(double taxes) {
        this.taxes = taxes;
    }

    public double getTaxes() {
        return taxes;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public void setEditTotal(float editTotal) {
        this.editTotal = editTotal;
    }

    public void setEditPrice(float editPrice) {
        this.editPrice = editPrice;
    }

    public void setEditQty(int editQty) {
        this.editQty = editQty;
    }

    public float getEditPrice() {
        return editPrice;
    }

    public float getEditTotal() {
        return editTotal;
    }

    public int getEditQty() { return editQty; }

    public String getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getTotal() {
        return total;
    }

    public double getGst() {
        return gst;
    }

    public String getItemName() {
        return itemName;
    }

    public double getGstTotal() {
        return gstTotal;
    }

}
