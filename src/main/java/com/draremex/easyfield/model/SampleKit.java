/*
 * Holds a sample kit's id, name and current stock as text, filled through setters.
 */
package com.draremex.easyfield.model;

/**
 * A sample kit with its current stock, as samplekit/getlist lists it.
 */
public class SampleKit {

    /**
     * id and name start as null, unlike currentStock, so getId and getName return null until set.
     */
    private String id;
    private String name;
    /**
     * currentStock is text, not a number; an unset stock reads as "".
     */
    private String currentStock = "";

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

    public String getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(String currentStock) {
        this.currentStock = currentStock;
    }
}
