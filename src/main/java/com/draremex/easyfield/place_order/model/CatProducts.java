/*
 * Pairs a category name with its list of Products, both filled through setters. They start as an
 * empty string and an empty list, so the getters return null only if a setter is given null.
 */
package com.draremex.easyfield.place_order.model;

import java.util.ArrayList;

public class CatProducts {
    String categoryName = "";
    ArrayList<Products> productList = new ArrayList<>();

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setProductList(ArrayList<Products> productList) {
        this.productList = productList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Products> getProductList() {
        return productList;
    }
}
