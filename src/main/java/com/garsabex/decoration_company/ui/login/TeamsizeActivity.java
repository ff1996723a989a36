/*
 * Offers fixed team-size ranges. Tapping one of the six items posts an Intent carrying the chosen
 * label under "teamsize", tagged with EXTRA_DO_ACTION "teamsizeAction", on EventBus and then
 * closes the screen.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

/**
 * Decription: 人员规模
 */
public class TeamsizeActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamsize);
        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "人员规模", false);
    }

    private void initListener() {
    }

    /**
     * Public and takes a View, so it is reached through the layout rather than through
     * initListener, which registers nothing.
     */
    public void onClickBySize(View view) {
        Intent intent=new Intent();
        // The action tag lets receivers tell this result apart from other posted intents.
        intent.putExtra("EXTRA_DO_ACTION","teamsizeAction");
        // Each item maps to one fixed label, e.g. ll_item3 gives "50-100人"; any other view id
        // posts nothing and leaves the screen open.
        switch (view.getId()) {
            case R.id.ll_item1:
                intent.putExtra("teamsize", "20人以下");
                EventBus.getDefault().post(intent);
                finish();
                break;
            case R.id.ll_item2:
                intent.putExtra("teamsize", "20-50人");
                EventBus.getDefault().post(intent);
                finish();
                break;
            case R.id.ll_item3:
                intent.putExtra("teamsize", "50-100人");
                EventBus.getDefault().post(intent);
                finish();
                break;
            case R.id.ll_item4:
                intent.putExtra("teamsize", "100-200人");
                EventBus.getDefault().post(intent);
                finish();
                break;
            case R.id.ll_item5:
                intent.putExtra("teamsize", "200-1000人");
                EventBus.getDefault().post(intent);
                finish();
                break;
            case R.id.ll_item6:
                intent.putExtra("teamsize", "1000人以上");
                EventBus.getDefault().post(intent);
                finish();
                break;
        }
    }
}
