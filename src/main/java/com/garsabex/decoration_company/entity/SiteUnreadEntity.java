package com.garsabex.decoration_company.entity;

import java.io.Serializable;

/**
 * 消息未读实体类
 **/
public class SiteUnreadEntity implements Serializable {
    /**
     * Five independent counters, each 0 until set. mysite is stored as received, not computed from
     * the other four, so they need not add up.
     */
    private int finished; //完工
    private int mysite; //我的工地
    private int started; //正常
    private int problem; //问题
    private int unstarted;//未开工

    public int getMysite() {
        return mysite;
    }

    public void setMysite(int mysite) {
        this.mysite = mysite;
    }

    public int getProblem() {
        return problem;
    }

    public void setProblem(int problem) {
        this.problem = problem;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getStarted() {
        return started;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public int getUnstarted() {
        return unstarted;
    }

    public void setUnstarted(int unstarted) {
        this.unstarted = unstarted;
    }
}
