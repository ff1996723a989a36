/*
 * Shows one screen with four tabs (work guidance, summary review, leader assignment and employee
 * growth) over a single paged list. A tab tap stores the page in showPageType and reloads page 1.
 * getData then asks RequestServer for the matching list, passing the search text and filter
 * fields, and onRenderView fills the shared row layout for that page and opens the matching detail
 * screen on tap. Filter values come back from the popup through onDefaultEvent, and string events
 * from the event bus trigger reloads. The employee growth tab sends no request and always shows an
 * empty list.
 */
package com.garsabex.decoration_company.ui.tab1.workguide;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.CrosheSoftKeyboardHelper;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.SummaryDetailActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookplanDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.WorkdayDetailActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.WorkGuideScreenView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作指导
 */
public class WorkguideActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {

    //搜索栏
    private EditText et_search;
    //筛选按钮
    private LinearLayout ll_screen;
    //工作指导图标展示
    private ImageView img_workguide_item1, img_workguide_item2, img_workguide_item3, img_workguide_item4;
    //工作指导文字展示
    private TextView tv_workgudide_item1, tv_workgudide_item2, tv_workgudide_item3, tv_workgudide_item4;
    //工作指导列表信息
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;
    //搜索内容
    private String searchResult;
    //工作计划参数
    private int planType = -1;
    /**
     * Set to -1, -2 or -3 by the tab taps and overwritten by the filter's planId extra. Only pages
     * 1 and 2 send it to the server, and the filter popup also receives it.
     */
    private int planObjType = -1;
    /**
     * Filled from the filter's typeId extra and sent only on page 1. Like planType and
     * summaryType, it starts at -1, the same fallback used when the extra is absent, and keeps its
     * value across tab switches.
     */
    private int manageType = -1;
    //工作总结参数
    private int summaryType = -1;
    //当前显示页面类型
    private int showPageType = 1;

    /**
     * The activity opens on page 1, the starting showPageType, without going through change, so no
     * tab tap is needed for the first list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workguide);
        isEvent = true;

        // initView must run first because initData and initListener use the view fields it fills.
        initView();
        initData();
        initListener();
    }

    /**
     * Looks up every view the activity keeps. The four icon and text pairs are the tab indicators
     * that change recolors.
     */
    private void initView() {
        et_search = getView(R.id.et_search);
        ll_screen = getView(R.id.ll_screen);
        img_workguide_item1 = getView(R.id.img_workguide_item1);
        img_workguide_item2 = getView(R.id.img_workguide_item2);
        img_workguide_item3 = getView(R.id.img_workguide_item3);
        img_workguide_item4 = getView(R.id.img_workguide_item4);
        tv_workgudide_item1 = getView(R.id.tv_workgudide_item1);
        tv_workgudide_item2 = getView(R.id.tv_workgudide_item2);
        tv_workgudide_item3 = getView(R.id.tv_workgudide_item3);
        tv_workgudide_item4 = getView(R.id.tv_workgudide_item4);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // The title and the empty right header text match page 1. Later, change sets the right
        // text to the assign label only on page 3.
        HeadUntils.setHeadAndBack(this, "工作指导", false);
        HeadUntils.setTextRight(this, "", false);
    }

