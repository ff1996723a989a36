/*
 * Shows one construction site's detail screen. It reads a site code, a type value and an address
 * from the launching intent, builds four tab fragments in a ViewPager, and fetches the site record
 * from the server. Each successful fetch is stored in data and the manager flags. bindData then
 * turns the site state into header text, colours and the labels and visibility of four action
 * buttons, and showUserTag fills the worker chips. Button taps either open another screen with the
 * site code or post a state change, and a successful state change or a matching EventBus string
 * re-runs showDetails.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.ConstructionItemEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.fragment.ConstructionAcceptanceFragment;
import com.garsabex.decoration_company.fragment.ConstructionInspectFragment;
import com.garsabex.decoration_company.fragment.ConstructionPlanFragment;
import com.garsabex.decoration_company.fragment.SiteProblemFragment;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 施工工地详情
 */
public class ConsItemActivity extends CrosheBaseSlidingActivity {

    /**
     * EventBus string that onEvent treats as a request to reload the site details; it is one of
     * three strings that do so.
     */
    public static final String SUCCESSACTION = "success_action";
    /**
     * Intent and fragment-extra key for the site address; only the inspection tab receives it.
     */
    public static final String EXTRA_SITE_ADDRESS = "site_address";

    private ImageView img_cover;
    /**
     * bindData puts the site's user name into tv_start_time and the user phone into tv_plan_time;
     * tv_start to tv_now_finish carry the four plan and actual dates.
     */
    private TextView tv_site_type, tv_name, tv_start_time, tv_plan_time, tv_days;
    private TextView tv_start, tv_finish, tv_plan_finish, tv_now_finish, tv_allot;
    /**
     * Four action buttons. bindData sets their labels, backgrounds and visibility from the site
     * state, and onClick for tv_tag4 branches on the label text, so labels and click logic must
     * change together.
     */
    private TextView tv_tag1, tv_tag2, tv_tag3, tv_tag4;
    private FlexboxLayout flexbox_tag;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;

    /**
     * Key for the site code in the launching intent and in the plan and inspection tabs' extras;
     * the acceptance and problem tabs receive the code under the literal key site_code instead.
     */
    public static final String EXTRA_SITE_CODE = "code";
    /**
     * Key for the integer type value taken from the intent and forwarded to the plan, inspection
     * and problem tabs; showDetails also sends it to the server.
     */
    public static final String EXTRA_SITE_STATE_TYPE = "site_state";

    /**
     * Tab titles, matched by index to the fragments added in initData, so both lists must keep the
     * same order.
     */
    private String[] mTitles = {"施工计划", "施工巡检", "施工验收", "工地问题"};
    private CroshePageFragmentAdapter mAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();

    private String siteCode;
    private String siteAddress;
    /**
     * Last successful server result. It stays null until the first showDetails callback, which is
     * why the tv_tag1 and tv_allot handlers check it.
     */
    private ConSiteEntity data;
    /**
     * Taken from the intent with default 0 and not changed afterwards, unlike siteState.
     */
    private int siteType;

    /**
     * Copied from the site model in bindData. Until the first response it stays 0, which affects
     * the menu choice in onClick.
     */
    private int siteState;

    /**
     * Set from each response in showDetails; together with siteState it decides whether the
     * top-right menu offers the allocation entry.
     */
    private int auditManager;//0 普通人员 1有权限 -1未分配

    /**
     * Assigned in showDetails before bindData runs, because bindData hides all four action buttons
     * when it is -1.
     */
    private int projectManager;//-1未分配项目经理0普通 1项目经理

