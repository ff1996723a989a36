/*
 * Lets the user accept or reject a site's construction schedule, or postpone its completion,
 * depending on the title passed in the intent. The title chooses which sections show, whether the
 * result radio group appears and which request confirm sends. Earlier plans and the current plan
 * are loaded from the server when the page opens. Date rows open a picker that writes into their
 * text views, and confirm reads those texts back. In postpone mode, album picks collect in
 * pathList and go out with the request.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AdoptPlanEntity;
import com.garsabex.decoration_company.entity.PlanTimeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @describe 采纳
 */

public class AdoptActivity extends CrosheBaseSlidingActivity {

    public final static String EXTRA_SITE_CODE = "site_code";
    public final static String EXTRA_PAGE_TITLE = "page_title";
    public final static String EXTRA_SITE_START_TIME = "site_start_time";
    private String siteCode;
    private String pageTitle;
    /**
     * Its date part is shown as the default planned start.
     */
    private String startTime;

    private RadioGroup rg_selected_result;
    private LinearLayout ll_new_plan;
    private LinearLayout ll_plan_start;
    private LinearLayout ll_again_take_plan;
    private TextView tv_plan_start_time;
    private TextView tv_finish_time;

    private TextView tv_actual_start;
    private TextView tv_actual_finish;
    private LinearLayout ll_old_plan_container;

