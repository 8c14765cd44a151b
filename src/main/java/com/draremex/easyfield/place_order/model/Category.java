/*
 * Holds a product category's id and name as text, both starting as "" so an unset value reads as
 * empty rather than null.
 */
package com.draremex.easyfield.place_order.model;

/**
 * A product category: its id and name.
 */
public class Category {

    private String catId = "";
    private String catName = "";

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
