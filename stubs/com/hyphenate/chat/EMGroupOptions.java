// Stand-in for the chat SDK's EMGroupOptions: the real SDK is a cloud messaging and sign-in service that cannot be
// had. The in-memory cloud has no join requests and no member limit, so these settings are accepted and not applied.
package com.hyphenate.chat;

public class EMGroupOptions {

    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
}
