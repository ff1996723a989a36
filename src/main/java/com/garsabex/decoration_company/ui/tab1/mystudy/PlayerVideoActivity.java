/*
 * Plays one video, given by a path or URL in the intent, in a JZVideo standard player. Glide loads
 * a thumbnail from the same path. Back presses go to the player first, and every video is released
 * when the activity pauses.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;

/**
 * 视频
 */
public class PlayerVideoActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the video path or URL.
     */
    public static final String EXTRA_VIDEO_PATH = "path";

    private JzvdStd jz_video;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);

        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        jz_video = (JzvdStd) getView(R.id.jz_video);
    }

    private void initData() {
        // The player gets the intent path with an empty title.
        jz_video.setUp(videoPath, "", 1);
        // Glide loads a preview image from the same path into the player's thumbnail view.
        Glide.with(this).load(videoPath).into(jz_video.thumbImageView);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving
        // fullscreen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private void initListener() {

    }
}
