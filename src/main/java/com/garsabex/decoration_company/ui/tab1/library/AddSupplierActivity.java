/*
 * Form that creates a supplier record. Picking an address opens AddressActivity, whose event fills
 * the address text and the coordinates. Save requires a name and a phone, sends all fields with
 * addManufactor, and on success closes the screen and posts "refreshManufactorAction".
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.ManufactorActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddSupplierActivity extends CrosheBaseSlidingActivity {

    private EditText et_supplier_name, et_supplier_phone, et_contact_name, et_contact_phone;

    private TextView tv_supplier_address;

    /**
     * Coordinates of the chosen address; they stay 0.0 until an address event arrives and are sent
     * as they are even if no address was picked.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supplier);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_supplier_name = (EditText) findViewById(R.id.et_supplier_name);
        et_supplier_phone = (EditText) findViewById(R.id.et_supplier_phone);
        et_contact_name = (EditText) findViewById(R.id.et_contact_name);
        et_contact_phone = (EditText) findViewById(R.id.et_contact_phone);
        tv_supplier_address = (TextView) findViewById(R.id.tv_supplier_address);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加中间供应商", false);

        HeadUntils.setTextRight(this, "保存", false);


    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_supplier_address).setOnClickListener(this);
        findViewById(R.id.ll_main_manufac).setOnClickListener(this);
        findViewById(R.id.ll_main_type).setOnClickListener(this);
        findViewById(R.id.ll_supplier_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_supplier_address:
                getActivity(AddressActivity.class)
                        .putExtra("title", "供应商地址")
                        .startActivity();
                break;
            case R.id.ll_main_manufac:
                getActivity(ManufactorActivity.class)
                        .startActivity();
                break;
            case R.id.ll_right://保存
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        String name = et_supplier_name.getText().toString();
        String phone = et_supplier_phone.getText().toString();
        // Only name and phone are required; the address and contact fields may be sent empty.
        if (StringUtils.isEmpty(name)) {
            toast("请输入供应商名称");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入供应商电话");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("manufactorType", 1);
        map.put("manufactorName", name);
        map.put("manufactorAddress", tv_supplier_address.getText().toString());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("manufactorPhone", phone);
        map.put("contactName", et_contact_name.getText().toString());
        map.put("contactPhone", et_contact_phone.getText().toString());
        showProgress("添加供应商……");
        RequestServer.addManufactor(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                hideProgress();
                // Shows the server message whatever the outcome; the form stays open after a
                // failure.
                toast(msg);
                if (success) {
                    finish();
                    // Posted so that screens listing suppliers can reload after the new one is
                    // added.
                    EventBus.getDefault().post("refreshManufactorAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if (AddressActivity.EXTRA_ADRESS_ACTION.equals(action)){
            String address=data.getStringExtra("address");
            // Coordinates default to 0 when the event carries no values for them.
            latitude=data.getDoubleExtra("latitude", 0);
            longitude=data.getDoubleExtra("longitude", 0);
            tv_supplier_address.setText(address);
        }
    }
}
