/*
 * Collects a remark or refusal reason for a pick record and sends it to the server together with
 * any warehouse allotments. The state extra picks the mode: 1 sets up an allot-complete screen,
 * and any other value sets up a refusal screen. initData turns each warehouse entry of each
 * PickEntity into one AllotPickBean in sendData. On click, those beans are sent as JSON, or as an
 * empty string when there are none, along with the typed text. Success closes the screen and posts
 * "pickAuditAction".
 */
package com.garsabex.decoration_company.ui.tab1.pick;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.PickEntity;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickAuditActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_INVENTORY_CODE = "code";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_DATA = "data";
    private EditText et_record;
    private Button btn_confirm;
    private String inventoryCode;
    /**
     * Defaults to 1 here and in getIntExtra, so a launch without the extra gives the
     * allot-complete mode.
     */
    private int state = 1;
    /**
     * Null when no data extra was passed; sendData then stays empty.
     */
    private List<PickEntity> list;

    /**
     * 分配数量集合
     */
    private List<AllotPickBean> sendData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_audit);
        inventoryCode = getIntent().getStringExtra(EXTRA_INVENTORY_CODE);
        state = getIntent().getIntExtra(EXTRA_STATE, 1);
        // Unchecked cast; PickAllotActivity puts its List<PickEntity> here cast to Serializable.
        list = (List<PickEntity>) getIntent().getSerializableExtra(EXTRA_DATA);

        // initView has to come first, because initData sets the hint and button text on the views
        // it looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_record = (EditText) getView(R.id.et_record);
        btn_confirm = (Button) getView(R.id.btn_confirm);
    }

    private void initData() {
        if (state == 1) {
            HeadUntils.setHeadAndBack(this, "备注", false);
            et_record.setHint("请输入备注");

            btn_confirm.setBackground(getDrawable(R.drawable.login_bg));
            btn_confirm.setText("分配完成");

        } else {
            HeadUntils.setHeadAndBack(this, "拒绝", false);
            et_record.setHint("请输入拒绝理由");

            btn_confirm.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
            btn_confirm.setText("拒绝");
        }


        // Flattens items times warehouses. For example, two items with 2 and 1 warehouse entries
        // give 3 beans. Entries with an allotNum of 0 are included, although PickAllotActivity
        // hides them from view.
        if (list != null && list.size() > 0) {
            for (PickEntity pickEntity : list) {

                List<WarehouseEntity> stockInventoryModels = pickEntity.getStockInventoryModels();
                if (stockInventoryModels != null && stockInventoryModels.size() > 0) {
                    for (WarehouseEntity wareHouseEntity : stockInventoryModels) {
                        AllotPickBean allotPick = new AllotPickBean();
                        allotPick.setGoodsCode(pickEntity.getGoodsCode());
                        // The spec id and the count are converted to strings, so the JSON carries
                        // them as strings.
                        allotPick.setCommoditySpecId(String.valueOf(pickEntity.getCommoditySpecId()));
                        allotPick.setClassifyCode(wareHouseEntity.getClassifyCode());
                        allotPick.setNum(String.valueOf(wareHouseEntity.getAllotNum()));

                        sendData.add(allotPick);
                    }
                }
            }
        }
    }

    private void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text, possibly empty, is passed for both of examineRecord's text
                // parameters whatever the mode.
                String reason = et_record.getText().toString();
                showProgress("提交分配……");
                // With no allotments an empty string is sent instead of the JSON array "[]".
                RequestServer.examineRecord(inventoryCode, state, reason, reason, sendData.size() > 0 ? JSON.toJSONString(sendData) : "", new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String message, Object obj) {
                        super.onCallBack(success, message, obj);
                        hideProgress();
                        toast(message);

                        if (success) {
                            finish();

                            // PickAllotActivity listens for this string and closes itself.
                            EventBus.getDefault().post("pickAuditAction");
                        }
                    }
                });
            }
        });

    }

    /**
     * One warehouse allotment row sent to the server, with every field held as a String.
     * JSON.toJSONString reads it through its four getters. As a non-static inner class, each
     * instance also holds a reference to this activity.
     */
    public class AllotPickBean implements Serializable {

        private String goodsCode;
        private String commoditySpecId;
        private String classifyCode;
        private String num;

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getCommoditySpecId() {
            return commoditySpecId;
        }

        public void setCommoditySpecId(String commoditySpecId) {
            this.commoditySpecId = commoditySpecId;
        }

        public String getClassifyCode() {
            return classifyCode;
        }

        public void setClassifyCode(String classifyCode) {
            this.classifyCode = classifyCode;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
