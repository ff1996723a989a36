/*
 * Shows one company video. showDetails fetches it by file code and pay flag, then fills the title,
 * view count, WebView description, price label and cover. It also stores the pricing and playback
 * fields that the click handlers use. The pay button opens PaydcxjScoreActivity. The play button
 * opens the player unless the video is charged and unpaid. A "success14" event fetches the details
 * again, so the server's new pay state updates the pay bar and the play check.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.Subscribe;

/*
 * 视频详情
 * */
public class CompanyVideoDetailActivity extends CrosheBaseSlidingActivity {
    private ImageView img_cover, img_play_video_button;
    private TextView tv_title_video, tv_read_count, tv_feiyong;
    private LinearLayout ll_bottom;
    private Button btn_load;
    private WebView webView;
    private String videoFileCode;
    private String isFreeStr;
    /**
     * isPay starts from the intent extra (0 if absent), is sent with the request and is then
     * replaced by the server's value; the other fields here are filled only by showDetails.
     */
    private int isPay, videoId,videoScore;
    private String videoTitle, videoUrl;

    public static final String EXTRA_VIDEO_FILE_CODE = "video_file_code";
    public static final String EXTRA_IS_PAY = "is_pay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_video_detail);
        videoFileCode = getIntent().getStringExtra(EXTRA_VIDEO_FILE_CODE);
        isPay = getIntent().getIntExtra(EXTRA_IS_PAY, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_cover = (ImageView) getView(R.id.img_cover);
        img_play_video_button = (ImageView) getView(R.id.img_play_video_button);
        tv_title_video = (TextView) getView(R.id.tv_title_video);
        tv_read_count = (TextView) getView(R.id.tv_read_count);
        tv_feiyong = (TextView) getView(R.id.tv_feiyong);
        ll_bottom = (LinearLayout) getView(R.id.ll_bottom);
        btn_load = (Button) getView(R.id.btn_load);
        webView = (WebView) getView(R.id.webView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "视频详情", false);
        showDetails();
    }

    private void initListener() {
        btn_load.setOnClickListener(this);
        img_play_video_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_load:
                // Sends the payment screen the title, id and price taken from the last successful
                // response.
                getActivity(PaydcxjScoreActivity.class)
                        .putExtra("pay_title", videoTitle)
                        .putExtra("pay_id", videoId)
                        .putExtra("pay_type", 14)
                        .putExtra("pay_score", videoScore)
                        .startActivity();
                break;
            case R.id.img_play_video_button:
                // Playback is refused only when the label equals the charged string and isPay is
                // 0; free videos and videos already paid for open the player with videoUrl.
                if ("收费".equals(isFreeStr)&&isPay==0){
                    alert("观看此视频需支付大城币，请先支付大城币！");
                }else {
                    getActivity(PlayVideoWebviewActivity.class).putExtra("video_path", videoUrl).startActivity();
                }
                break;
            default:
                break;
        }
    }

    private void showDetails() {
        // On success this copies the pricing and playback fields into the activity and fills the
        // page; a failed request leaves both the page and the fields as they were.
        RequestServer.showCompanyFile(videoFileCode, isPay, new SimpleHttpCallBack<FileEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, FileEntity o) {
                super.onCallBackEntity(success, message, o);
                if (success && o != null) {
                    isFreeStr = o.getIsFreeStr();
                    isPay = o.getIsPay();
                    videoTitle = o.getFileTitle();
                    videoId = o.getFileId();
                    videoScore = o.getNeedScore();
                    tv_title_video.setText(videoTitle);
                    tv_read_count.setText(o.getPageView() + "人观看");
                    AppUserInfo.loadWebviewUrl(webView, o.getFileContent());
                    tv_feiyong.setText(o.getIsFreeStr());
                    btn_load.setText("支付播放(" + videoScore + "大城币)");
                    // The pay bar is hidden for free videos and for charged videos with isPay 1; a
                    // charged video with any other isPay keeps the bar as the layout has it.
                    // Nothing here makes the bar visible again, so once hidden it stays hidden on
                    // later refreshes.
                    if ("收费".equals(isFreeStr)) {
                        tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
                        tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
                        if (isPay == 1) {
                            ll_bottom.setVisibility(View.GONE);
                        }
                    } else {
                        tv_feiyong.setTextColor(Color.parseColor("#25B989"));
                        tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
                        ll_bottom.setVisibility(View.GONE);
                    }
                    videoUrl = o.getFileTVUrl();
                    // The cover image is loaded from the same URL used for playback, with black
                    // shown until it loads.
                    ImageUtils.displayImage(img_cover, videoUrl, R.color.black);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String str) {
        // Fetching again picks up the server's updated isPay, which hides the pay bar and lets the
        // play button open the player.
        if ("success14".equals(str)) {//支付大城币成功刷新数据
            showDetails();
        }
    }
}
