/*
 * Shows a full-screen overlay drawn under a transparent status bar, with actions tied to a time
 * string passed in by the caller. Tapping the plan row opens AddWorkActivity and forwards that
 * time, the summary row opens MyworkSumupActivity, and tapping the item area closes the overlay.
 * The window styling is applied in onCreate right after the layout is set.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.croshe.android.base.utils.BaseAppUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.jaeger.library.StatusBarUtil;

public class FullscreeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Key the caller uses to pass the time string. It is read once in onCreate, and the value is
     * null if the caller did not supply it.
     */
    public static final String EXTRA_CURRENT_TIME = "time";

    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscree);
        // With false, the light status bar flag is not added, so only the stable and fullscreen
        // layout flags apply from API 16 on.
        fullScreen(false);
        time = getIntent().getStringExtra(EXTRA_CURRENT_TIME);
        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initListener() {
        findViewById(R.id.ll_work_jihua).setOnClickListener(FullscreeActivity.this);
        findViewById(R.id.ll_work_zongjie).setOnClickListener(FullscreeActivity.this);
        findViewById(R.id.ll_item).setOnClickListener(FullscreeActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                finish();
                break;
            case R.id.ll_work_jihua:
                // The literal "time" equals EXTRA_CURRENT_TIME, so the received value is passed on
                // under the same key, or as null if none was received.
                AppUserInfo.jumpActivity(this, AddWorkActivity.class, new Intent().putExtra("time", time));
                break;
            case R.id.ll_work_zongjie:
                AppUserInfo.jumpActivity(this, MyworkSumupActivity.class);
                break;
        }

    }


    /**
     * 设置全屏显示
     */
    public boolean fullScreen(boolean needFull) {
        View decorView = getWindow().getDecorView();
        // Starts from zero, so below API 16 the call sets no flags at all and only the status bar
        // colouring below takes effect.
        int flag = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE//布局会被状态栏遮住
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (needFull) {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//状态栏使用深色图标
            }
        }
        decorView.setSystemUiVisibility(flag);
        transparentStatusBar();
        // Only reports whether the platform is Lollipop or later. onCreate ignores the result.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void transparentStatusBar() {
        // On Lollipop and later the window's own status bar colour is set to transparent. Older
        // versions fall back to StatusBarUtil, tinting with the theme's primary colour and then
        // making the bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            StatusBarUtil.setColor(this, BaseAppUtils.getColorPrimary(this));
            StatusBarUtil.setTranslucent(this);
        }
    }

}
