// Stand-in for the chat service's cloud, which cannot be had: accounts, groups and every user's conversations, kept in
// memory and shared by the chat SDK stand-in (com.hyphenate.chat) and the backend stand-in. All state is guarded by
// the ChatCloud class lock, as the backend's HTTP threads call in concurrently.
package server;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatCloud {

    /** Gets the messages delivered to a user who is online (signed in through EMClient). */
    public interface Receiver {
        void onMessage(EMMessage message);
    }

    /** A copy of a group as the cloud keeps it. members includes the owner. */
    public static final class Group {
        public final String id;
        public final String owner;
        public final String name;
        public final String description;
        public final List<String> members;
        public final List<String> admins;
        public final List<String> blackList;
        public final String announcement;
        public final String extension;
        public final boolean muted;

        private Group(GroupRecord r) {
            id = r.id;
            owner = r.owner;
            name = r.name;
            description = r.description;
            members = new ArrayList<>(r.members);
            admins = new ArrayList<>(r.admins);
            blackList = new ArrayList<>(r.blackList);
            announcement = r.announcement;
            extension = r.extension;
            muted = r.muted;
        }
    }

    private static final class GroupRecord {
        final String id;
        String owner;
        String name;
        String description;
        final List<String> members = new ArrayList<>();
        final List<String> admins = new ArrayList<>();
        final List<String> blackList = new ArrayList<>();
        String announcement = "";
        String extension = "";
        boolean muted;

        GroupRecord(String id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, GroupRecord> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private static final Map<String, Set<String>> blockedGroups = new HashMap<>();
    private static final Map<String, Receiver> receivers = new HashMap<>();
    private static long lastGroupId;

    private ChatCloud() {
    }

    /** Forgets accounts, groups, conversations and block flags; online receivers stay until EMClient logs out. */
    public static synchronized void reset() {
        passwords.clear();
        groups.clear();
        stores.clear();
        blockedGroups.clear();
        lastGroupId = 0;
    }

    // ---- accounts

    /** True if the account was made or already has this password; false if the name has another password. */
    public static synchronized boolean registerAccount(String name, String password) {
        String known = passwords.get(name);
        if (known == null) {
            passwords.put(name, password);
            return true;
        }
        return known.equals(password);
    }

    public static synchronized boolean hasAccount(String name) {
        return passwords.containsKey(name);
    }

    public static synchronized boolean checkPassword(String name, String password) {
        String known = passwords.get(name);
        return known != null && known.equals(password);
    }

    // ---- online users

    /** Sets (or, with null, removes) the receiver for a user who is online. */
    public static synchronized void setReceiver(String user, Receiver receiver) {
        if (receiver == null) {
            receivers.remove(user);
        } else {
            receivers.put(user, receiver);
        }
    }

    // ---- groups

    /** Makes a group owned by owner, with owner and the given members in it; returns its id. */
    public static synchronized String createGroup(String owner, String name, String desc, List<String> members) {
        lastGroupId++;
        String id = String.valueOf(100000000000L + lastGroupId);
        GroupRecord g = new GroupRecord(id, owner);
        g.name = name;
        g.description = desc;
        g.members.add(owner);
        for (String member : members) {
            if (!g.members.contains(member)) {
                g.members.add(member);
            }
        }
        groups.put(id, g);
        return id;
    }

    /** A copy of the group, or null if there is no such group. */
    public static synchronized Group getGroup(String groupId) {
        GroupRecord g = groups.get(groupId);
        return g == null ? null : new Group(g);
    }

    /** Copies of the groups the user is a member of. */
    public static synchronized List<Group> getGroupsOf(String user) {
        List<Group> result = new ArrayList<>();
        for (GroupRecord g : groups.values()) {
            if (g.members.contains(user)) {
                result.add(new Group(g));
            }
        }
        return result;
    }

    /** Adds users who are not yet members; false if the group does not exist. */
    public static synchronized boolean addMembers(String groupId, List<String> users) {
        GroupRecord g = groups.get(groupId);
        if (g == null) {
            return false;
        }
        for (String user : users) {
            if (!g.members.contains(user)) {
                g.members.add(user);
            }
        }
        return true;
    }

    /** Removes a member (not the owner); false if the group does not exist, the user is the owner or not a member. */
    public static synchronized boolean removeMember(String groupId, String user) {
        GroupRecord g = groups.get(groupId);
        if (g == null || user.equals(g.owner) || !g.members.remove(user)) {
            return false;
        }
        g.admins.remove(user);
        Set<String> blocked = blockedGroups.get(user);
        if (blocked != null) {
            blocked.remove(groupId);
        }
        return true;
    }

    /** A member (not the owner) leaves; same rules as removeMember. */
    public static synchronized boolean leave(String groupId, String user) {
        return removeMember(groupId, user);
    }

    /** Makes a member an admin (admin true) or not; false if the group does not exist or the user is no member. */
    public static synchronized boolean setAdmin(String groupId, String user, boolean admin) {
        GroupRecord g = groups.get(groupId);
        if (g == null || !g.members.contains(user) || user.equals(g.owner)) {
            return false;
        }
        g.admins.remove(user);
        if (admin) {
            g.admins.add(user);
        }
        return true;
    }

    /** Makes a member the owner; the old owner stays a member. False if the group or the member is missing. */
    public static synchronized boolean setOwner(String groupId, String user) {
        GroupRecord g = groups.get(groupId);
        if (g == null || !g.members.contains(user)) {
            return false;
        }
        g.admins.remove(user);
        g.owner = user;
        return true;
    }

    /** Removes the group; conversations with it stay. False if it does not exist. */
    public static synchronized boolean destroyGroup(String groupId) {
        if (groups.remove(groupId) == null) {
            return false;
        }
        for (Set<String> blocked : blockedGroups.values()) {
            blocked.remove(groupId);
        }
        return true;
    }

    public static synchronized boolean setGroupName(String groupId, String name) {
        GroupRecord g = groups.get(groupId);
        if (g == null) {
            return false;
        }
        g.name = name;
        return true;
    }

    public static synchronized boolean setAnnouncement(String groupId, String announcement) {
        GroupRecord g = groups.get(groupId);
        if (g == null) {
            return false;
        }
        g.announcement = announcement;
        return true;
    }

    public static synchronized boolean setExtension(String groupId, String extension) {
        GroupRecord g = groups.get(groupId);
        if (g == null) {
            return false;
        }
        g.extension = extension;
        return true;
    }

    /** While a group is muted, only its owner and admins can send it messages (commands still pass). */
    public static synchronized boolean setMuted(String groupId, boolean muted) {
        GroupRecord g = groups.get(groupId);
        if (g == null) {
            return false;
        }
        g.muted = muted;
        return true;
    }

    /** Puts a user (not the owner) on the group's black list and out of the group. */
    public static synchronized boolean addToBlackList(String groupId, String user) {
        GroupRecord g = groups.get(groupId);
        if (g == null || user.equals(g.owner)) {
            return false;
        }
        removeMember(groupId, user);
        if (!g.blackList.contains(user)) {
            g.blackList.add(user);
        }
        return true;
    }

    /** Takes a user off the black list (they do not rejoin by this); false if the group or the entry is missing. */
    public static synchronized boolean removeFromBlackList(String groupId, String user) {
        GroupRecord g = groups.get(groupId);
        return g != null && g.blackList.remove(user);
    }

    /** The user gets no more messages of this group; false if the group does not exist or the user is no member. */
    public static synchronized boolean blockGroupMessage(String user, String groupId) {
        GroupRecord g = groups.get(groupId);
        if (g == null || !g.members.contains(user)) {
            return false;
        }
        blockedGroups.computeIfAbsent(user, k -> new HashSet<>()).add(groupId);
        return true;
    }

    public static synchronized boolean unblockGroupMessage(String user, String groupId) {
        GroupRecord g = groups.get(groupId);
        if (g == null || !g.members.contains(user)) {
            return false;
        }
        Set<String> blocked = blockedGroups.get(user);
        if (blocked != null) {
            blocked.remove(groupId);
        }
        return true;
    }

    public static synchronized boolean isGroupMessageBlocked(String user, String groupId) {
        Set<String> blocked = blockedGroups.get(user);
        return blocked != null && blocked.contains(groupId);
    }

    // ---- conversations and messages

    /** The user's conversation with peerId (user name or group id); made if create is true, else null if none. */
    public static synchronized EMConversation getConversation(String user, String peerId,
                                                              EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> store = stores.computeIfAbsent(user, k -> new LinkedHashMap<>());
        EMConversation conversation = store.get(peerId);
        if (conversation == null && create) {
            conversation = new EMConversation(peerId, type);
            store.put(peerId, conversation);
        }
        return conversation;
    }

    /** A copy of the map of the user's conversations, keyed by peer id. */
    public static synchronized Map<String, EMConversation> getConversations(String user) {
        Map<String, EMConversation> store = stores.get(user);
        return store == null ? new LinkedHashMap<>() : new LinkedHashMap<>(store);
    }

    /**
     * Delivers a message whose from, to and chat type are set. A TXT/IMAGE message is stored in the sender's
     * conversation (SEND) and a copy (RECEIVE) in each recipient's: the peer for Chat, every other member who has not
     * blocked the group for GroupChat. A CMD message is not stored; its copies go to online recipients only.
     * Online recipients' receivers get their copy. Sets the message's status to SUCCESS and returns true; on failure
     * (no group, sender not a member, group muted for the sender, chat rooms) sets FAIL, keeps a non-CMD message in
     * the sender's conversation and returns false.
     */
    public static boolean send(EMMessage message) {
        List<EMMessage> copies = new ArrayList<>();
        List<Receiver> targets = new ArrayList<>();
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        synchronized (ChatCloud.class) {
            String from = message.getFrom();
            String to = message.getTo();
            if (from == null || to == null) {
                message.setStatus(EMMessage.Status.FAIL);
                return false;
            }
            List<String> recipients = recipientsOf(message);
            EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
            message.setDirection(EMMessage.Direct.SEND);
            message.setStatus(recipients == null ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS);
            if (!cmd) {
                getConversation(from, to, type, true).appendMessage(message);
            }
            if (recipients == null) {
                return false;
            }
            for (String recipient : recipients) {
                EMMessage copy = EMMessage.createSendMessage(message.getType());
                copy.setFrom(from);
                copy.setTo(to);
                copy.setMsgId(message.getMsgId());
                copy.setMsgTime(message.getMsgTime());
                copy.setChatType(message.getChatType());
                copy.addBody(message.getBody());
                copy.ext().putAll(message.ext());
                copy.setDirection(EMMessage.Direct.RECEIVE);
                copy.setStatus(EMMessage.Status.SUCCESS);
                if (!cmd) {
                    String peer = type == EMConversation.EMConversationType.GroupChat ? to : from;
                    getConversation(recipient, peer, type, true).appendMessage(copy);
                }
                Receiver receiver = receivers.get(recipient);
                if (receiver != null) {
                    copies.add(copy);
                    targets.add(receiver);
                }
            }
        }
        for (int i = 0; i < copies.size(); i++) {
            targets.get(i).onMessage(copies.get(i));
        }
        return true;
    }

    /** The users who get a copy, or null if the message cannot be sent. */
    private static List<String> recipientsOf(EMMessage message) {
        String from = message.getFrom();
        List<String> recipients = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            recipients.add(message.getTo());
            return recipients;
        }
        GroupRecord g = message.getChatType() == EMMessage.ChatType.GroupChat ? groups.get(message.getTo()) : null;
        if (g == null || !g.members.contains(from)) {
            return null;
        }
        boolean mayTalk = !g.muted || from.equals(g.owner) || g.admins.contains(from);
        if (!mayTalk && message.getType() != EMMessage.Type.CMD) {
            return null;
        }
        for (String member : g.members) {
            if (!member.equals(from) && !isGroupMessageBlocked(member, g.id)) {
                recipients.add(member);
            }
        }
        return recipients;
    }
}
