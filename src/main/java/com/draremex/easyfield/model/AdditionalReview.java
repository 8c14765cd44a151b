package com.draremex.easyfield.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A review question with the answers that can be picked for it.
 */
public class AdditionalReview {

    private String question;
    private List<Answer> answers = new ArrayList<>();

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
