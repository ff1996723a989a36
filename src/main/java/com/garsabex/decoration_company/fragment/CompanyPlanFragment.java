/*
 * Shows a paged list of company work plans, narrowed by a plan-type menu and a search box, and
 * lets the user tick plans and delete them in one request. The list calls getData for each page,
 * and getData keeps workPlanList as the union of the pages loaded so far. Select-all, the per-row
 * ticks, showAll and delete all read that same list. A String posted on the default EventBus
 * either forces a reload or sets dataType, which picks the server request and whether the bottom
 * bar shows. The edit button's label doubles as the mode: the first tap shows the tick boxes, the
 * next tap deletes.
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
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.worktask.LookplanDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyPlanFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;
    private List<WorkPlanEntity> workPlanList;
    private EditText et_search;
    private LinearLayout ll_all_select;
    private TextView tv_edit;
    private ImageView img_all_select;
    private TextView tv_screen_state;
    private ImageView img_screen_state;
    /**
     * Plan-type filter sent with each request; the first menu entry sets -1 and the others set 0
     * to 3, the same numbers onRenderView uses to pick a badge color.
     */
    private int screenType = -1;
    /**
     * Search keyword passed to the request; null until the user first submits a search, then
     * whatever text the box held, empty text included.
     */
    private String result;
    /**
     * Select mode: while true every bound row shows its tick box; the edit button sets it and only
     * a successful delete clears it.
     */
    private boolean isSelect = false;
    /**
     * While true, every row bind marks the row selected.
     */
    private boolean isAllSelected = false;
    /**
     * Sent to the details screen as is_modify; onEvent sets it false when dataType is 1 and true
     * otherwise.
     */
    private boolean isModify = true;
    /**
     * 0 loads through showInitiate and any other value through showVisiblePlan; it stays 0 until
     * onEvent sets it.
     */
    private int dataType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_plan, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before initListener attaches listeners to them.
        initView();
        initData();
        initListener();
    }

    private void initData() {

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

    private void initListener() {
        findViewById(R.id.ll_screen).setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        ll_all_select.setOnClickListener(this);
        // Hands paging to this fragment: the list calls getData, getItemViewLayout and
        // onRenderView.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; the text is kept in result so
                // later pages and filter changes reuse it, and page 1 reloads to replace the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false lets the system still apply its default handling of the action.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_screen:
                // Flips the arrow up while the menu is open; each item and the close callback set
                // it back down.
                img_screen_state.setImageResource(R.mipmap.icon_workday_all_up);
                // Each item sets screenType and the label, then reloads page 1 so getData replaces
                // workPlanList with the filtered results.
                CroshePopupMenu.newInstance(context)
                        .addItem("全部", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View v) {
                                screenType = -1;
                                tv_screen_state.setText("全部");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })

                        .addItem("目标计划", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View v) {
                                screenType = 0;
                                tv_screen_state.setText("目标计划");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("学习计划", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View v) {
                                screenType = 1;
                                tv_screen_state.setText("学习计划");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("综合计划", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View v) {
                                screenType = 2;
                                tv_screen_state.setText("综合计划");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("其他计划", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View v) {
                                screenType = 3;
                                tv_screen_state.setText("其他计划");
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        })
                        .setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                            @Override
                            public void onItemClick(CrosheMenuItem item) {

                            }

                            @Override
                            public void onBeforeShow(CroshePopupMenu menu) {

                            }

                            @Override
                            public void onAfterShow(CroshePopupMenu menu) {

                            }

                            @Override
                            public void onBeforeClose(CroshePopupMenu menu) {

                            }

                            @Override
                            public void close(CroshePopupMenu menu) {
                                // Runs however the menu closes, so the arrow resets even when no
                                // item is picked.
                                img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                            }
                        }).showAnchorRight(v);
                break;
            case R.id.tv_edit:
                // The button label is the mode flag: the edit label enters select mode, and any
                // other label, which is what it shows while selecting, runs delete.
                if (tv_edit.getText().toString().equals("编辑")) {
                    isSelect = true;
                    tv_edit.setText("删除");
                    ll_all_select.setVisibility(View.VISIBLE);
                    // Rebinds the rows so onRenderView shows the tick boxes.
                    recyclerView.notifyDataChanged();
                } else {
                    delete();
                }
                break;
            case R.id.ll_all_select:
                if (isAllSelected) {
                    isAllSelected = false;
                    img_all_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    isAllSelected = true;
                    img_all_select.setImageResource(R.mipmap.icon_select);
                }
                // Applies the new isAllSelected to every loaded plan, then rebinds the rows.
                if (workPlanList != null) {
                    for (WorkPlanEntity workPlanEntity : workPlanList) {
                        workPlanEntity.setSelected(isAllSelected);
                    }
                }
                recyclerView.notifyDataChanged();
                break;
        }
    }

    private void delete() {
        // The progress dialog opens before the selection check, so the empty case below has to
        // hide it again.
        showProgress("删除……");
        List<String> ids = new ArrayList<>();
        // workPlanList holds every successfully loaded page, so selections on any of them are
        // collected.
        if (workPlanList != null && workPlanList.size() > 0) {
            for (WorkPlanEntity workPlanEntity : workPlanList) {
                if (workPlanEntity.isSelected()) {
                    ids.add(workPlanEntity.getJobPlanCode());
                }
            }
        }
        if (ids.size() == 0) {
            hideProgress();
            toast("请选择计划");
            return;
        }
        // Codes are sent as one comma-joined string; plans with codes A and B give "A,B".
        RequestServer.deleteJobPlan(StringUtils.join(ids, ","), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    // Resets select mode, select-all and the header icon before reloading page 1,
                    // which replaces workPlanList with the server's current list.
                    isSelect = false;
                    isAllSelected = false;
                    img_all_select.setImageResource(R.mipmap.icon_unselect);
                    tv_edit.setText("编辑");
                    ll_all_select.setVisibility(View.INVISIBLE);
                    recyclerView.loadData(1);
                }
            }
        });

    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<WorkPlanEntity> callBack) {
        // Built before the request so both endpoints share the same page handling.
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack<List<WorkPlanEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<WorkPlanEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                // Page 1 replaces the list and later pages append to it; a failed load keeps the
                // previous one. The callback gets the data either way.
                if (isSuccess && pageIndex == 1) workPlanList = data;
                else if (isSuccess && data != null) workPlanList.addAll(data);
                callBack.loadData(pageIndex, data);
            }
        };
        if (dataType == 0) {
            RequestServer.showInitiate(pageIndex, result, 0, screenType, simpleHttpCallBack);
        } else {
            RequestServer.showVisiblePlan(pageIndex, result, 0, screenType, simpleHttpCallBack);
        }
    }

    @Override
    public int getItemViewLayout(WorkPlanEntity obj, int position, int itemViewType) {
        return R.layout.item_fragment_company_plan;
    }

    @Override
    public void onRenderView(final WorkPlanEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_release_type, obj.getManageTypeStr());
        holder.setTextView(R.id.tv_time, obj.getCreateTime());
        // The scope text is fixed for every row in this list and joined to the plan time.
        holder.setTextView(R.id.tv_time_type, "全公司  " + obj.getPlanTime());
        holder.setTextView(R.id.tv_type, obj.getPlanTypeStr());
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.setTextView(R.id.tv_explain, "计划说明：" + obj.getPlanExplain());
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // A 2 dp corner radius converted to pixels for the screen density.
        gd.setCornerRadius(DensityUtils.dip2px(2));
        // Plan types 0 to 3 each get their own fill; any other value leaves the drawable with no
        // color set.
        switch (obj.getPlanType()) {
            case 0:
                gd.setColor(Color.parseColor("#E95A6D"));
                break;
            case 1:
                gd.setColor(Color.parseColor("#FF8A00"));
                break;
            case 2:
                gd.setColor(Color.parseColor("#55D134"));
                break;
            case 3:
                gd.setColor(Color.parseColor("#3396FB"));
                break;
        }
        tv_type.setBackground(gd);
        tv_type.setText(obj.getPlanTypeStr());
        // GONE rather than INVISIBLE, so the tick box takes no space outside select mode.
        if (isSelect)
            holder.setVisibility(R.id.ll_select, View.VISIBLE);
        else
            holder.setVisibility(R.id.ll_select, View.GONE);
        ImageView img_select = (ImageView) holder.getView(R.id.img_select);
        // While select-all is on, each bound row is marked selected; otherwise rows keep their
        // own picks.
        if (isAllSelected) {
            obj.setSelected(true);
        }
        if (obj.isSelected()) {
            img_select.setImageResource(R.mipmap.icon_select);
        } else {
            img_select.setImageResource(R.mipmap.icon_unselect);
        }

        // Toggles only this row and updates its icon in place. Then it recomputes the header check
        // without rebinding.
        holder.onClick(R.id.ll_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.isSelected()) {
                    obj.setSelected(false);
                    img_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    obj.setSelected(true);
                    img_select.setImageResource(R.mipmap.icon_select);
                }
                // Example: with 3 plans loaded and all ticked, unticking one gives a count of 2,
                // not 3, so select-all turns off and later rebinds no longer force rows back on.
                showAll();
            }
        });

        holder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the plan's details by its code and carries isModify, which is false while
                // dataType is 1.
                getActivity(LookplanDetailsActivity.class).putExtra("is_modify", isModify).putExtra("code", obj.getJobPlanCode()).startActivity();
            }
        });
    }

    /**
     * Recounts ticked plans across all loaded pages and turns select-all on only when every one is
     * ticked, keeping isAllSelected and the header icon in step with the rows.
     */
    private void showAll() {
        int selectedCount = 0;
        if (workPlanList != null && workPlanList.size() > 0) {
            for (WorkPlanEntity workPlanEntity : workPlanList) {
                if (workPlanEntity.isSelected()) {
                    selectedCount++;
                }
            }
        }
        if (selectedCount == workPlanList.size()) {
            isAllSelected = true;
            img_all_select.setImageResource(R.mipmap.icon_select);
        } else {
            isAllSelected = false;
            img_all_select.setImageResource(R.mipmap.icon_unselect);
        }
    }

    /**
     * Receives every String posted on the default bus.
     */
    @Subscribe
    public void onEvent(String msg) {
        // This message reloads page 1 without changing dataType, the filter or the search text.
        if ("refreshReleaseCompanyPlanList".equals(msg)) {
            recyclerView.loadData(1);
        } else {
            // Any other message must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            dataType = Integer.valueOf(msg);
            if (dataType == 1) {//1 看可见 0发布
                isModify = false;
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            } else {
                isModify = true;
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            }
            // Reloads page 1 so the list comes from the request that matches the new dataType.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onActivityCreated so the destroyed fragment stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
