/*
 * Lists work plans for one chosen day in a paged, pull-to-refresh list under a calendar that
 * starts in week view and can switch to month view. Each query is driven by date (today at start,
 * then the tapped day), planType (picked from a popup) and the page number the list supplies. A
 * change to either value, or the AssignAuditAction event, calls loadData(1), which runs getData
 * against RequestServer.showPersonJobPlan and hands each row to onRenderView. The fragment
 * registers on the default EventBus in onActivityCreated and unregisters in onDestroy; two buttons
 * open the department and company plan screens.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookCompanyPlanActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookDepartmentPlanActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 指派
 */
public class AssignFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {
    /**
     * This fragment is the list's data listener, so loadData on this view ends up in getData and
     * onRenderView.
     */
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not resolved against container.
        return inflater.inflate(R.layout.fragment_assign, null);
    }

    private CalendarView calendarView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check protects against
        // onActivityCreated running again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData and initListener use the views that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        calendarView = getView(R.id.calendarView);
        recyclerView = getView(R.id.recyclerView);
        tv_current_date = getView(R.id.tv_current_date);
        tv_plan_type = getView(R.id.tv_plan_type);
        img_calendar = getView(R.id.img_calendar);
        monthViewPager = calendarView.getMonthViewPager();
        weekViewPager = calendarView.getWeekViewPager();
        // Starts in week view; showOrHideCalendarLayout flips the two pagers.
        monthViewPager.setVisibility(View.GONE);
        weekViewPager.setVisibility(View.VISIBLE);
    }

    private int curMonth;
    private int curDay;
    private String curWeek;
    /**
     * Sent to the server in yyyy-MM-dd form; it holds today until a day is tapped.
     */
    private String date; //时间
    /**
     * -1 asks for every type, and 0 to 2 come from the popup menu; before any choice it holds the
     * int default 0.
     */
    private int planType;

    private void initData() {
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        // Pattern E gives the short weekday name in the device's default locale.
        curWeek = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "E");
        date = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM-dd");
        // The label is the month, 月, the day, 日, two tabs and then the weekday.
        tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
    }

    private TextView tv_current_date;
    private TextView tv_plan_type;
    private ImageView img_calendar;
    private WeekViewPager weekViewPager;
    private MonthViewPager monthViewPager;

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.tv_look_company).setOnClickListener(this);
        findViewById(R.id.ll_look_department).setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.ll_close_calendar).setOnClickListener(this);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only taps reload; a selection reported with isClick false leaves the date, label
                // and list as they are.
                if (isClick) {
                    curMonth = calendar.getMonth();
                    curDay = calendar.getDay();
                    // After a tap the weekday text comes from SelfDateTimeUtils, with 周 passed in,
                    // rather than from the E pattern used at start.
                    curWeek = SelfDateTimeUtils.getDataForWeekStr(calendar.getWeek(),"周");
                    tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
                    date = SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd");
                    // Reloading from page 1 replaces the rows for the old date instead of
                    // appending to them.
                    recyclerView.loadData(1);
                }
            }
        });
    }


    //切换周视图与月视图
    private void showOrHideCalendarLayout() {
        // A hidden month pager means week view is showing, so switch to month view with the up
        // icon; otherwise return to week view with the down icon.
        if (monthViewPager.getVisibility() == View.GONE) {
            monthViewPager.setVisibility(View.VISIBLE);
            weekViewPager.setVisibility(View.GONE);
            img_calendar.setImageResource(R.mipmap.icon_workday_up);
        } else {
            weekViewPager.setVisibility(View.VISIBLE);
            monthViewPager.setVisibility(View.GONE);
            img_calendar.setImageResource(R.mipmap.icon_workday_down);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_look_department:
                getActivity(LookDepartmentPlanActivity.class).startActivity();
                break;
            case R.id.tv_look_company:
                getActivity(LookCompanyPlanActivity.class).startActivity();
                break;
            case R.id.ll_close_calendar:
                showOrHideCalendarLayout();
                break;
            case R.id.ll_all:
                CroshePopupMenu.newInstance(context)
                        .addItem("全部", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                                // Each menu item sets planType and the label together, then
                                // reloads from page 1 so the list matches the new filter.
                                planType = -1;
                                tv_plan_type.setText("全部");
                                recyclerView.loadData(1);
                            }
                        }).addItem("出差", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                        planType = 0; //工作计划类型 0 出差 1 外出 2 在公
                        tv_plan_type.setText("出差");
                        recyclerView.loadData(1);
                    }
                }).addItem("外出", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                        planType = 1;
                        tv_plan_type.setText("外出");
                        recyclerView.loadData(1);
                    }
                }).addItem("在公", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                        planType = 2;
                        tv_plan_type.setText("在公");
                        recyclerView.loadData(1);
                    }
                })
                        .showAnchorRight(v);
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<WorkPlanEntity> callBack) {
        // Sends the page, the selected date, planType and a fixed 1 as the fourth argument.
        RequestServer.showPersonJobPlan(page, date, planType, 1,
                new SimpleHttpCallBack<List<WorkPlanEntity>>() {

                    @Override
                    public void onCallBackEntity(boolean success, String message, List<WorkPlanEntity> obj) {
                        super.onCallBackEntity(success, message, obj);
                        // obj is passed to the list without checking success.
                        callBack.loadData(page, obj);
                    }
                });
    }


    @Override
    public void onRenderView(final WorkPlanEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_month, obj.getJobCountStr());
        holder.setTextView(R.id.tv_title, obj.getJobMatter());
        holder.setTextView(R.id.tv_cooperation, "指派人：" + obj.getCompanyUserName());
        holder.setTextView(R.id.tv_address, "地点：" + obj.getJobPlace());

        // A new drawable is made on each bind, so rows never share one mutable drawable and
        // recoloring one badge cannot change another.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 2dp converted to pixels, for example 4px on a screen of density 2.
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(2));
        // Badge color follows the audit state: 0 uses #FFB578, 1 uses #278FFB, and any other value
        // uses #F3725D.
        if (obj.getAuditState() == 0) {
            gradientDrawable.setColor(Color.parseColor("#FFB578"));
        } else if (obj.getAuditState() == 1) {
            gradientDrawable.setColor(Color.parseColor("#278FFB"));
        } else {
            gradientDrawable.setColor(Color.parseColor("#F3725D"));
        }
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        // Made visible on every bind, whatever visibility the layout gives it.
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setBackground(gradientDrawable);
        tv_state.setText(obj.getTotalStateStr());


        holder.onClick(R.id.card_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with target_type 0 and the plan's assign code under the
                // key assing_code.
                getActivity(AssignDetailsActivity.class).putExtra("target_type", 0)
                        .putExtra("assing_code", obj.getAssignCode())
                        .startActivity();
            }
        });
    }

    /**
     * 任务状态修改后刷新数据
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Only this action reloads the list; other actions cause no reload here.
        if ("AssignAuditAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getItemViewLayout(WorkPlanEntity workPlanEntity, int i, int i1) {
        // Every row uses the same layout, whatever the entity or view type.
        return R.layout.item_work_day_cooperation;
    }
}
