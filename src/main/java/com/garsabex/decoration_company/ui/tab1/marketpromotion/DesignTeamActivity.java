/*
 * Lets the user pick designers from a paged three-column grid and hands the picked set back
 * through EventBus. Entities picked earlier arrive in the launching intent and seed list, and
 * initData then copies their supervision codes into codes. getData feeds pages to the recycler
 * view. onRenderView draws each card with a selected mark when its code is in codes, and tapping a
 * card toggles it in both lists. The select button posts the whole list as an Intent event and
 * closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//设计团队
public class DesignTeamActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    /**
     * Intent extra key. Its value must be a Serializable collection of WorkmEntity, since onCreate
     * casts it to one.
     */
    public static final String EXTRA_DESIGN_DATA="design_data";
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    private Button btn_select;
    /**
     * Picked entities, returned on confirm. Each tap adds or removes here together with codes, so
     * the two lists stay in step.
     */
    private List<WorkmEntity> list=new ArrayList<>();
    /**
     * Supervision codes of the picked entities. They drive the selected mark and the count on the
     * select button, and are looked up with linear contains calls.
     */
    private List<String> codes=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_team);
        if (getIntent().getExtras()!=null) {
            // Seeding must happen before initData, because initData reads list to build codes. In
            // the other order, preset picks would render as unselected.
            list.addAll((Collection<? extends WorkmEntity>) getIntent().getSerializableExtra(EXTRA_DESIGN_DATA));
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<WorkmEntity>) getView(R.id.recyclerView);
        btn_select = (Button) getView(R.id.btn_select);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"设计团队",false);
        // Three columns, with 15dp gaps both ways from the decoration.
        GridLayoutManager manager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(15),DensityUtils.dip2px(15)));
        if (list != null && list.size() > 0) {
            for (WorkmEntity entity : list) {
                codes.add(entity.getSupervisionCode());
            }
        }
    }

    private void initListener() {
        btn_select.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select:
                // With nothing picked, only a toast is shown and the screen stays open.
                if (list.size() == 0) {
                    toast("请选择");
                } else {
                    Intent intent = new Intent();
                    // The action string tags the event. The picked list goes along under
                    // DesignTeamCodes, cast to Serializable so it can travel as an extra.
                    intent.putExtra("EXTRA_DO_ACTION", "design_team_action");
                    intent.putExtra("DesignTeamCodes", (Serializable) list);
                    EventBus.getDefault().post(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<WorkmEntity> callBack) {
        // Requests the given page with 26 as the second argument. A failed or null response still
        // calls loadData for that page with an empty list, so every request answers its callback.
        RequestServer.showSupervisionList(page,26,new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String jsonEntity, ConstructionMasterEntity entity) {
                super.onCallBackEntity(success, jsonEntity, entity);
                if (success&&entity!=null){
                    callBack.loadData(page,entity.getSupervisionList());
                }else {
                    callBack.loadData(page,new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayCornerImgage(R.id.img_designer_photo,obj.getWorkIconUrl(), DensityUtils.dip2px(3),R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name,obj.getWorkName());
        holder.setTextView(R.id.tv_designer_situation,"设计师\t\t"+obj.getWorkAge()+"年");
        // The label is refreshed on every card render, so the rebind after a toggle shows the new
        // count. For example, two picks give 选择 (2).
        btn_select.setText("选择\t\t("+codes.size()+")");
        if (codes.contains(obj.getSupervisionCode())){
            holder.setVisibility(R.id.img_selected,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.img_selected,View.GONE);
        }
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked card is dropped from codes and, through remove, from list. An unpicked
                // one is appended to both. The full refresh then redraws every mark and the button
                // count.
                if (codes.contains(obj.getSupervisionCode())){
                    codes.remove(obj.getSupervisionCode());
                    remove(obj.getSupervisionCode());
                }else {
                    codes.add(obj.getSupervisionCode());
                    list.add(obj);
                }
                recyclerView.notifyDataChanged();
            }
        });
    }

    /**
     * Deletes every entry whose supervision code matches, not just the first. It removes through
     * the iterator, so changing list mid-loop does not throw ConcurrentModificationException.
     * supervisionCode must be non-null, because equals is called on it.
     */
    private void remove(String supervisionCode) {
        if (list != null && list.size() > 0) {
            Iterator<WorkmEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                WorkmEntity next = iterator.next();
                if (supervisionCode.equals(next.getSupervisionCode())) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int position, int viewType) {
        return R.layout.item_case_person;
    }
}
