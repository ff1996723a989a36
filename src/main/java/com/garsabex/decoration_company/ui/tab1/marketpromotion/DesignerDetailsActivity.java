/*
 * Loads one designer's profile by the code from the intent and fills a detail page with it, an
 * awards grid and a case list. onCreate binds the views, sets a header with a share button and
 * starts showDetails. On a successful response, initValue fills the text and share fields, then
 * showAwards and showCase either attach adapters or hide their sections. Share taps do nothing
 * until that response has set shareId, and the more-cases row opens DesignerCaseActivity with the
 * same user code.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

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
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

//设计师详情
public class DesignerDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key for the designer's user code, used both for the detail request and for the
     * more-cases screen.
     */
    public static final String EXTRA_CODE="code";
    private ImageView cir_head;
    private TextView tv_name,tv_describe,tv_company,tv_goodat,tv_personal_describe,tv_design_idea,tv_pay;
    private LinearLayout ll_design_idea,ll_award;
    private RecyclerView recyclerView_awards,recyclerView_case;
    private String userCode;
    /**
     * The share fields stay null until initValue runs, and shareId doubles as the flag checked
     * before sharing.
     */
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String shareId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_details);
        userCode=getIntent().getStringExtra(EXTRA_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head=(ImageView)getView(R.id.cir_head);
        tv_name=(TextView)getView(R.id.tv_name);
        tv_describe=(TextView)getView(R.id.tv_describe);
        tv_company=(TextView)getView(R.id.tv_company);
        tv_goodat=(TextView)getView(R.id.tv_goodat);
        tv_personal_describe=(TextView)getView(R.id.tv_personal_describe);
        tv_design_idea=(TextView)getView(R.id.tv_design_idea);
        tv_pay=(TextView)getView(R.id.tv_pay);

        ll_design_idea=(LinearLayout)getView(R.id.ll_design_idea);
        ll_award=(LinearLayout)getView(R.id.ll_award);

        recyclerView_awards=(RecyclerView)getView(R.id.recyclerView_awards);
        recyclerView_case=(RecyclerView)getView(R.id.recyclerView_case);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"设计师详情",false);
        HeadUntils.setTextRight(this,"分享",false);
        showDetails();
    }

    private void initListener() {
        // Reads the static HeadUntils.ll_right, so this must run after initData has set up this
        // screen's header with the right-side button.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_more_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                //处理分享功能
                if (shareId == null) {
                    // Until the detail response arrives there is nothing to share, so the tap is
                    // ignored.
                    break;
                }
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // Builds the share panel from the fields initValue stored, with 0 as its third
                // argument, and shows it as a popup from the bottom.
                ShareView shareView = new ShareView(context, menu, 0, shareTitle, shareImg, shareContent, shareId);
                menu.addItem(shareView).showFromBottomMask();
                break;
            case R.id.ll_more_case:
                getActivity(DesignerCaseActivity.class).putExtra(DesignerCaseActivity.EXTRA_USER_CODE, userCode).startActivity();
                break;
        }
    }

    //设计师详情
    private void showDetails(){
        RequestServer.showDesignerInfo(userCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String jsonEntity, DesignerEntity entity) {
                super.onCallBackEntity(success, jsonEntity, entity);
                // On failure nothing is filled or hidden, and the award and case sections keep
                // their layout defaults.
                if (success&&entity!=null) {
                    initValue(entity);
                    showAwards( entity.getAwardImagesList());
                    showCase(entity.getCaseCompany());
                }
            }
        });
    }
    private void initValue(DesignerEntity entity) {
        shareTitle =entity.getWorkName();
        shareImg=entity.getWorkIconUrl();
        // The share text reuses the same age and specialty shown on the page. shareId is the
        // supervision code prefixed with supervision_.
        shareContent="设计师：" +
                "\t\t行业年限"+entity.getWorkAge()+"年" +
                "\t\t擅长："+entity.getSpecialty() ;
        shareId="supervision_"+entity.getSupervisionCode();
        ImageUtils.displayImage(cir_head,entity.getWorkIconUrl(),R.mipmap.icon_headdefault_me);
        tv_name.setText(entity.getWorkName() );
        tv_describe.setText("设计师\t\t行业年限："+entity.getWorkAge()+"年" );
        tv_company.setText(entity.getCompanyName() );
        tv_goodat.setText("擅长："+entity.getSpecialty() );
        tv_personal_describe.setText(entity.getIntroduce() );
        tv_design_idea.setText(entity.getConcept() );
        tv_pay.setText("工酬："+entity.getHourlyWage() );
        // The design-idea block is hidden when the concept is null or empty, and nothing here
        // makes it visible again.
        if (StringUtils.isEmpty(entity.getConcept())){
            ll_design_idea.setVisibility(View.GONE);
        }
    }

    private void showAwards(final List<FileEntity> list) {
        if (list != null && list.size() > 0) {
            // Three-column award grid. The decoration receives 3 and a 5dp gap.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            recyclerView_awards.setLayoutManager(manager);
            AwardAdapter adapter = new AwardAdapter(context, list);
            recyclerView_awards.setAdapter(adapter);
            recyclerView_awards.addItemDecoration(new GridLaoutManagerItemDecoration(3, DensityUtils.dip2px(5)));

        }else {
            // With no awards, the whole award block is hidden rather than left as an empty grid.
            ll_award.setVisibility(View.GONE);
        }
    }

    private void showCase(final List<DesignerCaseEntity> list) {
        if (list != null && list.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView_case.setLayoutManager(manager);
            // Cases use a vertical list, with 26 passed to the adapter as its third argument.
            DesignerCaseAdapter adapter = new DesignerCaseAdapter(context,list, 26);
            recyclerView_case.setAdapter(adapter);
        }else {
            // With no cases, both the list and the more-cases row are hidden, so
            // DesignerCaseActivity cannot be opened from here for a designer without cases.
            findViewById(R.id.ll_more_case).setVisibility(View.GONE);
            recyclerView_case.setVisibility(View.GONE);
        }
    }
}
