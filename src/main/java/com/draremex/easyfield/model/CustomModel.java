package com.draremex.easyfield.model;

/**
 * The element type of SampleKitActivity's customList1, which is only ever cleared.
 */
public class CustomModel {
}
