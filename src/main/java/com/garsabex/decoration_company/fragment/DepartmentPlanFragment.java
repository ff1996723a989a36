/*
 * Lists work plans page by page, with a type filter, a search box and multi-select delete. getData
 * picks the endpoint by dataType, passing the page, the last search text and screenType. It keeps
 * the loaded entities in workPlanList, which delete and showAll both read. onRenderView binds each
 * row, and the checkbox column is shown only while isSelect is set. The edit button uses its own
 * label to switch between entering selection mode and deleting. String events on EventBus either
 * reload the list or set dataType, which chooses between submitted and viewable plans and turns
 * editing off in view mode. Every filter change, search, successful delete or event reloads from
 * page 1.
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

public class DepartmentPlanFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkPlanEntity> {

    private EditText et_search;
    private TextView tv_edit;
    private TextView tv_screen_state;
    private LinearLayout ll_all_select;
    private ImageView img_all_select;
    private ImageView img_screen_state;
    private CrosheSwipeRefreshRecyclerView<WorkPlanEntity> recyclerView;
    /**
     * Text of the last search action, null until the user searches. It is sent unchanged with
     * every page request.
     */
    private String result;
    /**
     * Set only by the filter menu; every choice also reloads from page 1.
     */
    private int screenType = -1;//-1全部 0目标计划 1学习计划 2综合计划 3其他计划
    /**
     * True while in selection mode. It is set by the edit button and cleared only after a
     * successful delete.
     */
    private boolean isSelect = false;
    /**
     * Mirrors the header checkbox; kept in sync by the select-all click, by getData for new pages,
     * and by showAll after single picks.
     */
    private boolean isAllSelected = false;
    /**
     * Null until the first successful page-1 load, and holds all pages loaded since then.
     */
    private List<WorkPlanEntity> workPlanList;
    /**
     * Defaults to 0, so requests go to showInitiate until an event supplies another value.
     */
    private int dataType;//0 提交页面 1 查看页面
    /**
     * Passed to the detail screen as "is_modify"; onEvent sets it to false when dataType is 1.
     */
    private boolean isModify=true;//能否编辑

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_department_plan, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering twice throws in EventBus, and this method can run again on view recreation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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

    private void initData() {
    }

    private void initListener() {
        findViewById(R.id.ll_screen).setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        ll_all_select.setOnClickListener(this);
        // The list calls back into getData for pages, getItemViewLayout for the row layout, and
        // onRenderView for binding.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search; empty text is sent as an empty
                // string, and the list restarts at page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = v.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_screen:
                // The arrow points up while the menu is open; each item handler and the close
                // callback set it back down.
                img_screen_state.setImageResource(R.mipmap.icon_workday_all_up);
                // Each item sets screenType and the label together, then reloads page 1 so the
                // filter applies from the start.
                CroshePopupMenu.newInstance(context).addItem("全部", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        screenType = -1;
                        tv_screen_state.setText("全部");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                }).addItem("目标计划", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        screenType = 0;
                        tv_screen_state.setText("目标计划");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                }).addItem("学习计划", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        screenType = 1;
                        tv_screen_state.setText("学习计划");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                }).addItem("综合计划", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        screenType = 2;
                        tv_screen_state.setText("综合计划");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                }).addItem("其他计划", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        screenType = 3;
                        tv_screen_state.setText("其他计划");
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                        recyclerView.loadData(1);
                    }
                }).setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                    @Override
                    public void close(CroshePopupMenu croshePopupMenu) {
                        img_screen_state.setImageResource(R.mipmap.icon_workday_all_down);
                    }

                    @Override
                    public void onAfterShow(CroshePopupMenu croshePopupMenu) {
                    }

                    @Override
                    public void onBeforeClose(CroshePopupMenu croshePopupMenu) {
                    }

                    @Override
                    public void onBeforeShow(CroshePopupMenu croshePopupMenu) {
                    }

                    @Override
                    public void onItemClick(CrosheMenuItem menuItem) {
                    }
                }).showAnchorRight(v);
                break;
            case R.id.tv_edit:
                // The label itself holds the mode: "编辑" enters selection mode and relabels the
                // button, and any other label runs delete. Changing either string means changing
                // this comparison and the reset in delete.
                if (tv_edit.getText().toString().equals("编辑")) {
                    isSelect = true;
                    tv_edit.setText("删除");
                    ll_all_select.setVisibility(View.VISIBLE);
                    // Rebinds the rows so onRenderView shows the checkbox column now that isSelect
                    // is true.
                    recyclerView.notifyDataChanged();
                } else {
                    delete();
                }
                break;
            case R.id.ll_all_select:
                // This flips the flag and icon and writes the flag to every loaded entity before
                // the rows re-render through notifyDataChanged.
                if (isAllSelected) {
                    isAllSelected = false;
                    img_all_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    isAllSelected = true;
                    img_all_select.setImageResource(R.mipmap.icon_select);
                }
                // Nothing is loaded yet when the list is null, so only the flag and the icon
                // change.
                if (workPlanList != null) {
                    for (WorkPlanEntity entity : workPlanList) {
                        entity.setSelected(isAllSelected);
                    }
                }
                recyclerView.notifyDataChanged();
                break;
        }
    }

    private void delete() {
        // The progress dialog opens before the selection is checked, so the empty branch below has
        // to hide it again.
        showProgress("删除……");
        List<String> planCode = new ArrayList<>();
        if (workPlanList != null && workPlanList.size() > 0) {
            for (WorkPlanEntity workPlanEntity : workPlanList) {
                if (workPlanEntity.isSelected()) {
                    planCode.add(workPlanEntity.getJobPlanCode());
                }
            }
        }
        // No request is made when nothing is selected; the user gets a prompt and selection mode
        // stays on.
        if (planCode.size() == 0) {
            hideProgress();
            toast("请选择计划");
            return;
        }
        // Codes are joined with commas; for example selected codes A and B are sent as "A,B".
        RequestServer.deleteJobPlan(StringUtils.join(planCode, ","), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String message, Object o) {
                super.onCallBack(b, message, o);
                hideProgress();
                toast(message);
                // Only a success leaves selection mode and reloads page 1; on failure the message
                // is shown and the picks stay as they were.
                if (b) {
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
    public void getData(int page, PageDataCallBack<WorkPlanEntity> callBack) {
        // The same callback serves both endpoints, so paging and select-all handling do not depend
        // on dataType.
        SimpleHttpCallBack<List<WorkPlanEntity>> httpCallBack = new SimpleHttpCallBack<List<WorkPlanEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<WorkPlanEntity> workPlanEntities) {
                super.onCallBackEntity(b, message, workPlanEntities);
                // Page 1 replaces workPlanList and later pages add to it, so delete and showAll
                // count every loaded item. A failed load keeps the old list but still hands its
                // result to callBack.
                if (b && page == 1) {
                    workPlanList = workPlanEntities;
                } else if (b && workPlanEntities != null) {
                    workPlanList.addAll(workPlanEntities);
                }
                // When select-all is on, rows from a newly loaded page arrive already checked, so
                // the header stays true.
                if (b && isAllSelected && workPlanEntities != null) {
                    for (WorkPlanEntity entity : workPlanEntities) {
                        entity.setSelected(true);
                    }
                }
                callBack.loadData(page, workPlanEntities);
            }
        };
        // dataType 0 loads submitted plans through showInitiate; any other value uses
        // showVisiblePlan. The third argument is always 1.
        if (dataType == 0) {
            RequestServer.showInitiate(page, result, 1, screenType, httpCallBack);
        } else {
            RequestServer.showVisiblePlan(page, result, 1, screenType, httpCallBack);
        }
    }

    @Override
    public void onRenderView(WorkPlanEntity workPlanEntity, int i, int i1, CrosheViewHolder crosheViewHolder) {
        crosheViewHolder.setTextView(R.id.tv_release_type, workPlanEntity.getManageTypeStr());
        crosheViewHolder.setTextView(R.id.tv_time, workPlanEntity.getCreateTime());
        crosheViewHolder.setTextView(R.id.tv_time_type, workPlanEntity.getDepartmentName() + "  " + workPlanEntity.getPlanTime());
        crosheViewHolder.setTextView(R.id.tv_type, workPlanEntity.getPlanTypeStr());
        crosheViewHolder.setTextView(R.id.tv_title, workPlanEntity.getTitle());
        crosheViewHolder.setTextView(R.id.tv_explain, "计划说明：" + workPlanEntity.getPlanExplain());
        // A new background is built on every bind, with 2dp corners and a color chosen by planType
        // 0 to 3; any other planType leaves the color unset.
        TextView tv_type = (TextView) crosheViewHolder.getView(R.id.tv_type);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(2));
        switch (workPlanEntity.getPlanType()) {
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
        tv_type.setBackground(drawable);
        tv_type.setText(workPlanEntity.getPlanTypeStr());
        // The checkbox column follows the fragment-wide isSelect flag rather than the entity.
        if (isSelect) {
            crosheViewHolder.setVisibility(R.id.ll_select, View.VISIBLE);
        } else {
            crosheViewHolder.setVisibility(R.id.ll_select, View.GONE);
        }
        ImageView img_select = (ImageView) crosheViewHolder.getView(R.id.img_select);
        // The icon follows the entity's own selected flag, so individual picks survive a rebind.
        if (workPlanEntity.isSelected()) {
            img_select.setImageResource(R.mipmap.icon_select);
        } else {
            img_select.setImageResource(R.mipmap.icon_unselect);
        }
        // A tap flips the entity flag and swaps the icon directly, without a list refresh; showAll
        // then updates the header checkbox.
        crosheViewHolder.onClick(R.id.ll_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workPlanEntity.isSelected()) {
                    workPlanEntity.setSelected(false);
                    img_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    workPlanEntity.setSelected(true);
                    img_select.setImageResource(R.mipmap.icon_select);
                }
                showAll();
            }
        });
        crosheViewHolder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the plan code and whether editing is allowed.
                getActivity(LookplanDetailsActivity.class).putExtra("is_modify",isModify).putExtra("code", workPlanEntity.getJobPlanCode()).startActivity();
            }
        });
    }

    /**
     * Counts selected entities across all loaded pages and sets the header to match; for example 3
     * loaded with 3 selected turns it on, and with 2 selected turns it off.
     */
    private void showAll() {
        int selectSize = 0;
        if (workPlanList != null && workPlanList.size() > 0) {
            for (WorkPlanEntity entity : workPlanList) {
                if (entity.isSelected()) {
                    selectSize++;
                }
            }
        }
        // "All selected" means every loaded item is selected.
        if (selectSize == workPlanList.size()) {
            isAllSelected = true;
            img_all_select.setImageResource(R.mipmap.icon_select);
        } else {
            isAllSelected = false;
            img_all_select.setImageResource(R.mipmap.icon_unselect);
        }
    }

    @Override
    public int getItemViewLayout(WorkPlanEntity workPlanEntity, int i, int i1) {
        return R.layout.item_fragment_deparment_plan;
    }

    @Subscribe
    public void onEvent(String msg) {
        if("refreshReleaseDepartmentPlanList".equals(msg)){
            recyclerView.loadData(1);
        }else{
            dataType =Integer.valueOf(msg);
            if(dataType==1){
                isModify=false;
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            }else{
                isModify=true;
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            }
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the registration, this call is not guarded by an isRegistered check.
        EventBus.getDefault().unregister(this);
    }
}
