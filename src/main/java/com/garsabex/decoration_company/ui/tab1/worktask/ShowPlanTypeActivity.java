/*
 * Shows a read-only detail view of a PlanTypeEntity passed as a serializable extra under
 * PLAN_TYPE_DATA. It sets the header to the entity's name and fills three count fields. It also
 * shows thumbnails built from the URLs of the entity's files, and opens ExplainActivity with the
 * entity's explanation when the explanation row is tapped.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.PlanTypeEntity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ExplainActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作计划类型详情
 */

public class ShowPlanTypeActivity extends CrosheBaseSlidingActivity {

    private TextView tv_bi_count,tv_yu_count,tv_ti_count;
    private FlexboxLayout flexbox_path;
    /**
     * Callers must put the entity under this exact key ("play_type") for the screen to show
     * anything.
     */
    public static final String PLAN_TYPE_DATA = "play_type";
    private PlanTypeEntity planTypeEntity;
    private String explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_plan_type);

        // Null when the extra is missing; initData then skips everything, and explain stays null.
        planTypeEntity = (PlanTypeEntity) getIntent().getSerializableExtra(PLAN_TYPE_DATA);

        initView();
        initData();
        initListener();
    }
    private void initView() {
        tv_bi_count=getView(R.id.tv_bi_count);
        tv_yu_count=getView(R.id.tv_yu_count);
        tv_ti_count=getView(R.id.tv_ti_count);
        flexbox_path=getView(R.id.flexbox_path);
    }

    private void initData() {
        if (planTypeEntity!=null){
            HeadUntils.setHeadAndBack(this,planTypeEntity.getName(),false);
            tv_bi_count.setText(planTypeEntity.getNeed());
            tv_yu_count.setText(planTypeEntity.getPredict());
            tv_ti_count.setText(planTypeEntity.getPromote());
            explain=planTypeEntity.getExplain();
            // With no files, an empty list is still passed to showImgs.
            List<String> imgs=new ArrayList<>();
            List<FileEntity> fileList=planTypeEntity.getFiles();
            if(fileList!=null&&fileList.size()>0){
                for (FileEntity entity:fileList){
                    imgs.add(entity.getFilePathUrl());
                }
            }
            UploadUtils.showImgs(context,flexbox_path,imgs);
        }
    }

    private void initListener() {
        findViewById(R.id.ll_play_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // explain is read at click time and is sent even if it is null.
                getActivity(ExplainActivity.class).putExtra("type",1).putExtra("page_title","KPI计划说明").putExtra("explain",explain).startActivity();
            }
        });
    }
}
