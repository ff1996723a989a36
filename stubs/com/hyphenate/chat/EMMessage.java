// Stand-in for Hyphenate's EMMessage: a text message between two users of the in-memory client.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final long msgTime;
    private final boolean received;
    boolean unread;

    private EMMessage(String from, String to, EMMessageBody body, long msgTime, boolean received) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.received = received;
        this.unread = received;
    }

    /** A text message from the current user to the user named {@code to}. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content),
                System.currentTimeMillis(), false);
    }

    EMMessage receivedCopy() {
        return new EMMessage(from, to, body, msgTime, true);
    }

    public Type getType() {
        return Type.TXT;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other party: the sender of a received message, the addressee of a sent one. */
    public String getUserName() {
        return received ? from : to;
    }
}
