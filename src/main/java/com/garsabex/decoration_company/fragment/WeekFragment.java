/*
 * Lists work plans of one period kind (year, quarter, month or week, chosen by planType 0 to 3) in
 * a paged, pull-to-refresh list, filtered by a period the user picks. The text of tv_screen is the
 * shared state: initData or the week request fills it with the current period, each picker writes
 * its choice into it, and getData sends it to RequestServer.selectPlan as the period filter, so
 * each change is followed by a reload of page 1. managerType is a second filter, changed when a
 * non-empty String arrives on the default EventBus.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WeeksEntity;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration_company.listener.onSelectListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.worktask.LookplanDetailsActivity;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {
    /**
     * Argument key for the period kind: 0 year, 1 quarter, 2 month, 3 week; any other value leaves
     * the period label unset and opens no picker.
     */
    public static final String EXTRA_PLAN_TYPE = "type";
    /**
     * Argument key whose int value is passed to selectPlan as targetType.
     */
    public static final String EXTRA_TYPE_COMPANY_OR_DEPARTMENT = "target_type";
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;
    private ImageView img_type;
    private int planType;
    private int targetType;
    /**
     * Starts at 0 and is replaced only by onEnevt.
     */
    private int managerType=0;
    private TextView tv_screen,tv_screen_tips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // onActivityCreated from throwing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Both values default to 0 when their key is absent, which selects the yearly plan view.
        planType = getArguments().getInt(EXTRA_PLAN_TYPE,0);
        targetType = getArguments().getInt(EXTRA_TYPE_COMPANY_OR_DEPARTMENT,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        tv_screen_tips = getView(R.id.tv_screen_tips);
        tv_screen = getView(R.id.tv_screen);
        img_type = getView(R.id.img_type);
    }

    /**
     * Sets the caption and seeds tv_screen with the current period, because getData reads that
     * text as its filter. Year and month come straight from date patterns, the quarter is
     * computed, and the week text comes from the server.
     */
    private void initData() {
        if(planType==0){
            tv_screen_tips.setText("年计划时间：");
            tv_screen.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(),"yyyy年"));
        }else if(planType==1){
            tv_screen_tips.setText("季计划时间：");
            tv_screen.setText(getCurrentQuarter());
        }else if(planType==2){
            tv_screen_tips.setText("月计划时间：");
            tv_screen.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(),"yyyy年M月"));
        }else if(planType==3){
            tv_screen_tips.setText("周计划时间：");

            // The week label is known only after the server replies, so for this mode the list
            // reload happens inside that callback.
            getWeektime();
        }

    }

    private void getWeektime(){
        RequestServer.showWeeks(new SimpleHttpCallBack<WeeksEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, WeeksEntity data) {
                super.onCallBackEntity(success, msg, data);
                // On failure or null data both the label and the list are left as they are.
                if(success && data!=null){
                    tv_screen.setText(data.getCurrentWeek());
                    recyclerView.loadData(1);
                }

            }
        });
    }

    private String getCurrentQuarter(){
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int month=calendar.get(Calendar.MONTH)+1;
        String month_str = NumberUtils.numberFormat(month,"##");
        // The lists are tried in order and matched by substring: with month 5 the string "5" is
        // found in "4,5,6", giving "2"; with month 11 the string "11" is absent from the first
        // three lists and found in "10,11,12", giving "4". A string matching no list gives an
        // empty quarter.
        String quarter_str = "1,2,3".contains(month_str) ? "1" :
                "4,5,6".contains(month_str) ? "2" : "7,8,9".contains(month_str) ? "3" :"10,11,12".contains(month_str) ? "4" :"";
        return SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(),"yyyy年")+"第"+quarter_str+"季度";
    }
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow icon flips up while a picker is open; each picker's dismiss listener
                // flips it back down.
                img_type.setImageResource(R.mipmap.icon_workday_all_up);
                if(planType==0){
                    // Each picker writes the chosen text into tv_screen and reloads page 1, so
                    // getData sends the new period.
                    CustomPickerView.getInstance().showYearsDate(context,"计划时间", new onSelectListener() {
                        @Override
                        public void onSelect(int second, String text) {
                            tv_screen.setText(text);
                            recyclerView.loadData(1);
                        }
                    }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            img_type.setImageResource(R.mipmap.icon_workday_all_down);
                        }
                    });
                }else if(planType==1){
                    CustomPickerView.getInstance().showSeasonsDate(context,"季计划", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String type, int typeId, String month, int month_id) {
                            // The label is the two chosen texts joined together, and that joined
                            // string becomes the period sent to the server.
                            tv_screen.setText(type+month);
                            recyclerView.loadData(1);
                        }
                    }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            img_type.setImageResource(R.mipmap.icon_workday_all_down);
                        }
                    });
                }else if(planType==2){
                    CustomPickerView.getInstance().showMonthsDate(context,"月计划", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String type, int typeId, String month, int month_id) {
                            tv_screen.setText(type+month);
                            recyclerView.loadData(1);
                        }
                    }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            img_type.setImageResource(R.mipmap.icon_workday_all_down);
                        }
                    });
                }else if(planType==3){
                    // Unlike the other pickers, the result of showWeekDate is checked for null
                    // before its dismiss listener is attached.
                    OptionsPickerView dialog = CustomPickerView.getInstance().showWeekDate(context,"周计划", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String type, int typeId, String month, int month_id) {
                            tv_screen.setText(type+month);
                            recyclerView.loadData(1);
                        }
                    });
                    if(dialog!=null){
                        dialog.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(Object o) {
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(WorkPlanEntity workPlanEntity, int i, int i1) {
        return R.layout.item_week_fragment;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<WorkPlanEntity> callBack) {
        // The request is rebuilt from the current field values and label text on every page, so a
        // filter change takes effect on the next load.
        RequestServer.selectPlan(page, targetType, managerType, planType, tv_screen.getText().toString(), new SimpleHttpCallBack<List<WorkPlanEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<WorkPlanEntity> data) {
                super.onCallBackEntity(success, msg, data);
                // Data is handed back unchanged even when success is false.
                callBack.loadData(page,data);
            }
        });
    }

    @Override
    public void onRenderView(final WorkPlanEntity entity, int i, int i1, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_title,"执行部门："+entity.getDepartmentName());
        holder.setTextView(R.id.tv_content,"达成说明："+entity.getPlanExplain());
        holder.setTextView(R.id.tv_releaser,"发布人员："+entity.getCompanyUserName());
        holder.setTextView(R.id.tv_time,entity.getCreateTime());
        holder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the plan code is passed on, not the entity itself.
                getActivity(LookplanDetailsActivity.class).putExtra("code",entity.getJobPlanCode()).startActivity();
            }
        });
    }

    /**
     * Receives every String posted to the default EventBus while registered, not only ones sent
     * for this screen.
     */
    @Subscribe
    public void onEnevt(String s){
        // Null or empty strings are ignored; any other string is parsed to an int as the new
        // manager filter, and the list restarts at page 1.
        if(StringUtils.isNotEmpty(s)){
            managerType = NumberUtils.formatToInt(s);
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the bus stops delivering events to the
        // destroyed fragment and drops its reference to it.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
