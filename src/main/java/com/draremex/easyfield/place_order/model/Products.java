/*
 * Describes one catalogue product whose price, quantity, total, GST and description are all held
 * as strings, plus category and discount data. The constructor sets the core catalogue values.
 * Category name, HSN code, discount values, total and the edit values can be set later through
 * setters. Strings are stored unparsed, so any number conversion happens in callers.
 */
package com.draremex.easyfield.place_order.model;

public class Products {

    /**
     * catName and hsnCode start as empty strings, so their getters return non-null values even if
     * never set; the other String fields stay null until assigned.
     */
    String catName = "";
    String productId, hsnCode = "", productCode;
    String executiveId, categoryId;
    String name, quantity, total;
    /**
     * The edit values are Strings here but float and int in Cart, so moving them between the two
     * needs parsing.
     */
    String image, price, desc, gst, is_best_selling, disPercentage, editQty, editPrice, editTotal;
    /**
     * A primitive double, so getDisAmt returns 0.0 until setDisAmt is called.
     */
    double disAmt;

    /**
     * The parameter order differs from the field order: productCode comes first and productId
     * second, both Strings, so swapping them compiles without error.
     */
    public Products(String productCode, String productId, String name, String image, String price,
                    String quantity, String total, String desc, String gst, String is_best_selling, String categoryId) {
        this.productId = productId;
        this.name = name;
        this.image = image;
        this.price = price;
        this.quantity = quantity;
        this.total = total;
        this.desc = desc;
        this.gst = gst;
        this.is_best_selling = is_best_selling;
        this.categoryId = categoryId;
        this.productCode = productCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setDisAmt(double disAmt) {
        this.disAmt = disAmt;
    }

    public void setDisPercentage(String disPercentage) {
        this.disPercentage = disPercentage;
    }

    public String getDisPercentage() {
        return disPercentage;
    }

    public double getDisAmt() {
        return disAmt;
    }

    public void setEditQty(String editQty) {
        this.editQty = editQty;
    }

    public String getEditQty() {
        return editQty;
    }

    public void setEditPrice(String editPrice) {
        this.editPrice = editPrice;
    }

    public String getEditPrice() {
        return editPrice;
    }

    public void setEditTotal(String editTotal) {
        this.editTotal = editTotal;
    }

    public String getEditTotal() {
        return editTotal;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public String getExecutiveId() {
        return executiveId;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getGst() {
        return gst;
    }

    public String getIs_best_selling() {
        return is_best_selling;
    }

}
