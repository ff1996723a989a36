/*
 * Shows a soft-furnishing designer's profile for the user code passed in EXTRA_CODE. initData
 * calls showDetails, which calls RequestServer.showDesignerInfo. On success, the result fills the
 * profile views and the share fields, builds the award grid, and builds the case list. Sections
 * with no data are hidden. The header's "分享" button opens a share popup built from the share
 * fields. The "more cases" row opens DesignerCaseActivity with the same user code. Until a
 * successful response arrives, the share fields are null and the layout shows its default content.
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
 * 软装师详情
 */
public class SoftmasterDetailActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_CODE = "code";

    private ImageView cir_head;
    private TextView tv_name, tv_describe, tv_company, tv_goodat;
    private TextView tv_personal_describe;
    private LinearLayout ll_soft_idea;
    private TextView tv_design_idea;
    private TextView tv_pay;
    private LinearLayout ll_award;
    private RecyclerView recyclerView_awards;
    private RecyclerView recyclerView_case;

    /**
     * Read once in onCreate. It is used both for the detail request and for the "user_code" extra
     * of the more-cases screen.
     */
    private String userCode;

    /**
     * The four share fields are written only in initValue. A share tap before the detail response
     * arrives passes nulls to ShareView.
     */
    private String shareId;
    private String shareImg;
    private String shareContent;
    private String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softmaster_detail);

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

        ll_soft_idea = (LinearLayout) getView(R.id.ll_soft_idea);
        ll_award = (LinearLayout) getView(R.id.ll_award);

        recyclerView_awards = (RecyclerView) getView(R.id.recyclerView_awards);
        recyclerView_case = (RecyclerView) getView(R.id.recyclerView_case);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(SoftmasterDetailActivity.this, "软装师详情", false);
        HeadUntils.setTextRight(SoftmasterDetailActivity.this, "分享", false);

        //展示详情
        showDetails();
    }

    private void initListener() {
        // The header button and the more-cases row both route to this activity's onClick.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_more_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // A new popup is built on each tap, so it always reads the latest share fields.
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
                // On failure or a null entity nothing changes, so all sections keep their layout
                // defaults.
                if (isSuccess && object != null) {
                    initValue(object);

                    //设置获奖展示
                    showAwards(object.getAwardImagesList());

                    //展示作品列表
                    showCases(object.getCaseCompany());
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void initValue(DesignerEntity object) {
        // The share title and image are the worker's name and avatar URL.
        shareTitle = object.getWorkName();
        shareImg = object.getWorkIconUrl();
        // Example: workAge 5 and specialty "现代" give "软装师：\t\t行业年限5年\t\t擅长：现代". A null value would
        // appear as the text "null" through string concatenation.
        shareContent = "软装师：\t\t行业年限" + object.getWorkAge() + "年\t\t擅长：" + object.getSpecialty();
        // The share id is "supervision_" followed by the supervision code. A null code gives
        // "supervision_null".
        shareId = "supervision_" + object.getSupervisionCode();

        // icon_headdefault_me is passed as the default avatar image.
        ImageUtils.displayImage(cir_head, object.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(object.getWorkName());
        tv_describe.setText("软装师\t\t" + "行业年限：" + object.getWorkAge() + "年");
        tv_company.setText(object.getCompanyName());
        tv_goodat.setText("擅长：" + object.getSpecialty());
        tv_personal_describe.setText(object.getIntroduce());
        tv_design_idea.setText(object.getConcept());
        // The hourly wage is concatenated as-is, with no unit or formatting added.
        tv_pay.setText("工酬：" + object.getHourlyWage());

        //软装设计思路
        if (StringUtils.isEmpty(object.getConcept())) {
            ll_soft_idea.setVisibility(View.GONE);
        }
    }

    /**
     * 设置获奖展示
     */
    private void showAwards(List<FileEntity> awardImagesList) {
        // A null or empty award list hides the whole award section instead of showing an empty
        // grid.
        if (awardImagesList != null && awardImagesList.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView_awards.setLayoutManager(layoutManager);

            AwardAdapter awardAdapter = new AwardAdapter(context, awardImagesList);
            recyclerView_awards.setAdapter(awardAdapter);

            // Adds 5dp spacing (converted to pixels) between cells of the three-column grid. It is
            // added once per successful response.
            recyclerView_awards.addItemDecoration(new GridLaoutManagerItemDecoration(3, DensityUtils.dip2px(5)));
        } else {
            ll_award.setVisibility(View.GONE);
        }
    }

    /**
     * 展示设计案例
     */
    private void showCases(List<DesignerCaseEntity> caseEntityList) {
        // A null or empty case list hides both the list and the more-cases row, so there is no
        // link to an empty screen.
        if (caseEntityList != null && caseEntityList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView_case.setLayoutManager(layoutManager);

            // The third adapter argument is 25 here, while the supervisor screen passes 24 with
            // otherwise identical setup.
            DesignerCaseAdapter designerCaseAdapter = new DesignerCaseAdapter(context, caseEntityList, 25);
            recyclerView_case.setAdapter(designerCaseAdapter);
        } else {
            recyclerView_case.setVisibility(View.GONE);
            // Looked up by id again because no field holds this row.
            findViewById(R.id.ll_more_case).setVisibility(View.GONE);
        }
    }
}
