package com.draremex.easyfield.model;

/**
 * One phone number of a device contact, and whether it is selected in the contacts list.
 */
public class Contacts {

    private String name = "";
    private String number = "";
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
