/*
 * Form that adds one named bill type under the typeId given by the launching intent, with the
 * header title also taken from the intent. The header's right button starts the flow: it sends a
 * user with no login to the login screen, checks that the name is not empty, then posts it to the
 * server. On success the screen closes and the string "refreshBilltype" is posted over EventBus so
 * listening screens can reload.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

//添加账单类型
public class AddbillTypeActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_TYPEID="type_id";
    public static final String EXTRA_TITLE="title";

    private EditText et_name;
    private int typeId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbill_type);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing extra gives type id 0, which is then sent as is.
        typeId = getIntent().getIntExtra(EXTRA_TYPEID, 0);
        initView();
        initData();
        initListener();
    }
    private void initView() {
     et_name=getView(R.id.et_name);
    }
    private void initData(){
        HeadUntils.setTextRight(this,"添加",false);
        HeadUntils.setHeadAndBack(this,title,false);
    }
    private void initListener(){
        HeadUntils.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is made without a logged-in user; the login screen opens instead.
                if (AppUserInfo.getUser() == null) {
                    AppUserInfo.goLogin(context);
                } else {
                    String name = et_name.getText().toString();
                    if (StringUtils.isEmpty(name)){
                        toast("请输入名称");
                        return;
                    }
                    addBilltype(name);
                }
            }
        });
    }

    private void addBilltype(String name) {
        RequestServer.addUserBillType(typeId,name, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                // The server's message is shown for both success and failure.
                toast(s);
                // Closing and the refresh event happen only on success, so a failed add leaves the
                // typed name in place.
                if (b){
                    finish();
                    EventBus.getDefault().post("refreshBilltype");
                }
            }
        });
    }
}
