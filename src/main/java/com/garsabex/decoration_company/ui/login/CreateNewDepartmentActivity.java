/*
 * Shows the activity_create_new_department layout as a sliding activity. It runs the view, data
 * and listener setup hooks in that order, but all three hooks are empty.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;

public class CreateNewDepartmentActivity extends CrosheBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_department);
        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initListener() {
    }
}
