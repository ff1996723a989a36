package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConversationEntity;
import com.garsabex.decoration_company.entity.TargetEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.util.NotificationUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表页面
 */
public class ChatMsgFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ConversationEntity> {

    private static final String TAG = Tab3Fragment.class.getSimpleName();
    /**
     * Maps conversation id to the entity from the latest load. Async user-info responses use it to
     * find the row to update. Each load puts entries by id, replacing earlier ones.
     */
    private LinkedHashMap<String, ConversationEntity> mapConversation = new LinkedHashMap<>();
    private CrosheSwipeRefreshRecyclerView<ConversationEntity> recyclerView;
    /**
     * When null or empty, every incoming message raises a notification. Otherwise, messages whose
     * sender equals this id raise none. onResume resets it to null.
     */
    private String conversatonId;
    private NotificationUtils notificationUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_msg, null);
        return view;
    }

    @Override
    public int getItemViewLayout(ConversationEntity obj, int pos, int viewType) {
        return R.layout.item_conversation_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy, not in a view-level callback.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        recyclerView.setNoData("暂无会话信息");
        recyclerView.addItemDecoration(new ConversationItemDecoration());
        // Paired with removeMessageListener in onDestroy. The listener refreshes the list on every
        // received batch.
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ConversationEntity> callBack) {
        // The list is rebuilt from the SDK's local conversations each time. page is ignored, and
        // the result is always delivered as page 1 with the true flag.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // With no conversations the load finishes without data, so the "no data" text applies.
        if (conversations.size() == 0) {
            callBack.loadDone();
            return;
        }
        final List<ConversationEntity> listData = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            ConversationEntity conversationBean = new ConversationEntity();
            conversationBean.setUnReadCount(conversation.getUnreadMsgCount());
            conversationBean.setConversationId(conversation.conversationId());
            if (conversation.getLastMessage() != null) {
                conversationBean.setTime(DateUtils.getTimestampString(new Date(conversation.getLastMessage().getMsgTime())));
                conversationBean.setLastMessage(conversation.getLastMessage());
                Log.e(TAG, "id: " + conversation.conversationId()); // 会话id
                conversationBean.setLastTime(conversation.getLastMessage().getMsgTime()); // 时间
                listData.add(conversationBean);
                mapConversation.put(conversation.conversationId(), conversationBean);
            } else {
                callBack.loadDone();
                return;
            }
        }
        // Newest first, ordered by the last message's time.
        sortConversation(listData);
        callBack.loadData(1, listData, true);

    }
    /*排序*/
    private void sortConversation(List<ConversationEntity> listData) {
        Collections.sort(listData, new Comparator<ConversationEntity>() {
            @Override
            public int compare(ConversationEntity entity1, ConversationEntity entity2) {
                if (entity1.getLastTime() > entity2.getLastTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onRenderView(final ConversationEntity obj, int pos, int viewType, CrosheViewHolder holder) {
        // When user info is missing, it is fetched and the row shows without name or avatar until
        // the response triggers notifyItemChanged. Every bind before that response sends another
        // request.
        if (obj.getTargetEntity()==null){
            getUserTargetEntity(obj.getConversationId());
        }

        holder.setTextView(R.id.tv_time, obj.getTime());
        TextView tv_text = holder.getView(R.id.tv_text);
        Spannable span;
        EMMessage lastMessage = obj.getLastMessage();
        // Text goes through emoji conversion. Image and voice show fixed placeholders.
        if (lastMessage.getType() == EMMessage.Type.TXT) {
            span = EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, getContext()));
            tv_text.setText(span, TextView.BufferType.SPANNABLE);
        } else if (lastMessage.getType() == EMMessage.Type.IMAGE) {
            tv_text.setText("[图片]");
        } else if (lastMessage.getType() == EMMessage.Type.VOICE) {
            tv_text.setText("[语音]");
        }
        if (obj.getUnReadCount() > 0) {
            holder.setVisibility(R.id.unread_msg_number, View.VISIBLE);
            holder.setTextView(R.id.unread_msg_number, obj.getUnReadCount());
        } else {
            holder.setVisibility(R.id.unread_msg_number, View.GONE);
        }

        if (obj.getTargetEntity() != null) {
            holder.displayImage(R.id.cir_head, obj.getTargetEntity().getIcon(), R.mipmap.icon_headdefault_me);

            holder.setTextView(R.id.tv_name, obj.getTargetEntity().getNickname());
        }
        holder.onClick(R.id.fl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ChatActivity.class).putExtra("userId", obj.getConversationId()).startActivity();
            }
        });
    }

    private void getUserTargetEntity(String headid) {
        RequestServer.forEaseUserInfo(headid, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean httpSuccess, String msg, Object data) {
                super.onCallBack(httpSuccess, msg, data);
                if (httpSuccess) {
                    // The avatar and nickname are cached under userId + "headurl" and userId +
                    // "nickname". The message listener reads the nickname key for notification
                    // titles.
                    TargetEntity targetEntity = JSON.parseObject(data.toString(), TargetEntity.class);
                    //存储 头像 名字 通过这个id
                    String nickname = targetEntity.getNickname();
                    String icon = targetEntity.getIcon();
                    String userId = targetEntity.getUserId();
                    EaseSharedPrefenUtils.saveStringPreferences(getContext(), userId + "headurl", icon);
                    EaseSharedPrefenUtils.saveStringPreferences(getContext(), userId + "nickname", nickname);
                    // Looked up by user id, so this only updates a row whose conversation id
                    // equals the user id.
                    if (mapConversation.containsKey(targetEntity.getUserId())) {
                        ConversationEntity conversationEntity = mapConversation.get(targetEntity.getUserId());
                        conversationEntity.setTargetEntity(targetEntity);
                        recyclerView.notifyItemChanged(conversationEntity, CrosheViewTypeEnum.DataView.ordinal());
                    }
                }

            }
        });
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Reloads from page 1 and then publishes the total unread count.
        recyclerView.loadData(1);

        sendUnreadTopCount();
    }


    private void sendUnreadTopCount() {
        /*获取未读消息*/
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // Posted on EventBus as an Intent carrying action "unReadAction", the count and the tab
        // index.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "unReadAction");
        intent.putExtra("unReadCount", unreadMessageCount);
        intent.putExtra("unReadCount_page_index", 1);//1为消息列表坐标
        EventBus.getDefault().post(intent);
    }

    EMMessageListener emMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // d keeps the last handled type's text across loop iterations, so a message of another
            // type reuses the previous body.
            String d = null;
            for (EMMessage message : messages) {
                String userName = message.getUserName();
                EMMessage.Type type = message.getType();

                //通过type得到消息类型，再由msg得到消息内容，给d赋值，作为通知内容
                if (type == EMMessage.Type.TXT) {
                    d = ((EMTextMessageBody) message.getBody()).getMessage();
                } else if (type == EMMessage.Type.VOICE) {
                    d = "[语音]";
                } else if (type == EMMessage.Type.IMAGE) {
                    d = "[图片]";
                }

                // One notification per message, titled with the cached nickname, or "" when none
                // is cached.
                if (StringUtils.isEmpty(conversatonId)) {
                    String title = EaseSharedPrefenUtils.getStringPreferences(context, userName + "nickname", "");
                    notificationUtils = new NotificationUtils(getContext());
                    notificationUtils.showNotification(title, d, userName);
                } else {
                    if (!conversatonId.equals(userName)) {
                        String title = EaseSharedPrefenUtils.getStringPreferences(context, userName + "nickname", "");
                        notificationUtils = new NotificationUtils(getContext());
                        notificationUtils.showNotification(title, d, userName);
                    }
                }



            }

            // Refreshes once per batch, not once per message.
            refresh();

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so new messages notify until conversatonId is set again.
        conversatonId = null;
        refresh();

    }


    public class ConversationItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Leaves a 2dp gap below each conversation row.
            outRect.bottom = DensityUtils.dip2px(2);
        }
    }

    @Override
    public void onDefaultEvent(String eventType, Intent data) {
        super.onDefaultEvent(eventType, data);
        // Clears only through the most recently created NotificationUtils, because each message
        // replaces the held instance.
        if ("closeNotifications".equals(eventType)) {
            if (notificationUtils != null) {
                notificationUtils.clearNotification();
            }
        }
    }

    /**
     * 销毁时取消掉对应的环信监听消息对象，和页面对象销毁
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
        EventBus.getDefault().unregister(this);
    }

}
