/*
 * Shows one company honour: cover image, title, issuing unit, issue time and description, fetched
 * by course id. onCreate reads the id, binds the views and sets the title bar, then sends the
 * request, whose callback fills the views.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyHonorEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 荣誉详情
 */
public class HonorDetailsActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_COURSE_ID = "course_id";
    private int courseId;
    private ImageView img_cover;
    private TextView tv_honor_name;
    private TextView tv_honor_company;
    private TextView tv_time;
    private TextView tv_remarks;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_details);
        // Defaults to 0 when the extra is absent, and that 0 is still sent to the server.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_cover = (ImageView) getView(R.id.img_cover);
        tv_honor_name = (TextView) getView(R.id.tv_honor_name);
        tv_honor_company = (TextView) getView(R.id.tv_honor_company);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_remarks = (TextView) getView(R.id.tv_remarks);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "企业荣誉详情", false);
    }

    private void initListener() {
        // The request is sent here, after initView, because the callback writes into the bound
        // views.
        RequestServer.showCompanyCourseInfo(courseId, new SimpleHttpCallBack<CompanyHonorEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CompanyHonorEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // On failure or a null entity, the views stay as laid out.
                if(success&&entity!=null){
                    ImageUtils.displayImage(img_cover,entity.getImgUrl(),R.mipmap.logo);
                    tv_honor_name.setText(entity.getTitle());
                    // The label text is put in front of the raw value, so an issuing unit shows
                    // after "颁发单位：" and the time after "颁发时间：".
                    tv_honor_company.setText("颁发单位："+entity.getIssueUnit());
                    tv_time.setText("颁发时间："+entity.getHappenTime());
                    tv_remarks.setText(entity.getContent());
                }
            }
        });
    }
}