    private void initListener() {
        // The tab containers, the filter button and the header's right view all send their clicks
        // to this activity's onClick.
        this.findViewById(R.id.ll_workguide_item1).setOnClickListener(this);
        this.findViewById(R.id.ll_workguide_item2).setOnClickListener(this);
        this.findViewById(R.id.ll_workguide_item3).setOnClickListener(this);
        this.findViewById(R.id.ll_workguide_item4).setOnClickListener(this);
        this.ll_screen.setOnClickListener(this);
        // This listener is set on every page, but the right view only carries text on page 3.
        HeadUntils.ll_right.setOnClickListener(this);

        // The list pulls each page through this activity's getData and draws rows through
        // getItemViewLayout and onRenderView.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        //点击搜索监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action commits the typed text. The new value is used
                // by every later request on pages 1 to 3, including after tab switches, until
                // another search replaces it. An empty field sends an empty string.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the action unconsumed, so the input method's own handling
                // of it still runs.
                return false;
            }
        });

        // Watches the window's root view for the soft keyboard. The filter button is hidden while
        // the keyboard is open so it does not sit over the typing area, and it comes back on close
        // under the same page rule that change uses.
        CrosheSoftKeyboardHelper keyboardHelper = new CrosheSoftKeyboardHelper(getWindow().getDecorView());
        keyboardHelper.addSoftKeyboardStateListener(new CrosheSoftKeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                ll_screen.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                //筛选按钮只在工作指导和总结查看页显示
                if (showPageType != 3 && showPageType != 4) {
                    ll_screen.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first. The switch then covers the four tabs, the filter
        // button and the header's right view.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_workguide_item1:
                // Each tab tap resets planObjType to a per-tab value, from -1 to -3. Search text,
                // manageType, planType and summaryType stay as they were.
                planObjType = -1;
                //工作指导
                HeadUntils.setHeadAndBack(this, "工作指导", false);
                change(1);
                break;
            case R.id.ll_workguide_item2:
                planObjType = -1;
                //总结查看
                HeadUntils.setHeadAndBack(this, "总结查看", false);
                change(2);
                break;
            case R.id.ll_workguide_item3:
                planObjType = -2;
                //领导指派
                HeadUntils.setHeadAndBack(this, "领导指派", false);
                change(3);
                break;
            case R.id.ll_workguide_item4:
                planObjType = -3;
                HeadUntils.setHeadAndBack(this, "员工成长", false);
                //员工成长
                change(4);
                break;
            case R.id.ll_screen:
                //筛选条件
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                menu.addItem(new WorkGuideScreenView(context, menu,
                        showPageType, manageType, showPageType == 2 ? summaryType : planType, planObjType)).showFromTop(ll_screen);
                break;
            case R.id.ll_right:
                //指派
                getActivity(ReleaseAssignActivity.class).startActivity();
                break;
        }
    }

    /**
     * Highlights the tapped tab and greys the other three, shows the filter button only on pages 1
     * and 2, and shows the assign label only on page 3. showPageType must be stored before
     * loadData(1), because getData and onRenderView read it to choose the request and the row
     * binding. For example, tapping tab 2 sets showPageType to 2, so the reload calls
     * showSelectConclusion.
     */
    private void change(int type) {
        img_workguide_item1.setImageResource(type == 1 ? R.mipmap.icon_select_guide_item1 : R.mipmap.icon_unselect_guide_item1);
        tv_workgudide_item1.setTextColor(type == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        img_workguide_item2.setImageResource(type == 2 ? R.mipmap.icon_select_guide_item2 : R.mipmap.icon_unselect_guide_item2);
        tv_workgudide_item2.setTextColor(type == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        img_workguide_item3.setImageResource(type == 3 ? R.mipmap.icon_select_guide_item3 : R.mipmap.icon_unselect_guide_item3);
        tv_workgudide_item3.setTextColor(type == 3 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        img_workguide_item4.setImageResource(type == 4 ? R.mipmap.icon_select_guide_item4 : R.mipmap.icon_unselect_guide_item4);
        tv_workgudide_item4.setTextColor(type == 4 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        ll_screen.setVisibility(type == 3 || type == 4 ? View.GONE : View.VISIBLE);
        HeadUntils.setTextRight(this, type == 3 ? "指派工作" : "", false);
        showPageType = type;
        recyclerView.loadData(1);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<Object> callBack) {
        // Remembers which page issued this request. If the user switches from page 1 to page 2
        // before the reply arrives, requestPageType stays 1 while showPageType is 2, so the late
        // reply is dropped.
        final int requestPageType = showPageType;
        SimpleHttpCallBack callbackHttp = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean suc, String msg, Object data) {
                // The base callback handling runs before the page check.
                super.onCallBack(suc, msg, data);
                // Only a successful response for the page still shown reaches callBack; otherwise
                // the list is given no data for this page.
                if (suc && requestPageType == showPageType) {
                    List<Object> objectList = new ArrayList<>();
                    objectList.clear();
                    // The current page here equals requestPageType. Pages 1 and 3 parse the reply
                    // as WorkPlanEntity rows and page 2 as SummaryEntity rows. A null or empty
                    // parse leaves objectList empty, and that empty list is still passed on.
                    if (showPageType == 1) {
                        //工作指导
                        List<WorkPlanEntity> workGuides = JSON.parseArray(data.toString(), WorkPlanEntity.class);
                        if (workGuides != null && workGuides.size() > 0) {
                            for (WorkPlanEntity workPlanEntity : workGuides) {
                                objectList.add(workPlanEntity);
                            }
                        }
                    } else if (showPageType == 2) {
                        //总结查看
                        List<SummaryEntity> summaryEntityList = JSON.parseArray(data.toString(), SummaryEntity.class);
                        if (summaryEntityList != null && summaryEntityList.size() > 0) {
                            for (SummaryEntity summaryEntity : summaryEntityList) {
                                objectList.add(summaryEntity);
                            }
                        }
                    } else if (showPageType == 3) {
                        //领导指派
                        List<WorkPlanEntity> workPlanEntityList = JSON.parseArray(data.toString(), WorkPlanEntity.class);
                        if (workPlanEntityList != null && workPlanEntityList.size() > 0) {
                            for (WorkPlanEntity workPlanEntity : workPlanEntityList) {
                                objectList.add(workPlanEntity);
                            }
                        }
                    }
                    // The page number the list asked for is echoed back, so the rows are placed on
                    // that page.
                    callBack.loadData(page, objectList);
                }
            }
        };
        // Only pages 1 and 2 send the filter values. Page 3 sends just the page number and the
        // search text, and page 2 sends summaryType in place of planType and manageType.
        if (showPageType == 1) {
            //工作指导列表
            RequestServer.showJobGuide(page, searchResult,
                    planType, planObjType, manageType, callbackHttp);
        } else if (showPageType == 2) {
            //总结查看列表
            RequestServer.showSelectConclusion(page, searchResult,
                    summaryType, planObjType, callbackHttp);
        } else if (showPageType == 3) {
            //领导指派列表
            RequestServer.showAssign(page, searchResult, callbackHttp);
        } else if (showPageType == 4) {
            //员工成长
            List<Object> objectList = new ArrayList<>();
            // Page 4 makes no request. It answers at once with an empty list for page 1 and the
            // flag true, whatever page was asked for.
            callBack.loadData(1, objectList, true);
        }
    }

    @Override
    public int getItemViewLayout(Object data, int position, int viewType) {
        // One row layout serves every page, so each branch of onRenderView sets the visibility of
        // the shared views itself.
        return R.layout.item_gudie;
    }

    @Override
    public void onRenderView(final Object data, final int position, int type, CrosheViewHolder holder) {
        // A row is bound only when its class matches the current page. Any row on page 4, or a row
        // of another class, gets no binding here.
        if (showPageType == 1) {
            if (data instanceof WorkPlanEntity) {
                final WorkPlanEntity workPlanEntity = (WorkPlanEntity) data;
                //工作指导
                holder.setVisibility(R.id.tv_type, View.VISIBLE);
                holder.setVisibility(R.id.view_unread, View.VISIBLE);
                holder.setVisibility(R.id.tv_time, View.VISIBLE);
                holder.setVisibility(R.id.tv_title_time, View.GONE);

                holder.setTextView(R.id.tv_send, "发送人：" + workPlanEntity.getCompanyUserName());
                if (workPlanEntity.isRead()) {
                    holder.setVisibility(R.id.view_unread, View.GONE);
                } else {
                    holder.setVisibility(R.id.view_unread, View.VISIBLE);
                }

                TextView textView = (TextView) holder.getView(R.id.tv_type);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtils.dip2px(2));
                // The entity's planObjType is shifted down by one before the check. A planObjType
                // of 2 gives 1 and is shown as a personal day plan, with a green tag and the plan
                // date as title. Any other value, for example 3 giving 2, is shown as a summary
                // plan with its plan time and explanation.
                int plantObjType = workPlanEntity.getPlanObjType() - 1;
                if (plantObjType == 1) {
                    //个人日计划
                    holder.setVisibility(R.id.tv_plan_time, View.GONE);
                    holder.setTextView(R.id.tv_item_title, "计划日期：" + workPlanEntity.getPlanTime());
                    holder.setTextView(R.id.tv_address, "地点：" + workPlanEntity.getJobAddress());
                    holder.setTextView(R.id.tv_time, workPlanEntity.getCreateTime());
                    textView.setText("个人日计划");
                    drawable.setColor(Color.parseColor("#3CC6A3"));
                    textView.setBackground(drawable);
                } else {
                    holder.setVisibility(R.id.tv_plan_time, View.VISIBLE);
                    holder.setTextView(R.id.tv_plan_time, workPlanEntity.getPlanTime());
                    holder.setTextView(R.id.tv_item_title, workPlanEntity.getPlanObjTypeStr() + workPlanEntity.getManageTypeStr());
                    holder.setTextView(R.id.tv_address, "计划说明：" + workPlanEntity.getPlanExplain());
                    holder.setTextView(R.id.tv_time, workPlanEntity.getCreateTime());
                    // The parameter type is reused to hold the plan type. Values 0 to 3 each pick
                    // a tag color; any other value sets no color on the new drawable, and the tag
                    // text still comes from getPlanTypeStr.
                    type = workPlanEntity.getPlanType();
                    switch (type) {
                        case 0:
                            drawable.setColor(Color.parseColor("#E95A6D"));
                            break;
                        case 1:
                            drawable.setColor(Color.parseColor("#FF8A00"));
                            break;
                        case 2:
                            drawable.setColor(Color.parseColor("#55D134"));
                            break;
                        case 3:
                            drawable.setColor(Color.parseColor("#3396FB"));
                            break;
                    }
                    textView.setBackground(drawable);
                    textView.setText(workPlanEntity.getPlanTypeStr());
                }

                // The click handler repeats the same shift. A personal day plan opens
                // WorkdayDetailActivity and every other plan opens LookplanDetailsActivity, both
                // with the plan code and is_guide_detail set to true.
                holder.onClick(R.id.ll_guide_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int plantObjType = workPlanEntity.getPlanObjType() - 1;
                        if (plantObjType == 1) {
                            //日计划详情
                            getActivity(WorkdayDetailActivity.class)
                                    .putExtra("code", workPlanEntity.getJobPlanCode())
                                    .putExtra("is_guide_detail", true)
                                    .startActivity();
                        } else {
                            //汇总计划详情
                            getActivity(LookplanDetailsActivity.class)
                                    .putExtra("code", workPlanEntity.getJobPlanCode())
                                    .putExtra("is_guide_detail", true)
                                    .startActivity();
                        }
                    }
                });
            }
        } else if (showPageType == 2) {
            if (data instanceof SummaryEntity) {
                final SummaryEntity summaryEntity = (SummaryEntity) data;
                //总结查看
                holder.setVisibility(R.id.tv_plan_time, View.GONE);
                holder.setVisibility(R.id.tv_type, View.VISIBLE);
                holder.setVisibility(R.id.view_unread, View.VISIBLE);
                holder.setVisibility(R.id.tv_time, View.VISIBLE);
                holder.setVisibility(R.id.tv_title_time, View.GONE);

                holder.setTextView(R.id.tv_send, "发送人：" + summaryEntity.getCompanyUserName());
                if (summaryEntity.isRead()) {
                    holder.setVisibility(R.id.view_unread, View.GONE);
                } else {
                    holder.setVisibility(R.id.view_unread, View.VISIBLE);
                }

                TextView textView = (TextView) holder.getView(R.id.tv_type);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtils.dip2px(2));
                // This uses the same shift as page 1: a planObjType of 2 becomes a personal
                // summary with a fixed green tag.
                int planType = summaryEntity.getPlanObjType() - 1;
                if (planType == 1) {
                    //个人总结
                    holder.setTextView(R.id.tv_item_title, summaryEntity.getConclusionTitle());
                    holder.setTextView(R.id.tv_address, "工作总结：" + summaryEntity.getConclusionContent());
                    holder.setTextView(R.id.tv_time, summaryEntity.getConclusionTime());
                    textView.setText("个人总结");
                    drawable.setColor(Color.parseColor("#3CC6A3"));
                    textView.setBackground(drawable);
                } else {
                    //汇总总结
                    holder.setTextView(R.id.tv_item_title, summaryEntity.getConclusionTitle());
                    holder.setTextView(R.id.tv_address, "总结说明：" + summaryEntity.getConclusionContent());
                    holder.setTextView(R.id.tv_time, summaryEntity.getConclusionTime());

                    // Summary rows take their tag from conclusionType. Values 0 to 4 each pick a
                    // color, and any other value sets none.
                    type = summaryEntity.getConclusionType();
                    switch (type) {
                        case 0:
                            drawable.setColor(Color.parseColor("#E95A6D"));
                            break;
                        case 1:
                            drawable.setColor(Color.parseColor("#FF8A00"));
                            break;
                        case 2:
                            drawable.setColor(Color.parseColor("#55D134"));
                            break;
                        case 3:
                            drawable.setColor(Color.parseColor("#3396FB"));
                            break;
                        case 4:
                            drawable.setColor(Color.parseColor("#187717"));
                            break;
                    }
                    textView.setBackground(drawable);
                    textView.setText(summaryEntity.getConclusionTypeStr());
                }

                // Every summary row opens the same detail screen, keyed by the conclusion code,
                // with is_modify false and is_guide true.
                holder.onClick(R.id.ll_guide_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //总结详情
                        getActivity(SummaryDetailActivity.class)
                                .putExtra("code", summaryEntity.getConclusionCode())
                                .putExtra("is_modify", false)
                                .putExtra("is_guide", true)
                                .startActivity();
                    }
                });
            }
        } else if (showPageType == 3) {
            if (data instanceof WorkPlanEntity) {
                final WorkPlanEntity workPlanEntity = (WorkPlanEntity) data;
                //领导指派
                holder.setVisibility(R.id.tv_plan_time, View.GONE);
                holder.setVisibility(R.id.tv_type, View.GONE);
                holder.setVisibility(R.id.view_unread, View.GONE);
                holder.setVisibility(R.id.tv_time, View.GONE);
                holder.setVisibility(R.id.tv_title_time, View.VISIBLE);

                holder.setTextView(R.id.tv_item_title, workPlanEntity.getJobMatter());
                // Only the text before the first space of startTime is shown; for example, "A B"
                // gives "A". When startTime is null or empty, this view's text is not set here.
                if (StringUtils.isNotEmpty(workPlanEntity.getStartTime())) {
                    holder.setTextView(R.id.tv_title_time, StringUtils.substringBefore(workPlanEntity.getStartTime(), " "));
                }
                holder.setTextView(R.id.tv_send, "发送人：" + workPlanEntity.getCompanyUserName());
                holder.setTextView(R.id.tv_address, "任务事项：" + workPlanEntity.getAssignContent());

                holder.onClick(R.id.ll_guide_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //指派详情
                        getActivity(AssignDetailsActivity.class)
                                .putExtra("target_type", 2)
                                .putExtra("assing_code", workPlanEntity.getAssignCode())
                                .startActivity();
                    }
                });
            }
        }
    }

    /**
     * Event-bus handler. Both actions reload page 1 of whichever page is showing, not only the
     * assignment list.
     */
    @Subscribe
    public void onEvent(String action) {
        if ("refreshAssignList".equals(action)) {
            //领导指派
            recyclerView.loadData(1);
        } else if ("refreshUnReadCountAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // This is the result sent back by the filter popup. Any missing extra falls back to -1.
        if ("workGuideScreenAction".equals(action)) {
            manageType = intent.getIntExtra("typeId", -1);
            // On the summary page the time row holds the summary types.
            if (showPageType == 2) {
                summaryType = intent.getIntExtra("timeId", -1);
            } else {
                planType = intent.getIntExtra("timeId", -1);
            }
            // planId replaces the per-tab planObjType set by the last tab tap. On pages 1 and 2 it
            // is sent with the next request.
            planObjType = intent.getIntExtra("planId", -1);
            // The list reloads from page 1 so the new filter applies to the whole list rather than
            // only to later pages.
            recyclerView.loadData(1);
        }
    }

}
