/* Stand-in for Fast Android Networking's Priority: taken and not used, as every request here runs at once. */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
