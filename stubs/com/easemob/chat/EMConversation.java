// Stands in for the EaseMob SDK conversation: the messages with one person or in one group, and their read state.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String userName;
    private boolean group;
    private final List<EMMessage> messages = new ArrayList<>();
    private long lastReadSeq;

    EMConversation(String userName, boolean group, long lastReadSeq) {
        this.userName = userName;
        this.group = group;
        this.lastReadSeq = lastReadSeq;
    }

    /** The other person's username, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.direct() == EMMessage.Direct.RECEIVE && m.seq > lastReadSeq) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        long last = 0;
        synchronized (this) {
            for (EMMessage m : messages) {
                last = Math.max(last, m.seq);
            }
            if (last <= lastReadSeq) {
                return;
            }
            lastReadSeq = last;
        }
        EMChatManager.getInstance().saveReadMark(userName, last);
    }

    void markGroup() {
        group = true;
    }

    synchronized boolean contains(long seq) {
        for (EMMessage m : messages) {
            if (m.seq == seq) {
                return true;
            }
        }
        return false;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }
}
