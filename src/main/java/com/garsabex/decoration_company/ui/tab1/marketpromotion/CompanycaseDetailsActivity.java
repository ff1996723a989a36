/*
 * Loads one decoration case by its code and renders the whole detail page as the single row of a
 * refreshable list. getData calls RequestServer.showDecorateDetails and passes back a one-item
 * list on success or an empty list otherwise. onRenderView stores the share and summary text,
 * caches the row's child views in fields, and calls one show helper per section. onClick serves
 * both the header's share area and the row's buttons, and it reads the stored fields, so its
 * actions depend on values set during the last render. The view fields are reassigned on every
 * render, so each helper acts on the row currently shown.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.graphics.Color;
import android.os.Bundle;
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
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.HouseTypeAdapter;
import com.garsabex.decoration_company.entity.CaseCompanyEntity;
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.CompanyUserEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.TagEntity;
import com.garsabex.decoration_company.fragment.HouseLayoutFragment;
import com.garsabex.decoration_company.server.RequestServer;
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
 * 【公司案例详情页】
 *
 * 通过 Intent.extra("case_code") 传入案例编号，
 * 用 RequestServer.showDecorateDetails(caseCode) 加载后在单个列表项中展示：
 *   - 轮播图（点击 → 全屏看图）
 *   - 案例基础信息（户型/风格/面积/价格/类型、项目简介、装修特色）
 *   - 案例公司（LOGO、名称、标签）
 *   - 户型图列表（横向）
 *   - 户型布局 Tab（CrosheHeadTabFragment + HouseLayoutFragment）
 *   - 设计师信息（头像/姓名/经验/公司，打电话、聊天）
 *
 * 右上角"分享" → CroshePopupMenu → ShareView；
 * tv_see_more → ShowView 显示项目简介全文（90% 屏宽/高）；
 * tv_case_more → MoreCaseActivity。
 */
public class CompanycaseDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyCaseDetailsEntity> {
    /**
     * Intent key for the case code; the same code is forwarded to MoreCaseActivity and built into
     * the share id.
     */
    public static final String EXTRA_COMPANY_CASE_CODE = "case_code";
    private CrosheSwipeRefreshRecyclerView<CompanyCaseDetailsEntity> recyclerView;
    private CircleImageView cir_head;
    private TextView tv_designer_name,tv_designer_detail,tv_designer_company,tv_company_name;
    private LinearLayout ll_advert,ll_case_design,ll_case_huixing,ll_case_company;
    private LinearLayout ll_house_details;
    private ImageView img_company_logo;
    private RecyclerView recyclerView_imgpath;
    private FlexboxLayout flexbox_cases;

