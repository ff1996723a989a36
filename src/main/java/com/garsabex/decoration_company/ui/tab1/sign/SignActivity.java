/*
 * Records one attendance punch: sign-in, sign-out or field check-in, chosen by the sign_type
 * extra. initData sets the title, hides the type row that does not apply and starts a location
 * request. Its callback fills the address, coordinates and area name, and both submit paths refuse
 * to run until address is set. The camera button opens SignCameraActivity; the photo path and the
 * type choice come back later through onDefaultEvent. The header button calls
 * RequestServer.addSignOutside for field check-ins and RequestServer.addSign otherwise, and the
 * screen closes on success.
 */
package com.garsabex.decoration_company.ui.tab1.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.croshe.base.map.listener.OnCrosheLocationListener;
import com.croshe.base.map.utils.CrosheMapUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomerItemView;

import org.apache.commons.lang3.StringUtils;

/**
 *  签到 外勤 打卡
 */

public class SignActivity extends CrosheBaseSlidingActivity {
    private TextView tv_sign_time,tv_sign_address,tv_sign_type,tv_travel_type;
    private EditText et_sign_remarks;
    private ImageButton img_sign;
    private LinearLayout ll_sign_type,ll_travel_type;
    public static final String EXTRA_SIGN_TYPE="sign_type";
    private int signType; //签到类型 0签到，1签退，2外勤打卡
    private String time;//时间
    private String aoiName; //地址
    private String address; //所在详细地址
    private double latitude;// 纬度
    private double longitude;// 经度
    private String signImg; //签到照片
    /**
     * Sent as the type when the user never picks one; a pick replaces it with the returned textId,
     * which defaults to 0.
     */
    private int typeId=2; //类型选择
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        isEvent = true;
        // A missing extra defaults to 0, so the screen acts as sign-in.
        signType = getIntent().getIntExtra(EXTRA_SIGN_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_sign_time=getView(R.id.tv_sign_time);
        tv_sign_address=getView(R.id.tv_sign_address);
        tv_sign_type=getView(R.id.tv_sign_type);
        tv_travel_type=getView(R.id.tv_travel_type);
        et_sign_remarks=getView(R.id.et_sign_remarks);
        img_sign=getView(R.id.img_sign);
        ll_sign_type=getView(R.id.ll_sign_type);
        ll_travel_type=getView(R.id.ll_travel_type);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, signType == 0 ? "签到" : signType == 1 ? "签退" : "外勤打卡",false);
        HeadUntils.setTextRight(this,"提交",false);
        // Only one type row stays visible: field check-ins pick from the outside type menu, while
        // sign-in and sign-out pick from the plan label menu.
        if (signType==2){
            ll_sign_type.setVisibility(View.GONE);
        }else {
            ll_travel_type.setVisibility(View.GONE);
        }
        // The time shown and passed to SignCameraActivity is the HH:mm when the screen opened, not
        // when it is submitted.
        time=SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(),"HH:mm");
        tv_sign_time.setText(time);
        CrosheMapUtils.getInstance(context).startLocation(new OnCrosheLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // A null or failed location leaves address null, and the submit check then shows
                // the location-failed toast.
                if (aMapLocation!=null&&aMapLocation.getErrorCode()==0) {
                    aoiName=aMapLocation.getAoiName();
                    address=aMapLocation.getAddress();
                    latitude=aMapLocation.getLatitude();
                    longitude=aMapLocation.getLongitude();
                    // Shown as area name, a full-width comma, then the full address.
                    tv_sign_address.setText(aoiName+"，"+address);
                }
            }
        });
    }

    private void initListener() {
        // ll_right is read from HeadUntils only after initData has called setHeadAndBack and
        // setTextRight.
        HeadUntils.ll_right.setOnClickListener(this);
        ll_sign_type.setOnClickListener(this);
        ll_travel_type.setOnClickListener(this);
        img_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right: // 提交
                if (signType==2) { //外勤打卡
                    addSignOutside();
                }else {//签到 签退
                    sign();
                }
                break;
            case R.id.ll_sign_type: { // 签到类型
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // Both menus reply with customerChildAction; the 5 and 15 passed here are not
                // checked by this screen's onDefaultEvent.
                menu.addItem(new CustomerItemView(context, menu, "PlanLabelTypeEnum", 5))
                        .showFromBottomMask();
                break;
            }
            case R.id.ll_travel_type: { //外勤类型
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                menu.addItem(new CustomerItemView(context, menu, "PlanLabelTypeOutsideEnum", 15))
                        .showFromBottomMask();
                break;
            }
            case R.id.img_sign: // 相机
                // Passes the opening time and the area name; aoiName is still null if location has
                // not returned yet.
                getActivity(SignCameraActivity.class)
                        .putExtra("time",time)
                        .putExtra("address",aoiName)
                        .startActivity();
                break;
        }
    }

    /**
     *  添加外勤打卡
     */
    private void addSignOutside() {
        String remarks=et_sign_remarks.getText().toString();
        // Both submit paths use the same check; remarks may be empty.
        if (StringUtils.isEmpty(address)){
            toast("定位失败！");
        }else {
            showProgress("外勤打卡……");
            // signImg is null when no photo came back; typeId is the picked type or the default 2.
            RequestServer.addSignOutside(remarks, signImg, address, latitude, longitude, aoiName, typeId, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isOk, String msg, Object entity) {
                    super.onCallBack(isOk, msg, entity);
                    hideProgress();
                    toast(msg);
                    if (isOk){
                        finish();
                    }
                }
            });
        }
    }

    /**
     *   签到 签退
     */
    private void sign() {
        String remarks=et_sign_remarks.getText().toString();
        if (StringUtils.isEmpty(address)){
            toast("定位失败！");
        }else {
            showProgress(signType==0?"签到……":"签退……");
            // signType goes with the request, so one call covers both sign-in (0) and sign-out
            // (1).
            RequestServer.addSign(remarks, signImg, address,  latitude, longitude, aoiName, signType, typeId, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isOk, String msg, Object entity) {
                    super.onCallBack(isOk, msg, entity);
                    hideProgress();
                    toast(msg);
                    if (isOk){
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent result) {
        super.onDefaultEvent(action, result);
        // PhotoActivity posts this action with the saved screenshot path under the signImg key.
        if ("signImgAction".equals(action)) { //签到截屏照片
            signImg = result.getStringExtra("signImg");
            ImageUtils.displayImage(img_sign, signImg,R.mipmap.logo);
        }else if ("customerChildAction".equals(action)){ //签到类型选择
            String name=result.getStringExtra("text");
            // The name is written to both type rows because only one is visible; typeId is read by
            // both submit paths.
            typeId=result.getIntExtra("textId",0);
            tv_sign_type.setText(name);
            tv_travel_type.setText(name);
        }
    }
}
