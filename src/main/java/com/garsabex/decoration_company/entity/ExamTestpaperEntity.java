/*
 * Holds one test paper for an exam as a Serializable bean with plain getters and setters: the exam
 * id, a type code with its display text, the problem count, the total score and the list of
 * TestpaperProblemEntity items.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class ExamTestpaperEntity implements Serializable {
    private int examId;
    private String typeStr;
    /**
     * Set on its own; nothing in this class checks it against the size of the problem list.
     */
    private int totalProblem;
    /**
     * Type code; typeStr holds its display text and is set separately.
     */
    private int type;
    private int totalScore;
    private List<TestpaperProblemEntity> problem;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getTotalProblem() {
        return totalProblem;
    }

    public void setTotalProblem(int totalProblem) {
        this.totalProblem = totalProblem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public List<TestpaperProblemEntity> getProblem() {
        return problem;
    }

    public void setProblem(List<TestpaperProblemEntity> problem) {
        this.problem = problem;
    }
}
