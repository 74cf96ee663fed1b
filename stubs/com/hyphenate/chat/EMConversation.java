// Stand-in for the chat SDK's EMConversation: the real SDK is a cloud messaging and sign-in service that cannot be
// had. A conversation is one user's list of messages with one peer (a user name, or a group id), kept by
// server.ChatCloud; every method locks on ChatCloud.class because the backend's threads add messages too.
package com.hyphenate.chat;

import server.ChatCloud;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    /** Made by ChatCloud when a user's conversation with a peer is first needed. */
    public EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** Adds a message at the end (ChatCloud calls this when it stores a message). */
    public void appendMessage(EMMessage message) {
        synchronized (ChatCloud.class) {
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }
    }

    public List<EMMessage> getAllMessages() {
        synchronized (ChatCloud.class) {
            return new ArrayList<>(messages);
        }
    }

    public EMMessage getLastMessage() {
        synchronized (ChatCloud.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** markAsRead has no effect: the stand-in keeps no unread counts. */
    public EMMessage getMessage(String msgId, boolean markAsRead) {
        synchronized (ChatCloud.class) {
            for (EMMessage message : messages) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
            return null;
        }
    }

    /** Replaces the stored message that has the same id; false if there is none. */
    public boolean updateMessage(EMMessage message) {
        synchronized (ChatCloud.class) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                    messages.set(i, message);
                    return true;
                }
            }
            return false;
        }
    }

    public String getExtField() {
        synchronized (ChatCloud.class) {
            return extField;
        }
    }

    public void setExtField(String extField) {
        synchronized (ChatCloud.class) {
            this.extField = extField;
        }
    }
}
