/*
 * Models one test question: an id, a title, an image path, an answer count, and a list of
 * ExamQuestionEntity options in selectedList. Both getImages and getImagesUrl read the same images
 * field.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.util.List;

public class TestpaperProblemEntity {
    private int questionId;
    private String title;
    private String images;
    private int answerNum;
    private List<ExamQuestionEntity> selectedList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public List<ExamQuestionEntity> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<ExamQuestionEntity> selectedList) {
        this.selectedList = selectedList;
    }

    /**
     * Unlike getImages, which returns the raw path, this prepends the server base with no
     * separator. A null images value yields the base followed by null.
     */
    public String getImagesUrl() {
        return ServerUrl.MAIN_URL + images;
    }
}
