/*
 * Loads the reserved items of one pick record from the server and lets the user spread each item's
 * quantity over warehouses before going on to the audit screen. getData fetches the items by
 * inventoryCode and keeps a successful result in list. Each row shows the reserved and allotted
 * totals and the warehouses with a nonzero allotment. Its buttons open an AllotView popup for the
 * whole item (index -1) or for one warehouse (that warehouse's index). A "refreshAllotList" event
 * redraws the rows. The allot button passes the list to PickAuditActivity only when every item is
 * fully allotted, and a "pickAuditAction" event closes this screen.
 */
package com.garsabex.decoration_company.ui.tab1.pick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.PickEntity;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.AllotView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分配
 */
public class PickAllotActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<PickEntity> {
    /**
     * Intent key for the pick record code, used for the fetch and forwarded to the audit screen.
     */
    public static final String EXTRA_INVENTORY_CODE = "code";
    private CrosheRecyclerView<PickEntity> recyclerView;
    private String inventoryCode;
    /**
     * Result of the last successful fetch; null until one succeeds. It is both the data checked
     * and the data forwarded on allot.
     */
    private List<PickEntity> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_allot);
        inventoryCode = getIntent().getStringExtra(EXTRA_INVENTORY_CODE);
        isEvent = true;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<PickEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "分配", false);
    }

    private void initListener() {
        findViewById(R.id.btn_allot).setOnClickListener(this);

        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // State 1 is forwarded so the audit screen opens in its remark/allot-complete mode
            // rather than the refusal mode.
            case R.id.btn_allot:
                // If list is null or empty the check passes, and the audit screen receives that
                // list as it is.
                if(list!=null&&list.size()>0){
                    for(PickEntity pickEntity:list){
                        // Each item's allotted count must equal its reserved count. For example,
                        // reserved 10 with 8 allotted stops here with a toast, at the first such
                        // item.
                        if(pickEntity.getInventoryNum()!=pickEntity.getAlreadyAllotCount()){
                            toast("请分配完所有商品");
                            return;
                        }
                    }

                }
                //提交分配
                getActivity(PickAuditActivity.class)
                        .putExtra(PickAuditActivity.EXTRA_STATE, 1)
                        .putExtra(PickAuditActivity.EXTRA_INVENTORY_CODE, inventoryCode)
                        .putExtra(PickAuditActivity.EXTRA_DATA, (Serializable) list)
                        .startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<PickEntity> callBack) {
        RequestServer.showInventoryInfoList(inventoryCode, new SimpleHttpCallBack<List<PickEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<PickEntity> pickEntities) {
                super.onCallBackEntity(success, message, pickEntities);

                if (success) {
                    // list changes only on success. The callback result is still handed to the
                    // adapter either way.
                    list = pickEntities;
                }
                // The whole result is loaded as page 1 with the final-page flag set.
                callBack.loadData(1, pickEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(PickEntity obj, int position, int viewType) {
        return R.layout.item_pick_allot;
    }

    @Override
    public void onRenderView(final PickEntity obj, int position, int viewType, CrosheViewHolder holder) {

        holder.displayImage(R.id.img_cover, obj.getGoodsCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_good_name, obj.getGoodsName());
        holder.setTextView(R.id.tv_good_spec, "规格：" + obj.getPropertyValue());
        holder.setTextView(R.id.tv_good_count, obj.getInventoryNum());//预留总数
        holder.setTextView(R.id.tv_allot_count, obj.getAlreadyAllotCount());//已分配总数

        TextView allot = (TextView) holder.getView(R.id.tv_allot);
        // When an item is fully allotted, its allot button gets the cancelled style and is
        // disabled, so it cannot be allotted again.
        if (obj.getInventoryNum() == obj.getAlreadyAllotCount()) {
            allot.setBackground(getDrawable(R.drawable.construction_cancel_caina));
            allot.setEnabled(false);
        } else {
            allot.setBackground(getDrawable(R.drawable.login_bg));
            allot.setEnabled(true);
        }

        allot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // Passes index -1 for the item as a whole, while the modify buttons below pass a
                // warehouse's index.
                croshePopupMenu.addItem(new AllotView(context, croshePopupMenu, obj, -1)).showFromBottomMask();

            }
        });

        LinearLayout warehouseList = (LinearLayout) holder.getView(R.id.ll_warehouse_container);
        showWareshouList(warehouseList, obj);
    }


    private void showWareshouList(LinearLayout linearLayout, final PickEntity pickEntity) {
        // Rows are reused, so the container is cleared first; otherwise warehouse views from a
        // previously bound item would remain.
        linearLayout.removeAllViews();
        final List<WarehouseEntity> stockInventoryModels = pickEntity.getStockInventoryModels();
        if (stockInventoryModels != null && stockInventoryModels.size() > 0) {
            for (int i = 0; i < stockInventoryModels.size(); i++) {
                WarehouseEntity warehouseEntity = stockInventoryModels.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_pick_warehouse, null);
                TextView txWarehouse = (TextView) view.findViewById(R.id.tv_warehouse_name);
                txWarehouse.setText(warehouseEntity.getTypeName() + "分配数量：" + warehouseEntity.getAllotNum());

                view.findViewById(R.id.tv_modify).setVisibility(View.VISIBLE);

                // An effectively final copy of i for the anonymous listener.
                final int finalI = i;
                view.findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                        croshePopupMenu.addItem(new AllotView(context, croshePopupMenu, pickEntity, finalI)).showFromBottomMask();
                    }
                });

                // A view is built for every warehouse but added only when its allotNum is above 0.
                // finalI therefore indexes stockInventoryModels, not the children of the layout.
                if (warehouseEntity.getAllotNum() > 0) {
                    linearLayout.addView(view);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if ("pickAuditAction".equals(event)) {
            //提交成功关闭此页面
            finish();

        } else if ("refreshAllotList".equals(event)) {
            // Redraws from the objects already held, without fetching again.
            recyclerView.notifyDataChanged();
        }
    }
}
