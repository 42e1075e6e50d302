/*
 * Carries one questionId string, set and read through its accessors, on top of BaseResultResponse.
 */
package com.zenvania.android.ui.entity;

public class ConsultationEntity extends BaseResultResponse {
    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }
}
