/*
 * Shows a one-to-one chat with the user whose id comes in the arguments, and sends text messages
 * to that user. The fragment registers itself as the list's data source and as the send button's
 * listener. Each send pushes a message through the chat client and then reloads the list, which
 * re-reads the whole conversation, marks it read and scrolls to the last message. Rows are aligned
 * left or right by sender.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.DateUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天页面：与 userId 的单聊会话
 */
public class MyChatFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<EMMessage> {

    private CrosheRecyclerView<EMMessage> recyclerView;
    private EditText et_message;
    /** 对方环信id，即会话id */
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_chat, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments holding a userId string. That id names both
        // the conversation to read and the receiver of sent messages.
        userId = getArguments().getString("userId");
        recyclerView = getView(R.id.recyclerView);
        et_message = getView(R.id.et_message);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_send) { //发送
            String content = et_message.getText().toString();
            if (StringUtils.isEmpty(content)) {
                toast("请输入消息内容");
                return;
            }
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
            // After sending, the input is cleared and loadData(1) rebuilds the list through
            // getData.
            et_message.setText("");
            recyclerView.loadData(1);
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<EMMessage> callBack) {
        // getConversation returns null when no conversation with this user exists; the list is
        // then closed with no rows.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation == null) {
            callBack.loadDone();
            return;
        }
        // 打开即已读
        conversation.markAllMessagesAsRead();
        // The page number is ignored: every message the conversation returns is passed as page 1
        // in one call. The messages are copied into a new list so the adapter does not share the
        // conversation's own list.
        callBack.loadData(1, new ArrayList<>(conversation.getAllMessages()), true);
        recyclerView.getSuperRecyclerView().scrollToPosition(conversation.getAllMessages().size() - 1);
    }

    @Override
    public int getItemViewLayout(EMMessage obj, int position, int viewType) {
        return R.layout.item_chat_message;
    }

    /**
     * The item layout's root must be a LinearLayout, because its gravity is set to put the current
     * user's messages on the right.
     */
    @Override
    public void onRenderView(EMMessage obj, int position, int viewType, CrosheViewHolder holder) {
        // 自己发的靠右，对方的靠左
        boolean isSend = obj.getFrom().equals(EMClient.getInstance().getCurrentUser());
        ((LinearLayout) holder.getItemView()).setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
        holder.setTextView(R.id.tv_time, DateUtils.getTimestampString(new Date(obj.getMsgTime())));
        holder.setTextView(R.id.tv_content, EaseCommonUtils.getMessageDigest(obj, context));
    }
}
