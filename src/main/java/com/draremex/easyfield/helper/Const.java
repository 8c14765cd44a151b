package com.draremex.easyfield.helper;

/**
 * Ends with a slash, so a relative path can be appended directly. The system property
 * easyfield.base_url points it at another server.
 */
public class Const {

       public static String BASE_URL = System.getProperty("easyfield.base_url", "https://fieldapp.example/ef/api2/");
}
