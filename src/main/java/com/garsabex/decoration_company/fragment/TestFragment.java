/*
 * Shows a calendar above a paged list of work plans for the chosen day. onActivityCreated binds
 * the views, fills the date fields with today and then attaches listeners. Tapping a day rewrites
 * curMonth, curDay, curWeek and date, then reloads page 1. getData sends date and planType to
 * RequestServer.showPersonJobPlan, and onRenderView draws each plan using the shared curMonth and
 * curDay. A header toggle switches the calendar between its month and week pagers.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.worktask.WorkdayDetailActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @ProjectName:DecorationCompanyAndroid
 * @Description: 测试日历
 */
public class TestFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {


    /**
     * Gets its pages from getData and its rows from onRenderView once initListener registers this
     * fragment as its listener.
     */
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;

    private CalendarView calendarView;
    private ImageView img_calendar;
    private TextView tv_current_date;
    private TextView tv_plan_type;
    /**
     * Sent as is with every plan request; nothing in this class reassigns it, so each request uses
     * -1.
     */
    private int planType = -1;  // 计划类型


    private int curMonth;   // 当前月份
    private int curDay; // 当前日
    private String curWeek; // 当前星期
    /**
     * The yyyy-MM-dd day the list is loaded for. getData reads it at request time, so it has to be
     * updated before loadData runs.
     */
    private String date; // 完整日期格式

    // 月视图和周视图
    private MonthViewPager monthViewPager;
    private WeekViewPager weekViewPager;

    /**
     * A single list reused by every row bind. onRenderView clears and refills it, so its contents
     * only hold for the bind in progress.
     */
    private List<String> cooperationList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData and initListener read views that initView assigns, so running them first would
        // dereference null fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        calendarView = getView(R.id.calendarView);
        recyclerView = getView(R.id.recyclerView);
        img_calendar = getView(R.id.img_calendar);
        tv_current_date = getView(R.id.tv_current_date);
        tv_plan_type = getView(R.id.tv_plan_type);


        monthViewPager = calendarView.getMonthViewPager();
        weekViewPager = calendarView.getWeekViewPager();
    }

    private void initData() {
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + (curWeek = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "E")));

        // Sets the request date to today, so a page load before any calendar tap still has a date.
        date = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_close_calendar).setOnClickListener(this);
        // 日历点击事件
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps trigger a reload; selection events that do not come from a click
                // leave the fields and the list unchanged.
                if (isClick) {
                    // 设置日期
                    curMonth = calendar.getMonth();
                    curDay = calendar.getDay();
                    curWeek = SelfDateTimeUtils.getDataForWeekStr(calendar.getWeek(), "周");
                    tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
                    // date is set before loadData(1) so the request picks up the newly tapped day,
                    // and page 1 restarts the list from the top.
                    date = SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd");

                    // 加载列表
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_close_calendar: // 收起/上拉日历
                showOrHideCalendarLayout();
                break;
        }
    }

    /**
     * 收起/上拉日历
     */
    private void showOrHideCalendarLayout() {
        // If the month pager is hidden, the calendar expands to month view and shows the up icon;
        // otherwise it collapses to week view with the down icon, so each tap flips the state.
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
    public void getData(final int page, final PageDataCallBack<WorkPlanEntity> callBack) {
        RequestServer.showPersonJobPlan(page, date, planType, 0, new SimpleHttpCallBack<List<WorkPlanEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String tip, List<WorkPlanEntity> entity) {
                super.onCallBackEntity(isSuccess, tip, entity);
                // Forwards the list whatever isSuccess is, after the superclass handler has run,
                // so the list always gets this page's result.
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final WorkPlanEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // Month and day come from the selected calendar day, not from the plan, so every row shows
        // the same day as the header.
        holder.setTextView(R.id.tv_month, curMonth + "月");
        holder.setTextView(R.id.tv_day, curDay);
        holder.setTextView(R.id.tv_title, obj.getPlanName());

        // 获取协作人
        List<HelpEntity> list = obj.getHelp();
        cooperationList.clear();
        // A null or empty helper list leaves cooperationList empty, and join then gives an empty
        // string, so only the label shows. Helpers A and B give A,B after the label.
        if (list != null && list.size() > 0) {
            for (HelpEntity entity : list) {
                cooperationList.add(entity.getCompanyUserName());
            }
        }
        holder.setTextView(R.id.tv_cooperation, "协作人：" + StringUtils.join(cooperationList, ","));

        holder.setTextView(R.id.tv_address, "地点：" + obj.getJobAddress());

        // 查看详情
        holder.onClick(R.id.card_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this row's plan, passing its jobPlanCode under the
                // key code; obj is final so the listener can capture it.
                getActivity(WorkdayDetailActivity.class).putExtra("code", obj.getJobPlanCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(WorkPlanEntity obj, int position, int viewType) {
        return R.layout.item_work_day_content;
    }
}
