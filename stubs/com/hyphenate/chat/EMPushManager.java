// Stand-in for the chat SDK's push manager: the real SDK is a cloud messaging and sign-in service that cannot be had,
// and there is no push service here. The nickname is kept for the signed-in user.
package com.hyphenate.chat;

public class EMPushManager {

    private String pushNickname;

    EMPushManager() {
    }

    /** False when nobody is signed in or the nickname is empty. */
    public boolean updatePushNickname(String nickname) {
        if (!EMClient.getInstance().isLoggedInBefore() || nickname == null || nickname.isEmpty()) {
            return false;
        }
        pushNickname = nickname;
        return true;
    }
}
