/*
 * Holds a job's int id, code and name, and implements the pickerview library's IPickerViewData so
 * that lists of jobs can be shown in its picker widgets.
 */
package com.garsabex.decoration_company.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CompanyJobEntity implements IPickerViewData {
    private int jobId;
    private String jobCode;
    private String jobName;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * The picker's row text is jobName, so changing this return changes what users see when
     * choosing a job.
     */
    @Override
    public String getPickerViewText() {
        return jobName;
    }
}
