package com.draremex.easyfield.helper;

/**
 * Ends with a slash, so a relative path can be appended directly.
 */
public class Const {

       public static String BASE_URL = "https://fieldapp.example/ef/api2/";
}
