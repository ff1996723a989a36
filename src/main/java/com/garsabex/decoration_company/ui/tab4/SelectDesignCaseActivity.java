/*
 * Lets the user pick any number of design cases from a paged server list and hands the chosen case
 * codes back through EventBus instead of an activity result. Codes passed in under EXTRA_CODE_DATA
 * start out selected. The caseCodes list is the shared state: row taps in onRenderView toggle it,
 * and the header's right button in onClick reads it. On confirm, onClick posts an Intent carrying
 * ACTION_SELECT_DESIGN_CODE and the list under "codes", then finishes. The recycler view pulls
 * pages through getData and lays out each row with getItemViewLayout and onRenderView.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDesignCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {
    /**
     * Extra key for an incoming List<String> of case codes already chosen; a missing or empty list
     * means nothing starts selected.
     */
    public static final String EXTRA_CODE_DATA = "codes_data";
    public static final String ACTION_SELECT_DESIGN_CODE = "action_code";

    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;
    /**
     * Selected case codes in tap order; rows are matched by code rather than position, so the
     * selection survives paging and refreshes.
     */
    private List<String> caseCodes=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_design_case);
        // Unchecked cast: the extra must be a serializable List<String>.
        List<String> codes= (List<String>) getIntent().getSerializableExtra(EXTRA_CODE_DATA);
        if(codes!=null&&codes.size()>0){
            this.caseCodes.addAll(codes);
        }
        // initView must run before initListener, because the listener is attached to the
        // recyclerView found there.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择设计案例", false);
        HeadUntils.setTextRight(this, "确定", false);
    }

    private void initListener() {
        // Registering this object lets the recycler call getData for each page and onRenderView
        // for each row.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                // An empty selection blocks confirm with a toast and keeps the screen open.
                if(caseCodes.size()==0){
                    toast("请选择案例");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("EXTRA_DO_ACTION",ACTION_SELECT_DESIGN_CODE);
                // The receiver matches on the EXTRA_DO_ACTION value and reads the codes back from
                // this serializable list.
                intent.putExtra("codes",(Serializable)caseCodes);
                EventBus.getDefault().post(intent);
                finish();
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CompanyCaseEntity> callBack) {
        RequestServer.caseDesignList(page, 0, new SimpleHttpCallBack<List<CompanyCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String note, List<CompanyCaseEntity> data) {
                super.onCallBackEntity(success, note, data);
                // The data goes to the pager exactly as received, for whichever page was asked
                // for.
                callBack.loadData(page,data);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int position, int viewType, final CrosheViewHolder holder) {
        holder.displayImage(R.id.img_path,obj.getCoverImgUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_name,obj.getName()+"\t\t"+obj.getDecorationStyle());
        // For example, room 3 and hall 2 give "3室2厅", followed by the area formatted with the
        // "#.##" pattern and the ㎡ sign.
        holder.setTextView(R.id.tv_house_describe,obj.getRoom()+"室"+obj.getHall()+"厅\t\t"+ NumberUtils.numberFormat(obj.getHouseArea(),"#.##")+"㎡");

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the row: a selected code is removed and the unchecked icon
                // shown, otherwise the code is added. The contains check keeps the list free of
                // duplicates.
                if(caseCodes.contains(obj.getCaseCode())){
                    holder.displayImage(R.id.img_select,R.mipmap.icon_uncheck);
                    caseCodes.remove(obj.getCaseCode());
                }else{
                    holder.displayImage(R.id.img_select,R.mipmap.icon_select);
                    caseCodes.add(obj.getCaseCode());
                }
            }
        });
        // The icon is set on every bind because holders are reused; without the else branch, a
        // recycled row would keep a stale check mark.
        if(caseCodes.contains(obj.getCaseCode())){
            holder.displayImage(R.id.img_select,R.mipmap.icon_select);
        }else{
            holder.displayImage(R.id.img_select,R.mipmap.icon_uncheck);
        }
    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int position, int viewType) {
        return R.layout.item_select_design_case;
    }
}
