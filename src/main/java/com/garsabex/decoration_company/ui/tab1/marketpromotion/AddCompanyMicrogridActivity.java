/*
 * Screen for creating or editing a company micro-site: it fills a form from an optional
 * CompanyEntity passed in the intent, lets the user pick activities, cases, sites, construction
 * staff and designers in child screens, and submits everything through RequestServer. Each picker
 * receives the current selection list as a Serializable extra, and its result arrives in
 * onDefaultEvent under an action string, which replaces that list and refreshes its summary
 * TextView. The five selection lists plus bannerList are the state shared by initData, the pickers
 * and keepCompany, which turns each list into a comma-joined code string. A successful save or
 * delete closes the screen and posts a plain string event on the default EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.entity.CompanyEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddCompanyMicrogridActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key for the CompanyEntity being edited; when it is absent, webId and isUp stay
     * 0 and the delete button is never made visible by this code.
     */
    public static final String EXTRA_COMPANY_ENTITY = "data";
    /**
     * Action strings compared in onDefaultEvent to tell which picker sent a result; the
     * construction picker is matched by the literal "constructionTeamAction" instead of a
     * constant.
     */
    public static final String DISCOUNT_ACTION = "discount_action";
    public static final String CASE_ACTION = "case_action";
    public static final String DESIGN_TEAM_ACTION = "design_team_action";
    public static final String SITE_ACTION = "site_action";

    private TextView tv_company_name;//公司名称(这个是自动取的)
    private TextView tv_activity_content;//选中的活动内容

    private TextView tv_case_content;//选中的案例展示
    private TextView tv_renovation_content;//选中的封装工场
    private TextView tv_construction_content;//选中的施工师傅
    private TextView tv_design_content;//选中的设计团队
    private EditText et_company_address;//公司地址
    private EditText et_bottom_phone;//底栏电话
    private Button btn_delete;
    private FlexboxLayout fbl_banner;//选择banner图
    private CompanyEntity companyEntity;
    /**
     * Id of the edited site, passed to both deleteCompanyWeb and addCompanyWeb; it keeps its
     * default of 0 when no entity was supplied.
     */
    private int webId;
