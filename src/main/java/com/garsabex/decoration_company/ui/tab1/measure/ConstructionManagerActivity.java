/*
 * Hub screen for construction management: it loads the site counters once at creation, and its
 * five rows open the site lists. showUnread asks for the site list with the arguments 1 and -1 and
 * reads only the first SiteUnreadEntity in the response's num list, using it to fill five
 * counters. Clicks on the five rows all reach onClick, because initListener registers this
 * activity as their listener. Rows 1 to 3 open SiteActivity with site_type 1, 2 or 3, row 4 opens
 * SiteProblemActivity and row 5 opens MySiteActivity.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConEntity;
import com.garsabex.decoration_company.entity.SiteUnreadEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 施工管理页面
 */
public class ConstructionManagerActivity extends CrosheBaseSlidingActivity {

    /**
     * Each of these five counters shows one count from the SiteUnreadEntity: not started, started,
     * finished, problems and my sites.
     */
    private TextView tv_unstart_count; // 未开始
    private TextView tv_start_count;
    private TextView tv_finish_count;
    private TextView tv_question_count;
    private TextView tv_my_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because getView looks the counters up inside
        // it.
        setContentView(R.layout.activity_construction_manager);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_unstart_count = getView(R.id.tv_unstart_count);
        tv_start_count = getView(R.id.tv_start_count);
        tv_finish_count = getView(R.id.tv_finish_count);
        tv_question_count = getView(R.id.tv_question_count);
        tv_my_count = getView(R.id.tv_my_count);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工管理", false);
        // Within this class the counts are requested only here, so they show the state at the
        // moment the screen was created.
        showUnread();
    }

    /**
     * 未读数
     */
    private void showUnread() {
        // The arguments 1 and -1 are passed exactly as given; only the num part of the response is
        // used here.
        RequestServer.showConstructSiteList(1, -1, new SimpleHttpCallBack<ConEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, ConEntity result) {
                super.onCallBackEntity(success, errorMsg, result);
                // On failure nothing is shown to the user, and the counters keep whatever text the
                // layout gives them.
                if (success) {
                    List<SiteUnreadEntity> siteUnreadEntityList = result.getNum();
                    // A null or empty list leaves the counters as they are; when there are several
                    // entries, only element 0 is read.
                    if (siteUnreadEntityList != null && siteUnreadEntityList.size() > 0) {
                        SiteUnreadEntity unreadEntity = siteUnreadEntityList.get(0);
                        // String.valueOf turns each count into text, because a plain int passed to
                        // setText is treated as a string resource id.
                        tv_unstart_count.setText(String.valueOf(unreadEntity.getUnstarted()));
                        tv_start_count.setText(String.valueOf(unreadEntity.getStarted()));
                        tv_finish_count.setText(String.valueOf(unreadEntity.getFinished()));
                        tv_question_count.setText(String.valueOf(unreadEntity.getProblem()));
                        tv_my_count.setText(String.valueOf(unreadEntity.getMysite()));
                    }
                }

            }
        });
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // The activity itself handles these clicks; onClick calls super first and then dispatches
        // on the view id.
        findViewById(R.id.ll_item1).setOnClickListener(this);
        findViewById(R.id.ll_item2).setOnClickListener(this);
        findViewById(R.id.ll_item3).setOnClickListener(this);
        findViewById(R.id.ll_item4).setOnClickListener(this);
        findViewById(R.id.ll_item5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed below fall through and do nothing beyond the base handling.
        switch (v.getId()) {
            case R.id.ll_item1:
                // The site_type extra tells SiteActivity which list to show: 1, 2 and 3 match the
                // first three rows.
                getActivity(SiteActivity.class).putExtra("site_type", 1).startActivity();
                break;
            case R.id.ll_item2:
                getActivity(SiteActivity.class).putExtra("site_type", 2).startActivity();
                break;
            case R.id.ll_item3:
                getActivity(SiteActivity.class).putExtra("site_type", 3).startActivity();
                break;
            case R.id.ll_item4:
                getActivity(SiteProblemActivity.class).startActivity();
                break;
            case R.id.ll_item5:
                getActivity(MySiteActivity.class).startActivity();
                break;
        }
    }


}
