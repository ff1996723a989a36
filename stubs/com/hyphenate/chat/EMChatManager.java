// Stand-in for Hyphenate's EMChatManager: conversations of the messages sent in this process, per
// user. A message is kept in the sender's conversation and as unread in the addressee's; the
// message listeners hear of it when the addressee is the current user.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Everything is held in memory already. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations(EMClient.getInstance().getCurrentUser());
    }

    /** The current user's conversation with this id, or null when there is none. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        conversation(message.getFrom(), message.getTo()).add(message);
        final EMMessage received = message.receivedCopy();
        conversation(message.getTo(), message.getFrom()).add(received);
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(Collections.singletonList(received));
                    }
                }
            });
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private Map<String, EMConversation> conversations(String user) {
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String user, String id) {
        Map<String, EMConversation> map = conversations(user);
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            map.put(id, conversation);
        }
        return conversation;
    }
}
