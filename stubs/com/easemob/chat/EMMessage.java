// Stands in for the EaseMob SDK message: a text message of a one-to-one or group conversation.
package com.easemob.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        INPROGRESS, SUCCESS, FAIL
    }

    private String msgId;
    /** Server order of the message; 0 until a sent message is accepted by the server. */
    long seq;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private long msgTime;
    private TextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    public Status status = Status.SUCCESS;

    private static final AtomicLong localIds = new AtomicLong();

    public static EMMessage createTxtSendMessage(String content, String toUsername) {
        EMMessage message = new EMMessage();
        message.msgId = "local-" + localIds.incrementAndGet();
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.to = toUsername;
        message.direct = Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.body = new TextMessageBody(content);
        message.status = Status.INPROGRESS;
        return message;
    }

    static EMMessage fromJson(JSONObject json, String currentUser) {
        EMMessage message = new EMMessage();
        message.seq = json.optLong("id");
        message.msgId = String.valueOf(message.seq);
        message.from = json.optString("from");
        message.to = json.optString("to");
        message.chatType = "groupchat".equals(json.optString("chatType")) ? ChatType.GroupChat : ChatType.Chat;
        message.direct = currentUser.equals(message.from) ? Direct.SEND : Direct.RECEIVE;
        message.msgTime = json.optLong("time");
        message.body = new TextMessageBody(json.optString("text"));
        message.attributes.put("nick", json.optString("nick", message.from));
        return message;
    }

    void accepted(long seq, long time) {
        this.seq = seq;
        this.msgId = String.valueOf(seq);
        this.msgTime = time;
        this.status = Status.SUCCESS;
    }

    /** The conversation this message belongs to: the group, or the other person. */
    String conversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * The SDK's getBody returns the general message body type, which callers cast to
     * TextMessageBody. This stub holds text messages only and returns TextMessageBody directly.
     */
    public TextMessageBody getBody() {
        return body;
    }

    /** "nick" holds the sender's nickname as set with updateCurrentUserNick. */
    public String getStringAttribute(String attr, String defaultValue) {
        String value = attributes.get(attr);
        return value != null ? value : defaultValue;
    }
}
