/*
 * Shows one pick order, looked up by the code extra, with the state and isShow extras choosing how
 * it is loaded. With isShow true it calls showInventoryInfo with that state, lists getInfoList and
 * shows the allot and refuse buttons; otherwise it calls inventoryList, lists getModelList and
 * hides the buttons. The response fills the header title, user, time, count and remarks fields and
 * one inflated row per good, and a row can flag short stock or list warehouse records. Allot is
 * blocked while any good is short, refuse opens the audit screen with state 2, and a
 * pickAuditAction event reloads everything.
 */
package com.garsabex.decoration_company.ui.tab1.pick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AddPicklistBean;
import com.garsabex.decoration_company.entity.PickEntity;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 领料单详情
 */
public class PicklistDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent keys read in onCreate: whether the audit buttons show, which order to load, and which
     * state to request it in.
     */
    public static final String EXTRA_IS_SHOW_AUDIT_BUTTON = "isShow";
    public static final String EXTRA_INVENTORY_CODE = "code";
    public static final String EXTRA_PICK_STATE = "state";

    private TextView tv_pick_username;
    private TextView tv_allot_username;
    private TextView tv_pick_time;
    private TextView tv_pick_count;
    private TextView tv_remarks_tips;
    private TextView tv_pick_remarks;
    private LinearLayout ll_allot_username;
    private LinearLayout ll_pick_container;
    private LinearLayout ll_manager;
    private LinearLayout ll_bottom;
    private ImageView img_audit_result;

    private boolean isShowAuditButton;
    private String inventoryCode;
    /**
     * State taken from the intent, default 0; it drives the request and the stock and warehouse
     * branches in showGoodList, while bindData uses the state inside the response.
     */
    private int state;
    /**
     * Number of goods whose requested count exceeds their stock, set by showGoodList; btn_allot
     * will not go on while it is above zero.
     */
    private int inventoryInsuffCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picklist_details);
        state = getIntent().getIntExtra(EXTRA_PICK_STATE, 0);
        inventoryCode = getIntent().getStringExtra(EXTRA_INVENTORY_CODE);
        isShowAuditButton = getIntent().getBooleanExtra(EXTRA_IS_SHOW_AUDIT_BUTTON, false);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_pick_username = getView(R.id.tv_pick_username);
        tv_allot_username = getView(R.id.tv_allot_username);
        tv_pick_time = getView(R.id.tv_pick_time);
        tv_pick_count = getView(R.id.tv_pick_count);
        tv_remarks_tips = getView(R.id.tv_remarks_tips);
        tv_pick_remarks = getView(R.id.tv_pick_remarks);

        ll_allot_username = getView(R.id.ll_allot_username);
        ll_pick_container = getView(R.id.ll_pick_container);
        ll_manager = getView(R.id.ll_manager);
        ll_bottom = getView(R.id.ll_bottom);
        img_audit_result = getView(R.id.img_audit_result);

    }

    private void initData() {

        // Starting visibility of the button bar; bindData hides it again when the loaded order is
        // allotted or refused.
        if (isShowAuditButton)
            ll_bottom.setVisibility(View.VISIBLE);
        else
            ll_bottom.setVisibility(View.GONE);
        showDetails();
    }


    private void initListener() {
        findViewById(R.id.btn_allot).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_allot:
                // For example, two goods asking 5 and 2 against stock 3 and 4 give a count of 1,
                // so allot only shows the toast.
                if (inventoryInsuffCount > 0) {
                    toast("有商品库存不足");
                    return;
                }
                getActivity(PickAllotActivity.class).putExtra("code", inventoryCode).startActivity();
                break;
            case R.id.btn_refuse:
                // Refusal opens the audit screen with state 2, the same value bindData treats as
                // refused.
                getActivity(PickAuditActivity.class).putExtra("state", 2).putExtra("code", inventoryCode).startActivity();
                break;
        }
    }

    private void showDetails() {
        // The progress dialog is hidden on any response, but after a failure or a null entity
        // nothing on screen is updated.
        showProgress("加载……");
        SimpleHttpCallBack<PickEntity> callback = new SimpleHttpCallBack<PickEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, PickEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                hideProgress();
                if (isSuccess) {
                    if (entity != null) {
                        HeadUntils.setHeadAndBack(PicklistDetailsActivity.this, "领料单" + "(" + entity.getStateStr() + ")", false);
                        bindData(entity);
                        if (isShowAuditButton) {
                            showGoodList(entity.getInfoList());
                        } else
                            showGoodList(entity.getModelList());
                    }
                }
            }
        };
        // Both requests feed the same callback; only the list that is read from the entity
        // differs.
        if (isShowAuditButton) {
            RequestServer.showInventoryInfo(inventoryCode, state, callback);
        } else {
            RequestServer.inventoryList(inventoryCode, callback);
        }

    }

    private void bindData(PickEntity entity) {
        // Every part is made visible first, so a reload after an audit undoes the hiding done for
        // an earlier state 0 bind.
        ll_allot_username.setVisibility(View.VISIBLE);
        img_audit_result.setVisibility(View.VISIBLE);
        ll_manager.setVisibility(View.VISIBLE);
        // State 0 (pending) hides the auditor, result stamp and manager block. State 1 shows the
        // agree stamp with a 备注 (remarks) label, and any other value shows the refuse stamp with
        // 管理员意见 (administrator opinion). Both non-zero branches also hide the button bar.
        if (entity.getState() == 0) {
            ll_manager.setVisibility(View.GONE);
            img_audit_result.setVisibility(View.GONE);
            ll_allot_username.setVisibility(View.GONE);
        } else if (entity.getState() == 1) {
            ll_bottom.setVisibility(View.GONE);
            img_audit_result.setImageResource(R.mipmap.icon_already_agree);
            tv_remarks_tips.setText("备注");
        } else {
            ll_bottom.setVisibility(View.GONE);
            img_audit_result.setImageResource(R.mipmap.icon_already_refuse);
            tv_remarks_tips.setText("管理员意见");
        }
        tv_pick_username.setText(entity.getCompanyUserName());
        tv_allot_username.setText(entity.getAuditor());
        tv_pick_time.setText(entity.getCreateTime());
        // Shown as 领料总数：共N件, the total number of items picked.
        tv_pick_count.setText("领料总数：共" + entity.getTotalNum() + "件");
        tv_pick_remarks.setText(entity.getRemarks());

    }

    private void showGoodList(List<AddPicklistBean> list) {
        // Clearing the container and the short-stock count first keeps a reload from stacking rows
        // or carrying over an old count.
        ll_pick_container.removeAllViews();
        inventoryInsuffCount = 0;
        if (list != null && list.size() > 0) {
            for (AddPicklistBean entity : list) {
                // Each row is inflated without a parent, so the container's default layout params
                // apply when it is added.
                View view = LayoutInflater.from(context).inflate(R.layout.item_add_pick_view, null);
                ImageView img_cover = view.findViewById(R.id.img_cover);
                TextView tv_good_name = view.findViewById(R.id.tv_good_name);
                TextView tv_good_spec = view.findViewById(R.id.tv_good_spec);
                TextView tv_good_count = view.findViewById(R.id.tv_good_count);
                TextView tv_bz = view.findViewById(R.id.tv_bz);
                LinearLayout ll_warehouse_container = view.findViewById(R.id.ll_warehouse_container);
                // The cover value is appended to ServerUrl.MAIN_URL to form the image address.
                ImageUtils.displayImage(img_cover, ServerUrl.MAIN_URL + entity.getGoodsCover(), R.mipmap.logo);
                tv_good_name.setText(entity.getGoodsName());
                tv_good_spec.setText("规格：" + entity.getPropertyValue());
                tv_good_count.setText("数量：" + entity.getInventoryNum());
                // The short-stock check runs only for audits in state 0: a good asking 5 against
                // stock 3 shows tv_bz and raises the count, while asking 3 against stock 3 does
                // not.
                if (isShowAuditButton && state == 0) {
                    if (entity.getInventoryNum() > entity.getStockNum()) {
                        tv_bz.setVisibility(View.VISIBLE);
                        inventoryInsuffCount++;
                    } else
                        tv_bz.setVisibility(View.GONE);
                }
                // In state 1 each good also lists its warehouse records under its own row.
                if (isShowAuditButton && state == 1) {
                    showWarehouseList(ll_warehouse_container, entity.getRecordList());
                }
                ll_pick_container.addView(view);

            }
        }

    }

    private void showWarehouseList(LinearLayout ll_warehouse, List<WarehouseEntity> list) {
        if (list != null && list.size() > 0) {
            for (WarehouseEntity entity : list) {

                View view1 = LayoutInflater.from(context).inflate(R.layout.item_pick_warehouse, null);
                TextView tv_warehouse_name = view1.findViewById(R.id.tv_warehouse_name);
                // Each record becomes one line, the warehouse type name followed by 分配：
                // (allocated:) and its number, added to this good's own newly inflated container.
                tv_warehouse_name.setText(entity.getTypeName() + "分配：" + entity.getNum());
                ll_warehouse.addView(view1);
            }

        }
    }

    /**
     * A pickAuditAction string reloads the order, which refreshes the title, fields, rows and
     * short-stock count.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("pickAuditAction".equals(event)) {
            showDetails();
        }
    }
}
