/*
 * Shows a paged, pull-to-refresh list of work summaries and lets the user search, filter by
 * period, open one, or select several and delete them. The recycler asks getData for each page,
 * and getData calls one of two server queries, chosen by dataType, using the current keyword and
 * filter. Loaded entities are kept in summaryList, and their selection flags are shared by
 * onRenderView, showAll, the select-all toggle and delete. String events from EventBus either
 * reload the list or switch dataType and editability and then reload. onActivityCreated registers
 * for events, binds views and only then attaches listeners.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheMenuListener;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.SummaryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作总结
 */
public class WorkSummaryFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<SummaryEntity> {

    /**
     * The recycler calls back into this fragment for pages and item rendering, and loadData(1) on
     * it is how every refresh in this class starts.
     */
    private CrosheSwipeRefreshRecyclerView<SummaryEntity> recyclerView;

    // 搜索输入框
    private EditText et_search;
    // 筛选类型
    private int screenType = -1;
    // 编辑按钮
    private TextView tv_edit;
    // 是否处于选择状态
    private boolean isSelect = false;
    // 选中的文本
    private TextView tv_screen_state;
    // 全选按钮布局
    private LinearLayout ll_all_select;
    // 全选状态
    private boolean isAllSelected = false;
    // 全选按钮
    private ImageView img_all_select;
    // 筛选箭头
    private ImageView img_screen_state;
    // 搜索关键字
    private String result;
    // 集合
    private List<SummaryEntity> summaryList;
    // 是否可编辑
    private boolean isModify = true;
    // 数据类型 0我发起的 其他为可见的
    private int dataType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_summary, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and onActivityCreated can run
        // again when the view is recreated, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initListener, because initListener dereferences the fields it
        // fills.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        tv_edit = getView(R.id.tv_edit);
        tv_screen_state = getView(R.id.tv_screen_state);
        ll_all_select = getView(R.id.ll_all_select);
        img_all_select = getView(R.id.img_all_select);
        img_screen_state = getView(R.id.img_screen_state);
        recyclerView = getView(R.id.recyclerView);
    }

    /**
     * This does nothing, so loads start only from the loadData(1) calls in the search, filter,
     * delete and event handlers.
     */
    private void initData() {
    }

    private void initListener() {
        // The fragment is the click listener for all three views, and onClick dispatches on their
        // ids.
        findViewById(R.id.ll_screen).setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        ll_all_select.setOnClickListener(this);

        // This makes the fragment the recycler's data source, so getData, getItemViewLayout and
        // onRenderView are called from here on.
        recyclerView.setOnCrosheRecyclerDataListener(this);

        // 软键盘搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action reacts. The text is stored in result, even
                // when it is empty, and every later page or filter reload keeps using it until the
                // next search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_screen://筛选
                //筛选：全部 日总结 周总结 月总结 季总结 年总结
                img_screen_state.setImageResource(R.mipmap.icon_workday_all_up);
                CroshePopupMenu.newInstance(context)
                        .addItem("全部", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem data, View view) {
                                // -1 means no period filter. The other items map year to 0,
                                // quarter to 1, month to 2, week to 3 and day to 4.
                                screenType = -1;
                                tv_screen_state.setText("全部");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                // Each filter choice reloads from page 1 with the current keyword.
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("日总结", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem data, View view) {
                                screenType = 4;
                                tv_screen_state.setText("日总结");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        }).addItem("周总结", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem data, View view) {
                        screenType = 3;
                        tv_screen_state.setText("周总结");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                }).addItem("月总结", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem data, View view) {
                        screenType = 2;
                        tv_screen_state.setText("月总结");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                })
                        .addItem("季总结", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem data, View view) {
                                screenType = 1;
                                tv_screen_state.setText("季总结");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("年总结", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem data, View view) {
                                screenType = 0;
                                tv_screen_state.setText("年总结");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })
                        .setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                            @Override
                            public void onBeforeShow(CroshePopupMenu croshePopupMenu) {

                            }

                            @Override
                            public void onAfterShow(CroshePopupMenu croshePopupMenu) {

                            }

                            @Override
                            public void close(CroshePopupMenu croshePopupMenu) {
                                // This restores the arrow even when the menu is dismissed without
                                // a choice.
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                            }

                            @Override
                            public void onBeforeClose(CroshePopupMenu croshePopupMenu) {

                            }

                            @Override
                            public void onItemClick(CrosheMenuItem crosheMenuItem) {

                            }
                        })
                        .showAnchorRight(v);
                break;
            case R.id.tv_edit://编辑
                // The button's own text holds the mode. "编辑" enters selection mode, and any other
                // text, which is "删除" after entering, runs delete, so the label must stay in step
                // with isSelect.
                if (tv_edit.getText().toString().equals("编辑")) {
                    isSelect = true;
                    tv_edit.setText("删除");
                    ll_all_select.setVisibility(View.VISIBLE);
                    // Rebinding makes onRenderView show the per-item selection column now that
                    // isSelect is true.
                    recyclerView.notifyDataChanged();
                } else {
                    delete();
                }
                break;
            case R.id.ll_all_select://全选
                // This flips the select-all state and then pushes it onto every loaded entity, so
                // the items and the button agree.
                if (isAllSelected) {
                    isAllSelected = false;
                    img_all_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    isAllSelected = true;
                    img_all_select.setImageResource(R.mipmap.icon_select);
                }
                // summaryList is null until the first successful load, so the loop is skipped
                // then.
                if (summaryList != null) {
                    for (SummaryEntity entity : summaryList) {
                        entity.setSelected(isAllSelected);
                    }
                }
                recyclerView.notifyDataChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 删除
     */
    private void delete() {
        // The progress indicator is shown before counting, so the no-selection branch must hide it
        // again.
        showProgress("删除……");
        List<Integer> idList = new ArrayList<>();
        if (summaryList != null && summaryList.size() > 0) {
            for (SummaryEntity entity : summaryList) {
                if (entity.isSelected()) {
                    idList.add(entity.getConclusionId());
                }
            }
        }

        // With nothing selected, no request is sent and the user is asked to choose.
        if (idList.size() == 0) {
            hideProgress();
            toast("请选择计划");
            return;
        }
        // The ids go to the server as one comma-separated string, so selected ids 5, 9 and 12
        // become "5,9,12".
        RequestServer.deleteConclusion(StringUtils.join(idList, ","), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String resultMessage, Object data) {
                super.onCallBack(isSuccess, resultMessage, data);
                // The progress indicator is hidden and the server message is shown on both success
                // and failure, but selection mode is left only on success.
                hideProgress();
                toast(resultMessage);
                if (isSuccess) {
                    isSelect = false;
                    tv_edit.setText("编辑");
                    ll_all_select.setVisibility(View.INVISIBLE);
                    // Reloading page 1 drops the deleted items and replaces summaryList with fresh
                    // entities.
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SummaryEntity> callBack) {
        // The callback captures page, so each response knows whether it replaces or extends
        // summaryList.
        SimpleHttpCallBack<List<SummaryEntity>> httpCallBack = new SimpleHttpCallBack<List<SummaryEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMessage, List<SummaryEntity> dataList) {
                super.onCallBackEntity(isSuccess, resultMessage, dataList);
                // Page 1 replaces summaryList and later pages add to it.
                if (isSuccess && page == 1) {
                    summaryList = dataList;
                } else if (isSuccess && dataList != null) {
                    // A failed response leaves summaryList unchanged, and on success a null page
                    // is skipped so addAll never receives null.
                    summaryList.addAll(dataList);
                }
                // The recycler is handed the result even on failure, in which case dataList may be
                // null.
                callBack.loadData(page, dataList);
            }
        };

        // dataType starts at 0, so the first loads use the initiated-by-me query until an event
        // sets another value.
        if (dataType == 0) {
           RequestServer.showInitiateConclusion(page, result, screenType, httpCallBack);
        } else {
            RequestServer.showVisibleConclusion(page, result, screenType, httpCallBack);
        }
    }

    @Override
    public int getItemViewLayout(SummaryEntity data, int position, int viewType) {
        // Every item uses the same layout, whatever its data or position.
        return R.layout.item_work_summary;
    }

    @Override
    public void onRenderView(final SummaryEntity obj, int position, int viewType, CrosheViewHolder holder) {

        // 总结类型
        holder.setTextView(R.id.tv_summary_type, obj.getPlanObjTypeStr());
        // 标题
        holder.setTextView(R.id.tv_summary_title, "标题：" + obj.getConclusionTitle());
        // 发布时间
        holder.setTextView(R.id.tv_release_time, obj.getCreateTime());
        // 内容描述
        holder.setTextView(R.id.tv_describe, obj.getConclusionContent());
        // 总结对象和时间
        if (obj.getPlanObjType() == 0) {
            // planObjType 0 shows the company-wide label, 1 the department name and 2 only the
            // time, each followed by the conclusion time.
            holder.setTextView(R.id.tv_title, "全公司" + "  " + obj.getConclusionTime());
        } else if (obj.getPlanObjType() == 1) {
            holder.setTextView(R.id.tv_title, obj.getDepartmentName() + "  " + obj.getConclusionTime());
        } else if (obj.getPlanObjType() == 2) {
            holder.setTextView(R.id.tv_title,  obj.getConclusionTime());
        }

        // 获取控件
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        // A new drawable is made for every bind so that items do not share one mutable background.
        // Its corner radius is 2dp converted to pixels.
        GradientDrawable drawable = new GradientDrawable();
        // 设置角度
        drawable.setCornerRadius(DensityUtils.dip2px(2));

        // 按总结类型设置背景色
        switch (obj.getConclusionType()) {
            // conclusionType values 0 to 4 each pick a fixed fill color for the type badge.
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
        tv_type.setBackground(drawable);
        tv_type.setText(obj.getConclusionTypeStr());

        // 状态
        if (isSelect) {
            // The selection column shows only while selection mode is on.
            holder.setVisibility(R.id.ll_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_select, View.GONE);
        }

        // 用来改变状态
        final ImageView img_select = (ImageView) holder.getView(R.id.img_select);

        // 全选
        if (isAllSelected) {
            // While all-select is on, items bound later (such as newly loaded pages) are
            // selected too. Otherwise each item keeps its own flag across rebinds.
            obj.setSelected(true);
        }
        // Views are recycled, so the check image is set from the entity's flag on every bind
        // rather than left from an earlier item.
        if (obj.isSelected()) {
            img_select.setImageResource(R.mipmap.icon_select);
        } else {
            img_select.setImageResource(R.mipmap.icon_unselect);
        }

        // A tap toggles the flag and image in place without a rebind, and showAll then brings the
        // select-all button in line with the new count.
        holder.onClick(R.id.ll_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (obj.isSelected()) {
                    obj.setSelected(false);
                    img_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    obj.setSelected(true);
                    img_select.setImageResource(R.mipmap.icon_select);
                }
                // 判断状态
                showAll();
            }
        });

        // The detail screen gets the summary's code and an is_modify flag. That flag is always
        // false for planObjType 2 and otherwise follows isModify, which onEvent clears when
        // dataType is 1.
        holder.onClick(R.id.ll_summary_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SummaryDetailActivity.class)
                        .putExtra("code",obj.getConclusionCode())
                        .putExtra("is_modify", obj.getPlanObjType() ==2?false:isModify)
                        .startActivity();
            }
        });

    }

    // 展示任务是否是全选任务
    private void showAll() {
        // This counts selected entities among all loaded ones. With 3 loaded and 3 selected it
        // turns select-all on. Unchecking one gives 2 against 3, which turns it off.
        int selectCount = 0;
        if (summaryList != null && summaryList.size() > 0) {
            for (SummaryEntity entity : summaryList) {
                if (entity.isSelected()) {
                    selectCount++;
                }
            }
        }
        if (selectCount == summaryList.size()) {
            isAllSelected = true;
            img_all_select.setImageResource(R.mipmap.icon_select);
        } else {
            isAllSelected = false;
            img_all_select.setImageResource(R.mipmap.icon_unselect);
        }
    }

    @Subscribe
    public void onEvent(String result) {
        // The exact string "refreWorkSummaryList" only reloads. Any other string posted here is
        // parsed as an integer and becomes dataType.
        if ("refreWorkSummaryList".equals(result)) {
            recyclerView.loadData(1);
        } else {
            dataType = Integer.valueOf(result);
            // dataType 1 hides the bottom bar and makes opened summaries read-only. Any other
            // value shows the bar and allows editing.
            if (dataType == 1) {
                isModify = false;
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            } else {
                isModify = true;
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            }
            // This reloads from page 1 so the list switches to the query chosen by the new
            // dataType.
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated, so the destroyed fragment stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
