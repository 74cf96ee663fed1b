// Stand-in for the chat SDK's EMOptions: the real SDK is a cloud messaging and sign-in service that cannot be had.
// The in-memory stand-in has no contact invitations, so the setting is only kept.
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
