/*
 * Shows one user's work plans for a single selected day, with a calendar strip above a paged list.
 * The list's requests carry the fields `date` and `planType`. Picking a calendar day, choosing a
 * type in the popup menu, or receiving the "refreshPersonDayPlanAction" event over EventBus
 * changes or keeps these fields and reloads the list from page 1. The fragment registers on
 * EventBus in onActivityCreated and unregisters in onDestroy. Setup runs initView first, because
 * initData and initListener read the views it looks up.
 */
package com.garsabex.decoration_company.fragment;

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
import com.garsabex.decoration_company.ui.tab1.worktask.FullscreeActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookCompanyPlanActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookDepartmentPlanActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.WorkdayDetailActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作日志
 */
public class WorkDayFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {
    private CalendarView calendarView;
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;
    private ImageView img_calendar;
    private TextView tv_current_date, tv_plan_type;
    //月视图
    private MonthViewPager monthViewPager;
    //周视图
    private WeekViewPager weekViewPager;
    /**
     * Month, day and weekday text are kept only to build the header label in tv_current_date.
     */
    private int curMonth, curDay;
    private String curWeek;
    //所选日期
    private String date;
    /**
     * Filter sent to the server: -1 for the first menu entry and 0, 1, 2 for the following entries
     * in menu order; it starts at -1 so the first load is unfiltered.
     */
    private int planType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_day, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a second
        // onActivityCreated on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        calendarView = (CalendarView) getView(R.id.calendarView);
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        img_calendar = (ImageView) getView(R.id.img_calendar);
        tv_current_date = (TextView) getView(R.id.tv_current_date);
        tv_plan_type = (TextView) getView(R.id.tv_plan_type);
        // Both pagers come from the calendar itself; toggling their visibility switches between a
        // one-week strip and a full month grid.
        monthViewPager = calendarView.getMonthViewPager();
        weekViewPager = calendarView.getWeekViewPager();
        //一开始先将月视图隐藏
        monthViewPager.setVisibility(View.GONE);
        weekViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Until the user taps a day, the header and `date` describe today, so the first list load
        // asks for today's plans.
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        //星期
        curWeek = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "E");
        // `date` is always in yyyy-MM-dd form, the form getData sends to the server.
        date = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy-MM-dd");
        tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
    }


    /**
     * 初始化监听器
     */
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.img_add_work).setOnClickListener(this);
        findViewById(R.id.tv_look_company).setOnClickListener(this);
        findViewById(R.id.ll_look_department).setOnClickListener(this);
        findViewById(R.id.ll_close_calendar).setOnClickListener(this);
        findViewById(R.id.fl_current).setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps update the header and reload; selections the calendar makes by
                // itself, with isClick false, leave `date` and the list unchanged.
                if (isClick) {
                    curMonth = calendar.getMonth();
                    curDay = calendar.getDay();
                    curWeek = SelfDateTimeUtils.getDataForWeekStr(calendar.getWeek(), "周");
                    tv_current_date.setText(curMonth + "月" + curDay + "日" + "\t\t" + curWeek);
                    date = SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd");
                    // Page 1 is reloaded so the list is rebuilt for the new day, not appended to.
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 展开/关闭月视图
     */
    private void showOrHideCalendarLayout() {
        // The visibility test drives the toggle: a GONE month pager is shown and the week pager
        // hidden, otherwise the reverse, and the arrow icon is swapped to match.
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
            case R.id.img_add_work://添加工作日志
                // The date is read from the calendar's current selection, not from the `date`
                // field.
                Calendar selectedCalendar = calendarView.getSelectedCalendar();
                String month = "";
                int month1 = selectedCalendar.getMonth();
                if (month1 < 10) {
                    month = "0" + month1;
                }
                String day = "";
                int day1 = selectedCalendar.getDay();
                if (day1 < 10) {
                    day = "0" + day1;
                }
                String dateString = selectedCalendar.getYear() + "-" + (StringUtils.isNotEmpty(month)?month:month1) + "-" + (StringUtils.isNotEmpty(day)?day : day1);
                // The built yyyy-MM-dd string is passed under the "time" extra.
                getActivity(FullscreeActivity.class) .putExtra("time",dateString).startActivity();
                break;
            case R.id.ll_all:
                // Each menu entry sets planType and the label, then reloads page 1 so the list is
                // refetched with the new filter.
                CroshePopupMenu.newInstance(context)
                        .addItem("全部", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View v) {
                                planType = -1;
                                tv_plan_type.setText("全部");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("出差", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View v) {
                                planType = 0;
                                tv_plan_type.setText("出差");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("外出", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View v) {
                                planType = 1;
                                tv_plan_type.setText("外出");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("在公", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View v) {
                                planType = 2;
                                tv_plan_type.setText("在公");
                                recyclerView.loadData(1);
                            }
                        })
                        .showAnchorRight(v);
                break;
            case R.id.ll_close_calendar://关闭日期视图
                showOrHideCalendarLayout();
                break;
            case R.id.ll_look_department://查看部门计划
                getActivity(LookDepartmentPlanActivity.class).startActivity();
                break;
            case R.id.tv_look_company://查看公司计划
                getActivity(LookCompanyPlanActivity.class).startActivity();
                break;
        }
    }

    @Override
    public int getItemViewLayout(WorkPlanEntity item, int position, int viewType) {
        return R.layout.item_work_day_content;
    }

    @Override
    public void getData(int page, PageDataCallBack<WorkPlanEntity> callBack) {
        // The request sends the page number, the current `date` and `planType`, plus a constant 0.
        // The list is therefore always fetched for whatever day and filter were last set.
        RequestServer.showPersonJobPlan(page, date, planType, 0, new SimpleHttpCallBack<List<WorkPlanEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<WorkPlanEntity> workPlanEntities) {
                super.onCallBackEntity(isSuccess, message, workPlanEntities);
                // The result is passed to the list for this page whatever isSuccess is, so the
                // list's loading state ends even when the request fails.
                callBack.loadData(page,workPlanEntities);
            }
        });
    }

    @Override
    public void onRenderView(WorkPlanEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // These bindings set a text view to an entity field.
        holder.setTextView(R.id.tv_month, obj.getJobCountStr());
        holder.setTextView(R.id.tv_title, obj.getPlanName());
        holder.setTextView(R.id.tv_day, obj.getCreateTypeStr());
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        // The state badge is shown only when the withdraw field is non-empty, but its text and
        // colour are set in every case because recycled holders keep their old values.
        tvState.setVisibility(StringUtils.isNotEmpty(obj.getWithdraw())?View.VISIBLE:View.GONE);
        tvState.setText(obj.getTotalStateStr());
        GradientDrawable drawable = new GradientDrawable();
        // A new rounded drawable is built per row with a 2dp radius converted to pixels. Its
        // colour comes from the audit state: orange for 0, blue for 1, and red-orange for any
        // other value.
        drawable.setCornerRadius(DensityUtils.dip2px(2));
        if (obj.getAuditState() == 0) {
            drawable.setColor(Color.parseColor("#FFB578"));
        } else if (obj.getAuditState() == 1) {
            drawable.setColor(Color.parseColor("#278FFB"));
        } else {
            drawable.setColor(Color.parseColor("#F3725D"));
        }
        tvState.setBackground(drawable);
        holder.setTextView(R.id.tv_cooperation, "工作维度：" + obj.getJobLatitudeStr());
        holder.setTextView(R.id.tv_address, "地点：" + obj.getJobAddress());
        holder.onClick(R.id.card_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create types 1 and 2 open the assignment detail. Type 1 is sent as target_type 0
                // and type 2 as target_type 1, and both carry the assign code. Every other type
                // opens the plan detail keyed by the job plan code.
                if(obj.getCreateType()==1||obj.getCreateType()==2){
                    getActivity(AssignDetailsActivity.class).putExtra("assing_code", obj.getAssignCode())
                                    .putExtra("target_type", obj.getCreateType() == 1 ? 0 : 1).startActivity();
                }else {
                    getActivity(WorkdayDetailActivity.class).putExtra("code", obj.getJobPlanCode())
                            .startActivity();
                }

            }
        });
    }

    @Subscribe
    public void onEvent(String type) {
        // Every String posted on EventBus reaches this method; only "refreshPersonDayPlanAction"
        // reloads, and it keeps the current date and filter.
        if ("refreshPersonDayPlanAction".equals(type)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops posted events from reaching the destroyed fragment; the check
        // makes the call harmless if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
