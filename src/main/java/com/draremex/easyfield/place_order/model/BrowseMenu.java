/*
 * Holds one browse menu entry as three strings: a menu id, an executive id and a display name. All
 * three are set once in the constructor and read only through getters.
 */
package com.draremex.easyfield.place_order.model;

public class BrowseMenu {
    String menuId;
    String executiveId;
    String name;

    public BrowseMenu(String menuId, String executiveId, String name) {
        this.menuId = menuId;
        this.executiveId = executiveId;
        this.name = name;

    }

    public String getName() {
        return name;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getExecutiveId() {
        return executiveId;
    }
}
