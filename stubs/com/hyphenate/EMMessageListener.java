// Stand-in for the chat SDK's EMMessageListener: the real SDK is a cloud messaging and sign-in service that cannot be
// had; the in-memory stand-in calls these on the main thread for messages delivered to the signed-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);
}
