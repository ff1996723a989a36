/*
 * Summarises one chat conversation: its id, unread count, a display time string, a long lastTime,
 * the last message as a Hyphenate chat SDK EMMessage, and a TargetEntity. time and lastTime are
 * set separately, so the string is not derived from the long here.
 */
package com.garsabex.decoration_company.entity;

import com.hyphenate.chat.EMMessage;

public class ConversationEntity {
    private String conversationId;
    private int unReadCount;
    private String time;
    private long lastTime;
    /**
     * Held by reference; null until set.
     */
    private EMMessage lastMessage;
    private TargetEntity targetEntity;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(EMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public TargetEntity getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(TargetEntity targetEntity) {
        this.targetEntity = targetEntity;
    }
}
