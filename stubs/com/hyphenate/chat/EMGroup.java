// Stand-in for the chat SDK's EMGroup: the real SDK is a cloud messaging and sign-in service that cannot be had.
// An EMGroup is a copy of server.ChatCloud's group, taken when the group manager is asked, with the signed-in
// user's "messages blocked" flag.
package com.hyphenate.chat;

import server.ChatCloud;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final ChatCloud.Group group;
    private final boolean msgBlocked;

    EMGroup(ChatCloud.Group group, boolean msgBlocked) {
        this.group = group;
        this.msgBlocked = msgBlocked;
    }

    public String getGroupId() {
        return group.id;
    }

    public String getGroupName() {
        return group.name;
    }

    public String getOwner() {
        return group.owner;
    }

    /** Every member, the owner included. */
    public List<String> getMembers() {
        return new ArrayList<>(group.members);
    }

    public List<String> getAdminList() {
        return new ArrayList<>(group.admins);
    }

    public String getAnnouncement() {
        return group.announcement;
    }

    public String getExtension() {
        return group.extension;
    }

    public int getMemberCount() {
        return group.members.size();
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
