/*
 * Shows one design case: onCreate reads the case code from the intent, binds the views, sets up
 * the header and asks RequestServer for the case details. When the request succeeds with an
 * entity, the callback stores the share text, designer and company fields and fills each section:
 * summary text, banner images, company card, designer card, floor-plan images and house-layout
 * tabs. Sections with no data are hidden. Clicks on chat, call, designer, more cases, see more and
 * share read those stored fields, so they only carry real values once the details have loaded.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.DecorationCaseAdapter;
import com.garsabex.decoration_company.adapter.HouseTypeAdapter;
import com.garsabex.decoration_company.entity.CaseCompanyEntity;
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.CompanyUserEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.SimilarCaseEntity;
import com.garsabex.decoration_company.entity.TagEntity;
import com.garsabex.decoration_company.fragment.HouseLayoutFragment;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.MoreCaseActivity;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.util.TagUtils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.garsabex.decoration_company.view.ShareView;
import com.garsabex.decoration_company.view.ShowView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @description: 设计案例详情
 */
public class DesignCaseDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for the case code. onCreate reads it, showDetails sends it to the server, and it
     * is also part of the share id.
     */
    public static final String EXTRA_CASE_CODE = "case_code";
    private CircleImageView cir_head;
    private TextView tv_case_name;
    private TextView tv_housexing;
    private TextView tv_style;
    private TextView tv_acreage;
    private TextView tv_price;
    private TextView tv_type;
    private LinearLayout ll_case_features;
    private TextView tv_decoration_features;
    private LinearLayout ll_case_program;
    private TextView tv_project_explain;
    private LinearLayout ll_case_design;
    private TextView tv_designer_name;
    private TextView tv_designer_company;
    private TextView tv_designer_detail;
    private LinearLayout ll_case_company;
    private ImageView img_company_logo;

    private TextView tv_company_name;
    private FlexboxLayout flexbox_cases;
    private AppCompatRatingBar ratingbar;
    private RecyclerView recyclerView_decoration_case;
    private TextView tv_count;

    private LinearLayout ll_case_huixing;

    private RecyclerView recyclerView_imgpath;

    private LinearLayout ll_advert;

    private LinearLayout ll_house_details;
    private LinearLayout ll_case_similar;

    private String caseCode;
    /**
     * Share values set in the details callback. They stay null until it succeeds, and the share
     * popup gets them as they are.
     */
    private String shareContent;
    private String shareTitle;
    private String shareImg;
    private String shareId;
    /**
     * Set by initValue. It is shown inline in the project section and in full in the see more
     * popup.
     */
    private String decorationSummary;
    /**
     * designCode, phone and companyUserCode come from the response and are used by the designer,
     * call and chat clicks. They stay null before loading, or when the case has no company user.
     */
    private String designCode;
    private String phone;
    private String companyUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_case_details);

        // The case code must be read before initData, because initData calls showDetails, which
        // sends it. The views must be bound before the asynchronous callback writes into them.
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = (CircleImageView) getView(R.id.cir_head);
        tv_case_name = (TextView) getView(R.id.tv_case_name);
        tv_housexing = (TextView) getView(R.id.tv_housexing);
        tv_style = (TextView) getView(R.id.tv_style);
        tv_acreage = (TextView) getView(R.id.tv_acreage);
        tv_price = (TextView) getView(R.id.tv_price);
        tv_type = (TextView) getView(R.id.tv_type);
        tv_project_explain = (TextView) getView(R.id.tv_project_explain);
        tv_designer_name = (TextView) getView(R.id.tv_designer_name);
        tv_designer_detail = (TextView) getView(R.id.tv_designer_detail);
        tv_designer_company = (TextView) getView(R.id.tv_designer_company);
        tv_decoration_features = (TextView) getView(R.id.tv_decoration_features);
        tv_company_name = (TextView) getView(R.id.tv_company_name);
        tv_count = (TextView) getView(R.id.tv_count);

        ll_case_features = (LinearLayout) getView(R.id.ll_case_features);
        ll_case_program = (LinearLayout) getView(R.id.ll_case_program);
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
        ll_case_design = (LinearLayout) getView(R.id.ll_case_design);
        ll_case_huixing = (LinearLayout) getView(R.id.ll_case_huixing);
        ll_house_details = (LinearLayout) getView(R.id.ll_house_details);
        ll_case_similar = (LinearLayout) getView(R.id.ll_case_similar);
        ll_case_company = (LinearLayout) getView(R.id.ll_case_company);

        img_company_logo = (ImageView) getView(R.id.img_company_logo);
        recyclerView_imgpath = (RecyclerView) getView(R.id.recyclerView_imgpath);

        ratingbar = (AppCompatRatingBar) getView(R.id.ratingbar);
        recyclerView_decoration_case = (RecyclerView) getView(R.id.recyclerView_decoration_case);
        flexbox_cases = (FlexboxLayout) getView(R.id.flexbox_cases);
    }

    private void initData() {
        // initData sets up the header and its right-hand share text before initListener attaches
        // the click listener to HeadUntils.ll_right.
        HeadUntils.setHeadAndBack(this, "设计案例详情", false);
        HeadUntils.setTextRight(this, "分享", false);
        showDetails();
    }

    private void initListener() {
        // The activity is the listener for every view here, so onClick dispatches on the view id.
        findViewById(R.id.tv_see_more).setOnClickListener(this);//案例简介查看更多
        findViewById(R.id.img_chat).setOnClickListener(this);//聊天
        findViewById(R.id.img_call_phone).setOnClickListener(this);//打电话
        findViewById(R.id.ll_designer_detail).setOnClickListener(this);
        findViewById(R.id.tv_case_more).setOnClickListener(this);//更多案例

        // The header's right-hand share area is routed to the same onClick.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity can handle its own ids; the switch only
        // acts on ids declared here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_chat:
                // Chat is opened with the company user code as "userId".
                getActivity(ChatActivity.class).putExtra("userId", companyUserCode).startActivity();
                break;
            case R.id.img_call_phone:
                // Uses the designer phone stored by showCompanyUser.
                PhoneUtils.callPhone(context, phone);
                break;
            case R.id.tv_see_more://设计说明全部内容
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                ShowView showView = new ShowView(context, decorationSummary, croshePopupMenu);
                // The popup is 80% of the screen in each direction. On a 1080×1920 px screen that
                // is 864×1536 px, with the full summary shown inside.
                croshePopupMenu.addItem(showView, new LinearLayout.LayoutParams((int) (0.8 * DensityUtils.getWidthInPx()), (int) (0.8 * DensityUtils.getHeightInPx()))).showFromCenterMask();
                break;
            case R.id.tv_case_more://跳转到设计师同类案例页面
                // The literal "case_code" has the same value as EXTRA_CASE_CODE, so the more-cases
                // screen receives the current case code.
                getActivity(MoreCaseActivity.class).putExtra("case_code", caseCode).startActivity();
                break;
            case R.id.ll_designer_detail:
                // designCode comes from initValue, so before loading it is null.
                getActivity(DesignerDetailsActivity.class).putExtra("code", designCode).startActivity();
                break;
            case R.id.ll_right:
                CroshePopupMenu croshePopupMenu1 = CroshePopupMenu.newInstance(context);
                // Builds the share sheet from the title, cover image, summary line and share id
                // stored in the callback. It opens from the bottom.
                ShareView shareView = new ShareView(context, croshePopupMenu1, 0, shareTitle, shareImg, shareContent, shareId);
                croshePopupMenu1.addItem(shareView).showFromBottomMask();
                break;
            default:
                break;
        }
    }

    /**
     * 获取设计案例详情
     */
    private void showDetails() {
        // One request fills the whole screen. If it fails, or returns no entity, nothing is stored
        // and every section keeps its layout defaults.
        RequestServer.showDesignDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String eMsg, CompanyCaseDetailsEntity o) {
                super.onCallBackEntity(success, eMsg, o);
                if (success && o != null) {
                    shareTitle = o.getName();
                    shareImg = o.getCoverImgUrl();
                    // With room 3, hall 2, area 120 and style name X, the text is "户型：3室2厅", then
                    // two tabs, "房屋面积：120㎡", two tabs and "装修风格：X". The area is appended raw here,
                    // unlike the #.## formatting in initValue.
                    shareContent = "户型：" + o.getRoom() + "室" + o.getHall() + "厅\t\t房屋面积：" + o.getHouseArea() + "㎡\t\t装修风格：" + o.getScreenName();
                    // For case code A1 the share id is "case_A1".
                    shareId = "case_" + caseCode;
                    // initValue runs first because it sets designCode and decorationSummary, which
                    // clicks read. Each later call handles its own null or empty input.
                    initValue(o);
                    showAdvert(ll_advert, o.getImages());
                    showCompany(o.getCompany());
                    showCompanyUser(o.getCompanyUserModel());
                    showHousexingImg(ll_case_huixing, o.getHouseTypeImgs());
                    showHouseLayout(ll_house_details, o.getDecorationimg());
                }
            }
        });
    }


    /**
     * A null designer hides the whole designer card and leaves phone and companyUserCode null.
     */
    private void showCompanyUser(CompanyUserEntity companyUserEntity) {
        if (companyUserEntity != null) {
            ll_case_design.setVisibility(View.VISIBLE);
            phone=companyUserEntity.getCompanyUserPhone();
            companyUserCode=companyUserEntity.getCompanyUserCode();
            ImageUtils.displayImage(cir_head, companyUserEntity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(companyUserEntity.getCompanyUserName());
            // For 5 years of experience this shows "设计师  |  5年经验". The second line shows the
            // company name, not a designer detail.
            tv_designer_company.setText("设计师" + "  |  " + companyUserEntity.getWorkExperience() + "年经验");
            tv_designer_detail.setText(companyUserEntity.getCompanyName());
        } else {
            ll_case_design.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the company card with logo, name and tags when company data exists; otherwise the card
     * is hidden.
     */
    private void showCompany(CaseCompanyEntity caseCompanyEntity) {
        if (caseCompanyEntity != null) {
            ll_case_company.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(img_company_logo, caseCompanyEntity.getCompanyLogoUrl(), R.mipmap.logo);
            tv_company_name.setText(caseCompanyEntity.getCompanyName());
            List<TagEntity> tagList = caseCompanyEntity.getLabel();//标签
            // TagUtils fills the flexbox with the company labels, one tag per TagEntity.
            TagUtils.getInstance(context).showTag(flexbox_cases, tagList);
        } else {
            ll_case_company.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the basic case fields into the header views and stores designCode and
     * decorationSummary for later clicks.
     */
    private void initValue(CompanyCaseDetailsEntity entity) {
        designCode = entity.getDesignCode();
        decorationSummary = entity.getDecorationSummary();
        tv_case_name.setText(entity.getName());
        // Rooms and halls are joined as "N室M厅", e.g. 3 and 2 give "3室2厅".
        tv_housexing.setText(entity.getRoom() + "室" + entity.getHall() + "厅");
        tv_style.setText(entity.getScreenName());
        // The area is formatted with the #.## pattern before ㎡ is added.
        tv_acreage.setText(NumberUtils.numberFormat(entity.getHouseArea(), "#.##") + "㎡");
        tv_price.setText(entity.getDecorationFees());
        tv_type.setText(entity.getDecorationTypeStr());


        // An empty or null summary hides the whole program section; otherwise only the text is
        // set. The features section below follows the same rule.
        if (StringUtils.isEmpty(decorationSummary)) {
            ll_case_program.setVisibility(View.GONE);
        } else {
            tv_project_explain.setText(decorationSummary);
        }
        if (StringUtils.isEmpty(entity.getDecorationDistinctive())) {
            ll_case_features.setVisibility(View.GONE);
        } else {
            tv_decoration_features.setText(entity.getDecorationDistinctive());
        }

    }

    /**
     * Turns each FileEntity into its URL and shows the URLs in a banner appended to the container.
     * A null or empty list adds nothing, and unlike the other sections the container is not
     * hidden.
     */
    private void showAdvert(LinearLayout ll_desgin_sketch, List<FileEntity> list) {
        if (list != null && list.size() > 0) {
            List<String> strList = new ArrayList<>();
            for (FileEntity fileEntity : list) {
                strList.add(fileEntity.getFilePathUrl());
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, strList);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes the same URL list the banner was built from, so
                    // the image viewer opens at the clicked image, with all images available.
                    String[] image = strList.toArray(new String[strList.size()]);
                    AIntent.startShowImage(context, image[position], image);
                }
            });
            ll_desgin_sketch.addView(myAdvertView);
        }
    }

    /**
     * Floor-plan images go into a horizontal list. With no images, the whole floor-plan section is
     * hidden.
     */
    private void showHousexingImg(LinearLayout ll_housexing, List<FileEntity> imgIs) {
        if (imgIs != null && imgIs.size() > 0) {
            HouseTypeAdapter huixingImgAdapter = new HouseTypeAdapter(context, imgIs);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_imgpath.setLayoutManager(layoutManager);
            recyclerView_imgpath.setAdapter(huixingImgAdapter);
        } else {
            ll_housexing.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a tab host with one tab per house pattern and places it in the ll_house_details
     * container. With no patterns the container is hidden.
     */
    private void showHouseLayout(LinearLayout ll_house_details, List<HousePatterEntity> list) {
        if (list != null && list.size() > 0) {
            CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
            crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
            crosheHeadTabFragment.setTextSelectColor(Color.BLACK);
            for (HousePatterEntity housePatterEntity : list) {
                HouseLayoutFragment houseLayoutFragment = new HouseLayoutFragment();
                // Each layout fragment receives its pattern entity as the serializable "data"
                // extra.
                houseLayoutFragment.getExtras().putSerializable("data", housePatterEntity);
                // The tab title is the pattern's screen name, so two patterns with the same name
                // give two tabs with the same title.
                crosheHeadTabFragment.addItem(housePatterEntity.getScreenName(), houseLayoutFragment);
            }
            // This runs in an asynchronous callback that may arrive after the activity state has
            // been saved. commitAllowingStateLoss avoids the IllegalStateException that commit
            // would throw in that case.
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_house_details, crosheHeadTabFragment).commitAllowingStateLoss();
        } else {
            ll_house_details.setVisibility(View.GONE);
        }

    }


    //同类设计案例横向列表
    private void showSimilarcase(LinearLayout ll_case_similar, List<SimilarCaseEntity> data) {
        if (data != null && data.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            DecorationCaseAdapter decorationCaseAdapter = new DecorationCaseAdapter(context, data);
            recyclerView_decoration_case.setLayoutManager(layoutManager);
            recyclerView_decoration_case.setAdapter(decorationCaseAdapter);
        } else {
            ll_case_similar.setVisibility(View.GONE);
        }
    }
}
