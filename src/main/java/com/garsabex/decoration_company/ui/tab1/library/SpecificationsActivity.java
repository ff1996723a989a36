/*
 * Lists the specifications of one good and hands the one the user taps to whoever listens on
 * EventBus. The intent's target type picks the source: 1 loads the specs for the good in a given
 * warehouse, and any other value loads them from the good's details. The header button opens
 * AddSpecsActivity for the same good. A "refreshUploadSpecsAction" string event reloads the list
 * from page 1.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.GoodDetailsEntity;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择规格
 */
public class SpecificationsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SpecEntity> {
    /**
     * Int extra that defaults to 0 when absent; only the value 1 switches getData to the
     * warehouse-scoped request.
     */
    public static final String EXTRA_TARGET_TYPE = "target_type";
    public static final String EXTRA_GOODS_CODE = "code";//物品code
    /**
     * Read only by the targetType 1 request.
     */
    public static final String EXTRA_WAREHOUSE_CODE = "warehouse_code";//仓库code
    private int targetType;
    private CrosheSwipeRefreshRecyclerView<SpecEntity> recyclerView;
    private String goodsCode;

    private String warehouseCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specifications);
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        goodsCode = getIntent().getStringExtra(EXTRA_GOODS_CODE);
        warehouseCode = getIntent().getStringExtra(EXTRA_WAREHOUSE_CODE);
        // Flag on the base activity, set before setup; onEvent below only receives posts while
        // this screen is registered with EventBus.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择规格", false);
        HeadUntils.setTextRight(this, "添加规格", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The header's right button is routed to this activity's onClick, which handles the
        // ll_right id.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:// 添加规格
                // Opens the add-spec screen with type 1 and the current goods code; this list
                // reloads only when a refreshUploadSpecsAction event arrives.
                getActivity(AddSpecsActivity.class)
                        .putExtra("type", 1)
                        .putExtra("code", goodsCode)
                        .startActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<SpecEntity> callBack) {
        // Both branches ignore the page number; each response holds the full list and is delivered
        // as page 1.
        if (targetType == 1) {
            RequestServer.findValue(goodsCode, warehouseCode, new SimpleHttpCallBack<List<SpecEntity>>() {
                @Override
                public void onCallBackEntity(boolean isSuccessful, String message, List<SpecEntity> data) {
                    super.onCallBackEntity(isSuccessful, message, data);
                    callBack.loadData(1, data, true);
                }
            });
        } else {
            RequestServer.showGoodsInfo(goodsCode, new SimpleHttpCallBack<GoodDetailsEntity>() {
                @Override
                public void onCallBackEntity(boolean isSuccessful, String message, GoodDetailsEntity goodsDetailsEntity) {
                    super.onCallBackEntity(isSuccessful, message, goodsDetailsEntity);
                    List<SpecEntity> data = null;
                    // The specs are loaded only on success with a non-null body; loadDone then
                    // runs in every case to end the loading state.
                    if (isSuccessful && goodsDetailsEntity != null) {
                        data = goodsDetailsEntity.getSpecList();
                        callBack.loadData(1, data, true);
                    }
                    callBack.loadDone();
                }
            });
        }

    }

    @Override
    public int getItemViewLayout(SpecEntity entity, int position, int type) {
        return R.layout.item_specs;
    }

    @Override
    public void onRenderView(SpecEntity entity, int position, int type, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_spec_title, entity.getPropertyValue());
        holder.setTextView(R.id.tv_specs, entity.getPrices());
        holder.onClick(R.id.ll_spec_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes before posting. The selection travels as an Intent object on
                // EventBus, with EXTRA_DO_ACTION set to "selectedSpecAction" and the SpecEntity
                // under "selectedSpec", so SpecEntity must be Serializable or Parcelable for
                // putExtra to accept it.
                finish();
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "selectedSpecAction");
                intent.putExtra("selectedSpec", entity);
                EventBus.getDefault().post(intent);
            }
        });
    }

    @Subscribe
    public void onEvent(String event) {
        if ("refreshUploadSpecsAction".equals(event)) {
            recyclerView.loadData(1);
        }
    }
}
