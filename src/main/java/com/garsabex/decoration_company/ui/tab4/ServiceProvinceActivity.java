/*
 * Shows the provinces returned by the server in a grid, highlights those already in the selection
 * map it received, and opens ServiceCitySelectActivity for the tapped province with that map. It
 * sits in the chain of ServiceCityActivity, this screen, then the city screen. Once the city
 * screen posts ServiceAction, this screen closes as well.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ProvinceEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功　　能: 省份
 */
public class ServiceProvinceActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ProvinceEntity> {

    public static final String EXTRA_SERVICE_DATA = "service_data";

    private CrosheRecyclerView<ProvinceEntity> recyclerView;
    /**
     * Selection supplied by the caller; here it is only read for highlighting and passed on to the
     * city screen.
     */
    private Map<String, List<String>> serviceData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_province);
        isEvent = true;

        serviceData = (Map<String, List<String>>) getIntent().getSerializableExtra(EXTRA_SERVICE_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<ProvinceEntity>) getView(R.id.recyclerView);

        // Three-column grid with 10dp gaps, converted to pixels by dip2px.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10)));
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择省份", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<ProvinceEntity> callBack) {
        RequestServer.province(new SimpleHttpCallBack<List<ProvinceEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ProvinceEntity> provinceEntities) {
                super.onCallBackEntity(success, msg, provinceEntities);
                callBack.loadData(1, provinceEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ProvinceEntity provinceEntity, int i, int i1) {
        return R.layout.item_service_province;
    }

    @Override
    public void onRenderView(ProvinceEntity province, int position, int viewType, CrosheViewHolder holder) {
        TextView textView = (TextView) holder.getView(R.id.tv_province);
        textView.setText(province.getProvince());

        // Styling is applied only when the map has entries. With an empty map, as sent by
        // ServiceCityActivity's confirm button, rows keep whatever the layout or an earlier
        // binding set.
        if (serviceData.size() > 0) {
            if (serviceData.containsKey(province.getProvince())) {
                // Provinces already in the map get white text on login_bg; all others are set to
                // black on the default item background.
                textView.setTextColor(getColor(R.color.white));
                textView.setBackground(getDrawable(R.drawable.login_bg));
            } else {
                textView.setTextColor(getColor(R.color.black));
                textView.setBackground(getDrawable(R.drawable.item_service_province_bg));
            }
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city screen uses the province id for its city request and the name as the
                // key under which the chosen cities are stored.
                getActivity(ServiceCitySelectActivity.class)
                        .putExtra(ServiceCitySelectActivity.EXTRA_PROVINCE_ID, province.getProvinceId())
                        .putExtra(ServiceCitySelectActivity.EXTRA_PROVINCE_NAME, province.getProvince())
                        .putExtra(ServiceCitySelectActivity.EXTRA_SERVICE_DATA, (Serializable) serviceData)
                        .startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        // Closes when the city screen confirms, so the user goes back past the province grid to
        // the screen below it.
        if ("ServiceAction".equals(eventName)) {
            finish();
        }
    }
}
