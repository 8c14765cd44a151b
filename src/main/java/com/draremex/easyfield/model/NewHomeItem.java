package com.draremex.easyfield.model;

/**
 * One tile of the home grid: its title and its icon's drawable id.
 */
public class NewHomeItem {
    private final String name;
    private final int icon;

    public NewHomeItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
