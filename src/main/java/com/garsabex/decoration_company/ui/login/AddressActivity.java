/*
 * Map-based picker for a residential place that reports the chosen place back over EventBus. The
 * intent supplies the city, title and optional starting coordinates. Enabling the map's location
 * layer makes the map call activate, which requests one location fix, and onLocationChanged then
 * moves the camera to the given coordinates or to the device position. Each finished camera move
 * searches residential POIs within 500 m of the map centre, and the keyboard's search action runs
 * a keyword search across the city. Both searches deliver to onPoiSearched, which replaces data
 * and reloads the list. Tapping a row posts the place's details and closes the page, and the
 * activity forwards its lifecycle calls to the MapView.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.OKHttpUtils;
import com.croshe.android.base.utils.ViewUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<PoiItem>, AMap.OnCameraChangeListener
        , LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * This value is put under "EXTRA_DO_ACTION" in the result Intent, so receivers can tell which
     * page the result came from.
     */
    public static String EXTRA_ADRESS_ACTION = "address_action";
    public static final String PAGE_TITLE = "title";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_CHOOSE_LATITUDE = "choose_latitude";
    public static final String EXTRA_CHOOSE_LONGITUDE = "choose_longitude";
    private MapView mapView;
    private AMap aMap;
    private CrosheRecyclerView<PoiItem> recyclerView;
    private EditText et_search;
    private List<PoiItem> data;
    private Marker locationMarker;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String searchResult;
    /**
     * The initial value is never used, because onCreate always replaces it with the intent's
     * "city" extra, which may be null.
     */
    private String currentCity = String.valueOf(OKHttpUtils.getFinalParams(EXTRA_CITY));
    private String headTitle = "小区(商业)";
    /**
     * A value of 0 for both latitude and longitude means no starting point was given, since
     * getDoubleExtra defaults them to 0. In that case onLocationChanged falls back to the device
     * position.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        currentCity = getIntent().getStringExtra(EXTRA_CITY);
        headTitle = getIntent().getStringExtra(PAGE_TITLE);
        latitude = getIntent().getDoubleExtra(EXTRA_CHOOSE_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_CHOOSE_LONGITUDE, 0);
        mapView = (MapView) getView(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        initLocation();
        initView();
        initData();
        initListener();
    }

    /**
     * Registers this activity as the map's LocationSource before enabling the location layer, so
     * that enabling it routes the location request to activate. The client is set to a single
     * high-accuracy fix that includes the address.
     */
    private void initLocation() {
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setLocationSource(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
        aMap.setMyLocationEnabled(true);
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheRecyclerView<PoiItem>) getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and an empty text does
                // nothing. Returning false leaves the keyboard event to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.closeKeyboard(et_search);
                    searchResult = v.getText().toString();
                    if (StringUtils.isNotEmpty(searchResult)) {
                        // Searches by keyword within currentCity for up to 20 results. Unlike the
                        // camera search, it has no distance bound.
                        query = new PoiSearch.Query(searchResult, "住宅", currentCity);
                        query.setPageSize(20);
                        poiSearch = new PoiSearch(context, query);
                        poiSearch.setOnPoiSearchListener(AddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_back){
            finish();
        }
    }

    @Override
    public int getItemViewLayout(PoiItem poiItem, int position, int viewType) {
        return R.layout.item_address;
    }

    @Override
    public void getData(int page, PageDataCallBack<PoiItem> pageDataCallBack) {
        // While no results are stored, the callback is never called, so the list stays as it was.
        if (data != null && data.size() > 0) {
            pageDataCallBack.loadData(data, true);
        }
    }

    @Override
    public void onRenderView(final PoiItem obj, int position, int viewType, CrosheViewHolder holder) {
        if (obj != null) {
            holder.setTextView(R.id.tvVillageName, obj.getTitle());
            holder.setTextView(R.id.tvAddress, obj.getSnippet());
            holder.onClick(R.id.llVillageItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", EXTRA_ADRESS_ACTION);
                    intent.putExtra("name", obj.getTitle());
                    intent.putExtra("province", obj.getProvinceName());
                    intent.putExtra("city", obj.getCityName());
                    intent.putExtra("area", obj.getAdName());
                    intent.putExtra("address", obj.getSnippet());
                    // These coordinates, together with the province, city, district and address,
                    // are what the receiving screen gets in the posted Intent.
                    intent.putExtra("latitude", obj.getLatLonPoint().getLatitude());
                    intent.putExtra("longitude", obj.getLatLonPoint().getLongitude());
                    EventBus.getDefault().post(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Converts the new map centre to screen pixels and pins the location marker there. The
        // marker exists only after the first location callback.
        Point point = aMap.getProjection().toScreenLocation(cameraPosition.target);
        if (locationMarker != null) {
            locationMarker.setPositionByPixels(point.x, point.y);
        }
        LatLng center = cameraPosition.target;
        // search residential POIs within 500 m of the map center
        query = new PoiSearch.Query("", "住宅", currentCity);
        query.setPageSize(20);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), 500));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Starts the single location request and shows a progress dialog. The dialog is hidden when
     * the fix fails or when a POI search returns.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mLocationClient.startLocation();
        showProgress("正在获取位置信息中，请稍后…");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LatLng latLng;
        // If the intent gave no coordinates, the device fix is used, and a null result or a
        // non-zero error code hides the progress and stops here. Otherwise the given point is used
        // even if the fix failed. The camera animates to zoom level 16 over 1000 ms, and the
        // camera-finish callback then starts the nearby search.
        if (latitude == 0 && longitude == 0) {
            if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                hideProgress();
                return;
            }
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        } else {
            latLng = new LatLng(latitude, longitude);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f), 1000, null);
        // A new marker is added on each location callback. With a single-fix client this normally
        // happens once.
        addPositionMarker();
    }

    @Override
    public void deactivate() {

    }

    private void addPositionMarker() {
        // The 0.5/0.5 anchor centres the pin image on its position.
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.purple_pin))));
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        hideProgress();
        // Results with no query, or with no POIs, are ignored, so the list keeps the previous
        // results rather than going blank.
        if (poiResult != null && poiResult.getQuery() != null) {
            List<PoiItem> poiItems = poiResult.getPois();
            if (poiItems.size() != 0) {
                data = poiItems;
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped before it is destroyed, and the MapView is destroyed
        // last.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
