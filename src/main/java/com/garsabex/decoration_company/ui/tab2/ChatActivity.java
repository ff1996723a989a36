/*
 * Hosts a one-to-one chat with the user whose id arrives as the "userId" extra, and titles the
 * screen with that user's nickname. onCreate reads the id, initData asks the server for the user's
 * info, and initListener places a MyChatFragment in llContainer with chatType 1 and the same id.
 * The title falls back to the raw id whenever the request fails or returns no nickname. Destroying
 * the screen posts an Intent carrying "closeNotifications" on the default EventBus.
 */
package com.garsabex.decoration_company.ui.tab2;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.MyChatFragment;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends CrosheBaseSlidingActivity {

    private String conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // The launching intent must carry extras, because getExtras() returns null when it has
        // none.
        conversationId= getIntent().getExtras().getString("userId");
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {
        getUserNickName(conversationId);
    }

    private void initListener() {
        // A new fragment is built on each onCreate, and replace drops any fragment already in
        // llContainer.
        MyChatFragment chatFragment=new MyChatFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("chatType",1);
        bundle.putString("userId",conversationId);
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.llContainer,chatFragment).commit();
    }

    /**
     * 获取环信用户昵称
     * @param conversationId
     */
    private void getUserNickName(String conversationId) {
        RequestServer.forEaseUserInfo(conversationId, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean requestStatus, String hintMsg, Object entity) {
                super.onCallBack(requestStatus, hintMsg, entity);
                if (requestStatus){
                    // The response object is turned back into text and parsed as JSON, and its
                    // "nickname" member is cast to String.
                    String nickname = (String)JSON.parseObject(entity.toString()).get("nickname");
                    // isNotEmpty treats both null and "" as missing, so either one falls back to
                    // the id.
                    if (StringUtils.isNotEmpty(nickname)) {
                        HeadUntils.setHeadAndBack(ChatActivity.this, nickname ,false);
                    } else {
                        HeadUntils.setHeadAndBack(ChatActivity.this, conversationId ,false);
                    }
                } else {
                    HeadUntils.setHeadAndBack(ChatActivity.this, conversationId ,false);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Intent is never started; it only carries the action string as an EventBus message.
        Intent event = new Intent();
        event.putExtra("EXTRA_DO_ACTION","closeNotifications");
        EventBus.getDefault().post(event);
    }
}