    private TextView tv_finish_tips;
    private LinearLayout ll_delay;
    private EditText et_delay_remarks;
    private FlexboxLayout flexbox_img;
    private List<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopt);
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        startTime = getIntent().getStringExtra(EXTRA_SITE_START_TIME);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_actual_start = getView(R.id.tv_actual_start);
        tv_actual_finish = getView(R.id.tv_actual_finish);
        tv_plan_start_time = getView(R.id.tv_plan_start_time);
        tv_finish_time = getView(R.id.tv_finish_time);
        tv_finish_tips = getView(R.id.tv_finish_tips);
        et_delay_remarks = getView(R.id.et_delay_remarks);
        ll_new_plan = getView(R.id.ll_new_plan);
        ll_plan_start = getView(R.id.ll_plan_start);
        ll_again_take_plan = getView(R.id.ll_again_take_plan);
        ll_delay = getView(R.id.ll_delay);
        ll_old_plan_container = getView(R.id.ll_old_plan_container);
        rg_selected_result = getView(R.id.rg_selected_result);
        flexbox_img = getView(R.id.flexbox_img);
    }

    private void initData() {
        // Only 延期完工 keeps its own title. Any other title, including 取消采纳, shows 采纳.
        HeadUntils.setHeadAndBack(this, pageTitle.equals("延期完工") ? pageTitle : "采纳", false);
        if (StringUtils.isNotEmpty(startTime)) {
            // Only the part before the first space is shown; a value without one is shown whole.
            tv_plan_start_time.setText(StringUtils.substringBefore(startTime, " "));
        }

        // Runs for every mode, before the mode-specific layout is applied. The response fills its
        // views later, when the callback runs.
        showPlanTime();

        // A title that matches none of the three branches keeps the layout's default visibility.
        if (pageTitle.equals("采纳")) {
            rg_selected_result.check(R.id.rb_adopt);
            ll_new_plan.setVisibility(View.GONE);
            ll_again_take_plan.setVisibility(View.GONE);
            ll_delay.setVisibility(View.GONE);
        } else if (pageTitle.equals("取消采纳")) {
            rg_selected_result.check(R.id.rb_cancel);
            ll_new_plan.setVisibility(View.VISIBLE);
            ll_again_take_plan.setVisibility(View.VISIBLE);
            ll_delay.setVisibility(View.GONE);
        } else if (pageTitle.equals("延期完工")) {
            rg_selected_result.setVisibility(View.GONE);
            // With the start row disabled, its click listener does not fire, so in postpone mode
            // only the finish date can be picked.
            ll_plan_start.setEnabled(false);
            tv_finish_tips.setText("延期完工时间");
            ll_delay.setVisibility(View.VISIBLE);
            UploadUtils.openAlbumShowImg(context, flexbox_img);
        }


    }

    /**
     * A failed request or a null entity leaves the plan views untouched.
     */
    private void showPlanTime() {
        RequestServer.siteRecordList(siteCode, new SimpleHttpCallBack<AdoptPlanEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String showMsg, AdoptPlanEntity entity) {
                super.onCallBackEntity(isSuccess, showMsg, entity);
                if (isSuccess) {
                    if (entity != null) {
                        showOldPlanTime(entity.getList());
                        // mewTime supplies the start and finish shown for the current plan.
                        PlanTimeEntity mewTime = entity.getMewTime();
                        if (mewTime != null) {
                            tv_actual_start.setText("开工：" + mewTime.getPlanBegin());
                            tv_actual_finish.setText("完工：" + mewTime.getPlanFinished());
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds one row per earlier plan. A null or empty list leaves the container empty.
     */
    private void showOldPlanTime(List<PlanTimeEntity> list) {
        ll_old_plan_container.removeAllViews();
        if (list != null && list.size() > 0) {
            View childView;
            for (PlanTimeEntity planTimeEntity : list) {
                childView = LayoutInflater.from(context).inflate(R.layout.item_old_plan_time, null);
                TextView tv_plan_start = childView.findViewById(R.id.tv_plan_start);
                TextView tv_plan_finish = childView.findViewById(R.id.tv_plan_finish);
                tv_plan_start.setText("开工：" + planTimeEntity.getPlanBegin());
                tv_plan_finish.setText("完工：" + planTimeEntity.getPlanFinished());
                ll_old_plan_container.addView(childView);
            }

        }
    }


    private void initListener() {

        ll_plan_start.setOnClickListener(this);
        findViewById(R.id.ll_finish_time).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Choosing accept hides the new-plan sections, and choosing cancel shows them. The
        // listener is added after initData's check call, so initData sets the starting visibility
        // itself.
        rg_selected_result.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_adopt) {
                    ll_new_plan.setVisibility(View.GONE);
                    ll_again_take_plan.setVisibility(View.GONE);
                } else if (i == R.id.rb_cancel) {
                    ll_new_plan.setVisibility(View.VISIBLE);
                    ll_again_take_plan.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.ll_plan_start:
                showTime(tv_plan_start_time);
                break;
            case R.id.ll_finish_time:
                showTime(tv_finish_time);
                break;
        }
    }

    /**
     * Both date rows share this picker. The chosen date is written as year-month-day into the
     * given view, and confirm reads that text.
     */
    private void showTime(final TextView textView) {
        CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
            }
        });
    }

    /**
     * The texts are read as displayed and sent without any checks.
     */
    private void confirm() {
        String planStartTime = tv_plan_start_time.getText().toString();
        String finishTime = tv_finish_time.getText().toString();
        String delayRemarks = et_delay_remarks.getText().toString();
        showProgress("提交中……");

        // One callback serves both requests. Success closes the page and posts
        // againAdoptSuccessAction; failure keeps the page open and toasts the server message.
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String showMsg, Object entity) {
                super.onCallBack(isSuccess, showMsg, entity);
                hideProgress();
                if (isSuccess) {
                    finish();
                    toast("新施工计划提交成功！");
                    EventBus.getDefault().post("againAdoptSuccessAction");
                } else {
                    toast(showMsg);
                }
            }
        };

        // Postpone mode sends the finish time, the picked image paths and the remarks. The other
        // modes send only the start and finish times, so the radio choice itself is not part of
        // the request.
        if (pageTitle.equals("延期完工")) {
            RequestServer.updateFinishedTime(siteCode, finishTime, pathList, delayRemarks, callBack);
        } else {
            RequestServer.updateIsAdopt(siteCode, planStartTime, finishTime, callBack);
        }
    }

    @Override
    public void onDefaultEvent(String eventType, Intent intent) {
        super.onDefaultEvent(eventType, intent);
        // Album results are appended to pathList and the box is redrawn from the full list. Only
        // postpone mode attached the picker to this box.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventType)) {
            String[] paths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }
}
