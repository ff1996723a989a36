/*
 * Shows one design sketch read-only, in the same way as the contract page. The sketch id taken
 * from the intent drives a single RequestServer call. A successful, non-null reply fills the
 * customer block from its dispatch info, and the design block and plan pictures from the sketch
 * itself. Nothing is sent back.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DesignSketchEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 设计草图详情
 */
public class DesignSketchDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra key for the sketch id. Without the extra, sketchId stays 0 and that value is
     * requested.
     */
    public static final String EXTRA_SKETCH_ID = "sketch_id";

    private int sketchId;

    private TextView tv_cust_user, tv_sex, tv_village_name, tv_address, tv_build_house, tv_acreage;

    private TextView tv_design_name, tv_design_time, tv_programme_name, tv_programme_remarks, tv_jing_address;

    private TextView tv_case_style;

    private FlexboxLayout flexbox_programme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_sketch_details);

        sketchId = getIntent().getIntExtra(EXTRA_SKETCH_ID, 0);

        // Views must be bound before initData starts the request whose callback writes into them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_sex = getView(R.id.tv_sex);
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_build_house = getView(R.id.tv_build_house);
        tv_acreage = getView(R.id.tv_acreage);

        tv_design_time = getView(R.id.tv_design_time);
        tv_case_style = getView(R.id.tv_case_style);
        tv_jing_address = getView(R.id.tv_jing_address);

        tv_design_name = getView(R.id.tv_design_name);
        tv_programme_name = getView(R.id.tv_programme_name);
        tv_programme_remarks = getView(R.id.tv_programme_remarks);

        flexbox_programme = getView(R.id.flexbox_programme);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"设计草图",false);
        showDetails();
    }

    private void initListener() {

    }

    /**
     * 展示详情
     */
    private void showDetails() {
        RequestServer.showSendSketchDetails(sketchId, new SimpleHttpCallBack<DesignSketchEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, DesignSketchEntity designSketchEntity) {
                super.onCallBackEntity(isSuccess, message, designSketchEntity);
                // A failed or empty reply is ignored without a message, so the layout's own texts
                // remain.
                if (isSuccess && designSketchEntity != null) {
                    // bindData checks the nested dispatch info for null itself, so sketchData
                    // still runs when that info is missing.
                    bindData(designSketchEntity.getSendInfo());
                    sketchData(designSketchEntity);
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void bindData(DispatchEntity info) {
        if (info != null) {
            tv_cust_user.setText(info.getCustomerUserName());
            tv_sex.setText(info.getCustomerSexStr());//客户性别
            tv_village_name.setText(info.getCommunity());
            tv_address.setText(info.getAddress());
            tv_build_house.setText(info.getStoriedBuilding());
            // Concatenation appends the unit, so an area of 95 reads "95㎡".
            tv_acreage.setText(info.getArea() + "㎡");
        }

    }

    /**
     * 详情赋值
     */
    private void sketchData(DesignSketchEntity sketchEntity) {
        // Only the designer, design time, plan name, description and plan pictures are filled
        // here. The pictures go to UploadUtils.showFileImgs for flexbox_programme.
        tv_design_name.setText(sketchEntity.getDesigner());//设计师
        tv_design_time.setText(sketchEntity.getDesignTime());//设计时间
        tv_programme_name.setText(sketchEntity.getPackageName());//方案名称
        tv_programme_remarks.setText(sketchEntity.getSchemeDescribed());//方案描述
        //方案展示图
        UploadUtils.showFileImgs(context,flexbox_programme,sketchEntity.getPlanPicture());
    }

}
