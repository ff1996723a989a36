/*
 * Aggregates the parts of one inspection detail: the site, the inspection, its feedback, a problem
 * list, a single problem and acceptance check information. It holds only the references callers
 * set and adds no logic, so any part may be null.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class InspectDetailEntity implements Serializable {

    private SiteDetailEntity siteModel;
    private InspectEntity inspectModel;
    private FeedbackEntity feedbackModel;
    /**
     * problemList and problemModel are separate fields, and nothing here keeps the single problem
     * in step with the list.
     */
    private List<ProblemEntity> problemList;
    private ProblemEntity problemModel;
    private AcceptanceDetailEntity checkInfoModel;

    public AcceptanceDetailEntity getCheckInfoModel() {
        return checkInfoModel;
    }

    public void setCheckInfoModel(AcceptanceDetailEntity checkInfoModel) {
        this.checkInfoModel = checkInfoModel;
    }

    public ProblemEntity getProblemModel() {
        return problemModel;
    }

    public void setProblemModel(ProblemEntity problemModel) {
        this.problemModel = problemModel;
    }

    public List<ProblemEntity> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<ProblemEntity> problemList) {
        this.problemList = problemList;
    }

    public FeedbackEntity getFeedbackModel() {
        return feedbackModel;
    }

    public void setFeedbackModel(FeedbackEntity feedbackModel) {
        this.feedbackModel = feedbackModel;
    }

    public SiteDetailEntity getSiteModel() {
        return siteModel;
    }

    public void setSiteModel(SiteDetailEntity siteModel) {
        this.siteModel = siteModel;
    }

    public InspectEntity getInspectModel() {
        return inspectModel;
    }

    public void setInspectModel(InspectEntity inspectModel) {
        this.inspectModel = inspectModel;
    }
}
