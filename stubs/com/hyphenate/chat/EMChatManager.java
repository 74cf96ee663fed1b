// Stand-in for the chat SDK's chat manager: the real SDK is a cloud messaging and sign-in service that cannot be had.
// It sends through server.ChatCloud and reads the signed-in user's conversations there; messages the cloud delivers
// to that user reach the listeners on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import server.ChatCloud;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Called by ChatCloud (on the sender's thread) for each message delivered to the signed-in user. */
    void onMessage(EMMessage message) {
        final List<EMMessage> messages = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMMessageListener listener : listeners) {
                if (message.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(messages);
                } else {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }

    /** Sends as the signed-in user; the status becomes SUCCESS, or FAIL when nobody is signed in or the cloud refuses. */
    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        message.setMsgTime(System.currentTimeMillis());
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(user);
        ChatCloud.send(message);
    }

    /** The signed-in user's conversation with id, or null if there is none (or nobody is signed in). */
    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        return ChatCloud.getConversation(user, id, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? new LinkedHashMap<>() : ChatCloud.getConversations(user);
    }

    /** The conversations live in the cloud's store, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's message with this id, or null. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Replaces the signed-in user's stored message that has the same id; false if there is none. */
    public boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : getAllConversations().values()) {
            if (conversation.updateMessage(message)) {
                return true;
            }
        }
        return false;
    }
}
