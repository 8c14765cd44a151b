/*
 * Holds one expense line, with date, amount, type, payee and photo all as strings behind setters
 * and getters. The amount is text, so no arithmetic or range check happens in this class.
 */
package com.draremex.easyfield.model;

public class Expense {

    String date;
    String amount;
    String type;
    String paidTo;

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaidTo(String paidTo) {
        this.paidTo = paidTo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Starts as the empty string while the other fields start null, so getPhoto never returns null
     * unless null is set explicitly.
     */
    String photo="";

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaidTo() {
        return paidTo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }
}
