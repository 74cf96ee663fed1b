// Stand-in for the chat SDK's group manager: the real SDK is a cloud messaging and sign-in service that cannot be
// had. It works on server.ChatCloud's groups as the signed-in user; callbacks run on the calling thread. Only the
// owner or an admin may remove members or change the name, announcement and extension; only the owner destroys.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import server.ChatCloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMGroupManager {

    public enum EMGroupStyle { EMGroupStylePublicJoinNeedApproval }

    private static final int NOT_LOGGED_IN = 201;
    private static final int NO_SUCH_GROUP = 600;
    private static final int NOT_A_MEMBER = 602;
    private static final int NOT_ALLOWED = 603;

    EMGroupManager() {
    }

    /** The groups the signed-in user is a member of. */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> result = new ArrayList<>();
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            for (ChatCloud.Group group : ChatCloud.getGroupsOf(user)) {
                result.add(new EMGroup(group, ChatCloud.isGroupMessageBlocked(user, group.id)));
            }
        }
        return result;
    }

    /** The groups live in the cloud, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The group, or null if it does not exist or the signed-in user is not a member. */
    public EMGroup getGroup(String groupId) {
        String user = EMClient.getInstance().getCurrentUser();
        ChatCloud.Group group = ChatCloud.getGroup(groupId);
        if (user == null || group == null || !group.members.contains(user)) {
            return null;
        }
        return new EMGroup(group, ChatCloud.isGroupMessageBlocked(user, groupId));
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String user = signedInUser();
        return new EMGroup(existingGroup(groupId), ChatCloud.isGroupMessageBlocked(user, groupId));
    }

    /** Makes a group owned by the signed-in user. The options are not applied (see EMGroupOptions). */
    public void asyncCreateGroup(String groupName, String desc, String[] allMembers, String reason,
                                 EMGroupOptions options, EMValueCallBack<EMGroup> callback) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            callback.onError(NOT_LOGGED_IN, "User is not logged in");
            return;
        }
        String id = ChatCloud.createGroup(user, groupName, desc, Arrays.asList(allMembers));
        callback.onSuccess(getGroup(id));
    }

    public void asyncChangeGroupName(String groupId, String name, EMCallBack callback) {
        try {
            managedGroup(groupId);
            ChatCloud.setGroupName(groupId, name);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void asyncUpdateGroupAnnouncement(String groupId, String announcement, EMCallBack callback) {
        try {
            managedGroup(groupId);
            ChatCloud.setAnnouncement(groupId, announcement);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void updateGroupExtension(String groupId, String extension) throws HyphenateException {
        managedGroup(groupId);
        ChatCloud.setExtension(groupId, extension);
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        managedGroup(groupId);
        if (!ChatCloud.removeMember(groupId, username)) {
            throw new HyphenateException(NOT_A_MEMBER, username + " can not be removed from the group");
        }
    }

    /** Takes a user off the group's black list. */
    public void asyncUnblockUser(String groupId, String username, EMCallBack callback) {
        try {
            managedGroup(groupId);
            if (!ChatCloud.removeFromBlackList(groupId, username)) {
                throw new HyphenateException(NOT_A_MEMBER, username + " is not on the black list");
            }
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Any member may add users. */
    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        memberGroup(groupId);
        ChatCloud.addMembers(groupId, Arrays.asList(newMembers));
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        String user = signedInUser();
        memberGroup(groupId);
        ChatCloud.blockGroupMessage(user, groupId);
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        String user = signedInUser();
        memberGroup(groupId);
        ChatCloud.unblockGroupMessage(user, groupId);
    }

    /** A member leaves; the owner may not (he destroys the group instead). */
    public void leaveGroup(String groupId) throws HyphenateException {
        String user = signedInUser();
        ChatCloud.Group group = memberGroup(groupId);
        if (user.equals(group.owner)) {
            throw new HyphenateException(NOT_ALLOWED, "The owner can not leave the group");
        }
        ChatCloud.leave(groupId, user);
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String user = signedInUser();
        if (!user.equals(existingGroup(groupId).owner)) {
            throw new HyphenateException(NOT_ALLOWED, "Only the owner can destroy the group");
        }
        ChatCloud.destroyGroup(groupId);
    }

    private static String signedInUser() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(NOT_LOGGED_IN, "User is not logged in");
        }
        return user;
    }

    private static ChatCloud.Group existingGroup(String groupId) throws HyphenateException {
        ChatCloud.Group group = ChatCloud.getGroup(groupId);
        if (group == null) {
            throw new HyphenateException(NO_SUCH_GROUP, "Group " + groupId + " does not exist");
        }
        return group;
    }

    /** The group, if the signed-in user is a member of it. */
    private static ChatCloud.Group memberGroup(String groupId) throws HyphenateException {
        String user = signedInUser();
        ChatCloud.Group group = existingGroup(groupId);
        if (!group.members.contains(user)) {
            throw new HyphenateException(NOT_A_MEMBER, user + " is not a member of the group");
        }
        return group;
    }

    /** The group, if the signed-in user is its owner or an admin. */
    private static ChatCloud.Group managedGroup(String groupId) throws HyphenateException {
        String user = signedInUser();
        ChatCloud.Group group = existingGroup(groupId);
        if (!user.equals(group.owner) && !group.admins.contains(user)) {
            throw new HyphenateException(NOT_ALLOWED, "Only the owner or an admin may do this");
        }
        return group;
    }
}
