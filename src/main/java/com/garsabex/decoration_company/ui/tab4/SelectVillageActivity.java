/*
 * Shows a server-fetched list of villages for the city passed in, filtered by search text and
 * device position, and returns the tapped village to other screens through EventBus. onCreate
 * reads the extras, then sets up the header and a location request before the listeners. The first
 * list load waits for a successful location fix or a submitted search; both call loadData(1). The
 * recycler callbacks fetch the rows, choose each row's layout and bind it. The ll_add_village view
 * opens AddVillageActivity.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.croshe.base.map.listener.OnCrosheLocationListener;
import com.croshe.base.map.utils.CrosheMapUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.VillageEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 功　　能: 选择小区
 */
public class SelectVillageActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<VillageEntity> {

    /**
     * Intent extra keys read in onCreate; an empty page title falls back to the default header
     * text.
     */
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_PAGE_TITEL = "page_title";
    private CrosheRecyclerView<VillageEntity> recyclerView;
    /**
     * Last submitted search text; it stays null until the first search action and is sent to the
     * server as it is.
     */
    private String searchResult;
    private EditText et_search;

    /**
     * Only a successful location fix fills these; before that they stay 0.0, which is what a
     * search submitted first would send.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_village);

        city = getIntent().getStringExtra(EXTRA_CITY);
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITEL);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheRecyclerView<VillageEntity>) getView(R.id.recyclerView);
        // One trailing footer row is appended; getItemViewLayout gives it item_village_bottom, and
        // onRenderView draws only rows with a non-null entity.
        recyclerView.setBottomFinalCount(1);
        // No load on attach: the list stays empty until the location callback or a search calls
        // loadData(1).
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, StringUtils.isEmpty(pageTitle) ? "小区" : pageTitle, false);
        CrosheMapUtils.getInstance(context).startLocation(new OnCrosheLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is a successful fix; for a null result or any other code,
                    // nothing loads and the coordinates keep their earlier values.
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        recyclerView.loadData(1);
                    }
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_add_village).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                    SoftkeyboardUtils.closeKeyboard(et_search);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the reload.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_add_village) {
            //添加小区
            getActivity(AddVillageActivity.class).startActivity();
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<VillageEntity> callBack) {
        // The page argument is ignored: one request returns the full result for the current
        // search, city and coordinates, and the list receives it as page 1.
        RequestServer.selectVillage(searchResult, city, latitude, longitude, new SimpleHttpCallBack<List<VillageEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<VillageEntity> villageEntities) {
                super.onCallBackEntity(success, message, villageEntities);
                callBack.loadData(1, villageEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(VillageEntity o, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_village_bottom;
        }

        return R.layout.item_village;

    }

    @Override
    public void onRenderView(VillageEntity o, int position, int viewType, CrosheViewHolder viewHolder) {
        if (o != null) {
            viewHolder.setTextView(R.id.tvSmallLease, StringUtils.isNoneEmpty(o.getVillageName()) ? o.getVillageName() : "");
            VillageEntity village = o;
            viewHolder.onClick(R.id.llSmallLease, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The chosen village goes back as an EventBus Intent, not as an activity
                    // result. It carries the action name under EXTRA_DO_ACTION plus the village
                    // name and id, and then this screen closes.
                    intent.putExtra("EXTRA_DO_ACTION", "villageAction");
                    intent.putExtra("villageName", village.getVillageName());
                    intent.putExtra("villageId", village.getVillageId());
                    EventBus.getDefault().post(intent);
                    finish();

                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        // A villageAction event reloads page 1 with the current search text and coordinates.
        if ("villageAction".equals(eventName)) {
            recyclerView.loadData(1);
        }
    }
}
