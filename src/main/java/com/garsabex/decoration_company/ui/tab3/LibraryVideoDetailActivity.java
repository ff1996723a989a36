/*
 * Shows one company video's details and player. The file code from the intent goes to
 * RequestServer.showCompanyFile, and the asynchronous callback fills the text views, styles the
 * fee label, loads the thumbnail with Glide and sets up the JzvdStd player. The player gets the
 * first chance at a back press, and all videos are released when the screen pauses. A "success14"
 * string event runs the request again so the page reflects a finished payment.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.Subscribe;

public class LibraryVideoDetailActivity extends CrosheBaseSlidingActivity {
    private JzvdStd jz_video;
    private TextView tv_title_video;
    private TextView tv_read_count;
    private TextView tv_content;
    private TextView tv_feiyong;
    private TextView tv_time;
    private String videoUrl;
    private String videoTitle;
    private String videoFileCode;
    private String isFreeStr;
    /**
     * Extra key for the file code; its value is sent unchanged to showCompanyFile as the video's
     * identifier.
     */
    public final static String EXTRA_VIDEO_FILE_CODE = "video_file_code";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_video_detail);
        videoFileCode = getIntent().getStringExtra(EXTRA_VIDEO_FILE_CODE);
        initView();
        // initView must run before initData, because initData starts the request whose callback
        // writes into the views bound there.
        initData();
        initListener();
    }

    private void initView() {
        jz_video = getView(R.id.jz_video);
        tv_title_video = getView(R.id.tv_title_video);
        tv_read_count = getView(R.id.tv_read_count);
        tv_content = getView(R.id.tv_content);
        tv_feiyong = getView(R.id.tv_feiyong);
        tv_time = getView(R.id.tv_time);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this, "视频详情", false);
        showDetails();
    }


    private void initListener() {
        // The start button keeps the player's own handler, which plays, pauses or resumes
        // according to its state.
    }

    private void showDetails() {
        // Asynchronous: fields and views change only inside the callback, and only when success is
        // true and the entity is non-null; on failure the screen keeps its layout defaults.
        RequestServer.showCompanyFile(videoFileCode, 1, new SimpleHttpCallBack<FileEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, FileEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    // The fee text is stored and then compared with equals below, so the server is
                    // expected to send a non-null value here.
                    isFreeStr = entity.getIsFreeStr();
                    videoTitle = entity.getFileTitle();
                    tv_title_video.setText(videoTitle);
                    tv_read_count.setText(entity.getPageView() + "人观看");
                    tv_content.setText(entity.getFileContent());
                    tv_feiyong.setText(entity.getIsFreeStr());
                    tv_time.setText(entity.getFileCreateTime());
                    // The exact label "收费" selects the logout color and shoufei_bg; any other text
                    // gets green #25B989 and mianfei_bg.
                    if (isFreeStr.equals("收费")) {
                        tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
                        tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
                    } else {
                        tv_feiyong.setTextColor(Color.parseColor("#25B989"));
                        tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
                    }
                    videoUrl = entity.getFileTVUrl();
                    // The thumbnail is loaded from the same URL the player streams, so it shows a
                    // frame of the video itself.
                    Glide.with(context).load(videoUrl)
                            .into(jz_video.thumbImageView);
                    jz_video.setUp(videoUrl, videoTitle, 1);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handles the key itself, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();//home键退出处理
    }

    @Subscribe
    public void onEvent(String event) {
        // PaydcxjScoreActivity posts "success" plus its pay type after a successful payment; type
        // 14 gives this string, and reloading picks up the new state.
        if ("success14".equals(event)) {
            showDetails();
        }
    }
}
