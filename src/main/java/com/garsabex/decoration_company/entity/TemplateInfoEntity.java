/*
 * Links a template id to a project id and name, with content text and a price. The price is a
 * double, so amounts carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004, and sums of
 * prices may need rounding before display.
 */
package com.garsabex.decoration_company.entity;

public class TemplateInfoEntity {
    private int templateId;
    private int projectId;
    private String projectName;
    private String content;
    private double price;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
