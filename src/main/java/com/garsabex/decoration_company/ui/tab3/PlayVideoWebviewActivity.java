/*
 * Opens a full-screen WebView and loads the string passed under EXTRA_VIDEO_PATH as its URL.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.webkit.WebView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;

public class PlayVideoWebviewActivity extends CrosheBaseSlidingActivity {

    public final static String EXTRA_VIDEO_PATH = "video_path";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_webview);
        fullScreen();
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);

        WebView webview = getView(R.id.webview);
        // The extra goes straight to loadUrl, so callers must pass a complete URL; no player or
        // WebView settings are applied.
        webview.loadUrl(videoPath);

    }
}
