// Stand-in for the chat SDK's EMCmdMessageBody: the real SDK is a cloud messaging and sign-in service that cannot be
// had; a command body holds its action. The in-memory cloud never stores command messages, so every command reaches
// online users only, whatever deliverOnlineOnly says.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;
    private boolean deliverOnlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    public void deliverOnlineOnly(boolean onlineOnly) {
        deliverOnlineOnly = onlineOnly;
    }
}
