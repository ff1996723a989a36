/*
 * Lets the user tick cities of one province and writes the choice into the shared
 * province-to-cities map. onCreate reads the province id, the province name and the map. initData
 * then seeds the ticked set from the map before the list loads, so earlier choices show. Row taps
 * change only the local ticked list. The header confirm button stores that list under the province
 * name, posts the map as a ServiceAction event and closes the screen.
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
import com.garsabex.decoration_company.entity.CityEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功　　能: 管理城市
 */
public class ServiceCitySelectActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CityEntity> {

    public static final String EXTRA_PROVINCE_ID = "province_id";
    public static final String EXTRA_PROVINCE_NAME = "province_name";
    public static final String EXTRA_SERVICE_DATA = "service_data";

    private String provinceId;
    private String provinceName;

    private CrosheRecyclerView<CityEntity> recyclerView;
    /**
     * Province-to-cities map from the intent; on confirm, only this screen's province entry is
     * rewritten.
     */
    private Map<String, List<String>> serviceMap = new HashMap<>();

    /**
     * Working set of ticked city names for this province, matched by name; edits stay here until
     * confirm writes them into serviceMap.
     */
    private List<String> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_city_select);

        provinceId = getIntent().getStringExtra(EXTRA_PROVINCE_ID);
        provinceName = getIntent().getStringExtra(EXTRA_PROVINCE_NAME);
        serviceMap = (Map<String, List<String>>) getIntent().getSerializableExtra(EXTRA_SERVICE_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<CityEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "请选择城市", false);
        HeadUntils.setTextRight(this, "确定", false);

        // Seeds the working set from any earlier choice for this province, so those cities render
        // ticked.
        if (serviceMap.size() > 0 && serviceMap.containsKey(provinceName)) {
            List<String> cityList1 = serviceMap.get(provinceName);
            cityList.addAll(cityList1);
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            // The current list replaces the province's entry even when empty, so a province with
            // every city unticked stays as a key with zero cities.
            serviceMap.put(provinceName, cityList);

            Intent intent = new Intent();
            // The whole map travels in the event: ServiceCityActivity merges it, and
            // ServiceProvinceActivity closes on the same ServiceAction name.
            intent.putExtra("EXTRA_DO_ACTION", "ServiceAction");
            intent.putExtra("serviceData", (Serializable) serviceMap);
            EventBus.getDefault().post(intent);
            finish();
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<CityEntity> callBack) {
        // Loads every city of the given province in one request; the page number is not used.
        RequestServer.showCity(provinceId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CityEntity> cityEntities) {
                super.onCallBackEntity(success, msg, cityEntities);
                callBack.loadData(1, cityEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CityEntity cityEntity, int i, int i1) {
        return R.layout.item_service_city;
    }

    @Override
    public void onRenderView(CityEntity city, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_city, city.getCity());

        // The tick is set in both branches, so each bound row matches cityList.
        if (cityList.contains(city.getCity())) {
            holder.setVisibility(R.id.img_right, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_right, View.GONE);
        }

        holder.onClick(R.id.ll_select_city, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap updates the tick and the list together; add runs only when the name is
                // absent, so the list holds no duplicates.
                if (cityList.contains(city.getCity())) {
                    holder.setVisibility(R.id.img_right, View.GONE);
                    cityList.remove(city.getCity());
                } else {
                    holder.setVisibility(R.id.img_right, View.VISIBLE);
                    cityList.add(city.getCity());
                }

            }
        });

    }
}
