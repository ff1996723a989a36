/*
 * Shows one outstanding-staff entry passed from CompanyGoodStaffActivity: its title in the header,
 * a cover image and a comment count. Tapping the cover opens it full-screen. Tapping the evaluate
 * area opens CompanyviEvaluateActivity for this entry's staffId with type 1.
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
 * @project decoration_company
 * @fileName CompanyStaffDetailsActivity
 * @describe 员工风采详情
 */

public class CompanyStaffDetailsActivity extends CrosheBaseSlidingActivity{
    public static final String EXTRA_COMPANY_STAFF_DATA = "company_staff_data";
    private CultureEntity entity;
    private ImageView img_cover; // 封面
    private TextView tv_comment_count; // 评论量
    private String url; // 封面
    private int staffId; // 员工风采ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_staff_details);
        // With no extra, entity is null and initData sets nothing, not even the header title. url
        // then stays null and staffId 0 for the click handlers.
        entity = (CultureEntity) getIntent().getSerializableExtra(EXTRA_COMPANY_STAFF_DATA);
        initView();
        initData();
        initListener();
    }

    /**
     * @describe 初始控件
     */
    private void initView() {
        img_cover = (ImageView) getView(R.id.img_cover);
        tv_comment_count = (TextView) getView(R.id.tv_comment_count);
    }

    /**
     * @describe 初始数据
     */
    private void initData() {
        if (entity != null){
            HeadUntils.setHeadAndBack(this,entity.getCultureTitle(),false);
            url = entity.getGoodStaffImgUrl();
            staffId = entity.getStaffId();
            ImageUtils.displayImage(img_cover,url,R.mipmap.logo);
            // String.valueOf turns the count into text, since setText given a raw int would treat
            // it as a resource id.
            tv_comment_count.setText(String.valueOf(entity.getCommentsNumber()));
        }

    }

    /**
     * @describe 初始监听
     */
    private void initListener() {
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AIntent.startShowImage(context,url);
            }
        });
        // staffId is read on click and sent as learningId with type 1, so the evaluation screen
        // gets 0 if no entity was passed.
        findViewById(R.id.ll_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入评论页
                getActivity(CompanyviEvaluateActivity.class)
                        .putExtra("learningId", staffId)
                        .putExtra("type", 1)
                        .startActivity();
            }
        });
    }
}