    /**
     * These fields are shared between rendering and click handling. onRenderView and
     * showCompanyUser fill them, and onClick reads them; until a render sets them they hold null.
     */
    private String companyUserCode,phone,shareTitle,shareImg,shareContent,shareId,caseCode,decorationSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companycase_details);
        // Read before initView registers the data listener, so every request made through getData
        // sees the case code.
        caseCode = getIntent().getStringExtra(EXTRA_COMPANY_CASE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }


    /**
     * Handles clicks on the header's share area and on the row buttons wired in onRenderView,
     * telling them apart by view id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_call_phone:
                // Uses the phone number that showCompanyUser stored during the last render.
                PhoneUtils.callPhone(context,phone);
                break;
            case R.id.img_chat:
                // The chat partner is the designer's companyUserCode, stored by showCompanyUser.
                getActivity(ChatActivity.class).putExtra("userId",companyUserCode).startActivity();
                break;
            case R.id.tv_case_more:
                getActivity(MoreCaseActivity.class).putExtra("case_code",caseCode).startActivity();
                break;
            case R.id.tv_see_more:
                CroshePopupMenu seeMore = CroshePopupMenu.newInstance(context);
                ShowView showView = new ShowView(context, decorationSummary, seeMore);
                // The summary popup is sized to 90% of the screen in each direction: a 1080×1920
                // px screen gives 972×1728 px, and the int cast drops any fraction.
                seeMore.addItem(showView, new LinearLayout.LayoutParams(((int) (DensityUtils.getWidthInPx() * 0.9)),( (int) (DensityUtils.getHeightInPx() * 0.9))));
                seeMore.showFromCenterMask();
                break;
            case R.id.ll_right:
                CroshePopupMenu share_case = CroshePopupMenu.newInstance(context);
                // Title, image, text and id all come from the last render; shareId has the form
                // case_ plus the case code, so code 1001 gives case_1001.
                ShareView shareView = new ShareView(context, share_case, 0, shareTitle, shareImg, shareContent, shareId);
                share_case.addItem(shareView).showFromBottomMask();

                break;
        }
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"公司案例详情",false);
        HeadUntils.setTextRight(this, "分享",false);
    }

    private void initListener() {
        // Runs after initData has set up the header with its right-hand 分享 text; the click then
        // reaches onClick under R.id.ll_right.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<CompanyCaseDetailsEntity> pageDataCallBack) {
        RequestServer.showDecorateDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CompanyCaseDetailsEntity data) {
                super.onCallBackEntity(isSuccess, message, data);

                // A failed request or a null entity yields an empty list, so no row is rendered
                // and onRenderView never sees null. On success the list holds exactly one entity.
                List<CompanyCaseDetailsEntity> datas = new ArrayList<>();
                if (isSuccess && data != null) {
                    datas.add(data);
                }
                // The page argument is ignored, and the single result always goes out as page 1.
                pageDataCallBack.loadData(1, datas, true);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyCaseDetailsEntity obj, int position, int itemType, CrosheViewHolder holder) {
        // Values that onClick needs later are stored here. In shareContent, room 3 and hall 2 read
        // 户型：3室2厅, followed by area and style separated by tabs.
        this.decorationSummary = obj.getDecorationSummary();
        this.shareTitle = obj.getName();
        this.shareImg = obj.getCoverImgUrl();
        this.shareContent = "户型："+obj.getRoom()+"室"+obj.getHall()+"厅\t\t房屋面积："+obj.getHouseArea()+"㎡\t\t装修风格："+obj.getScreenName();
        this.shareId = "case_"+caseCode;

        // The row's child views are cached in fields so the show helpers below can reach them, so
        // this lookup must come before those calls.
        cir_head = (CircleImageView) holder.getView(R.id.cir_head);
        tv_designer_name = (TextView) holder.getView(R.id.tv_designer_name);
        tv_designer_detail = (TextView) holder.getView(R.id.tv_designer_detail);
        tv_designer_company = (TextView) holder.getView(R.id.tv_designer_company);
        tv_company_name = (TextView) holder.getView(R.id.tv_company_name);
        ll_advert = (LinearLayout) holder.getView(R.id.ll_advert);
        ll_case_design = (LinearLayout) holder.getView(R.id.ll_case_design);
        ll_case_huixing = (LinearLayout) holder.getView(R.id.ll_case_huixing);
        ll_house_details = (LinearLayout) holder.getView(R.id.ll_house_details);
        ll_case_company = (LinearLayout) holder.getView(R.id.ll_case_company);
        img_company_logo = (ImageView)holder.getView(R.id.img_company_logo);
        recyclerView_imgpath = (RecyclerView)holder.getView(R.id.recyclerView_imgpath);
        flexbox_cases = (FlexboxLayout)holder.getView(R.id.flexbox_cases);

        // All five row buttons route to this activity's onClick.
        holder.onClick(R.id.tv_see_more,this)
        .onClick(R.id.tv_case_more,this)
        .onClick(R.id.img_chat,this)
        .onClick(R.id.img_call_phone,this)
        .onClick(R.id.ll_designer_detail,this);

        // The summary and features sections are hidden when their text is null or empty, since
        // StringUtils.isEmpty treats both the same.
        holder.setTextView(R.id.tv_case_name,obj.getName())
        .setTextView(R.id.tv_housexing,obj.getRoom()+"室"+obj.getHall()+"厅")
        .setTextView(R.id.tv_style,obj.getScreenName())
        .setTextView(R.id.tv_acreage,NumberUtils.numberFormat(obj.getHouseArea(),"#.##")+"㎡")
        .setTextView(R.id.tv_price,obj.getDecorationFees())
        .setTextView(R.id.tv_type,obj.getDecorationTypeStr())
        .setTextView(R.id.tv_project_explain,decorationSummary)
        .setVisibility(R.id.ll_case_program, StringUtils.isEmpty(decorationSummary)?View.GONE:View.VISIBLE)
        .setTextView(R.id.tv_decoration_features,obj.getDecorationDistinctive())
        .setVisibility(R.id.ll_case_features,!StringUtils.isEmpty(obj.getDecorationDistinctive())?View.VISIBLE:View.GONE);

        // Each helper checks its own input for null or empty and hides or skips its section in
        // that case.
        showAdvert(obj.getImages());
        showCompany(obj.getCompany());
        showHousexingImg(obj.getHouseTypeImgs());
        showHouseLayout(obj.getDecorationimg());
        showCompanyUser(obj.getCompanyUserModel());


    }

    private void showAdvert(List<FileEntity> Images) {
        // Old banners are removed first, so a refresh does not stack a second banner; with no
        // images the area stays empty.
        ll_advert.removeAllViews();
        if (Images!=null&&Images.size()>0) {
            final List<String> list = new ArrayList<>();
            for (FileEntity e : Images) {
                list.add(e.getFilePathUrl());
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, list);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The URLs go into an array so the image viewer opens at the tapped picture
                    // while still holding all of them. The banner position indexes the same list
                    // order.
                    String[] d = list.toArray(new String[list.size()]);
                    AIntent.startShowImage(context,d[position], d);
                }
            });
            ll_advert.addView(myAdvertView);
        }
    }

    private void showCompany(CaseCompanyEntity company) {
        // The company block appears only when the case has a company; its tags are laid out in the
        // flexbox by TagUtils.
        if (company!=null){
            ll_case_company.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(img_company_logo,company.getCompanyLogoUrl(),R.mipmap.logo);
            tv_company_name.setText(company.getCompanyName());
            List<TagEntity> label = company.getLabel();
            TagUtils.getInstance(context).showTag(flexbox_cases,label);
        }else {
            ll_case_company.setVisibility(View.GONE);
        }
    }

    private void showHousexingImg(List<FileEntity> list) {
        // House-type images scroll horizontally in one row; with none, the whole house-type
        // section is hidden.
        if (list!=null&&list.size()>0){
            HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(context, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_imgpath.setLayoutManager(linearLayoutManager);
            recyclerView_imgpath.setAdapter(houseTypeAdapter);
        }else {
            ll_case_huixing.setVisibility(View.GONE);
        }
    }

    private void showHouseLayout(List<HousePatterEntity> Decorationimg) {
        // Each house pattern becomes one tab titled by its screenName, holding a
        // HouseLayoutFragment that receives the pattern under the key data.
        if (Decorationimg!=null&&Decorationimg.size()>0){
            CrosheHeadTabFragment fragment = new CrosheHeadTabFragment();
            fragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
            fragment.setTextSelectColor(Color.BLACK);

            for (HousePatterEntity e : Decorationimg) {
                HouseLayoutFragment houseLayoutFragment = new HouseLayoutFragment();
                houseLayoutFragment.getExtras().putSerializable("data",e);
                fragment.addItem (e.getScreenName(),houseLayoutFragment);
            }
            // commitAllowingStateLoss lets the replacement go through even after the activity's
            // state was saved, such as when the network callback arrives late. The trade-off is
            // that the change may be lost if the state is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_house_details,fragment).commitAllowingStateLoss();
        }else {
            ll_house_details.setVisibility(View.GONE);
        }

    }

    private void showCompanyUser(CompanyUserEntity companyUserModel) {
        if (companyUserModel!=null){
            ll_case_design.setVisibility(View.VISIBLE);
            // Kept for the call and chat buttons handled in onClick.
            phone = companyUserModel.getCompanyUserPhone();
            companyUserCode = companyUserModel.getCompanyUserCode();
            ImageUtils.displayImage(cir_head,companyUserModel.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(companyUserModel.getCompanyUserName());
            // Builds the designer's experience line, so a workExperience of 8 shows 设计师  |  8年经验.
            tv_designer_detail.setText("设计师  |  "+companyUserModel.getWorkExperience()+"年经验");
            tv_designer_company.setText(companyUserModel.getCompanyName());
        }else {
            ll_case_design.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemViewLayout(CompanyCaseDetailsEntity obj, int position, int itemType) {
        // The page is a single row, and it always uses this one detail layout.
        return R.layout.item_company_case_details;
    }
}
