/*
 * Lists work summaries for one period type (year, quarter, month or week) and lets the user pick
 * the period to filter by. The period type and target type come from the arguments, and initData
 * puts the current period's text into tv_screen. getData sends that text to the server, so the
 * request filters by whatever the label shows. Tapping the filter bar opens the picker for the
 * period type, writes the chosen text back to tv_screen and reloads page 1. Week text comes from
 * the server rather than the local clock, and the fragment registers with EventBus on creation and
 * unregisters in onDestroy.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.entity.WeeksEntity;
import com.garsabex.decoration_company.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration_company.listener.onSelectListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.SummaryDetailActivity;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SummaryTypeFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<SummaryEntity> {
    public static final String EXTRA_PLAN_TYPE = "type";//总结时间类型(0年1季2月3周)
    /**
     * Argument key for a target type sent with every summary request; the value is 0 when absent.
     */
    public static final String EXTRA_TYPE_COMPANY_OR_DEPARTMENT = "target_type";
    private CrosheSwipeRefreshRecyclerView<SummaryEntity> recyclerView;
    private TextView tv_screen_tips, tv_screen;
    private ImageView img_type;

    private int planType;
    private int targetType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summary_type, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        planType = getArguments().getInt(EXTRA_PLAN_TYPE, 0);
        targetType = getArguments().getInt(EXTRA_TYPE_COMPANY_OR_DEPARTMENT, 0);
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
     * Sets the filter labels for the period type; types outside 0 to 3 leave both labels as laid
     * out. For type 2, for example, the label shows the four-digit year and the month without a
     * leading zero, each followed by its Chinese unit character.
     */
    private void initData() {
        if (planType == 0) {
            tv_screen_tips.setText("年总结时间：");
            tv_screen.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy年"));
        } else if (planType == 1) {
            tv_screen_tips.setText("季总结时间：");
            tv_screen.setText(getCurrentQuarter());
        } else if (planType == 2) {
            tv_screen_tips.setText("月总结时间：");
            tv_screen.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy年M月"));
        } else if (planType == 3) {
            tv_screen_tips.setText("周总结时间：");
            // The current week is not computed locally; it is fetched and written to the label
            // asynchronously.
            getWeektime();
        }

    }

    /**
     * Only a successful, non-null reply sets the week label and reloads from page 1, so a query
     * for the week view sent after this point uses the server's current-week text; on failure the
     * label is left unchanged.
     */
    private void getWeektime() {
        RequestServer.showWeeks(new SimpleHttpCallBack<WeeksEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, WeeksEntity result) {
                super.onCallBackEntity(success, message, result);
                if (success && result != null) {
                    tv_screen.setText(result.getCurrentWeek());
                    recyclerView.loadData(1);
                }
            }
        });
    }

    //获取当前季度
    private String getCurrentQuarter() {
        // Calendar months are 0-based, hence the plus one; for August, MONTH is 7, so the month
        // text is 8.
        String mon = NumberUtils.numberFormat(Calendar.getInstance().get(Calendar.MONTH) + 1, "##");
        String q = "";
        // These are substring tests on comma lists: "1,2,3" contains none of 10, 11 or 12, so
        // two-digit months fall through to the last branch, and 8 matches "7,8,9" to give quarter
        // 3.
        if ("1,2,3".contains(mon)) {
            q = "1";
        } else if ("4,5,6".contains(mon)) {
            q = "2";
        } else if ("7,8,9".contains(mon)) {
            q = "3";
        } else if ("10,11,12".contains(mon)) {
            q = "4";
        }
        // The result joins the current year text with the quarter number, so month 8 yields the
        // year followed by 第3季度.
        return SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy年") + "第" + q + "季度";
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        //筛选
        findViewById(R.id.ll_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter icon turns to the up image while a picker is open; each picker's
                // dismiss listener sets it back to the down image.
                img_type.setImageResource(R.mipmap.icon_workday_all_up);
                if (planType == 0) {//年
                    CustomPickerView.getInstance()
                            .showYearsDate(context, "总结时间", new onSelectListener() {
                                @Override
                                public void onSelect(int position, String value) {
                                    tv_screen.setText(value);
                                    // Reloading from page 1 makes getData resend the request with
                                    // the new label text.
                                    recyclerView.loadData(1);
                                }
                            }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            img_type.setImageResource(R.mipmap.icon_workday_all_down);
                        }
                    });
                } else if (planType == 1) {//季度
                    CustomPickerView.getInstance()
                            .showSeasonsDate(context, "季总结", new OnBillTypeSelectedListener() {
                                @Override
                                public void onSelected(String type, int typePosition, String value, int valuePosition) {
                                    // The picker's two selected parts are joined with no separator
                                    // to form the filter text that getData sends.
                                    tv_screen.setText(type + value);
                                    recyclerView.loadData(1);
                                }
                            }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            img_type.setImageResource(R.mipmap.icon_workday_all_down);
                        }
                    });
                } else if (planType == 2) {//月
                    CustomPickerView.getInstance()
                            .showMonthsDate(context, "月总结", new OnBillTypeSelectedListener() {
                                @Override
                                public void onSelected(String type, int typePosition, String value, int valuePosition) {
                                    tv_screen.setText(type + value);
                                    recyclerView.loadData(1);
                                }
                            }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            img_type.setImageResource(R.mipmap.icon_workday_all_down);
                        }
                    });
                } else if (planType == 3) {//周
                    // Only the week picker's return value is checked before the dismiss listener
                    // is attached; when it is null the icon keeps the up image.
                    OptionsPickerView pickerView = CustomPickerView.getInstance()
                            .showWeekDate(context, "周总结", new OnBillTypeSelectedListener() {
                                @Override
                                public void onSelected(String type, int typePosition, String value, int valuePosition) {
                                    tv_screen.setText(type + value);
                                    recyclerView.loadData(1);
                                }
                            });
                    if (pickerView != null) {
                        pickerView.setOnDismissListener(new OnDismissListener() {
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
    public void getData(final int page, final PageDataCallBack<SummaryEntity> callBack) {
        // The filter is read from the label text at request time, so the label must already hold a
        // period before the list loads.
        RequestServer.selectConclusion(page, targetType, planType, tv_screen.getText().toString(), new SimpleHttpCallBack<List<SummaryEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SummaryEntity> result) {
                super.onCallBackEntity(success, message, result);
                // The server's list is passed back under the page number that was requested.
                callBack.loadData(page, result);

            }
        });
    }

    @Override
    public int getItemViewLayout(SummaryEntity entity, int position, int viewType) {
        return R.layout.item_mywork_sumup;
    }

    @Override
    public void onRenderView(final SummaryEntity entity, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_sumup_title, entity.getConclusionTitle());
        holder.setTextView(R.id.tv_time, entity.getConclusionTime());
        holder.setTextView(R.id.tv_content, entity.getConclusionContent());

        TextView tv_type = holder.getView(R.id.tv_type);
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setCornerRadius(DensityUtils.dip2px(2));
        // Types 0 to 4 each get their own tag color; for any other type no fill color is set,
        // while the tag text still comes from the entity.
        switch (entity.getConclusionType()) {//按总结类型设置标签颜色
            case 0:
                shape1.setColor(Color.parseColor("#E95A6D"));
                break;
            case 1:
                shape1.setColor(Color.parseColor("#FF8A00"));
                break;
            case 2:
                shape1.setColor(Color.parseColor("#55D134"));
                break;
            case 3:
                shape1.setColor(Color.parseColor("#3396FB"));
                break;
            case 4:
                shape1.setColor(Color.parseColor("#187717"));
                break;

        }
        tv_type.setBackground(shape1);
        tv_type.setText(entity.getConclusionTypeStr());

        // Tapping the row opens the summary detail screen, keyed by the conclusion code under the
        // "code" extra.
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击--跳入总结详情
                getActivity(SummaryDetailActivity.class)
                        .putExtra("code", entity.getConclusionCode())
                        .startActivity();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onActivityCreated registered, so the bus no longer holds this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
