/*
 * Shows the company's unit list in a swipe-refresh list. From it the user can add a unit by name,
 * switch to edit mode to tick units and delete them, or tap a row to hand that unit back over
 * EventBus. The isEdit flag drives two things: the header text and bottom button in onClick, and
 * whether each row's select box is visible in onRenderView. For that reason every mode change is
 * followed by notifyDataChanged. Ticked rows are held in unitMap; deleteUnit joins their unit ids
 * into a comma list and, on success, clears the map before reloading page 1.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.UnitEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 类型
 * */
public class ProjectUnitActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<UnitEntity> {

    private Button btn_confirm;
    private CrosheSwipeRefreshRecyclerView<UnitEntity> recyclerView;

    /**
     * Rows ticked for deletion, keyed by adapter position with the row's unit id as value. Because
     * the keys are positions, the map must be emptied after a successful delete, before the reload
     * lets the same positions point at different units.
     */
    private Map<Integer,Integer> unitMap=new HashMap<>();

    /**
     * When false, the bottom button adds a unit and the select boxes are hidden. When true, the
     * button deletes the ticked units and the boxes are shown.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_unit);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        btn_confirm=getView(R.id.btn_confirm);
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "类型", false);
        HeadUntils.setTextRight(this, "编辑", false);
    }

    private void initListener(){
        btn_confirm.setOnClickListener(this);
        // The header's right text toggles edit mode; its clicks arrive in onClick as
        // R.id.ll_right.
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:{
                // One button serves both actions, chosen by the current mode.
                if(!isEdit){
                    addUnit();
                }else {
                    deleteUnit();
                }
                break;
            }
            case R.id.ll_right:{
                if(!isEdit){
                    isEdit=true;
                    HeadUntils.setTextRight(this, "完成", false);
                    btn_confirm.setText("删除");
                    btn_confirm.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                }else {
                    isEdit=false;
                    HeadUntils.setTextRight(this, "编辑", false);
                    btn_confirm.setText("添加");
                    btn_confirm.setBackground(getDrawable(R.drawable.login_bg));
                }
                // Redraws every row so onRenderView shows or hides the select boxes for the new
                // mode; ticks already in unitMap are kept across the switch.
                recyclerView.notifyDataChanged();
                break;
            }
        }
    }

    private void addUnit(){
        DialogUtils.prompt(context, "新增类型", "请输入类型名称", new DialogUtils.OnPromptCallBack() {

            @Override
            public void promptResult(boolean isConfirm, String message) {
                // Confirming with empty text only shows a toast and returns; cancelling fails both
                // checks, so nothing happens.
                if (isConfirm && StringUtils.isEmpty(message)) {
                    toast("请输入类型名称");
                    return;
                }
                if (isConfirm) {
                    RequestServer.createUnit(message, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String message, Object callBackEntity) {
                            super.onCallBack(isSuccess, message, callBackEntity);
                            toast(message);
                            if(isSuccess){
                                // The server message is toasted in both outcomes, and only success
                                // reloads page 1 so the new unit shows up.
                                recyclerView.loadData(1);
                            }
                        }
                    });
                }
            }
        });
    }

    private void deleteUnit(){
        DialogUtils.confirm(context, "删除类型", "确定删除此类型!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turns the ticked unit ids into strings for the comma join, in the map's value
                // order. For example, ticks on positions 0 and 2 holding ids 5 and 9 send both 5
                // and 9, separated by a comma.
                List<String> unitIdList = new ArrayList<>();
                if (unitMap.size() > 0) {
                    for (Integer unitId : unitMap.values()) {
                        unitIdList.add(String.valueOf(unitId));
                    }
                }

                RequestServer.deleteCompanyUnit(StringUtils.join(unitIdList,","), new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object callBackEntity) {
                        super.onCallBack(isSuccess, message, callBackEntity);
                        toast(message);
                        if(isSuccess){
                            // Cleared before the reload so that stale position keys don't tick
                            // rows of the refreshed list.
                            unitMap.clear();
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<UnitEntity> callBack) {
        // The page argument is not used: the whole list comes from one call and is always handed
        // on as page 1, whatever the success flag.
        RequestServer.showCompanyUnit(new SimpleHttpCallBack<List<UnitEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<UnitEntity> callBackEntity) {
                super.onCallBackEntity(isSuccess, message, callBackEntity);

                callBack.loadData(1,callBackEntity,true);
            }
        });
    }

    @Override
    public int getItemViewLayout(UnitEntity entity, int index, int viewType) {
        return R.layout.item_project_type;
    }

    @Override
    public void onRenderView(final UnitEntity obj, final int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_type_name,obj.getUnitName());
        if(isEdit){
            holder.setVisibility(R.id.fl_select, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.fl_select, View.GONE);
        }
        ImageView img_select=(ImageView)holder.getView(R.id.img_select);
        // The tick icon depends only on whether this row's position is a key in unitMap.
        if(unitMap.containsKey(position)){
            img_select.setImageResource(R.mipmap.icon_select);
        }else {
            img_select.setImageResource(R.mipmap.icon_unselect);
        }
        holder.onClick(R.id.fl_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the box toggles this position. An existing key is dropped through
                // remove; otherwise the position is stored with this unit's id. The list is then
                // redrawn so the icon updates.
                if (unitMap.containsKey(position)) {
                    remove(position);
                } else {
                    unitMap.put(position,obj.getUnitId());
                }
                recyclerView.notifyDataChanged();
            }
        });
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row body works in either mode. It closes the screen and posts an
                // Intent with action "unitAction" plus the unit's id and name, for an EventBus
                // subscriber to read.
                finish();
                Intent unitIntent=new Intent();
                unitIntent.putExtra("EXTRA_DO_ACTION","unitAction");
                unitIntent.putExtra("unitId", obj.getUnitId());
                unitIntent.putExtra("unitName", obj.getUnitName());
                EventBus.getDefault().post(unitIntent);
            }
        });
    }

    /**
     * Walks the key set with an iterator so the matching key can be removed during the loop. The
     * end result equals removing the boxed position from the map.
     */
    private void remove(int position) {
        Iterator<Integer> iterator = unitMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (position == iterator.next().intValue()) {
                iterator.remove();
            }
        }
    }
}
