/*
 * Popup for allotting a quantity of one picked item from one of its warehouses. bindData fills in
 * the item fields and, when a warehouse index is given, that entry's stock and earlier allotment.
 * The warehouse row opens a picker activity with the entry list. The pick comes back as an Intent
 * on EventBus and replaces index, stock and allotNum. The add button checks warehouse, count and
 * stock and writes the count into the chosen entry. It then either resets the input to what still
 * fits, or posts a refresh event and closes.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.PickEntity;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.ui.tab1.library.WarehouseActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllotView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;
    private PickEntity pickEntity;
    private List<WarehouseEntity> stockInventoryModels;

    private ImageView img_commodity;
    private TextView tv_commodity_name;
    private TextView tv_allot_spec;
    private TextView tv_need_count;
    private TextView tv_allot_count;
    private TextView tv_spec;
    private EditText et_count;

    private int alreadyAllotCount;//已分配的
    private int needCount;//仓库需求数量
    private int index;//本次选择的position
    private int inventoryCount;//库存数量
    private int allotNum;//本次分配数量

    public AllotView(Context context, CroshePopupMenu croshePopupMenu, PickEntity pickEntity, int index) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.pickEntity = pickEntity;
        this.index = index;
        View view = LayoutInflater.from(context).inflate(R.layout.item_allot_view, this);
        // Registered before bindData and the listeners, so warehouse picks posted while the popup
        // is open reach onEvent. The registration is undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        img_commodity = view.findViewById(R.id.img_commodity);
        tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
        tv_allot_spec = view.findViewById(R.id.tv_allot_spec);
        tv_need_count = view.findViewById(R.id.tv_need_count);
        tv_allot_count = view.findViewById(R.id.tv_allot_count);
        tv_spec = view.findViewById(R.id.tv_spec);
        et_count = view.findViewById(R.id.et_count);
        bindData();
        view.findViewById(R.id.ll_spec).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void bindData() {
        if(pickEntity != null) {
            alreadyAllotCount = pickEntity.getAlreadyAllotCount();
            stockInventoryModels = pickEntity.getStockInventoryModels();
            ImageUtils.displayImage(img_commodity, pickEntity.getGoodsCoverUrl(), R.mipmap.logo);
            tv_commodity_name.setText(pickEntity.getGoodsName());
            tv_allot_spec.setText(pickEntity.getPropertyValue());
            needCount = pickEntity.getInventoryNum();
            tv_need_count.setText(String.valueOf(needCount));
            tv_allot_count.setText(String.valueOf(alreadyAllotCount));
            // An index of -1 means no warehouse is chosen yet. Stock then stays 0 and the
            // warehouse label stays empty until onEvent fills them.
            if(index != -1) {
                inventoryCount = stockInventoryModels.get(index).getWarehouseNum();
                tv_spec.setText(stockInventoryModels.get(index).getTypeName());
                allotNum = stockInventoryModels.get(index).getAllotNum();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_spec:
                // The picker receives the whole entry list. Its answer comes back through onEvent,
                // not through an activity result.
                AppUserInfo.jumpActivity(context, WarehouseActivity.class,
                        new Intent().putExtra("data", (Serializable) stockInventoryModels));
                break;
            case R.id.btn_add:
                String selectedWarehouse = tv_spec.getText().toString();
                String inputCount = et_count.getText().toString();
                // An empty label means no warehouse has been picked, since bindData and onEvent
                // are the only code that sets it.
                if(StringUtils.isEmpty(selectedWarehouse)){
                    ToastUtils.showToastLong(context, "选择仓库");
                    return;
                }
                if(StringUtils.isEmpty(inputCount)){
                    ToastUtils.showToastLong(context, "请输入分配数量");
                    return;
                }
                // The count is compared with the chosen warehouse's stock. With stock 20, an input
                // of 25 is refused and nothing is written.
                if(Integer.valueOf(inputCount) > inventoryCount) {
                    ToastUtils.showToastLong(context, "库存不足");
                    return;
                }
                // The new count is written into the chosen entry before the cap check. At that
                // point the allotNum field still holds that entry's earlier allotment.
                if(stockInventoryModels != null && stockInventoryModels.size() > 0)
                    stockInventoryModels.get(index).setAllotNum(Integer.valueOf(inputCount));
                // When the item's allotted total exceeds the need, the input is reset to the
                // earlier allotment plus the remainder as of bind time. For example, need 10,
                // bind-time total 7 and earlier allotment 2 give a remainder of 3 and an input of
                // 5, and no refresh is posted.
                if(pickEntity.getAlreadyAllotCount() > needCount) {
                    int allotCount = needCount - alreadyAllotCount;
                    et_count.setText(String.valueOf(allotNum + allotCount));
                    ToastUtils.showToastLong(context, "还可分配数量最大：" + allotCount);
                    return;
                }
                //刷新列表
                EventBus.getDefault().post("refreshAllotList");
                croshePopupMenu.close();
                break;
        }
    }

    /**
     * Receives every Intent posted on the default bus and acts only on the warehouse pick. A
     * missing selectedIndex reads as 0, the first entry.
     */
    @Subscribe
    public void onEvent(Intent intent){
        if(intent != null){
            if("selectWarehouseAction".equals(
                    intent.getStringExtra("EXTRA_DO_ACTION"))){
                String warehouseName = intent.getStringExtra("warehouseName");
                inventoryCount = intent.getIntExtra("inventoryCount", 0);
                index = intent.getIntExtra("selectedIndex", 0);
                // Reloaded from the newly chosen entry, so the cap reset in onClick starts from
                // that warehouse's earlier allotment. The new stock also becomes the input hint.
                allotNum = stockInventoryModels.get(index).getAllotNum();
                tv_spec.setText(warehouseName);
                et_count.setHint("库存" + inventoryCount);
            }
        }
    }
}
