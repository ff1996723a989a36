/*
 * Lists the provinces chosen so far, each with its number of selected cities, from a
 * province-to-cities map supplied by the caller, and sends that map back when saved. Tapping a row
 * or the confirm button opens ServiceProvinceActivity. From there ServiceCitySelectActivity posts
 * a ServiceAction event with an updated map, which onDefaultEvent merges before reloading. The
 * header save button posts setServiceCityAction with the map through EventBus and closes the
 * screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功　　能: 管理城市
 */
public class ServiceCityActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<String> {

    public static final String EXTRA_SERVICE_DATA = "service_data";

    private CrosheRecyclerView<String> recyclerView;

    /**
     * Maps each province name to its selected city names; onCreate replaces it with the map from
     * the intent, so the caller must supply one.
     */
    private Map<String, List<String>> serviceData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_city);
        isEvent = true;

        serviceData = (Map<String, List<String>>) getIntent().getSerializableExtra(EXTRA_SERVICE_DATA);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<String>) getView(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设置管理城市", false);
        HeadUntils.setTextRight(this, "保存", false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Starts province selection with an empty map, so ServiceProvinceActivity
                // highlights no province; a row tap instead passes the current map.
                getActivity(ServiceProvinceActivity.class)
                        .putExtra(ServiceProvinceActivity.EXTRA_SERVICE_DATA, new HashMap())
                        .startActivity();
                break;

            case R.id.ll_right:
                // Saving needs at least one province key; with an empty map a toast appears and
                // the screen stays open.
                if (serviceData.size() == 0) {
                    toast("请选择管理城市");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "setServiceCityAction");
                intent.putExtra("selectedServiceData", (Serializable) serviceData);
                EventBus.getDefault().post(intent);
                finish();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<String> callBack) {
        // Rows are the map's keys in HashMap iteration order, not sorted; the whole list is
        // delivered as one final page.
        List<String> provinceList = new ArrayList<>();
        if (serviceData.size() > 0) {
            Iterator<String> it = serviceData.keySet().iterator();
            while (it.hasNext()) {
                provinceList.add(it.next());
            }
        }
        callBack.loadData(1, provinceList, true);
    }

    @Override
    public int getItemViewLayout(String s, int i, int i1) {
        return R.layout.item_service_set_city;
    }

    @Override
    public void onRenderView(String province, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_province, province);
        // The count is the size of that province's city list; for example, [x, y] shows 2个城市.
        if (serviceData.containsKey(province)) {
            holder.setTextView(R.id.tv_city_count, "" + serviceData.get(province).size() + "个城市");
        }
        holder.onClick(R.id.ll_select_province, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(ServiceProvinceActivity.class)
                        .putExtra(ServiceProvinceActivity.EXTRA_SERVICE_DATA, (Serializable) serviceData)
                        .startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        if ("ServiceAction".equals(eventName)) {
            Map<String, List<String>> serviceMap = (Map<String, List<String>>) intent.getSerializableExtra("serviceData");
            // putAll replaces each incoming province's list whole and keeps all other provinces:
            // {A:[x,y]} merged with {A:[x], B:[z]} gives {A:[x], B:[z]}, then the rows are
            // rebuilt.
            serviceData.putAll(serviceMap);
            recyclerView.loadData(1);
        }
    }
}
