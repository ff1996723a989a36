/*
 * Shows a project manager's profile fetched by user code, with award images, cases and a share
 * action. onCreate reads the code from the Intent, binds the views, sets the header with a
 * right-hand share button, and starts showDetails. When the request succeeds, the callback fills
 * the share fields. Then initValue fills the avatar and text, and showAwards and showCase either
 * set up their lists or hide their sections when empty. Tapping share builds a ShareView from
 * those fields, and the more-cases row opens DesignerCaseActivity for the same user code.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerCaseActivity;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 项目经理详情
 */
public class PmDetailActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_CODE = "code";
    private ImageView cir_head;
    private TextView tv_name, tv_describe, tv_company, tv_goodat, tv_personal_describe, tv_design_idea, tv_pay;
    private RecyclerView recyclerView_awards, recyclerView_case;
    private LinearLayout ll_design_idea, ll_award;
    /**
     * userCode comes from the Intent; the four share fields stay null until the details request
     * succeeds, so a share tapped earlier gets nulls.
     */
    private String userCode, shareTitle, shareImg, shareContent, shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_detail);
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
        ll_design_idea = (LinearLayout) getView(R.id.ll_design_idea);
        ll_award = (LinearLayout) getView(R.id.ll_award);
        recyclerView_awards = (RecyclerView) getView(R.id.recyclerView_awards);
        recyclerView_case = (RecyclerView) getView(R.id.recyclerView_case);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "项目经理详情", false);
        HeadUntils.setTextRight(this, "分享", false);
        showDetails();
    }

    private void initListener() {
        // HeadUntils.ll_right is read after initData has called setTextRight for this screen, an
        // order that onCreate keeps.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_more_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                /*分享*/
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // The share view is built on each tap from whatever share fields the details
                // response has set so far.
                croshePopupMenu.addItem(new ShareView(context, croshePopupMenu, 0, shareTitle, shareImg, shareContent, shareId))
                        .showFromBottomMask();

                break;
            case R.id.ll_more_case:
                /*更多案例*/
                getActivity(DesignerCaseActivity.class).putExtra("user_code", userCode).startActivity();
                break;
        }
    }

    /**
     * 项目经理详情
     */
    private void showDetails() {
        RequestServer.showDesignerInfo(userCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, DesignerEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                // On failure or an empty entity nothing is filled: the views keep their layout
                // defaults and the share fields stay null.
                if (isSuccess && entity!=null){
                    shareTitle=entity.getWorkName();
                    shareImg=entity.getWorkIconUrl();
                    // With work age 5 and specialty S the text is "项目经理:\t\t行业年限5年\t\t擅长：S",
                    // tab-separated.
                    shareContent="项目经理:\t\t行业年限"+entity.getWorkAge()+"年\t\t擅长："+entity.getSpecialty();
                    // The share id is the supervision code with the prefix "supervision_".
                    shareId="supervision_"+entity.getSupervisionCode();
                    initValue(entity);
                    showAwards(entity.getAwardImagesList());
                    showCase(entity.getCaseCompany());
                }
            }
        });
    }

    private void initValue(DesignerEntity entity) {
        ImageUtils.displayImage(cir_head, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(entity.getWorkName());
        tv_describe.setText("行业年限："+entity.getWorkAge()+"年");
        tv_company.setText(entity.getCompanyName());
        tv_goodat.setText("擅长："+entity.getSpecialty());
        tv_personal_describe.setText(entity.getIntroduce());
        tv_design_idea.setText(entity.getConcept());
        // The payment text is hidden on every successful load, whatever the entity holds.
        tv_pay.setVisibility(View.GONE);
        // The design-concept section is hidden when the concept is null or empty, since
        // StringUtils.isEmpty covers both.
        if (StringUtils.isEmpty(entity.getConcept())) {
            ll_design_idea.setVisibility(View.GONE);
        }
    }

    /**
     * 获奖锦旗
     */
    private void showAwards(List<FileEntity> awardImagesList) {
        // A null or empty award list hides the whole award section instead of showing an empty
        // grid.
        if (awardImagesList != null && awardImagesList.size() > 0) {
            // Awards are laid out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView_awards.setLayoutManager(gridLayoutManager);
            AwardAdapter awardAdapter = new AwardAdapter(context, awardImagesList);
            recyclerView_awards.setAdapter(awardAdapter);
            // The second spacing value is 5dp converted to pixels.
            recyclerView_awards.addItemDecoration(new GridLaoutManagerItemDecoration(3, DensityUtils.dip2px(5)));
        } else {
            ll_award.setVisibility(View.GONE);
        }
    }

    /**
     * 案例列表
     */
    private void showCase(List<DesignerCaseEntity> list) {
        // The cases show in a vertical list built from the entity's case list.
        if (list != null && list.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView_case.setLayoutManager(linearLayoutManager);
            DesignerCaseAdapter designerCaseAdapter = new DesignerCaseAdapter(context, list, 27);
            recyclerView_case.setAdapter(designerCaseAdapter);
        } else {
            // With no cases both the more-cases entry and the list are hidden, so no one can open
            // an empty case screen from here.
            findViewById(R.id.ll_more_case).setVisibility(View.GONE);
            recyclerView_case.setVisibility(View.GONE);
        }
    }
}