    /**
     * Holds the plan state picked by the loop in showDetails; if a response has no plan list, it
     * keeps the value from the previous response.
     */
    private int isUndoStart;//	1：延期开工；2：延期完工；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cons_item);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        siteType = getIntent().getIntExtra(EXTRA_SITE_STATE_TYPE, 0);
        siteAddress = getIntent().getStringExtra(EXTRA_SITE_ADDRESS);
        isEvent = true;
        // The order matters: initView looks up the views that initData and initListener use, and
        // showDetails runs last so the first response finds every view bound.
        initView();
        initData();
        initListener();
        showDetails();
    }

    private void initView() {
        tv_site_type = getView(R.id.tv_site_type);
        tv_name = getView(R.id.tv_name);

        tv_start_time = getView(R.id.tv_start_time);
        tv_plan_time = getView(R.id.tv_plan_time);
        tv_days = getView(R.id.tv_days);

        tv_start = getView(R.id.tv_start);
        tv_finish = getView(R.id.tv_finish);
        tv_plan_finish = getView(R.id.tv_plan_finish);
        tv_now_finish = getView(R.id.tv_now_finish);
        tv_tag1 = getView(R.id.tv_tag1);
        tv_tag2 = getView(R.id.tv_tag2);
        tv_tag3 = getView(R.id.tv_tag3);
        tv_tag4 = getView(R.id.tv_tag4);
        tv_allot = getView(R.id.tv_allot);
        flexbox_tag = getView(R.id.flexbox_tag);
        img_cover = getView(R.id.img_cover);
        slidingTabLayout = getView(R.id.id_stickynavlayout_indicator);
        mViewPager = getView(R.id.id_stickynavlayout_viewpager);
    }

    private void initData() {
        // Sets up the title bar through HeadUntils before initListener reads HeadUntils.ll_right.
        HeadUntils.setHeadAndBack(this, "施工工地", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
        // The four tabs are built in the same order as mTitles, and each receives only the extras
        // put here.
        ConstructionPlanFragment constructionPlanFragment = new ConstructionPlanFragment();
        constructionPlanFragment.getExtras().putInt(EXTRA_SITE_STATE_TYPE, siteType);
        constructionPlanFragment.getExtras().putString(EXTRA_SITE_CODE, siteCode);
        fragmentList.add(constructionPlanFragment);

        ConstructionInspectFragment inspectFragment = new ConstructionInspectFragment();
        inspectFragment.getExtras().putString(EXTRA_SITE_CODE, siteCode);
        inspectFragment.getExtras().putInt(EXTRA_SITE_STATE_TYPE, siteType);
        inspectFragment.getExtras().putString(EXTRA_SITE_ADDRESS, siteAddress);
        fragmentList.add(inspectFragment);

        // The acceptance tab gets just the code, under site_code rather than EXTRA_SITE_CODE.
        ConstructionAcceptanceFragment acceptanceFragment = new ConstructionAcceptanceFragment();
        acceptanceFragment.getExtras().putString("site_code", siteCode);
        fragmentList.add(acceptanceFragment);

        SiteProblemFragment problemFragment = new SiteProblemFragment();
        problemFragment.getExtras().putString("site_code", siteCode);
        problemFragment.getExtras().putInt(EXTRA_SITE_STATE_TYPE, siteType);
        fragmentList.add(problemFragment);


        // The adapter's fragment and title lists are filled before setAdapter, and the tab strip
        // is attached only after the pager has its adapter.
        mAdapter = new CroshePageFragmentAdapter(getSupportFragmentManager());
        mAdapter.getFragments().addAll(fragmentList);
        mAdapter.getTitles().addAll(Arrays.asList(mTitles));
        mViewPager.setAdapter(mAdapter);
        slidingTabLayout.setViewPager(mViewPager);
    }

    private void initListener() {
        // Every listener is this activity, so all taps end in onClick, which dispatches on the
        // view id.
        HeadUntils.ll_right.setOnClickListener(this);
        img_cover.setOnClickListener(this);
        tv_tag1.setOnClickListener(this);
        tv_tag2.setOnClickListener(this);
        tv_tag3.setOnClickListener(this);
        tv_tag4.setOnClickListener(this);
        tv_allot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                CroshePopupMenu popupMenu = CroshePopupMenu.newInstance(context);
                // With siteState 1 or auditManager 1 the menu offers allocation and the log;
                // otherwise only the log. Before the first response both are 0, so an early tap
                // shows only the log entry.
                if (siteState == 1 || auditManager == 1) {
                    popupMenu.addItem("分配人员", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem item, View view) {
                            // The allocation screen receives the code under siteCode, while the
                            // log screen receives it under site_code.
                            getActivity(AllocatePersonActivity.class)
                                    .putExtra("siteCode", siteCode)
                                    .startActivity();
                        }
                    }).addItem("施工日志", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem item, View view) {
                            getActivity(ConstructionLogActivity.class)
                                    .putExtra("site_code", siteCode)
                                    .startActivity();
                        }
                    });
                } else {
                    popupMenu.addItem("施工日志", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem item, View view) {
                            getActivity(ConstructionLogActivity.class)
                                    .putExtra("site_code", siteCode)
                                    .startActivity();
                        }
                    });
                }
                popupMenu.showAnchorRight(v);
                break;
            case R.id.img_cover:
                // The album opens with a one-image limit and EXTRA_DO_ACTION set to the album
                // class's simple name. onDefaultEvent compares the returned action with that same
                // name to send the chosen path to upload.
                Intent intent = new Intent();
                //用于接收后在默认事件中得到回传回来的类名
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.tv_tag1:
                // Falls back to an empty start time when no details have loaded or the model is
                // missing, so the next screen always gets a string; the current button label is
                // passed as its page title.
                String siteStartTime = "";
                if (data != null && data.getModel() != null) {
                    siteStartTime = data.getModel().getActualBegin();
                }
                getActivity(AdoptActivity.class)
                        .putExtra("page_title", tv_tag1.getText().toString())
                        .putExtra("site_code", siteCode)
                        .putExtra("site_start_time", siteStartTime)
                        .startActivity();
                break;
            case R.id.tv_tag2:
                // tv_tag2 sends work state 4 through cancelStartSite.
                cancelStartSite();
                break;
            case R.id.tv_tag3:
                getActivity(ShutdownActivity.class).putExtra(EXTRA_SITE_CODE, siteCode)
                        .startActivity();
                break;
            case R.id.tv_tag4:
                // Branches on the label bindData set: 整体开工 runs checkStart, 完工 runs checkEnd, 复工
                // sends work state 2, and any other text, such as 撤销完工 in site state 3, sends work
                // state 5.
                if (tv_tag4.getText().toString().equals("整体开工")) {
                    checkStart();
                } else if (tv_tag4.getText().toString().equals("完工")) {
                    checkEnd();
                } else if (tv_tag4.getText().toString().equals("复工")) {
                    modifyState(2);
                } else {
                    modifyState(5);
                }
                break;
            case R.id.tv_allot:
                // The whole result object is passed to the allot screen, so nothing opens before
                // the first response.
                if (data != null) {
                    getActivity(AllotActivity.class).putExtra("data", data).startActivity();
                }
                break;
        }
    }

    /**
     * Asks the server whether the plan is ready. The message is toasted on both outcomes, and the
     * start screen opens only when isOk is true. This method does not reload the details itself.
     */
    private void checkStart() {
        showProgress("检测施工计划是否设置完毕……");
        RequestServer.checkPlan(siteCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object obj) {
                super.onCallBack(isOk, msg, obj);
                hideProgress();
                toast(msg);
                if (isOk) {
                    getActivity(StartSiteActivity.class)
                            .putExtra(EXTRA_SITE_CODE, siteCode)
                            .startActivity();
                }
            }
        });
    }

    /**
     * Same pattern as checkStart, using the plan-completion check and opening the completion
     * screen with the code under site_code.
     */
    private void checkEnd() {
        showProgress("检测施工计划是否全部完成……");
        RequestServer.checkPlanOver(siteCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object obj) {
                super.onCallBack(isOk, msg, obj);
                hideProgress();
                toast(msg);
                if (isOk) {
                    getActivity(ComplateActivity.class)
                            .putExtra("site_code", siteCode)
                            .startActivity();
                }
            }
        });
    }

    /**
     * Posts the user's company name, the site code and the given work state to
     * finishedConstructSite. On success it reloads the details so bindData redraws the buttons for
     * the new state; on failure only the message is shown.
     */
    private void modifyState(int workState) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        params.put("siteCode", siteCode);
        params.put("workState", workState);
        RequestServer.finishedConstructSite(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object obj) {
                super.onCallBack(isOk, msg, obj);
                toast(msg);
                if (isOk) {
                    showDetails();
                }
            }
        });
    }

    /**
     * Same request and refresh as modifyState with the work state fixed at 4; tv_tag2 uses it.
     */
    private void cancelStartSite() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        params.put("siteCode", siteCode);
        params.put("workState", 4);
        RequestServer.finishedConstructSite(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object obj) {
                super.onCallBack(isOk, msg, obj);
                toast(msg);
                if (isOk) {
                    showDetails();
                }
            }
        });
    }

    /**
     * Fetches the site by code and type. A failed call or a null result leaves the screen and
     * every field as they were.
     */
    private void showDetails() {
        RequestServer.constructSiteInfo(siteCode, siteType, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String msg, ConSiteEntity result) {
                super.onCallBackEntity(isOk, msg, result);
                if (isOk && result != null) {
                    data = result;
                    // The allot button shows only when getManager() is exactly 1.
                    if (result.getManager() == 1) {
                        tv_allot.setVisibility(View.VISIBLE);
                    } else {
                        tv_allot.setVisibility(View.GONE);
                    }
                    // Both flags are stored before bindData, which reads projectManager.
                    projectManager = result.getProjectManager();
                    auditManager = result.getAuditManager();
                    List<ConstructionItemEntity> planStates = result.getPlanModelList();
                    // The loop stores each plan's state and stops at the first state 1 or 2, so
                    // isUndoStart ends as that state or, if none matches, as the last plan's
                    // state. For states 0, 2, 1 it ends at 2; for 0, 3 it ends at 3.
                    if (planStates != null && planStates.size() > 0) {
                        for (ConstructionItemEntity itemEntity : planStates) {
                            isUndoStart = itemEntity.getPlanState();
                            // 1：延期开工；2：延期完工；
                            if (itemEntity.getPlanState() == 2 || itemEntity.getPlanState() == 1) {
                                break;
                            }
                        }
                    }
                    bindData(result.getModel());
                    // The company user list may be null, in which case showUserTag only clears the
                    // chips.
                    showUserTag(result.getCompanyUser());
                }
            }
        });
    }


    /**
     * Does nothing for a null model. Otherwise siteState is updated first, because the menu choice
     * in onClick reads it.
     */
    private void bindData(final SiteEntity siteEntity) {
        if (siteEntity != null) {
            siteState = siteEntity.getSiteState();
            // The tips row is hidden for site states 0 and 3, and for other states whenever
            // getTimes() is empty. It shows only when another state has a non-empty times value.
            if (siteEntity.getSiteState() == 0 || siteEntity.getSiteState() == 3) {
                findViewById(R.id.ll_tips).setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(siteEntity.getTimes())) {
                    findViewById(R.id.ll_tips).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_tips).setVisibility(View.VISIBLE);
                }
            }
            ImageUtils.displayImage(img_cover, siteEntity.getSiteImgUrl(), R.mipmap.logo);
            tv_name.setText(siteEntity.getCommunity());
            tv_start_time.setText(siteEntity.getUserName());
            tv_plan_time.setText(siteEntity.getUserPhone());
            tv_site_type.setText(siteEntity.getSiteStateStr());
            // The day count reads now/total; for example, 12 and 30 give 12/30天.
            tv_days.setText(siteEntity.getNowDays() + "/" + siteEntity.getTotalDays() + "天");
            // Each date line is set only when its value is non-empty, so an empty value leaves the
            // previous or layout text in place.
            if (StringUtils.isNotEmpty(siteEntity.getPlanBegin())) {
                // Shows only the text before the first space; a value without one is shown whole.
                // For example "D T" shows as "D".
                tv_start.setText("计划开工：" + StringUtils.substringBefore(siteEntity.getPlanBegin(), " "));
            }
            if (StringUtils.isNotEmpty(siteEntity.getPlanFinished())) {
                tv_finish.setText("计划完工：" + StringUtils.substringBefore(siteEntity.getPlanFinished(), " "));
            }
            if (StringUtils.isNotEmpty(siteEntity.getActualBegin())) {
                tv_plan_finish.setText("实际开工：" + StringUtils.substringBefore(siteEntity.getActualBegin(), " "));
            }
            if (StringUtils.isNotEmpty(siteEntity.getActualFinished())) {
                tv_now_finish.setText("实际完工：" + StringUtils.substringBefore(siteEntity.getActualFinished(), " "));
            }
            // With projectManager -1, all four buttons are hidden and the state switch is skipped.
            if (projectManager == -1) {
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag3.setVisibility(View.GONE);
                tv_tag4.setVisibility(View.GONE);
            } else {
                // All four are made visible first, and each case then hides or relabels what it
                // does not use. A state outside 0 to 3 leaves all four visible with their previous
                // or layout labels.
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.VISIBLE);
                switch (siteEntity.getSiteState()) {
                    case 0:
                        tv_site_type.setBackgroundColor(Color.parseColor("#A1A1A1"));
                        // In state 0, isAdopt 0 labels tv_tag1 取消采纳 and offers 整体开工 on tv_tag4.
                        // Any other isAdopt labels it 采纳 and makes tv_tag4 invisible while keeping
                        // its space.
                        if (siteEntity.getIsAdopt() == 0) {
                            tv_tag1.setText("取消采纳");
                            tv_tag1.setBackground(getDrawable(R.drawable.construction_cancel_caina));
                            tv_tag4.setVisibility(View.VISIBLE);
                            tv_tag4.setText("整体开工");
                        } else {
                            tv_tag1.setText("采纳");
                            tv_tag1.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                            tv_tag4.setVisibility(View.INVISIBLE);
                        }
                        tv_tag2.setVisibility(View.INVISIBLE);
                        tv_tag3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tv_site_type.setBackgroundColor(Color.parseColor("#3ECCA8"));
                        tv_tag1.setText("延期完工");
                        tv_tag1.setBackground(getDrawable(R.drawable.construction_cancel_complate_bg));
                        tv_tag2.setVisibility(View.VISIBLE);

                        // In state 1, tv_tag3 stays visible, and tv_tag2 is hidden when
                        // isUndoStart is 1 or 2, as picked by the loop in showDetails.
                        switch (isUndoStart) {
                            case 1:
                            case 2:
                                tv_tag2.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                tv_tag2.setVisibility(View.VISIBLE);
                                break;
                        }

                        tv_tag4.setText("完工");
                        tv_tag4.setBackground(getDrawable(R.drawable.login_bg));
                        break;
                    // State 2 leaves only tv_tag1 and the 复工 button, which onClick maps to work
                    // state 2.
                    case 2:
                        tv_site_type.setBackgroundColor(Color.parseColor("#E95A6D"));
                        tv_tag1.setText("延期完工");
                        tv_tag1.setBackground(getDrawable(R.drawable.construction_cancel_complate_bg));
                        tv_tag2.setVisibility(View.INVISIBLE);
                        tv_tag3.setVisibility(View.INVISIBLE);
                        tv_tag4.setText("复工");
                        break;
                    // State 3 leaves only tv_tag4, labelled 撤销完工, which onClick sends as work
                    // state 5.
                    case 3:
                        tv_site_type.setBackgroundColor(getColor(R.color.colorPrimary));
                        tv_tag1.setVisibility(View.INVISIBLE);
                        tv_tag2.setVisibility(View.INVISIBLE);
                        tv_tag3.setVisibility(View.INVISIBLE);
                        tv_tag4.setBackground(getDrawable(R.drawable.construction_cancel_complate_bg));
                        tv_tag4.setText("撤销完工");
                        break;
                }
            }
        }
    }

    private void showUserTag(List<WorkuserEntity> list) {
        // Clears the chips first so each reload replaces them rather than appending.
        flexbox_tag.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WorkuserEntity data = list.get(i);
                // Inflated with a null parent, so layout params are set by hand below, with 5 dp
                // top and left margins.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                tv.setBackground(getDrawable(R.drawable.login_bg));
                tv.setTextSize(DensityUtils.px2sp(40));
                // The chip text is the work type string followed directly by the worker name, with
                // no separator.
                tv.setText(data.getWorkTypeStr() + data.getWorkName());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0, 0);
                tv.setLayoutParams(layoutParams);
                flexbox_tag.addView(tv);
            }
        }
    }


    /**
     * Any of the three strings reloads the details; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if (SUCCESSACTION.equals(event)) {
            showDetails();
        } else if ("refresh".equals(event)) {
            showDetails();
        } else if ("againAdoptSuccessAction".equals(event)) {
            showDetails();
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            upload(data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name()));
        }
    }

    /**
     * Shows progress, sends the file for the site, and hides progress on both outcomes. Only on
     * success is the local file shown as the cover, and a failure shows no message.
     */
    private void upload(final String path) {
        showProgress("上传中……");
        RequestServer.updateConstructSite(siteCode, new File(path), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object obj) {
                super.onCallBack(isOk, msg, obj);
                hideProgress();
                if (isOk) {
                    ImageUtils.displayImage(img_cover, path, R.mipmap.logo);
                }
            }
        });
    }
}
