/*
 * Shows one soft-furnishing case fetched by its id. onCreate reads the id from the intent, binds
 * the view fields, sets the header, then sends one detail request. The request's callback passes
 * the result to helpers that fill the banner, the basic info, the floor-plan strip, the tabbed
 * layout details and the supervisor card, hiding a section when its data is empty. Those helpers
 * also store the share fields, the phone number and the company user code, which onClick later
 * reads for the share popup, chat and phone call. Until the callback succeeds, those stored values
 * stay null.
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
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.HouseTypeAdapter;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.SupervisorCaseEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.fragment.HouseLayoutFragment;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.garsabex.decoration_company.view.ShareView;
import com.garsabex.decoration_company.view.ShowView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 软装案例详情
 */
public class SoftmastercaseDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key that holds the case id. A missing extra yields 0, and that 0 is still sent to the
     * server as the id.
     */
    public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";
    //轮播图
    private LinearLayout ll_advert;
    //基本
    private TextView tv_case_name;
    private TextView tv_housexing;
    private TextView tv_style;
    private TextView tv_acreage;
    private TextView tv_price;
    private LinearLayout ll_case_features;
    private TextView tv_project_explain;
    private LinearLayout ll_case_program;
    private LinearLayout ll_case_design;
    private ImageView cir_head;
    private TextView tv_designer_name;
    private TextView tv_designer_detail;
    private TextView tv_designer_company;
    private TextView tv_decoration_features;
    private LinearLayout ll_case_huixing;
    private TextView tv_count;
    private RecyclerView recyclerView_imgpath;
    private LinearLayout ll_house_details;
    private LinearLayout ll_case_company;
    private ImageView img_company_logo;
    private TextView tv_company_name;
    private AppCompatRatingBar ratingbar;
    /**
     * Set only from the supervisor info in the detail response, and passed to the chat screen as
     * the other user's id.
     */
    private String companyUserCode;
    private int supervisorId;
    /**
     * Project explanation text, kept so the See-more popup can show the full text later.
     */
    private String decorationSummary;

    //分享
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String shareId;
    /**
     * Supervisor's phone number, set in showSupervisor and dialed by the call button.
     */
    private String phone;
    private FlexboxLayout flexbox_cases;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softmastercase_details);
        supervisorId = getIntent().getIntExtra(EXTRA_SUPERVISOR_ID, 0);
        // Views must be bound before initData runs, because the request it starts writes into
        // these fields from its callback.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = (ImageView) getView(R.id.cir_head);
        tv_case_name = (TextView) getView(R.id.tv_case_name);
        tv_housexing = (TextView) getView(R.id.tv_housexing);
        tv_style = (TextView) getView(R.id.tv_style);
        tv_acreage = (TextView) getView(R.id.tv_acreage);
        tv_price = (TextView) getView(R.id.tv_price);
        tv_project_explain = (TextView) getView(R.id.tv_project_explain);
        tv_designer_name = (TextView) getView(R.id.tv_designer_name);
        tv_designer_detail = (TextView) getView(R.id.tv_designer_detail);
        tv_designer_company = (TextView) getView(R.id.tv_designer_company);
        tv_decoration_features = (TextView) getView(R.id.tv_decoration_features);
        tv_company_name = (TextView) getView(R.id.tv_company_name);
        tv_count = (TextView) getView(R.id.tv_count);
        //模块
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
        ll_case_features = (LinearLayout) getView(R.id.ll_case_features);
        ll_case_program = (LinearLayout) getView(R.id.ll_case_program);
        ll_case_design = (LinearLayout) getView(R.id.ll_case_design);
        ll_case_huixing = (LinearLayout) getView(R.id.ll_case_huixing);
        ll_house_details = (LinearLayout) getView(R.id.ll_house_details);
        ll_case_company = (LinearLayout) getView(R.id.ll_case_company);

        img_company_logo =  (ImageView) getView(R.id.img_company_logo);
        ratingbar = (AppCompatRatingBar) getView(R.id.ratingbar);
        recyclerView_imgpath = (RecyclerView) getView(R.id.recyclerView_imgpath);
        flexbox_cases = (FlexboxLayout) getView(R.id.flexbox_cases);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "软装案例详情", false);
        HeadUntils.setTextRight(this, "分享", false);
        showDetails();
    }

    private void initListener() {
        // HeadUntils.ll_right is a static header view; its click comes back to onClick below under
        // R.id.ll_right.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.tv_see_more).setOnClickListener(this);
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.img_call_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // Builds a bottom share sheet from whatever share values initValue has stored so
                // far.
                menu.addItem(new ShareView(context, menu, 0, shareTitle, shareImg, shareContent, shareId)).showFromBottomMask();
                break;
            //查看更多
            case R.id.tv_see_more:
                CroshePopupMenu menu2 = CroshePopupMenu.newInstance(context);
                // The popup is sized to 90% of the screen in each direction. For example, a
                // 1080×1920 px screen gives a 972×1728 px panel.
                menu2.addItem(new ShowView(context, decorationSummary, menu2),
                        new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.9), (int) (DensityUtils.getHeightInPx() * 0.9)));
                menu2.showFromCenterMask();
                break;
            case R.id.img_chat:

                // Opens chat with the company user code taken from the supervisor info; it is null
                // if the response had no supervisor.
                getActivity(ChatActivity.class).putExtra("userId",companyUserCode).startActivity();
                break;
            case R.id.img_call_phone:
                PhoneUtils.callPhone(context,phone);
                break;

        }
    }

    private void showDetails() {
        RequestServer.userCaseDetails(supervisorId, new SimpleHttpCallBack<SupervisorCaseEntity>() {
            @Override
            public void onCallBackEntity(boolean result, String msg, SupervisorCaseEntity obj) {
                super.onCallBackEntity(result, msg, obj);
                // When the request fails or the body is null, none of the sections are filled.
                if (result && obj != null) {
                    //轮播图
                    showAdvert(ll_advert, obj.getImagesFilesList());
                    //基本
                    initValue(obj);
                    //户型图
                    showHousexingImg(ll_case_huixing, obj.getDoorModelImgList());
                    //详情
                    showHouseLayout(ll_house_details, obj.getDecorationimg());
                    //监理师
                    showSupervisor(obj.getUserInfo());

                }
            }


        });

    }

    private void showAdvert(LinearLayout ll_advert, List<FileEntity> fileEntityList) {
        if (fileEntityList != null && fileEntityList.size() > 0) {
            // Collects the image URLs in list order, so banner positions line up with this list.
            final List<String> imgList = new ArrayList<>();
            for (FileEntity fileEntity : fileEntityList) {
                imgList.add(fileEntity.getFilePathUrl());
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, imgList);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The banner index i matches the position in imgList, so imgArr[i] is the
                    // tapped image. Passing the whole array lets the viewer page through the
                    // others.
                    String[] imgArr = imgList.toArray(new String[imgList.size()]);
                    AIntent.startShowImage(context, imgArr[i], imgArr);
                }
            });
            ll_advert.addView(myAdvertView);
        }
    }

    private void initValue(SupervisorCaseEntity obj) {
        //分享信息
        shareTitle = obj.getCaseName();
        shareImg = obj.getCoverImgUrl();
        // For 3 rooms, 2 halls and 120 of area, this gives "户型：3室2厅" plus two tabs, then
        // "房屋面积：120㎡", two tabs, then the style text.
        shareContent = "户型：" + obj.getRoom() + "室" + obj.getHall() + "厅" + "\t\t房屋面积：" + obj.getHouseArea() + "㎡" + "\t\t装修风格：" + obj.getDecorationStyleStr();
        // Prefixes the case code, e.g. code 15 gives "case_15".
        shareId = "case_" + obj.getCode();

        //基本信息
        tv_case_name.setText(obj.getCaseName());
        tv_housexing.setText(obj.getRoom() + "室" + obj.getHall() + "厅");
        tv_style.setText(obj.getDecorationStyleStr());
        tv_acreage.setText(obj.getHouseArea() + "㎡");
        tv_price.setText(obj.getCost());
        ImageUtils.displayImage(img_company_logo,obj.getCompanyLogoUrl(),R.mipmap.logo);
        tv_company_name.setText(obj.getCompanyName());
        //项目说明
        decorationSummary = obj.getProjectExplain();
        // StringUtils.isEmpty treats null and "" alike, so either one hides the whole
        // project-explanation block.
        if (StringUtils.isEmpty(decorationSummary)) {
            ll_case_program.setVisibility(View.GONE);
        } else {
            tv_project_explain.setText(decorationSummary);
        }
        //装饰特色
        if (StringUtils.isEmpty(obj.getDecorationDistinctive())) {
            ll_case_features.setVisibility(View.GONE);
        } else {
            tv_decoration_features.setText(obj.getDecorationDistinctive());
        }
    }

    private void showHousexingImg(LinearLayout ll_case_huixing, List<FileEntity> imgList) {
        if (imgList != null && imgList.size() > 0) {
            HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(context, imgList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // A horizontal manager lays the floor-plan images out in one scrollable row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_imgpath.setLayoutManager(linearLayoutManager);
            recyclerView_imgpath.setAdapter(houseTypeAdapter);
        } else {
            // With no images, the whole floor-plan section is hidden rather than left as an empty
            // strip.
            ll_case_huixing.setVisibility(View.GONE);
        }
    }


    private void showHouseLayout(LinearLayout ll_house_details, List<HousePatterEntity> housePatterList) {
        if (housePatterList != null && housePatterList.size() > 0) {
            CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
            // The tab indicator uses the app's case-detail colour, and the selected tab text is
            // black.
            crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
            crosheHeadTabFragment.setTextSelectColor(Color.BLACK);
            for (HousePatterEntity entity : housePatterList) {
                HouseLayoutFragment fd = new HouseLayoutFragment();
                // Each tab fragment gets its HousePatterEntity as a Serializable under the "data"
                // key, and the tab title is that entity's screen name.
                fd.getExtras().putSerializable("data", entity);
                crosheHeadTabFragment.addItem(entity.getScreenName(), fd);
            }
            // Uses commitAllowingStateLoss because this runs in a network callback that may arrive
            // after the activity saved its state. A plain commit would throw IllegalStateException
            // at that point.
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_house_details, crosheHeadTabFragment).commitAllowingStateLoss();

        } else {
            ll_house_details.setVisibility(View.GONE);
        }
    }


    private void showSupervisor(WorkmEntity userInfo) {

        if (userInfo != null) {
            ll_case_design.setVisibility(View.VISIBLE);
            // Phone and company user code are assigned only on this branch, so call and chat get
            // null when the supervisor is missing.
            phone = userInfo.getCompanyUserPhone();
            companyUserCode = userInfo.getCompanyUserCode();
            ImageUtils.displayImage(cir_head, userInfo.getWorkIconUrl(),R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(userInfo.getWorkName());
            // For a work age of 5, this reads "监理师  |  5年经验".
            tv_designer_detail.setText("监理师  |  " + userInfo.getWorkAge() + "年经验");
            tv_designer_company.setText(userInfo.getCompanyName());
        } else {
            ll_case_design.setVisibility(View.GONE);
        }
    }


}
