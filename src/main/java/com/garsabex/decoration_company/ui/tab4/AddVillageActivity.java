/*
 * Form for adding a custom residential community. Picking a region fills the province, city and
 * district names and ids, then runs an asynchronous POI search in that city, whose first hit
 * supplies currentCity. Choosing the community opens AddressActivity with that city and the last
 * picked coordinates. The chosen address comes back as an event that fills the name, address and
 * coordinates. Confirm checks the fields, uploads them all, and on success posts the community
 * name with action "villageAction" over EventBus before closing. Fields written by the picker, the
 * POI callback and the event are read later by the next step, so the steps are meant to run in
 * that order.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.listener.OnClickSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.ToastUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 添加小区
 */
public class AddVillageActivity extends CrosheBaseSlidingActivity implements PoiSearch.OnPoiSearchListener {
    public static String EXTRA_ADRESS = "adress";
    public static String EXTRA_ADRESS_LATITUDE = "adress_latitude";
    public static String EXTRA_ADRESS_LONGITUDE = "adress_longitude";
    public static String EXTRA_ADRESS_ACTION = "adress_action";
    public static String EXTRA_VILLAGE_NAME = "village_name";


    private TextView tvVillageArea, tvVillageName;
    private EditText etVillageAddress;

    /**
     * Set only by the region picker; until a region is picked they stay null and are sent as null.
     */
    private String villageCity, villageArea, villageCityId, villageAreaId, villageProvince, villageProvinceId;
    private double currentLatitude, currentLongitude;
    /**
     * City name of the first POI hit; null until a search returns results, and it is passed on as
     * the "city" extra.
     */
    private String currentCity;
    //选择地址小区的经纬度
    private double latitude, longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_village);
        // Set before the views so the address picked in AddressActivity can arrive through
        // onDefaultEvent.
        isEvent = true;
        initView();
        initData();
        initListener();
    }


    private void initView() {
        tvVillageArea = getView(R.id.tvVillageArea);
        tvVillageName = getView(R.id.tvVillageName);
        etVillageAddress = getView(R.id.etVillageAddress);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "小区(商业)", false);

    }

    private void initListener() {
        findViewById(R.id.llVillageArea).setOnClickListener(this);
        findViewById(R.id.llVillageName).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llVillageArea:
                CustomPickerView.getInstance().showCityPickerView(context, new OnClickSelectedListener() {
                    @Override
                    public void cityInfo(String s, String s1, String s2, String s3, String s4, String s5) {
                        villageCity = s3;
                        villageCityId = s2;
                        villageArea = s5;
                        villageAreaId = s4;
                        villageProvince = s1;
                        villageProvinceId = s;
                        // The display text joins province, city and district with no separator,
                        // and this same text is later sent as the area.
                        tvVillageArea.setText(s1 + s3 + s5);
                        // The search is keyed by the city name just picked, not by its id.
                        searchCity(s3);

                    }
                });
                break;
            case R.id.llVillageName:
                // This check only proves a region was picked; currentCity may still be null if the
                // POI search has not yet answered.
                if (StringUtils.isEmpty(tvVillageArea.getText().toString())) {
                    toast("请选择城市");
                    return;
                }
                // The coordinates are 0.0 until an address has been chosen; after that they are
                // the last choice, so reopening starts there.
                getActivity(AddressActivity.class)
                        .putExtra("city", currentCity)
                        .putExtra("choose_latitude",latitude)
                        .putExtra("choose_longitude",longitude)
                        .startActivity();


                break;
            case R.id.btn_confirm://上传
                confirm();
                break;
        }
    }

    private void confirm() {
        // The name field is a TextView filled only by the address event, so an empty name means no
        // address was chosen yet.
        final String name = tvVillageName.getText().toString();
        final String area = tvVillageArea.getText().toString();
        String address = etVillageAddress.getText().toString();
        // Checks run in the order name, area, address, and only the first failure is shown.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToastLong(context, "请输入小区名称");
            return;
        }
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showToastLong(context, "请选择所在地区");
            return;

        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToastLong(context, "请输入详细地址");
            return;
        }
        showProgress("上传中……");


        // The combined area text is sent in the area slot while the district name field itself is
        // not sent. The coordinates are those from the last address event, or 0.0 when none came.
        RequestServer.customVillage(name, address, latitude, longitude, villageCity, villageCityId, area, villageAreaId, villageProvince, villageProvinceId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                // The progress dialog is closed and the server message shown whether or not the
                // upload succeeded.
                hideProgress();
                ToastUtils.showToastLong(context, s);
                if (b) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION","villageAction");
                    intent.putExtra("villageName",name);
                    EventBus.getDefault().post(intent);
                    finish();

                }

            }
        });

    }

    /**
     * Searches the city for POIs of the community type with an empty keyword; only the first
     * result is used.
     */
    private void searchCity(String city) {
        //构造 PoiSearch 对象，并设置监听
        PoiSearch.Query query = new PoiSearch.Query("", "小区", city);
        // Limits a page to two results.
        query.setPageSize(2);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(context, query);

        poiSearch.searchPOIAsyn();//异步搜索
        poiSearch.setOnPoiSearchListener(this);

    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The result code is not read; a null result or an empty list leaves the earlier city and
        // coordinates as they were.
        if (poiResult == null) {
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        if (pois != null && pois.size() > 0) {
            currentCity = pois.get(0).getCityName();
            currentLatitude = pois.get(0).getLatLonPoint().getLatitude();
            currentLongitude = pois.get(0).getLatLonPoint().getLongitude();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Fills the form from the address AddressActivity sends back; missing coordinates become 0.0.
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Matches AddressActivity's action constant, not this class's constant of the same name.
        if (AddressActivity.EXTRA_ADRESS_ACTION.equals(action)) {
            String address = intent.getStringExtra("address");
            String name = intent.getStringExtra("name");
            latitude = intent.getDoubleExtra("latitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            etVillageAddress.setText(address);
            tvVillageName.setText(name);
        }
    }

}
