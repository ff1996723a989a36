/*
 * Handles WeChat share callbacks through the inherited social-library callback activity; onCreate
 * adds no behavior of its own.
 */
package com.garsabex.decoration_company.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
