/*
 * Serializable set of three strings, type, question and answer, each null until set and stored
 * unchanged.
 */
package com.belviro.android.tradecircle.entity.circle;

public class CircleJoinAuthority implements java.io.Serializable {
    /**
     * Free text; the class does not restrict it to known values, so compare it with equals rather
     * than ==.
     */
    private String type;
    private String question;
    private String answer;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
