/*
 * Holds one customer's details as plain strings: client, company and executive ids, contact and
 * address parts, GST number, an order id, a note, the executive's name and the is_igst value.
 * Everything is set once by the constructor and only read afterwards. Serializable lets a client
 * go through Java serialization as one object.
 */
package com.draremex.easyfield.place_order.model;

import java.io.Serializable;

public class Client implements Serializable {

    String clientId, companyId, executiveId, clientName, phoneNumber, address, companyName, GSTNo, orderId, city, state, area, note, executive_name, is_igst;

    /**
     * All fifteen arguments are Strings in a fixed order, so a swapped pair such as city and state
     * compiles and is stored silently; callers must match this order exactly.
     */
    public Client(String clientId, String companyId, String executiveId, String clientName, String phoneNumber,
                  String address, String companyName, String GSTNo, String orderId, String city, String state, String area, String note,
                  String executive_name, String is_igst) {
        this.clientId = clientId;
        this.companyId = companyId;
        this.executiveId = executiveId;
        this.clientName = clientName;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.companyName = companyName;
        this.GSTNo = GSTNo;
        this.orderId = orderId;
        this.city = city;
        this.state = state;
        this.area = area;
        this.note = note;
        this.executive_name = executive_name;
        // Kept as the raw string given; nothing here turns it into a boolean.
        this.is_igst = is_igst;

    }

    public String getIs_igst() {
        return is_igst;
    }

    public String getExecutive_name() {
        return executive_name;
    }

    public String getNote() {
        return note;
    }

    public String getArea() {
        return area;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getExecutiveId() {
        return executiveId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getClientName() {
        return clientName;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    public String getOrderId() {
        return orderId;
    }

}
