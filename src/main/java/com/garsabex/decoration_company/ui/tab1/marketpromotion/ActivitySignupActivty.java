/*
 * Shows an activity package's image and lets the user sign up for it. The package entity arrives
 * as a serializable intent extra, and its package code is kept as activityCode. signUp() passes
 * that code to a Singup view shown in a centred popup menu. The screen closes when onDefaultEvent
 * receives the "signupAction" action.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.Singup;

/**
 * 活动报名界面
 */

public class ActivitySignupActivty extends CrosheBaseSlidingActivity {
    /**
     * Key for the CompanyActivityPackageEntity extra; without it, the image is never loaded and
     * activityCode stays null.
     */
    public static final String EXTRA_ACTIVITY_DATA = "activity_data";//活动数据

    private ImageView img_activity;
    private CompanyActivityPackageEntity packageEntity;//活动数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_activty);
        packageEntity= (CompanyActivityPackageEntity) getIntent().getSerializableExtra(EXTRA_ACTIVITY_DATA);
        initView();
        initData();
        initListener();
    }

    /**
     * Stays null until initData finds a package, and signUp passes it on as it stands.
     */
    private String activityCode;

    private void initView() {
        img_activity=getView(R.id.img_activity);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "活动详情", false);
        if (packageEntity!=null){
            activityCode=packageEntity.getPackageCode();//给 activityCode 赋值
            ImageUtils.displayImage(img_activity,packageEntity.getPackageImgUrl(),R.mipmap.logo);
        }
    }

    private void initListener() {
        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
    }

    /**
     * 活动报名
     */
    private void signUp() {
        CroshePopupMenu popupMenu = CroshePopupMenu.newInstance(context);
        // Along with the code, the Singup item is given the popup menu that contains it.
        popupMenu.addItem(new Singup(context,activityCode,popupMenu));
        popupMenu.showFromCenterMask();
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Any other action goes only to the base class; "signupAction" closes this screen.
        if ("signupAction".equals(action)){
            finish();
        }
    }
}
