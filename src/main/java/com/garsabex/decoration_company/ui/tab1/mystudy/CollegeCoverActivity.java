/*
 * Shows the college cover with a header and one enter button; tapping the button starts
 * MyStudyActivity and finishes this screen, so Back from the study screen does not return to the
 * cover.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 学院封面：企业学院入口，进入我的学习（MyStudyActivity）
 */
public class CollegeCoverActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_cover);
        HeadUntils.setHeadAndBack(this, "学院封面", false);
        findViewById(R.id.btn_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_enter) { //进入学院
            getActivity(MyStudyActivity.class).startActivity();
            finish();
        }
    }
}
