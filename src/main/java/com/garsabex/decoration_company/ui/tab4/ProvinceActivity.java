/*
 * Lists provinces and opens CityActivity for the one the user taps, passing the province's name
 * and id. The whole list comes from a single request with no paging. The screen closes itself when
 * the "cityAction" default event arrives.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ProvinceEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class ProvinceActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ProvinceEntity> {
    private CrosheRecyclerView<ProvinceEntity> recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"省份",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<ProvinceEntity> callBack) {
        RequestServer.province(new SimpleHttpCallBack<List<ProvinceEntity>>() {


            @Override
            public void onCallBackEntity(boolean status, String errorMessage, List<ProvinceEntity> load) {
                super.onCallBackEntity(status, errorMessage, load);
                // The status is not checked, so whatever load the callback receives is handed to
                // the list.
                callBack.loadData(1, load, true);
            }
        });
    }

    @Override
    public void onRenderView(final ProvinceEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_province,obj.getProvince() );
        holder.onClick(R.id.ll_province, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the display name and the numeric id go to CityActivity, under "province"
                // and "province_id".
                getActivity(CityActivity.class).putExtra("province",obj.getProvince() ).putExtra("province_id",obj.getProvinceId() ).startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent event) {
        super.onDefaultEvent(action, event);
        if ("cityAction".equals(action)){
            finish();
        }
    }

    @Override
    public int getItemViewLayout(ProvinceEntity obj, int position, int viewType) {
        return R.layout.item_province;
    }
}
