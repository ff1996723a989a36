/*
 * Holds one answer record: an int id, a title, an int answerType, the answer text and an int page
 * view count. The int fields read 0 when never set, so a 0 cannot be told apart from a missing
 * value. The class has no behaviour beyond its getters and setters.
 */
package com.garsabex.decoration_company.entity;

public class AnswerEntity {
    private int id;
    private String title;
    private int answerType;
    private String answer;
    private int pageView;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }
}
