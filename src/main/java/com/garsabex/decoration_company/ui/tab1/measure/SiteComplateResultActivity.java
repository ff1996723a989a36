/*
 * Shows one construction plan of a site and lets the user move it through its states. onCreate
 * reads the plan id, site state and site code from the Intent, then fires two independent
 * requests: constructSiteInfo decides whether the bottom buttons and header menu are shown, and
 * showConstructPlanInfo fills the shared entity field that bindData, the menu and the postpone
 * rows read. A button click either opens OpenorComplateSiteActivity or posts a new plan state, and
 * the menu edits, postpones or deletes the plan. Each successful change closes the screen and
 * posts the refresh string on EventBus, and onEvent answers that string by reloading the details.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.ConstructionItemEntity;
import com.garsabex.decoration_company.entity.PlanPostponeEntity;
import com.garsabex.decoration_company.entity.SitePlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SiteComplateResultActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent keys read in onCreate; EXTRA_REFRESH_DATA is not an Intent key but the EventBus
     * message posted after a change and matched in onEvent.
     */
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_SITE_STATE = "site_state";
    public static final String EXTRA_SITE_CODE = "site_code";
    public static final String EXTRA_REFRESH_DATA = "refresh";

    private TextView tv_plan_name;
    private TextView tv_plan_start;
    private TextView tv_plan_finish;
    private TextView tv_plan_days;
    private TextView tv_actual_start;
    private TextView tv_actual_finish;
    private TextView tv_actual_days;
    private TextView tv_start_reamrks;
    private TextView tv_finish_remarks;
    private TextView tv_state_type;
    private LinearLayout ll_already_started;
    private LinearLayout ll_already_finish;
    private LinearLayout ll_delay_time;
    private LinearLayout ll_bottom;
    private Button btn_confirm1;
    private Button btn_confirm2;
    private FlexboxLayout flexbox_start;
    private FlexboxLayout flexbox_finish;

    /**
     * Copied from the Intent once; siteCode is later replaced by the code returned with the plan
     * details.
     */
    private int planId;
    private int siteState;
    private String siteCode;
    /**
     * Plan model from the last details response; it stays null until showDetails succeeds, so
     * anything that forwards it before then forwards null.
     */
    private ConstructionItemEntity entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_complate_result);
        // A missing plan id or site state falls back to 0, which initData treats as the
        // not-started case.
        planId = getIntent().getIntExtra(EXTRA_PLAN_ID, 0);
        siteState = getIntent().getIntExtra(EXTRA_SITE_STATE, 0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        // Views are looked up before initData, because initData and the callbacks it starts write
        // to them; initData also runs setImgRight before initListener attaches a listener to
        // HeadUntils.ll_right.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_state_type = getView(R.id.tv_state_type);
        tv_plan_name = getView(R.id.tv_plan_name);
        tv_plan_start = getView(R.id.tv_plan_start);
        tv_plan_finish = getView(R.id.tv_plan_finish);
        tv_plan_days = getView(R.id.tv_plan_days);
        tv_actual_start = getView(R.id.tv_actual_start);
        tv_actual_finish = getView(R.id.tv_actual_finish);
        tv_actual_days = getView(R.id.tv_actual_days);
        tv_start_reamrks = getView(R.id.tv_start_reamrks);
        tv_finish_remarks = getView(R.id.tv_finish_remarks);

        btn_confirm1 = getView(R.id.btn_confirm1);
        btn_confirm2 = getView(R.id.btn_confirm2);

        ll_already_started = getView(R.id.ll_already_started);
        ll_already_finish = getView(R.id.ll_already_finish);
        ll_delay_time = getView(R.id.ll_delay_time);
        ll_bottom = getView(R.id.ll_bottom);

        flexbox_start = getView(R.id.flexbox_start);
        flexbox_finish = getView(R.id.flexbox_finish);
    }

    private void initData() {
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
        // Initial choice from the Intent: state 0 hides the bottom bar, state 1 shows it, and any
        // other value keeps the layout's own visibility until showButton's response overrides it.
        if (siteState == 0) {
            ll_bottom.setVisibility(View.GONE);
        } else if (siteState == 1) {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        showButton();
        showDetails();
    }

    private void showButton() {
        // The reply arrives asynchronously, so its choice replaces the one made from siteState; a
        // failed or empty response leaves that earlier choice in place.
        RequestServer.constructSiteInfo(siteCode, siteState, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConSiteEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success && entity != null) {
                    // A project manager value of -1 hides both the bottom buttons and the header
                    // menu trigger, so neither state changes nor edit, postpone or delete can be
                    // started from here.
                    if (entity.getProjectManager() == -1) {
                        ll_bottom.setVisibility(View.GONE);
                        HeadUntils.ll_right.setVisibility(View.GONE);
                    } else {
                        ll_bottom.setVisibility(View.VISIBLE);
                        HeadUntils.ll_right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        btn_confirm1.setOnClickListener(this);
        btn_confirm2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_right:
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The menu depends on the Intent's siteState, not on the loaded plan state: 0
                // offers edit and delete, 1 offers postpone and delete, and any other value leaves
                // the menu without items.
                if (siteState == 0) {
                    menu.addItem("编辑计划", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem menuItem, View view) {
                            // Passes the plan name currently shown, which is only filled once
                            // bindData has run.
                            getActivity(EditPlanActivity.class).putExtra("plan_id", planId)
                                    .putExtra("title", tv_plan_name.getText().toString())
                                    .startActivity();
                        }
                    }).addItem("删除", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem menuItem, View view) {
                            deletePlan();
                        }
                    });
                } else if (siteState == 1) {
                    menu.addItem("延期计划", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem menuItem, View view) {
                            getActivity(ExtensionPlanActivity.class).putExtra("data", entity).startActivity();
                        }
                    }).addItem("删除", new OnCrosheMenuClick() {
                        @Override
                        public void onClick(CrosheMenuItem menuItem, View view) {
                            deletePlan();
                        }
                    });
                }
                menu.showAnchorRight(view);
                break;
            // The label decides the action: bindData changes it to 撤销完工 for plan states above 1,
            // so the same button either opens the completion form (isType 1, with the plan model)
            // or sends state 2 through confirm to undo completion.
            case R.id.btn_confirm2:
                if(btn_confirm2.getText().toString().equals("实际完工")){
                    getActivity(OpenorComplateSiteActivity.class).putExtra("isType", 1)
                            .putExtra("code", siteCode)
                            .putExtra("plan_id", planId)
                            .putExtra("data",entity)
                            .startActivity();
                }else {
                    confirm(2);
                }
                break;
            case R.id.btn_confirm1:
                // While the label reads 实际开工 the start form opens with isType 0 and without the
                // plan model; any other label sends state 3 through confirm.
                if(btn_confirm1.getText().toString().equals("实际开工")){
                    getActivity(OpenorComplateSiteActivity.class).putExtra("isType", 0)
                            .putExtra("code", siteCode)
                            .putExtra("plan_id", planId)
                            .startActivity();
                }else {
                    confirm(3);
                }
                break;
        }
    }

    /**
     * 更新计划状态
     */
    private void confirm(int status) {
        // Builds the updatePlanState form from the logged-in user's company user name, the plan,
        // the site and the requested workPlanState; the server's message is shown whatever the
        // outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        params.put("planId", planId);
        params.put("siteCode", siteCode);
        params.put("workPlanState", status);
        RequestServer.updatePlanState(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                toast(msg);
                if (success) {
                    // The screen closes only after success, so after a failure the user stays here
                    // and can retry; the refresh string then reaches any EventBus subscriber to
                    // it.
                    finish();
                    EventBus.getDefault().post(EXTRA_REFRESH_DATA);
                }
            }
        });
    }

    private void deletePlan() {
        // Deletes by plan id and site code, with the same reply handling as confirm.
        RequestServer.deleteConstructPlan(planId, siteCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                toast(msg);
                if (success) {
                    finish();
                    EventBus.getDefault().post(EXTRA_REFRESH_DATA);
                }
            }
        });
    }

    private void showDetails() {
        // Loads the plan and its postpone history; called at start and again from onEvent, so each
        // call redraws the whole detail area from the new response.
        RequestServer.showConstructPlanInfo(planId, new SimpleHttpCallBack<SitePlanEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, SitePlanEntity planEntity) {
                super.onCallBackEntity(success, msg, planEntity);
                if (success && planEntity != null) {
                    // The model is stored before bindData because bindData, the menu and the
                    // postpone rows all read the entity field.
                    entity = planEntity.getModel();
                    bindData();
                    List<String> startImgs = entity.getBeginImgList();
                    // Start and finish photos go into separate flexbox containers, each filled
                    // from its own list on the model.
                    UploadUtils.showImgs(context, flexbox_start, startImgs);
                    List<String> finishImgs = entity.getFinishImgList();
                    UploadUtils.showImgs(context, flexbox_finish, finishImgs);
                    List<PlanPostponeEntity> items = planEntity.getPlanPostponeList();
                    showPostponeList(items);
                }
            }
        });
    }

    private void showPostponeList(List<PlanPostponeEntity> planPostponeList) {
        // Cleared first so a reload after a refresh event does not append a second copy of the
        // rows.
        ll_delay_time.removeAllViews();
        if (planPostponeList != null && planPostponeList.size() > 0) {
            ll_delay_time.setVisibility(View.VISIBLE);
            for (int i = 0; i < planPostponeList.size(); i++) {
                // Captured as final so each row's click listener opens ExtensionPlanActivity with
                // its own postponement together with the current plan model.
                final PlanPostponeEntity planPostponeEntity = planPostponeList.get(i);
                View item = LayoutInflater.from(context).inflate(R.layout.item_postpone, null);
                TextView tv_plan_title = item.findViewById(R.id.tv_plan_title);
                // Rows are numbered from 1: for a list of three postponements the titles read 第1次,
                // 第2次 and 第3次延期计划.
                tv_plan_title.setText("第" + (i + 1) + "次延期计划");
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity(ExtensionPlanActivity.class)
                                .putExtra("data", entity)
                                .putExtra("postpone_data", planPostponeEntity)
                                .startActivity();
                    }
                });
                ll_delay_time.addView(item);
            }
        } else {
            ll_delay_time.setVisibility(View.GONE);
        }
    }

    private void bindData() {
        // Nothing to bind before the details request has filled the entity.
        if (entity == null) return;
        HeadUntils.setHeadAndBack(this, "施工项目 (" + entity.getPlanStateStr() + ")", false);
        // Adopts the site code from the plan, so later confirm and delete calls send the server's
        // value rather than the Intent's.
        siteCode = entity.getSiteCode();
        tv_state_type.setText(entity.getPlanStateStr());
        tv_plan_name.setText(entity.getTypeName());
        tv_start_reamrks.setText(entity.getBeginRemarks());
        tv_finish_remarks.setText(entity.getFinishedRemarks());
        // Plan state 0 hides both actual-date sections; 1 shows the start section and hides the
        // start button; above 1 also shows the finish section and relabels the second button so
        // its click undoes completion. Negative states change neither colour nor visibility.
        if (entity.getPlanState() == 0) {
            tv_state_type.setBackgroundColor(Color.parseColor("#A1A1A1"));
            ll_already_started.setVisibility(View.GONE);
            ll_already_finish.setVisibility(View.GONE);
        } else if (entity.getPlanState() == 1) {
            tv_state_type.setBackgroundColor(Color.parseColor("#3ECCA8"));
            ll_already_started.setVisibility(View.VISIBLE);
            ll_already_finish.setVisibility(View.GONE);
            btn_confirm1.setVisibility(View.GONE);
        } else if (entity.getPlanState() > 1) {
            tv_state_type.setBackgroundColor(getColorPrimary());
            ll_already_started.setVisibility(View.VISIBLE);
            ll_already_finish.setVisibility(View.VISIBLE);
            btn_confirm1.setVisibility(View.GONE);
            btn_confirm2.setText("撤销完工");    //完成之后可以点击撤销完工按钮
        }

        tv_plan_days.setText(entity.getPlanFinishedDays());
        tv_actual_days.setText(entity.getActualFinishedDays());

        String planStart = entity.getPlanBegin();
        String planFinish = entity.getPlanFinished();
        String actualStart = entity.getActualBegin();
        String actualFinish = entity.getActualFinished();


        // Each date keeps only the text before its first space, so a value of the form yyyy-MM-dd
        // HH:mm:ss shows as yyyy-MM-dd, and a value without a space is kept whole; empty or null
        // values skip the cut.
        if (StringUtils.isNotEmpty(planStart)) {
            int startSpaceIndex = planStart.indexOf(" ");
            planStart = planStart.substring(0, startSpaceIndex < 0 ? planStart.length() : startSpaceIndex);
        }
        if (StringUtils.isNotEmpty(entity.getPlanFinished())) {
            int finishSpaceIndex = planFinish.indexOf(" ");
            planFinish = planFinish.substring(0, finishSpaceIndex < 0 ? planFinish.length() : finishSpaceIndex);
        }
        if (StringUtils.isNotEmpty(entity.getActualBegin())) {
            int actualStartSpaceIndex = actualStart.indexOf(" ");
            actualStart = actualStart.substring(0, actualStartSpaceIndex < 0 ? actualStart.length() : actualStartSpaceIndex);
        }
        if (StringUtils.isNotEmpty(entity.getActualFinished())) {
            int actualFinishSpaceIndex = actualFinish.indexOf(" ");
            actualFinish = actualFinish.substring(0, actualFinishSpaceIndex < 0 ? actualFinish.length() : actualFinishSpaceIndex);
        }

        tv_plan_start.setText("开工：" + planStart);
        tv_plan_finish.setText("完工：" + planFinish);
        tv_actual_start.setText("开工：" + actualStart);
        tv_actual_finish.setText("完工：" + actualFinish);
    }

    @Subscribe
    public void onEvent(String actionType) {
        // Both the refresh string posted after a state change or delete and the edit-success
        // string reload the details.
        if (EXTRA_REFRESH_DATA.equals(actionType)) {
            showDetails();
        } else if ("editPlanSuccessAction".equals(actionType)) {
            //编辑计划成功,刷新数据
            showDetails();
        }
    }
}
