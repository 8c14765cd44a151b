/*
 * Holds one order as the strings that PlaceOrderAdapter shows and forwards: number, party name,
 * item count, date and time, status, total, url and is_conform. Values are kept raw and read only
 * through getters.
 */
package com.draremex.easyfield.place_order.model;

import java.io.Serializable;

public class Order implements Serializable {

    String orderNumber, partyName, noOfItems, dateTime;
    /**
     * The adapter reads status as codes "0" to "4" and treats an is_conform of "0" as unconfirmed;
     * nothing here checks either value.
     */
    String status, total, url, is_conform;


    public Order(String orderNumber, String partyName, String noOfItems, String dateTime, String status, String total,
                 String url, String is_conform) {

        this.orderNumber = orderNumber;
        this.partyName = partyName;
        this.noOfItems = noOfItems;
        this.dateTime = dateTime;
        this.status = status;
        this.total = total;
        this.url = url;
        this.is_conform = is_conform;
    }

    public String getIs_conform() {
        return is_conform;
    }

    public String getUrl() {
        return url;
    }

    public String getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getNoOfItems() {
        return noOfItems;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPartyName() {
        return partyName;
    }

}
