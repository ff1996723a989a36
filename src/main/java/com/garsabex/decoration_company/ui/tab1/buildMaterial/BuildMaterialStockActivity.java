/*
 * Shows the stock list of building-material goods and lets the user narrow it by a search key, a
 * manufacturer, a warehouse and a goods classification. Each filter is kept in its own field. Any
 * change of a filter triggers recyclerView.loadData(1). The list then calls back getData, which
 * sends every current filter to RequestServer.showGoods in one shared params map. Manufacturer and
 * warehouse choices are made in popup views and come back later through onDefaultEvent. The
 * classification choice comes back directly from a picker callback. Tapping a row opens the goods
 * details screen.
 */
package com.garsabex.decoration_company.ui.tab1.buildMaterial;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuListener;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.listener.OnClassifySelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.library.NewbuildGoodsActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.BuildMSTypeView;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.ManufactorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 建材库存
 */

public class BuildMaterialStockActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<GoodEntity> {
    private CrosheSwipeRefreshRecyclerView<GoodEntity> recyclerView;
    private EditText et_search;
    private ImageView img_manufactor, img_warehouse, img_type;
    /**
     * Each filter stays null until the user picks or types one. getData sends all four on every
     * request, so a filter stays in effect until it is replaced.
     */
    private String searchResult, manufactorCode, warehouseCode, typeCode;
    /**
     * A single map is reused for every request. getData overwrites all five keys each time, so no
     * earlier page or filter value survives into the next request.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_material_stock);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        et_search = getView(R.id.et_search);
        img_manufactor = getView(R.id.img_manufactor);
        img_warehouse = getView(R.id.img_warehouse);
        img_type = getView(R.id.img_type);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "建材库存", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_manufactor).setOnClickListener(this);
        findViewById(R.id.ll_warehouse).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.img_add_commodity).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and other editor actions are
                // ignored. Returning false still lets the editor run its own default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    // Restarts paging at page 1 so the new key does not mix with pages fetched
                    // under the old one.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_manufactor://选择厂家
                // Shows the arrow-up icon while the popup is open. The listener's close() is the
                // only place that turns it back down.
                img_manufactor.setImageResource(R.mipmap.icon_workday_all_up);
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The popup view is given the current manufactorCode. The new choice does not
                // arrive through this listener, whose onItemClick is empty, but through
                // onDefaultEvent as ScreenManufactorAction.
                menu.addItem(new ManufactorView(context, menu, manufactorCode))
                        .setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                            @Override
                            public void onBeforeClose(CroshePopupMenu popupMenu) {
                            }

                            @Override
                            public void onAfterShow(CroshePopupMenu popupMenu) {
                            }

                            @Override
                            public void close(CroshePopupMenu popupMenu) {
                                img_manufactor.setImageResource(R.mipmap.icon_workday_all_down);
                            }

                            @Override
                            public void onItemClick(CrosheMenuItem crosheMenuItem) {
                            }

                            @Override
                            public void onBeforeShow(CroshePopupMenu popupMenu) {
                            }
                        })
                        .showFromTop(v);
                break;
            case R.id.ll_warehouse://选择仓库
                img_warehouse.setImageResource(R.mipmap.icon_workday_all_up);
                CroshePopupMenu menu2 = CroshePopupMenu.newInstance(context);
                // Works the same way as the manufacturer popup, with the extra argument 1. The
                // chosen warehouse returns through onDefaultEvent as ScreenWarehouseAction.
                menu2.addItem(new BuildMSTypeView(context, menu2, 1, warehouseCode))
                        .setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                            @Override
                            public void onBeforeClose(CroshePopupMenu popupMenu) {
                            }

                            @Override
                            public void onAfterShow(CroshePopupMenu popupMenu) {
                            }

                            @Override
                            public void close(CroshePopupMenu popupMenu) {
                                img_warehouse.setImageResource(R.mipmap.icon_workday_all_down);
                            }

                            @Override
                            public void onItemClick(CrosheMenuItem crosheMenuItem) {
                            }

                            @Override
                            public void onBeforeShow(CroshePopupMenu popupMenu) {
                            }
                        })
                        .showFromTop(v);
                break;
            case R.id.ll_type://选择分类
                // The picker hands its result straight to this callback. Only the final code is
                // kept as the filter, and the three level names are ignored.
                CustomPickerView.getInstance().showClassify(context, "选择分类", new OnClassifySelectedListener() {
                    @Override
                    public void onSelected(String oneLevel, String twoLevel, String threeLevel, String code) {
                        typeCode = code;
                        recyclerView.loadData(1);
                    }
                });
                break;
            case R.id.img_add_commodity://新增商品
                getActivity(NewbuildGoodsActivity.class).startActivity();
                break;
        }

    }

    @Override
    public void getData(int page, PageDataCallBack<GoodEntity> callBack) {
        // Sends the page number plus all four filters. A filter the user never set is put into the
        // map as a null value.
        params.put("page", page);
        params.put("searchKey", searchResult);
        params.put("warehouseClassifyCode", warehouseCode);
        params.put("manufactorCode", manufactorCode);
        params.put("goodsClassifyCode", typeCode);

        RequestServer.showGoods(params, new SimpleHttpCallBack<List<GoodEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<GoodEntity> goodEntities) {
                super.onCallBackEntity(isSuccess, msg, goodEntities);
                // The result is handed to the pager under the same page number that was requested.
                callBack.loadData(page, goodEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(GoodEntity data, int index, int viewType) {
        return R.layout.item_build_material_stock;
    }

    @Override
    public void onRenderView(final GoodEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        // The cover image is drawn with corners rounded by 3dp, converted to pixels for the
        // current screen density.
        holder.displayCornerImgage(R.id.img_cover, obj.getGoodsCoverUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getGoodsTitle());
        holder.setTextView(R.id.tv_count, "库存：" + obj.getNum());
        holder.setTextView(R.id.tv_remarks, "备注：" + obj.getRemarks());
        holder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen gets the goods code under the key goods_code.
                getActivity(BuildMSDetailsActivity.class)
                        .putExtra("goods_code", obj.getGoodsCode()).startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        switch (action) {
            case "refreshBuildMaterStockAction":
                recyclerView.loadData(1);
                break;
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("ScreenManufactorAction".equals(action)) {
            manufactorCode = data.getStringExtra("ManufactorCode");
            recyclerView.loadData(1);
        } else if ("ScreenWarehouseAction".equals(action)) {
            warehouseCode = data.getStringExtra("typeCode");
            recyclerView.loadData(1);
        }
    }
}
