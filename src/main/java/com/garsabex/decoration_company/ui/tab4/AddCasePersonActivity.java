/*
 * Lists people of one type from RequestServer.showSupervisionList in a three-column grid and
 * returns the choice to the calling screen through EventBus. EXTRA_TARGET_TYPE gives the type,
 * whose values 24, 25 and 26 set the title, and EXTRA_IS_SING_SELECTED sets the mode. In single
 * mode a tap posts that WorkmEntity and closes the screen; otherwise taps toggle each entity's
 * selected flag and its supMap entry, and the bottom button posts the whole map. Both results are
 * an Intent whose EXTRA_DO_ACTION is "casePerson" plus the type plus "action", for example
 * "casePerson25action", with the data under "caseData".
 */
package com.garsabex.decoration_company.ui.tab4;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:添加的时候选择人员
 */

public class AddCasePersonActivity extends CrosheBaseSlidingActivity  implements OnCrosheRecyclerDataListener<WorkmEntity>{


    public static final String EXTRA_TARGET_TYPE = "target_type";
    public static final String EXTRA_IS_SING_SELECTED = "selected";
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    private Button btn_select;
    private int targetType;
    /**
     * False by default, which means multi-select with the bottom select button shown.
     */
    private boolean issingleSelt;

    /**
     * Keys are list positions, so an entry stays valid only while the list order is unchanged. The
     * map is cleared when the first page is fetched successfully.
     */
    private Map<Integer,WorkmEntity> supMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_person);
        // A missing type defaults to 0, which sets none of the titles in initData and is still
        // sent to showSupervisionList and used in the result action name.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE,0);
        issingleSelt = getIntent().getBooleanExtra(EXTRA_IS_SING_SELECTED,false);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<WorkmEntity>) getView(R.id.recyclerView);
        btn_select = (Button) getView(R.id.btn_select);
    }

    private void initData() {
        if(targetType==24){
            HeadUntils.setHeadAndBack(this,"监理" ,false);
        }else if(targetType==25){
            HeadUntils.setHeadAndBack(this,"软装" ,false);
        }else if(targetType==26){
            HeadUntils.setHeadAndBack(this,"设计师" ,false);
        }

        // The bottom bar with btn_select is shown only in multi-select mode; in single mode a row
        // tap ends the screen instead.
        if(!issingleSelt){
            findViewById(R.id. ll_bottom).setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // Three columns with 15dp spacing in both directions.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(15), DensityUtils.dip2px(15)));
        recyclerView.setOnCrosheRecyclerDataListener(this);
        btn_select.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_select:
                // Refuses to return an empty selection; the user gets a toast and stays on the
                // screen.
                if(supMap.size()==0){
                    toast("请选择");
                    return;
                }

                Intent backData=new Intent();
                backData.putExtra("EXTRA_DO_ACTION", "casePerson"+targetType+"action");
                // The whole map goes out as one Serializable extra, with its keys and the selected
                // entities as values.
                backData.putExtra("caseData", (Serializable) supMap);
                EventBus.getDefault().post(backData);
                finish();
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<WorkmEntity> callBack) {
        // The requested page is passed through to the server together with the type. Nothing is
        // loaded when the request fails or the entity is null, and a successful first page clears
        // supMap before the new rows arrive.
        RequestServer.showSupervisionList(page,targetType , new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean isRequestSuccess, String message, ConstructionMasterEntity entity) {
                super.onCallBackEntity(isRequestSuccess, message, entity);
                if(isRequestSuccess){
                    if(page==1){
                        supMap.clear();
                    }
                    if(entity!=null){
                        List<WorkmEntity> list = entity.getSupervisionList();
                        callBack.loadData(page,list);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int viewType, int position) {
        return R.layout.item_case_person;
    }

    @Override
    public void onRenderView(final WorkmEntity obj, final int position, final int viewType, CrosheViewHolder holder) {
        holder.displayCornerImgage(R.id.img_designer_photo,obj.getWorkIconUrl(), DensityUtils.dip2px(3),R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name,obj.getWorkName());
        holder.setTextView(R.id.tv_designer_situation,obj.getTargetTypeStr()+" "+obj.getWorkAge()+"年");

        // The label is rebuilt on every row render from the map size; for example, after two picks
        // it reads "选择\t\t(2)", and the notifyDataChanged after each toggle triggers that
        // re-render.
        btn_select.setText("选择\t\t("+supMap.size()+")");
        // The check mark follows the entity's own flag, which is kept in step with supMap by the
        // tap handler below.
        if (obj.isSelected()){
            holder.setVisibility(R.id.img_selected,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.img_selected,View.GONE);
        }
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single mode the tapped entity itself is the result, and supMap is not used.
                if(issingleSelt){
                    Intent backData=new Intent();
                    backData.putExtra("EXTRA_DO_ACTION", "casePerson"+targetType+"action");
                    backData.putExtra("caseData",  obj);
                    EventBus.getDefault().post(backData);
                    finish();
                }else{
                    // A second tap on a selected person clears the flag and removes the map entry,
                    // and a first tap does the opposite, so the flags and the map stay in step.
                    if(obj.isSelected()){
                        obj.setSelected(false);
                        supMap.remove(position);
                    }else{
                        obj.setSelected(true);
                        supMap.put(position,obj);
                    }
                    // Redraws the rows so the check marks and the count on the button reflect the
                    // change.
                    recyclerView.notifyDataChanged();
                }
            }
        });
    }

}
