/*
 * Shows one person's work plans for a single chosen day, with a week-strip calendar above the list
 * that can expand into a month view. The fields date and planType hold the current query. The
 * calendar tap listener, the type popup menu and the AssignAuditAction event each update that
 * query as needed and then call recyclerView.loadData(1). The list then calls getData, which asks
 * RequestServer.showPersonJobPlan for rows, and onRenderView binds each WorkPlanEntity into an
 * item card. Setup in onActivityCreated must run initView first, because initData and initListener
 * both read the views it looks up.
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
 * 协同 Fragment
 */
public class CooperationFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {


    private CalendarView calendarView;
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;
    /**
     * Month, day and weekday text shown in tv_current_date. They start from the calendar's current
     * date and change only when the user taps a day.
     */
    private int curMonth;
    private int curDay;
    private String curWeek;
    /**
     * Query date in yyyy-MM-dd form, sent with every request; it starts as today, for example
     * 2024-03-05.
     */
    private String date;
    /**
     * Filter sent with each request: -1 for all, and 0, 1 and 2 for the three other popup entries.
     * It starts at -1 to match the initial all label.
     */
    private int planType = -1;
    private TextView tv_current_date;
    private TextView tv_plan_type;
    private ImageView img_calendar;
    /**
     * Pagers inside calendarView; exactly one of the two is visible at a time, and
     * showOrHideCalendarLayout swaps them.
     */
    private MonthViewPager monthViewPager;
    private WeekViewPager weekViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root gets no layout params from container.
        return inflater.inflate(R.layout.fragment_cooperation, null);
    }

    /**
     * 初始化操作
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 推送消息注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a second onActivityCreated on the same instance from
            // registering twice, which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }

        // 初始化view、data、listener
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // 日历控件
        calendarView = getView(R.id.calendarView);
        // RecyclerView
        recyclerView = getView(R.id.recyclerView);
        // 日历布局的展开和闭合
        img_calendar = getView(R.id.img_calendar);
        // 当前日期
        tv_current_date = getView(R.id.tv_current_date);
        // 筛选的类型 - 全部，出差，外出，在公司
        tv_plan_type = getView(R.id.tv_plan_type);

        // 获取月视图和星期视图
        monthViewPager = calendarView.getMonthViewPager();
        weekViewPager = calendarView.getWeekViewPager();
        // Starts collapsed with only the week strip visible, the same state the else branch of
        // showOrHideCalendarLayout returns to.
        monthViewPager.setVisibility(View.GONE);
        weekViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 默认查询当前月
        curMonth = calendarView.getCurMonth();
        // 默认查询当前月的天
        curDay = calendarView.getCurDay();
        // 默认显示今天是星期几
        curWeek = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "E");
        // 默认查询的年月日
        date = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM-dd");

        // Example: on 5 March this reads 3月5日, then two tabs, then the locale's short weekday from
        // the E pattern.
        tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // RecyclerView listener
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // 查看公司工作日程 listener
        findViewById(R.id.tv_look_company).setOnClickListener(this);
        // 查看部门工作日程 listener
        findViewById(R.id.ll_look_department).setOnClickListener(this);
        // 工作任务指派类型切换 listener
        findViewById(R.id.ll_all).setOnClickListener(this);
        // 日历收起和展开
        findViewById(R.id.ll_close_calendar).setOnClickListener(this);

        // 日历选中 listener
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps change the query; selections the calendar makes by itself
                // (isClick false) leave date and the list untouched.
                if (isClick) {
                    curMonth = calendar.getMonth();
                    curDay = calendar.getDay();
                    // On a tap the weekday text comes from the calendar's week index with the 周
                    // prefix, not from the locale E format used at startup.
                    curWeek = SelfDateTimeUtils.getDataForWeekStr(calendar.getWeek(), "周");
                    tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
                    // The query date is recomputed from the tapped day's millis before the reload,
                    // so page 1 is fetched for the new day.
                    date = SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd");
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 展开或者闭合日历
     */
    private void showOrHideCalendarLayout() {
        // The month pager's visibility is the only state kept: GONE means collapsed, so this
        // expands and shows the up arrow; otherwise it goes back to the week strip with the down
        // arrow.
        if (monthViewPager.getVisibility() == View.GONE) {
            // 显示月视图，隐藏星期视图
            monthViewPager.setVisibility(View.VISIBLE);
            weekViewPager.setVisibility(View.GONE);
            img_calendar.setImageResource(R.mipmap.icon_workday_up);
        } else {
            // 显示星期视图，隐藏月视图
            weekViewPager.setVisibility(View.VISIBLE);
            monthViewPager.setVisibility(View.GONE);
            img_calendar.setImageResource(R.mipmap.icon_workday_down);
        }
    }

    /**
     * 点击事件listener
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here fall through the switch with no action.
        switch (v.getId()) {
            case R.id.tv_look_company:
                // 查看公司工作日程
                getActivity(LookCompanyPlanActivity.class).startActivity();
                break;

            case R.id.ll_look_department:
                // 查看部门工作日程
                getActivity(LookDepartmentPlanActivity.class).startActivity();
                break;

            case R.id.ll_all:
                // A new popup is built on each tap and anchored to the right of the tapped view.
                // Each entry sets planType and the label together, then reloads from page 1, so
                // the label always matches the filter on the next request.
                CroshePopupMenu.newInstance(context)
                        .addItem("全部", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                planType = -1;
                                tv_plan_type.setText("全部");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("出差", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                planType = 0;
                                tv_plan_type.setText("出差");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("外出", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                planType = 1;
                                tv_plan_type.setText("外出");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("在公", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                planType = 2;
                                tv_plan_type.setText("在公");
                                recyclerView.loadData(1);
                            }
                        }).showAnchorRight(v);
                break;

            case R.id.ll_close_calendar:
                // 日历展开或者闭合
                showOrHideCalendarLayout();
                break;
        }
    }

    /**
     * 获取数据
     */
    @Override
    public void getData(int pageIndex, final PageDataCallBack<WorkPlanEntity> callBack) {
        // Sends the page index, the selected date and planType; the fourth argument is always 2.
        RequestServer.showPersonJobPlan(pageIndex, date, planType, 2, new SimpleHttpCallBack<List<WorkPlanEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<WorkPlanEntity> workPlanEntities) {
                super.onCallBackEntity(success, msg, workPlanEntities);
                // The list is handed back for the same pageIndex whatever success holds.
                callBack.loadData(pageIndex, workPlanEntities);
            }
        });
    }

    /**
     * 渲染列表
     */
    @Override
    public void onRenderView(final WorkPlanEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        // The assigner and place rows get fixed Chinese prefixes ahead of the entity values.
        holder.setTextView(R.id.tv_month, obj.getJobCountStr());
        holder.setTextView(R.id.tv_title, obj.getJobMatter());
        holder.setTextView(R.id.tv_cooperation, "指派人：" + obj.getCompanyUserName());
        holder.setTextView(R.id.tv_address, "地点：" + obj.getJobPlace());

        // 数据总状态背景，圆角矩形
        GradientDrawable shape = new GradientDrawable();
        // A new drawable is built on each bind, so setting its color never changes the badge of
        // another row.
        shape.setCornerRadius(DensityUtils.dip2px(2));
        // 按审核状态设置背景色
        if (obj.getAuditState() == 0) {
            shape.setColor(Color.parseColor("#FFB578"));
        } else if (obj.getAuditState() == 1) {
            shape.setColor(Color.parseColor("#278FFB"));
        } else {
            shape.setColor(Color.parseColor("#F3725D"));
        }

        TextView tv_state = holder.getView(R.id.tv_state);
        // Set visible on every bind so a reused row always shows the badge.
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText(obj.getTotalStateStr());
        tv_state.setBackground(shape);

        holder.onClick(R.id.card_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with target_type fixed at 1 and the row's assign code
                // under the key assing_code, spelled as written here.
                getActivity(AssignDetailsActivity.class)
                        .putExtra("target_type", 1)
                        .putExtra("assing_code", obj.getAssignCode())
                        .startActivity();
            }
        });
    }

    /**
     * 监听event
     */
    @Override
    public void onDefaultEvent(String actionName, Intent intent) {
        super.onDefaultEvent(actionName, intent);
        // 任务指派审核事件
        if ("AssignAuditAction".equals(actionName)) {
            // Reloads from page 1 with the current date and filter, so audit changes show without
            // any user action.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onActivityCreated so the bus drops this fragment once it is
        // destroyed.
        super.onDestroy();
        // 解绑event
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemViewLayout(WorkPlanEntity obj, int position, int itemViewType) {
        // Every row uses one layout, so position and view type play no part.
        return R.layout.item_work_day_cooperation;
    }
}
