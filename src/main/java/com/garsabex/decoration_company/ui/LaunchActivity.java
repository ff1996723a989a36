/*
 * Decides at start-up whether a welcome cover appears before the main screen. onCreate reads the
 * cover from the application's cover record. With none, it runs goMain at once. Otherwise it shows
 * the cover full screen, starts the skip ring's three-second animation and posts goMain to the
 * handler after the same delay. Tapping the ring cancels that post and runs goMain right away, and
 * onDestroy removes any post still pending.
 */
package com.garsabex.decoration_company.ui;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.view.CircleCountDownProgressView;

import org.apache.commons.lang3.StringUtils;

/**
 * 启动页：已登录用户进入主页前显示企业欢迎封面（"lunch"记录的"cover"，设置欢迎封面时写入），3秒后或点击跳过进入主页；
 * 没有封面直接进入主页。
 */
public class LaunchActivity extends CrosheBaseActivity {

    /**
     * Shared by the timer, the skip tap and the empty-cover path; finishing here takes the launch
     * screen off the back stack, so Back from the main screen does not return to it.
     */
    private Runnable goMain = new Runnable() {
        @Override
        public void run() {
            getActivity(MainActivity.class).startActivity();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cover = CPApplication.getInstance().aRecordCover.getString("cover");
        // StringUtils.isEmpty is true for null as well as for an empty string; the return stops
        // onCreate from inflating a layout for a screen that is already finishing.
        if (StringUtils.isEmpty(cover)) {
            goMain.run();
            return;
        }
        setContentView(R.layout.activity_launch);
        fullScreen();
        ImageUtils.displayImage(getView(R.id.img_cover), cover);
        CircleCountDownProgressView progressView = getView(R.id.progress_skip);
        progressView.setOnClickListener(this);
        // 圆环只做倒计时动画，进入主页由下面的延时完成
        progressView.startProgress(3000, null);
        handler.postDelayed(goMain, 3000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.progress_skip) { //跳过
            // Removing the post first means the delayed run cannot open the main screen a second
            // time after a skip.
            handler.removeCallbacks(goMain);
            goMain.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(goMain);
    }
}
