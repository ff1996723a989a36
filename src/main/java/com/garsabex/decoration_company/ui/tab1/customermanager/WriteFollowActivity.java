/*
 * Records a follow-up for a customer: the logged-in user's name and phone are filled in from
 * AppUserInfo, the user picks a follow-up type from a popup menu, enters text and photos, and
 * writeFollow sends them to one of two RequestServer endpoints chosen by the type extra. The popup
 * choice and album results both arrive through onDefaultEvent, which sets followId, the type label
 * and pathList. On success the activity closes and posts "refreshFollow" on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomerItemView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class WriteFollowActivity extends CrosheBaseSlidingActivity {

    /**
     * Chooses the endpoint: 0 (also the default when the extra is missing) goes to
     * addDesignFollowUp, and any other value to addCustomerFollowUp.
     */
    private int type;
    private TextView tv_name, tv_phone, tv_follow_type;

    private EditText et_follow_content;
    private FlexboxLayout flexbox_img;
    public static final String EXTRA_TYPE = "type", EXTRA_CUSTOMER_CODE = "customer_code";
    private String customerCode;
    /**
     * Accumulates image paths from every album pick; it is never cleared and is passed to the
     * request as it stands.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Id of the chosen follow-up type; stays 0 until a "customerChildAction" event sets it.
     */
    private int followId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_follow);
        isEvent = true;
        customerCode = getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_name = (TextView) getView(R.id.tv_name);
        tv_phone = (TextView) getView(R.id.tv_phone);
        tv_follow_type = (TextView) getView(R.id.tv_follow_type);
        et_follow_content = (EditText) getView(R.id.et_follow_content);
        flexbox_img = (FlexboxLayout) getView(R.id.flexbox_img);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(WriteFollowActivity.this, "写跟进", false);
        //获取用户信息
        UserEntity userEntity = AppUserInfo.getUser();
        // With no stored user, name and phone stay blank and writeFollow sends them as empty
        // strings.
        if (userEntity != null) {
            tv_name.setText(userEntity.getCompanyUserName());
            tv_phone.setText(userEntity.getCompanyUserPhone());
        }
        UploadUtils.openAlbumShowImg(context, flexbox_img);
    }

    /**
     * 初始化控件事件
     */
    private void initListener() {
        findViewById(R.id.ll_follow_type).setOnClickListener(this);
        findViewById(R.id.btn_write_follow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_follow_type:
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The menu is built from "FollowUpTypeEnum"; onDefaultEvent handles the
                // "customerChildAction" event, which carries a type's text and id.
                menu.addItem(new CustomerItemView(context, menu, "FollowUpTypeEnum", 4))
                        .showFromBottomMask();
                break;
            case R.id.btn_write_follow:
                writeFollow();
                break;
        }
    }

    /**
     * 写跟进
     */
    private void writeFollow() {
        String name = tv_name.getText().toString();
        String phone = tv_phone.getText().toString();
        String content = et_follow_content.getText().toString();
        String followStory = tv_follow_type.getText().toString();
        // Only the follow-up type is required, checked through its label rather than followId;
        // content may be empty and photos are optional.
        if (StringUtils.isEmpty(followStory)) {
            toast("请选择跟进方式");
            return;
        }
        showProgress("上传……");
        // One callback is shared by both endpoints, so success and failure are handled the same
        // whichever request is sent.
        SimpleHttpCallBack callBack=new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("refreshFollow");
                }
            }
        };
        // For example, a launch with EXTRA_TYPE 1 sends the same fields through
        // addCustomerFollowUp instead.
        if (type==0){
            RequestServer.addDesignFollowUp(customerCode, name, followId, phone, content, pathList, callBack);
        }else {
            RequestServer.addCustomerFollowUp(customerCode, name, followId, phone, content, pathList, callBack);
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // The label goes into tv_follow_type, which writeFollow checks, and the id into followId,
        // which is 0 if "textId" is missing.
        if ("customerChildAction".equals(action)) {
            String text = intent.getStringExtra("text");
            followId = intent.getIntExtra("textId", 0);
            tv_follow_type.setText(text);
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] resultImagesPaths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are appended to earlier ones, and the full list is drawn again in the
            // flexbox.
            pathList.addAll(Arrays.asList(resultImagesPaths));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }
}
