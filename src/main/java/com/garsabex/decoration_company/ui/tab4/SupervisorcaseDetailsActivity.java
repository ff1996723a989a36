/*
 * Shows the details of one supervision case. onCreate reads the case id from the intent, binds the
 * views, sets up the header and sends a single request. That request's callback fills the banner,
 * the case text, the layout-image strip, the layout tabs and the supervisor card. The share
 * strings, phone and companyUserCode stay null until that callback succeeds, so onClick uses
 * whatever has arrived by the time the user taps. The explanation, feature, layout and supervisor
 * sections are hidden when their data is missing.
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/***
 * 监理案例详情
 */
public class SupervisorcaseDetailsActivity extends CrosheBaseSlidingActivity {
    /** 监理ID */
    public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";
    /**
     * Defaults to 0 when the extra is absent, and the request is still sent with that 0.
     */
    private int supervisorId;
    //户型相关、灵感相关
    private TextView tv_housexing, tv_case_name, tv_style, tv_acreage, tv_price, tv_project_explain, tv_designer_name, tv_designer_detail, tv_designer_company, tv_decoration_features, tv_company_name, tv_count;
    private LinearLayout ll_advert, ll_case_features, ll_case_program, ll_case_design, ll_case_huixing, ll_house_details, ll_case_company;
    private ImageView img_company_logo;
    private AppCompatRatingBar ratingbar;
    private RecyclerView recyclerView_imgpath;
    private FlexboxLayout flexbox_cases;
    //监理细节相关
    private ImageView cir_head;
    /**
     * Written only inside the request callback, by initValue and showSupervisor. Taps on share,
     * call or chat made before that callback pass nulls.
     */
    private String decorationSummary,shareTitle,shareImg,shareContent,phone,companyUserCode,shareId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisorcase_details);
        // Passes 0 as the default, so a caller that omits EXTRA_SUPERVISOR_ID gets case 0 rather
        // than an error.
        supervisorId = getIntent().getIntExtra(EXTRA_SUPERVISOR_ID,0);
        // Views are looked up before initData starts the request, so the callback always finds its
        // target fields assigned.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        //---监理详情---
        cir_head=getView(R.id.cir_head);

        //户型相关、灵感相关
        tv_case_name = getView(R.id.tv_case_name);//案例名称
        tv_housexing = getView(R.id.tv_housexing);//户型
        tv_style = getView(R.id.tv_style);//风格
        tv_acreage = getView(R.id.tv_acreage);//面积
        tv_price = getView(R.id.tv_price);//造价
        tv_project_explain = getView(R.id.tv_project_explain);//项目说明
        //---监理详情---
        tv_designer_name = getView(R.id.tv_designer_name);//名字
        tv_designer_detail = getView(R.id.tv_designer_detail);//详情（监理师  |  N年经验）
        tv_designer_company=getView(R.id.tv_designer_company);

        tv_decoration_features = getView(R.id.tv_decoration_features);//装修特色
        tv_company_name = getView(R.id.tv_company_name);//装修公司
        tv_count = getView(R.id.tv_count);
        ll_advert = getView(R.id.ll_advert);//轮播图
        ll_case_features = getView(R.id.ll_case_features);//装修特色
        ll_case_program = getView(R.id.ll_case_program);//案例说明
        ll_case_design = getView(R.id.ll_case_design);//案列监理
        ll_case_huixing = getView(R.id.ll_case_huixing);//户型灵感
        ll_house_details = getView(R.id.ll_house_details);//户型详情
        ll_case_company = getView(R.id.ll_case_company);//装修公司
        img_company_logo = getView(R.id.img_company_logo);//装修公司头像
        ratingbar = getView(R.id.ratingbar);//评分
        recyclerView_imgpath = getView(R.id.recyclerView_imgpath);
        flexbox_cases = getView(R.id.flexbox_cases);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "监理案例详情", false);
        // The right-hand "share" text is the ll_right view that onClick turns into the share
        // popup.
        HeadUntils.setTextRight(this, "分享", false);
        showDetails();
    }

    private void initListener() {
        // Every listener is this activity, and onClick dispatches on the view id.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.tv_see_more).setOnClickListener(this);
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.img_call_phone).setOnClickListener(this);
        findViewById(R.id.ll_designer_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_call_phone:
                // Holds the supervisor's company phone, which is null if the supervisor section
                // was missing or not loaded yet.
                PhoneUtils.callPhone(context,phone);
                break;
            case R.id.img_chat:
                // The chat screen receives the supervisor's companyUserCode under the key
                // "userId".
                getActivity(ChatActivity.class).putExtra("userId",companyUserCode).startActivity();
                break;
            case R.id.ll_right: {
                CroshePopupMenu shareMenu = CroshePopupMenu.newInstance(context);
                // Uses the title, cover image, summary and "case_"-prefixed id built in initValue.
                shareMenu.addItem(new ShareView(context, shareMenu,
                        0, shareTitle, shareImg, shareContent
                        , shareId))
                        .showFromBottomMask();
                break;
            }
            case R.id.tv_see_more: {
                CroshePopupMenu showMenu = CroshePopupMenu.newInstance(context);
                // Sizes the popup to 90% of the screen in each direction, cast down to int. For
                // example, a 1080x1920 px screen gives 972x1728. The popup shows decorationSummary
                // even when that section was hidden for being empty.
                showMenu.addItem(new ShowView(context, decorationSummary, showMenu)
                        , new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.9), (int) (DensityUtils.getHeightInPx() * 0.9))).showFromCenterMask();
                break;
            }

        }
    }

    /**
     * 加载监理案例详情
     */
    private void showDetails() {
        // Runs once per onCreate, so the banner and fragments it adds are not duplicated.
        RequestServer.userCaseDetails(supervisorId, new SimpleHttpCallBack<SupervisorCaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SupervisorCaseEntity data) {
                super.onCallBackEntity(success, message, data);
                // On failure or a null entity nothing is filled, and the layout keeps its default
                // placeholder views.
                if (success&&data!=null){
                    // Each helper works on its own section, so the order of these calls only
                    // matters for which fields are set first.
                    showAdvert(ll_advert,data.getImagesFilesList());
                    initValue(data);
                    showHousexingImg(ll_case_huixing,data.getDoorModelImgList());
                    showHouseLayout(ll_house_details,data.getDecorationimg());
                    showSupervisor(data.getUserInfo());
                }
            }
        });
    }


    /**
     * 展示轮播图
     */
    private void showAdvert(LinearLayout linearLayout, List<FileEntity> advertEntityList) {
        // A null or empty list adds nothing, but ll_advert itself stays visible.
        if (advertEntityList != null && advertEntityList.size() > 0) {
            final List<String> strList = new ArrayList<>();
            for (FileEntity advertEntity : advertEntityList) {
                strList.add(advertEntity.getFilePathUrl());
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, strList);
            Banner banner = myAdvertView.getBanner();
            banner.setOnBannerListener(new OnBannerListener(){
                @Override
                public void OnBannerClick(int position) {
                    // strList keeps the same order as the banner images, so position selects the
                    // tapped URL. The full array is passed along with it to the image viewer.
                    String[] aStrUrl = strList.toArray(new String[strList.size()]);
                    AIntent.startShowImage(context,aStrUrl[position],aStrUrl);
                }
            });
            // Appends the banner as a new child, so each call would add another banner.
            linearLayout.addView(myAdvertView);
        }
    }



    /**
     * 获取详情信息对应控件赋值
     */
    private void initValue(SupervisorCaseEntity data) {
        shareTitle=data.getCaseName();
        shareImg=data.getCoverImgUrl();
        // Example: room 3, hall 2 and area 120 with style S give "户型：3室2厅\t\t房屋面积：120㎡\t\t装修风格：S".
        shareContent="户型："+data.getRoom()+"室"+data.getHall()+"厅\t\t房屋面积："+data.getHouseArea()+"㎡"+"\t\t装修风格："+data.getDecorationStyleStr();
        // Prefixes the case code, so code 15 becomes "case_15".
        shareId="case_"+data.getCode();
        //案例
        tv_case_name.setText(data.getCaseName());
        tv_housexing.setText(data.getRoom() + "室" + data.getHall() + "厅");
        tv_style.setText(data.getDecorationStyleStr());
        tv_acreage.setText(data.getHouseArea() + "㎡");
        tv_price.setText(data.getCost());
        //装修公司
        ImageUtils.displayImage(img_company_logo, data.getCompanyLogoUrl(), R.mipmap.logo);
        tv_company_name.setText(data.getCompanyName());

        // Kept in a field because the "see more" popup in onClick shows the full text later.
        decorationSummary=data.getProjectExplain();
        // StringUtils.isEmpty is true for null or "", which hides the whole block. Whitespace-only
        // text still shows.
        if (StringUtils.isEmpty(decorationSummary)){
            ll_case_program.setVisibility(View.GONE);
        }else {
            tv_project_explain.setText(decorationSummary);
        }

        if (StringUtils.isEmpty(data.getDecorationDistinctive())){
            ll_case_features.setVisibility(View.GONE);
        }else {
            tv_decoration_features.setText(data.getDecorationDistinctive());
        }


    }

    /**
     * 户型
     */
    private void showHousexingImg(LinearLayout linearLayout,List<FileEntity> list){
            // The linearLayout argument is used only for hiding. The images go into the
            // recyclerView_imgpath field as a horizontal strip.
            if (list != null && list.size() > 0) {
                HouseTypeAdapter adapter=new HouseTypeAdapter(context,list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView_imgpath.setLayoutManager(linearLayoutManager);
                recyclerView_imgpath.setAdapter(adapter);
            }else {
                linearLayout.setVisibility(View.GONE);
            }
        }

    /**
     * 总户型
     */
    private void showHouseLayout(LinearLayout linearLayout,List<HousePatterEntity> list){
            if (list != null && list.size() > 0) {
                // Builds one tab per layout entry, titled by its screen name. Each
                // HouseLayoutFragment gets its entity under the key "data".
                CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
                crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
                crosheHeadTabFragment.setTextSelectColor(Color.BLACK);
                for (HousePatterEntity housePatterEntity : list) {
                    HouseLayoutFragment houseLayoutFragment = new HouseLayoutFragment();
                    houseLayoutFragment.getExtras().putSerializable("data", housePatterEntity);
                    crosheHeadTabFragment.addItem(housePatterEntity.getScreenName(), houseLayoutFragment);
                }
                // commitAllowingStateLoss is used because the response can arrive after the
                // activity's state is saved, when a plain commit() would throw.
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_house_details, crosheHeadTabFragment).commitAllowingStateLoss();
            }else {
                linearLayout.setVisibility(View.GONE);
            }

        }

    /**
     * Fills the supervisor card, or hides it when the case has no supervisor.
     */
    private void showSupervisor(WorkmEntity workmEntity){
        if (workmEntity!=null){
            ll_case_design.setVisibility(View.VISIBLE);
            phone=workmEntity.getCompanyUserPhone();
            companyUserCode=workmEntity.getCompanyUserCode();
            ImageUtils.displayImage(cir_head,workmEntity.getWorkIconUrl(),R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(workmEntity.getWorkName());
            // Example: a work age of 5 gives "监理师  |  5年经验".
            tv_designer_detail.setText("监理师  |  "+workmEntity.getWorkAge()+"年经验");
            tv_designer_company.setText(workmEntity.getCompanyName());
        }else {
            // When this branch runs, phone and companyUserCode stay null for the call and chat
            // buttons.
            ll_case_design.setVisibility(View.GONE);
        }
    }
}
