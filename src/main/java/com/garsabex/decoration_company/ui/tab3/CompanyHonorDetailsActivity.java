/*
 * Shows one honor entry passed in the intent: its title text and a cover image that opens
 * full-screen when tapped.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * @项目 decoration_company
 * @类名 CompanyHonorDetailsActivity
 * @描述: 企业历程详情
 */

public class CompanyHonorDetailsActivity extends CrosheBaseSlidingActivity{
    public static final String EXTRA_DATA = "data";
    private CultureEntity cultureEntity;
    private ImageView img_cover;
    private String url;
    private TextView tv_honor_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_honor_details);
        // A missing extra leaves cultureEntity null; initData then skips filling the views, and
        // url stays null.
        cultureEntity = (CultureEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    /**
     * @describe 初始控件
     */
    private void initView() {
        img_cover = (ImageView) getView(R.id.img_cover);
        tv_honor_title = (TextView) getView(R.id.tv_honor_title);
    }

    /**
     * @describe 初始数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"企业荣誉历程",false);
        if (cultureEntity != null){
            // The image comes from the good-staff image URL, not the culture image URL shown in
            // the honor list's rows. url keeps it for the click handler.
            url = cultureEntity.getGoodStaffImgUrl();
            tv_honor_title.setText(cultureEntity.getCultureTitle());
            ImageUtils.displayImage(img_cover,cultureEntity.getGoodStaffImgUrl(),R.mipmap.logo);
        }
    }

    /**
     * @describe 初始监听
     */
    private void initListener() {
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads url at click time, so it shows what initData stored, or null when no
                // entity was passed.
                AIntent.startShowImage(context,url);
            }
        });
    }
}
