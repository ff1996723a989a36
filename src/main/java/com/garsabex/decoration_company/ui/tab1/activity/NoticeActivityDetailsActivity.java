/*
 * Shows one building activity notice fetched by its code and lets the user share it. The code
 * arrives as the "code" intent extra in onCreate, and initData sets up the header with a share
 * button. initListener both starts the server request and wires that button. The response callback
 * fills the text fields and a web view, and also stores the title, image, target and id that the
 * share popup later reads. These share values stay null until a successful response arrives.
 */
package com.garsabex.decoration_company.ui.tab1.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityNoticeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;

import org.apache.commons.lang3.StringUtils;

public class NoticeActivityDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key under which callers pass the activity code that is sent to the server.
     */
    public static final String EXTRA_BUILD_ACTIVITY_CODE="code";
    private TextView tv_name,tv_object,tv_reward,tv_time;
    private WebView webView;
    private String buildActivityCode;
    /**
     * Share data captured from the server response and read by the share button's click handler.
     */
    private String shareTitle,shareImg,shareContetn,shareId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        buildActivityCode=getIntent().getStringExtra(EXTRA_BUILD_ACTIVITY_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        tv_name = (TextView) getView(R.id.tv_name);
        tv_object = (TextView) getView(R.id.tv_object);
        tv_reward = (TextView) getView(R.id.tv_reward);
        tv_time = (TextView) getView(R.id.tv_time);
        webView=(WebView)getView(R.id.webView);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "通知活动详情", false);
        HeadUntils.setTextRight(this, "分享", false);
    }

    private void initListener(){
        RequestServer.showBuildingActivityInfo(buildActivityCode, new SimpleHttpCallBack<CompanyActivityNoticeEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, CompanyActivityNoticeEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if(success&&entity!=null){
                    shareTitle = entity.getActivityName();
                    shareImg = entity.getActivityImgUrl();
                    shareContetn = entity.getTarget();
                    // The share id is the activity code prefixed with "building_", so code "abc"
                    // gives "building_abc".
                    shareId = "building_" + buildActivityCode;
                    tv_name.setText(entity.getActivityName());
                    tv_object.setText("针对对象："+entity.getTarget());
                    tv_reward.setText("奖励措施："+entity.getReward());
                    String startTime=entity.getActivityStartTime();
                    String endTime=entity.getActivityEndTime();
                    // Only the first ten characters of each timestamp are shown. With both times
                    // present they are joined by "一"; otherwise whichever one exists is shown
                    // alone, and with neither the field keeps its layout text.
                    if(StringUtils.isNotEmpty(startTime)&&StringUtils.isNotEmpty(endTime)){
                        tv_time.setText("活动时间："+startTime.substring(0,10)+"一"+endTime.substring(0,10));
                    }else if(StringUtils.isNotEmpty(endTime)){
                        tv_time.setText("活动时间："+endTime.substring(0,10));
                    }else if(StringUtils.isNotEmpty(startTime)){
                        tv_time.setText("活动时间："+startTime.substring(0,10));
                    }

                    // The web view is hidden when there is no content, but the content is still
                    // handed to loadWebviewUrl either way.
                    webView.setVisibility(StringUtils.isNotEmpty(entity.getActivityContent()) ? View.VISIBLE : View.GONE);
                    AppUserInfo.loadWebviewUrl(webView, entity.getActivityContent());
                }
            }
        });
        HeadUntils.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a bottom popup holding a ShareView built from the share fields stored by
                // the response callback.
                CroshePopupMenu cPopupMenu=CroshePopupMenu.newInstance(context);
                cPopupMenu.addItem(new ShareView(context,cPopupMenu, 0, shareTitle, shareImg, shareContetn, shareId)).showFromBottomMask();
            }
        });
    }
}
