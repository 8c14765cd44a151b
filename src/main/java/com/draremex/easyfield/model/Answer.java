package com.draremex.easyfield.model;

/**
 * One answer that can be picked for an AdditionalReview question.
 */
public class Answer {

    private String ans;

    public String getAns() {
        return ans;
    }
}
