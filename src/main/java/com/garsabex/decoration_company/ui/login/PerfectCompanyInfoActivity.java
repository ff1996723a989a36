/*
 * Offers a newly set-up company its next steps: create a department, create a team, or share, plus
 * a skip button in the header. All four clickable views share the single onClick, which opens the
 * matching activity. For sharing, it shows a bottom popup that holds a ShareView. Because sharing
 * goes through UMShareAPI, the activity forwards activity results to it and releases it in
 * onDestroy.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.utils.ExitApplication;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;
import com.umeng.socialize.UMShareAPI;

public class PerfectCompanyInfoActivity extends CrosheBaseSlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_company_info);
        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "完善企业信息", false);
        HeadUntils.setTextRight(this,"跳过",false);
    }

    private void initListener() {
        // HeadUntils.ll_right is read from a static field. initData has already run setTextRight
        // for this screen by this point, so the listener lands on the header of this screen.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_create_department).setOnClickListener(this);
        findViewById(R.id.ll_create_company).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // Skip finishes this screen and calls ExitApplication.exitApp(). Only after that
                // does it start MainActivity, so the main screen is opened after the exit call.
                finish();
                ExitApplication.exitApp();
                getActivity(MainActivity.class).startActivity();
                break;
            case R.id.ll_create_department:
                // Passes is_gone = 1 to the department screen. What that screen does with the
                // value is decided there.
                getActivity(CreateDepartment1Activity.class).putExtra("is_gone",1).startActivity();
                break;
            case R.id.ll_create_company:
                getActivity(CreateTeamCoverActivity.class).startActivity();
                break;
            case R.id.ll_share:
                // The popup is built on demand at each tap, and the ShareView is given the popup
                // itself as well as the context.
                CroshePopupMenu pop=CroshePopupMenu.newInstance(context);
                pop.addItem(new ShareView(context,pop,1,"","","",""));
                pop.showFromBottomMask();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so a share that was started from the popup can
        // finish when control comes back from the sharing app.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }
}
