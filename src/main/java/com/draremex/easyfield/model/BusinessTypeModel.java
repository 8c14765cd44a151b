package com.draremex.easyfield.model;

/**
 * A meeting status offered by the filter dialog: its id, name and total.
 */
public class BusinessTypeModel {

    private String id = "";
    private String name = "";
    private String total = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