//    banner图片
    private List<String> webImagesList;


    /**
     * Current selections, seeded from the entity in initData, replaced wholesale by onDefaultEvent
     * and converted to code lists in keepCompany.
     */
    private List<CompanyActivityPackageEntity> activityData = new ArrayList<>();//选中活动标识
    private List<CompanyCaseEntity> caseData = new ArrayList<>();
    private List<SiteEntity> siteData = new ArrayList<>();
    /**
     * Holds workmen and supervisors in one list; keepCompany tells them apart with
     * getTargetTypeStr.
     */
    private List<WorkmEntity> constructionData = new ArrayList<>();//选中的施工

    private List<WorkmEntity> designData = new ArrayList<>();//获取标识
    /**
     * Copied from the entity and passed back unchanged to addCompanyWeb; 0 when adding a new site.
     */
    private int isUp = 0;

    /**
     * Banner images shown in fbl_banner: existing entries copied from the entity plus paths picked
     * in the album, sent to addCompanyWeb alongside webImagesList.
     */
    private List<String> bannerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_microgrid);
        // Read before the init calls because initData branches on whether an entity was supplied.
        companyEntity = (CompanyEntity) getIntent().getSerializableExtra(EXTRA_COMPANY_ENTITY);
        isEvent = true;
        // Order matters: views must be bound before initData writes into them and before
        // initListener attaches click handlers.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_company_name = getView(R.id.tv_company_name);
        tv_activity_content = getView(R.id.tv_activity_content);
        tv_case_content = getView(R.id.tv_case_content);
        tv_renovation_content = getView(R.id.tv_renovation_content);
        tv_construction_content = getView(R.id.tv_construction_content);
        tv_design_content = getView(R.id.tv_design_content);
        et_company_address = getView(R.id.et_company_address);
        et_bottom_phone = getView(R.id.et_bottom_phone);
        btn_delete = getView(R.id.btn_delete);
        fbl_banner = getView(R.id.fbl_banner);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加微网", false);
        // The company name first comes from the logged-in user's company info; when an entity is
        // passed in, its own company name overwrites it below.
        UserEntity userEntity = AppUserInfo.getUser();
        if (null != userEntity) {
            CompanyInfoEntity companyInfo = userEntity.getCompanyInfo();
            if (null != companyInfo) {
                tv_company_name.setText(companyInfo.getCompanyName());
            }
        }
        // Called while bannerList is still empty, so the count passed here is 5 - 0 = 5.
        UploadUtils.openAlbumShowImg(context, fbl_banner, 5 - bannerList.size());

        if (companyEntity != null) {
            webId = companyEntity.getWebId();//公司微网编号
            isUp = companyEntity.getIsUp();
            btn_delete.setVisibility(View.VISIBLE);
            tv_company_name.setText(companyEntity.getCompanyName());
            et_company_address.setText(companyEntity.getCompanyAddress());
            et_bottom_phone.setText(companyEntity.getCompanyPhone());

            this.webImagesList = companyEntity.getWebImagesList();
            // Entries are copied into the separate bannerList so later album picks append there
            // instead of into the entity's own list.
            if (null != webImagesList && webImagesList.size()>0) {
                for (String s : webImagesList) {
                    bannerList.add(s);
                }
                UploadUtils.ShowSelectImgAndDelete(context, fbl_banner, bannerList);
            }
//活动标识 展示
            List<CompanyActivityPackageEntity> companyActivity = companyEntity.getCompanyActivity();
            // Each section copies the entity's list into its selection field and shows the names
            // joined by commas, e.g. titles A and B give "A,B"; a null or empty list leaves the
            // TextView as it was.
            if (null != companyActivity && companyActivity.size() > 0) {
                this.activityData.addAll(companyActivity);
                List<String> activity = new ArrayList<>();
                for (CompanyActivityPackageEntity bean : companyActivity) {
                    activity.add(bean.getPackageTitle());
                }
                tv_activity_content.setText(StringUtils.join(activity, ","));
            }
//            案例展示
            List<CompanyCaseEntity> companyCase = companyEntity.getCompanyCase();
            if (null != companyCase && companyCase.size() > 0) {
                this.caseData.addAll(companyCase);
                List<String> cacse = new ArrayList<>();
                for (CompanyCaseEntity bean : companyCase) {
                    cacse.add(bean.getName());
                }
                tv_case_content.setText(StringUtils.join(cacse, ","));
            }
//          封装工厂
            List<SiteEntity> caseUnfinished = companyEntity.getCaseUnfinished();
            if (null != caseUnfinished && caseUnfinished.size() > 0) {
                this.siteData.addAll(caseUnfinished);
                List<String> site = new ArrayList<>();
                for (SiteEntity bean : caseUnfinished) {
                    site.add(bean.getCommunity());
                }
                tv_renovation_content.setText(StringUtils.join(site, ","));
            }
//           施工师傅
            ConstructionMasterEntity constructionTeam = companyEntity.getConstructionTeam();
            // Workmen are added before supervisors, so both constructionData and the shown names
            // keep that order; null sub-lists are skipped.
            if (null != constructionTeam) {
                List<WorkmEntity> workmanList = constructionTeam.getWorkmanList();
                List<WorkmEntity> supervisionList = constructionTeam.getSupervisionList();
                if (null != workmanList) {
                    constructionData.addAll(workmanList);
                }
                if (null != supervisionList) {
                    constructionData.addAll(supervisionList);
                }

                List<String> construction = new ArrayList<>();
                if (null != workmanList && workmanList.size()>0) {
                    for (WorkmEntity workmEntity : workmanList) {
                        construction.add(workmEntity.getWorkName());
                    }
                }

                if (null != supervisionList && supervisionList.size()>0 ) {
                    for (WorkmEntity workmEntity : supervisionList) {
                        construction.add(workmEntity.getWorkName());
                    }
                }
                tv_construction_content.setText(StringUtils.join(construction, ","));
            }
//       设计团队
            List<WorkmEntity> designTeam = companyEntity.getDesignTeam();
            if (null != designTeam && designTeam.size() > 0) {
                this.designData.addAll(designTeam);
                List<String> design = new ArrayList<>();
                for (WorkmEntity bean : designTeam) {
                    design.add(bean.getWorkName());
                }
                tv_design_content.setText(StringUtils.join(design, ","));
            }

        }
    }

    private void initListener() {
        // Every row and both buttons route to this activity's onClick.
        findViewById(R.id.ll_activity).setOnClickListener(this);
        findViewById(R.id.ll_case_show).setOnClickListener(this);
        findViewById(R.id.ll_renovation).setOnClickListener(this);
        findViewById(R.id.ll_construction).setOnClickListener(this);
        findViewById(R.id.ll_design).setOnClickListener(this);
        findViewById(R.id.btn_keep).setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each picker is started with the live selection list, cast to Serializable, so it can
        // show the current choices; the user's new choice is handled later in onDefaultEvent.
        switch (v.getId()) {
            case R.id.ll_activity://活动标识
                getActivity(DiscountActivity.class).putExtra("select_activity", (Serializable) activityData)
                        .startActivity();
                break;
            case R.id.ll_case_show://案例展示
                getActivity(DisplayCaseActivity.class).putExtra("case_data", (Serializable) caseData)
                        .startActivity();
                break;
            case R.id.ll_renovation://封装工厂
                getActivity(DecorationSiteActivity.class).putExtra("site_data", (Serializable) siteData)
                        .startActivity();
                break;
            case R.id.ll_construction://施工师傅
                getActivity(ConstructionTeamActivity.class).putExtra("select_construction", (Serializable) constructionData)
                        .startActivity();
                break;
            case R.id.ll_design://设计团队
                getActivity(DesignTeamActivity.class).putExtra("design_data", (Serializable) designData).startActivity();
                break;
            case R.id.btn_keep:
//                实现保存
                keepCompany();
                break;
            case R.id.btn_delete://删除
                delete();
                break;
        }
    }

    private void delete() {
        // The server message is shown whatever the outcome; only on success does the screen close
        // and post "deleteWeb" on the default EventBus.
        RequestServer.deleteCompanyWeb(webId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                toast(message);
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("deleteWeb");
                }
            }
        });
    }

    private void keepCompany() {
        // Address and bottom phone are the only required fields; StringUtils.isEmpty rejects only
        // null or zero-length text, so an input of spaces passes.
        String address = et_company_address.getText().toString();
        String bottom = et_bottom_phone.getText().toString();
        if (StringUtils.isEmpty(address)) {
            toast("请输入公司地址");
            return;
        }
        if (StringUtils.isEmpty(bottom)) {
            toast("请输入底栏电话");
            return;
        }

        // Progress appears only after validation, so an early return leaves no dialog open; the
        // callback hides it on both success and failure.
        showProgress("上传中……");
        // Each selection list becomes a list of codes that is joined with commas at the call; an
        // empty selection gives an empty string.
        List<String> actStr = new ArrayList<>();//for循环
        if (activityData.size() > 0) {
            for (CompanyActivityPackageEntity bean : activityData) {
                actStr.add(bean.getPackageCode());
            }
        }
        List<String> caseStr = new ArrayList<>();//for循环
        if (caseData.size() > 0) {
            for (CompanyCaseEntity bean : caseData) {
                caseStr.add(bean.getCaseCode());
            }
        }
        // constructionStr collects site codes from siteData and is sent in the third code
        // position, after the activity and case codes.
        List<String> constructionStr = new ArrayList<>();//for循环
        if (siteData.size() > 0) {
            for (SiteEntity bean : siteData) {
                constructionStr.add(bean.getSiteCode());
            }
        }

        // siteStr collects construction staff codes: an entry whose getTargetTypeStr equals the
        // workman label gives getWorkmanCode, any other entry gives getSupervisionCode; it is sent
        // in the fourth code position.
        List<String> siteStr = new ArrayList<>();//for循环
        if (constructionData.size() > 0) {
            for (WorkmEntity bean : constructionData) {
                if ("施工师傅".equals(bean.getTargetTypeStr())) {
                    siteStr.add(bean.getWorkmanCode());
                } else {
                    siteStr.add(bean.getSupervisionCode());
                }
            }
        }


        // Designers are identified by getSupervisionCode, the same getter used for supervisors
        // above.
        List<String> designStr = new ArrayList<>();//for循环
        if (designData.size() > 0) {
            for (WorkmEntity bean : designData) {
                designStr.add(bean.getSupervisionCode());
            }
        }


        // Arguments go in a fixed order: id, address, phone, isUp, banner list, the entity's
        // original image list, then activity, case, site, construction and design code strings;
        // e.g. two cases coded C1 and C2 are sent as "C1,C2".
        RequestServer.addCompanyWeb(webId, address, bottom, isUp, this.bannerList, this.webImagesList, StringUtils.join(actStr, ","),
                StringUtils.join(caseStr, ","), StringUtils.join(constructionStr, ","),
                StringUtils.join(siteStr, ","), StringUtils.join(designStr, ","), new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object data) {
                        super.onCallBack(isSuccess, message, data);
                        hideProgress();
                        toast(message);
                        // On success the screen closes and posts "refresh" on the default
                        // EventBus; on failure the form stays open with its data.
                        if (isSuccess) {
                            finish();
                            EventBus.getDefault().post("refresh");
                        }
                    }
                });
    }


    /**
     * Picker and album results arrive here keyed by action; each picker branch replaces its
     * selection list with the returned list and rebuilds the comma-joined summary from the names.
     */
    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if (DISCOUNT_ACTION.equals(action)) {//选中活动回调
            List<CompanyActivityPackageEntity> select_activity = (List<CompanyActivityPackageEntity>) data.getSerializableExtra("codes");
            this.activityData.clear();
            this.activityData.addAll(select_activity);

            if (null != activityData && activityData.size()>0 ) {
                List<String> stringList = new ArrayList<>();
                for (CompanyActivityPackageEntity bean : activityData) {
                    stringList.add(bean.getPackageTitle());
                }
                tv_activity_content.setText(StringUtils.join(stringList, ","));

            }
        } else if (CASE_ACTION.equals(action)) {//选中案例回调
            List<CompanyCaseEntity> caseCodes = (List<CompanyCaseEntity>) data.getSerializableExtra("caseCodes");
            this.caseData.clear();
            this.caseData.addAll(caseCodes);
//            显示选中的案例
            if (null != caseData && caseData.size()>0 ) {
                List<String> stringList = new ArrayList<>();
                for (CompanyCaseEntity bean : caseData) {
                    stringList.add(bean.getName());
                }
                tv_case_content.setText(StringUtils.join(stringList, ","));
            }
        } else if ("constructionTeamAction".equals(action)) {//施工团队回调
            // The returned list holds workmen and supervisors together and is shown by getWorkName
            // only, in the order the picker returned it.
            List<WorkmEntity> teamData = (List<WorkmEntity>) data.getSerializableExtra("teamData");
            this.constructionData.clear();
            this.constructionData.addAll(teamData);
//            显示选中的施工团队
            if (null != constructionData && constructionData.size()>0 ) {
                List<String> stringList = new ArrayList<>();
                for (WorkmEntity bean : constructionData
                ) {
                    stringList.add(bean.getWorkName());
                }
                tv_construction_content.setText(StringUtils.join(stringList, ","));
            }
        } else if (DESIGN_TEAM_ACTION.equals(action)) {//设计团队回调
            List<WorkmEntity> codes = (List<WorkmEntity>) data.getSerializableExtra("DesignTeamCodes");
            this.designData.clear();
            this.designData.addAll(codes);
//            显示选中的设计团队
            if (null != designData && designData.size()>0 ) {
                List<String> stringList = new ArrayList<>();
                for (WorkmEntity bean : designData) {
                    stringList.add(bean.getWorkName());
                }
                tv_design_content.setText(StringUtils.join(stringList, ","));
            }

        } else if (SITE_ACTION.equals(action)) {//封装工场回调
            List<SiteEntity> codes = (List<SiteEntity>) data.getSerializableExtra("siteCodes");
            this.siteData.clear();
            this.siteData.addAll(codes);
//            显示选中的封装工厂
            if (null != siteData && siteData.size()>0 ) {
                List<String> stringList = new ArrayList<>();
                for (SiteEntity entityBean : siteData) {
                    stringList.add(entityBean.getCommunity());
                }
                tv_renovation_content.setText(StringUtils.join(stringList, ","));
            }
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {//相册选择的
            // Album picks are appended to bannerList rather than replacing it, and fbl_banner is
            // redrawn with the existing and new images together.
            String[] images = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            bannerList.addAll(Arrays.asList(images));
            UploadUtils.ShowSelectImgAndDelete(context, fbl_banner, bannerList);
        }
    }
}
