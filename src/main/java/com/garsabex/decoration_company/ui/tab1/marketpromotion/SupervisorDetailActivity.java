/*
 * Shows a supervisor's profile for the user code passed in EXTRA_CODE. initData calls showDetails,
 * which calls RequestServer.showDesignerInfo. A successful response fills the profile views and
 * the share fields, then builds the award grid and the case list. Empty sections are hidden. The
 * header's "分享" button builds a share popup from the fields set by initValue. The "more cases" row
 * opens DesignerCaseActivity with the same user code. Both clicks are handled in onClick, after
 * the base class's own handling.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.AwardAdapter;
import com.garsabex.decoration_company.adapter.DesignerCaseAdapter;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 监理师详情
 */
public class SupervisorDetailActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_CODE = "code";

    private ImageView cir_head;
    private TextView tv_name, tv_describe, tv_company, tv_goodat;
    private TextView tv_personal_describe;
    private LinearLayout ll_supervisor_idea;
    private TextView tv_design_idea;
    private TextView tv_pay;
    private LinearLayout ll_award;
    private RecyclerView recyclerView_awards;
    private RecyclerView recyclerView_case;

    /**
     * Read from the intent in onCreate. It is shared by the detail request and the more-cases
     * navigation.
     */
    private String userCode;

    /**
     * Filled only after a successful detail response. Until then they are null and so is the
     * shared content.
     */
    private String shareId;
    private String shareImg;
    private String shareContent;
    private String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_detail);

        userCode = getIntent().getStringExtra(EXTRA_CODE);

        initView();

        initData();

        initListener();
    }

    private void initView() {
        cir_head = (ImageView) getView(R.id.cir_head);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_describe = (TextView) getView(R.id.tv_describe);
        tv_company = (TextView) getView(R.id.tv_company);
        tv_goodat = (TextView) getView(R.id.tv_goodat);
        tv_personal_describe = (TextView) getView(R.id.tv_personal_describe);
        tv_design_idea = (TextView) getView(R.id.tv_design_idea);
        tv_pay = (TextView) getView(R.id.tv_pay);

        ll_supervisor_idea = (LinearLayout) getView(R.id.ll_supervisor_idea);
        ll_award = (LinearLayout) getView(R.id.ll_award);

        recyclerView_awards = (RecyclerView) getView(R.id.recyclerView_awards);
        recyclerView_case = (RecyclerView) getView(R.id.recyclerView_case);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(SupervisorDetailActivity.this, "监理详情", false);
        HeadUntils.setTextRight(SupervisorDetailActivity.this, "分享", false);

        //展示详情
        showDetails();
    }

    private void initListener() {
        // The static HeadUntils.ll_right field and the more-cases row both use this activity as
        // their click listener.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_more_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // Each tap builds a fresh popup from the share fields as they are at that moment.
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                menu.addItem(new ShareView(context, menu, Gravity.NO_GRAVITY, shareTitle, shareImg, shareContent, shareId)).showFromBottomMask();
                break;

            case R.id.ll_more_case:
                //显示更多案例
                getActivity(DesignerCaseActivity.class).putExtra("user_code", userCode).startActivity();
                break;
        }
    }

    /**
     * 展示详情
     */
    private void showDetails() {
        RequestServer.showDesignerInfo(userCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, DesignerEntity object) {
                super.onCallBackEntity(isSuccess, msg, object);
                // Both a false isSuccess and a null entity leave the screen as it is.
                if (isSuccess && object != null) {
                    initValue(object);

                    //设置获奖展示
                    showAwards(object.getAwardImagesList());

                    //展示作品列表
                    showDesignCase(object.getCaseCompany());
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void initValue(DesignerEntity object) {
        // The worker's name and avatar URL also serve as the share title and image.
        shareTitle = object.getWorkName();
        shareImg = object.getWorkIconUrl();
        // Example: workAge 8 and specialty "水电" give "监理师：\t\t行业年限8年\t\t擅长：水电". Null values appear
        // as the text "null".
        shareContent = "监理师：\t\t行业年限" + object.getWorkAge() + "年\t\t擅长：" + object.getSpecialty();
        // The share id is built from the supervision code with the "supervision_" prefix.
        shareId = "supervision_" + object.getSupervisionCode();

        ImageUtils.displayImage(cir_head, object.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(object.getWorkName());
        // The role label and years of work share one line, separated by two tab characters.
        tv_describe.setText("监理师\t\t" + "行业年限：" + object.getWorkAge() + "年");
        tv_company.setText(object.getCompanyName());
        tv_goodat.setText("擅长：" + object.getSpecialty());
        tv_personal_describe.setText(object.getIntroduce());
        tv_design_idea.setText(object.getConcept());
        // The wage value is shown after "工酬：" with no formatting.
        tv_pay.setText("工酬：" + object.getHourlyWage());

        //设计思路
        if (StringUtils.isEmpty(object.getConcept())) {
            ll_supervisor_idea.setVisibility(View.GONE);
        }
    }

    /**
     * 设置获奖展示
     */
    private void showAwards(List<FileEntity> awardImagesList) {
        // The grid is set up only when there is at least one award image; otherwise the award
        // section is hidden.
        if (awardImagesList != null && awardImagesList.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView_awards.setLayoutManager(layoutManager);

            AwardAdapter awardAdapter = new AwardAdapter(context, awardImagesList);
            recyclerView_awards.setAdapter(awardAdapter);

            // Three columns with 5dp gaps, converted to pixels by DensityUtils.dip2px.
            recyclerView_awards.addItemDecoration(new GridLaoutManagerItemDecoration(3, DensityUtils.dip2px(5)));
        } else {
            ll_award.setVisibility(View.GONE);
        }
    }

    /**
     * 展示设计案例
     */
    private void showDesignCase(List<DesignerCaseEntity> caseEntityList) {
        // With no cases, the more-cases row and the list are both hidden.
        if (caseEntityList != null && caseEntityList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView_case.setLayoutManager(layoutManager);

            // Passes 24 as the third argument, where the soft-furnishing screen passes 25.
            DesignerCaseAdapter designerCaseAdapter = new DesignerCaseAdapter(context, caseEntityList, 24);
            recyclerView_case.setAdapter(designerCaseAdapter);
        } else {
            findViewById(R.id.ll_more_case).setVisibility(View.GONE);
            recyclerView_case.setVisibility(View.GONE);
        }
    }
}
