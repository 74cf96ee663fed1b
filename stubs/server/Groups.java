// Part of the backend stand-in (see BackendServer): the server side of the chat groups. Owner, members and admins
// are ChatCloud's (one source, so both always agree); a record here, keyed by the chat group id, keeps the rest.
package server;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Groups {

    /** The server's part of one chat group. */
    public static class Group {
        public final String id;
        public String number;
        public String logo = "";
        public String about = "";
        /** Joining needs a review: applyGroup then only records the applicant. */
        public boolean approval;
        /** member's chat name -> the member's nickname in this group */
        public final Map<String, String> nicknames = new HashMap<>();
        /** member's chat name -> chat name of who brought the member in */
        public final Map<String, String> inviters = new HashMap<>();
        /** chat names of the members who may not talk */
        public final Set<String> silenced = new HashSet<>();
        /** chat names of the users waiting for review */
        public final List<String> applicants = new ArrayList<>();
        /** join requests and invites that need review, oldest first */
        public final List<Request> requests = new ArrayList<>();
        /** is_protect: "1" lets members open each other's profiles from the group screen */
        public String protect = "1";
        public boolean anonymous;
        public boolean nearby = true;
        public int limit = 200;
        public String minMoney = "";
        public String maxMoney = "";
        /** who may see the group: "1" everybody, "2" friends only */
        public String permission = "1";
        /** chat names of the members who turned the group's notifications off */
        public final Set<String> quiet = new HashSet<>();

        Group(String id, String number) {
            this.id = id;
            this.number = number;
        }
    }

    /** Users (applicants, or members' invitees) waiting to be let in; reviewed as one batch. */
    public static class Request {
        public final String batch;
        public final List<String> users;
        /** chat name of the member who invited them; null when they applied themselves */
        public final String inviter;
        /** "2" waiting, "1" let in, "3" refused */
        public String status = "2";
        public String doneBy = "";

        Request(String batch, List<String> users, String inviter) {
            this.batch = batch;
            this.users = users;
            this.inviter = inviter;
        }
    }

    private static final int PAGE = 10;
    private static final int[] LIMITS = {200, 500, 1000, 2000};
    private int lastBatch;
    private BackendServer server;
    private final Map<String, Group> records = new LinkedHashMap<>();
    private int lastNumber = 600000;

    void routes(BackendServer server) {
        this.server = server;
        server.route("/api/group/mygroups", this::myGroups);
        server.route("/api/group/userpasslist", this::userPassList);
        server.route("/api/group/commongroups", this::commonGroups);
        server.route("/api/group/select_group_info", this::search);
        server.route("/api/group/get_group_info", this::groupInfo);
        server.route("/api/group/applygroup", this::apply);
        server.route("/api/group/nomsg", this::noMsg);
        server.route("/api/group/adddelmanager", this::addDelManager);
        server.route("/api/group/deeletegroupmember", this::deleteMember);
        server.route("/api/group/exitnickname", this::editNickname);
        server.route("/api/group/post_uppdate_group", this::edit);
        server.route("/api/group/invitefriends", this::invite);
        server.route("/api/group/blockedgroupnotifications", this::notifications);
        server.route("/api/group/forbidden_say", this::forbidSay);
        server.route("/api/group/quitgroup", this::quit);
        server.route("/api/group/post_deelete", this::dissolve);
        server.route("/api/group/copygroup", this::copy);
        server.route("/api/group/closenearby", this::nearby);
        server.route("/api/group/set_anonymous", this::anonymous);
        server.route("/api/group/levelup", this::levelUp);
        server.route("/api/group/get_limt_money", this::limits);
        server.route("/api/group/max_min_money", this::setLimits);
        server.route("/api/group/select_black_list", this::blackList);
        server.route("/api/group/set_group_black_list", this::addBlack);
        server.route("/api/group/clear_group_black", this::clearBlack);
        server.route("/api/group/group_list", this::others);
        server.route("/api/group/getgroupmemberslist", this::members);
        server.route("/api/group/groupexaminelist", this::examineList);
        server.route("/api/group/auditmember", this::audit);
        server.route("/api/group/getqrcode", this::qrCode);
        server.route("/api/group/grouptransfer", this::transfer);
    }

    /** Makes a chat group of owner and members (brought in by the owner) with its record; returns its id. */
    public String create(String owner, String name, List<String> members) {
        String id = ChatCloud.createGroup(owner, name, "", members);
        Group group = get(id);
        for (String member : members) {
            group.inviters.put(member, owner);
        }
        return id;
    }

    /** The record of a chat group, made when first asked for; null if the chat cloud has no such group. */
    public Group get(String id) {
        if (ChatCloud.getGroup(id) == null) return null;
        return records.computeIfAbsent(id, k -> new Group(k, String.valueOf(++lastNumber)));
    }

    /** Groups both users are in. */
    List<ChatCloud.Group> common(User a, User b) {
        List<ChatCloud.Group> list = new ArrayList<>();
        for (ChatCloud.Group g : ChatCloud.getGroupsOf(a.user_emchat_name)) {
            if (g.members.contains(b.user_emchat_name)) list.add(g);
        }
        return list;
    }

    /** "2" owner, "1" admin, "0" member, null if not in the group. */
    static String role(ChatCloud.Group g, String user) {
        if (g.owner.equals(user)) return "2";
        if (g.admins.contains(user)) return "1";
        return g.members.contains(user) ? "0" : null;
    }

    /** type 0: groups I am a plain member of, 1: I manage, 2: I created. */
    private Object myGroups(Req req) {
        String me = req.user().user_emchat_name;
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatCloud.Group g : ChatCloud.getGroupsOf(me)) {
            if (role(g, me).equals(req.str("type"))) list.add(bean(g, role(g, me)));
        }
        return page(list, req);
    }

    /** Groups I applied to join that have not reviewed me yet. */
    private Object userPassList(Req req) {
        String me = req.user().user_emchat_name;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group group : records.values()) {
            ChatCloud.Group g = ChatCloud.getGroup(group.id);
            if (g != null && group.applicants.contains(me)) list.add(bean(g, "0"));
        }
        return list;
    }

    private Object commonGroups(Req req) {
        User other = server.friends().byId(req.str("user_id"));
        if (other == null) throw new Fail(0, "该用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatCloud.Group g : common(req.user(), other)) {
            list.add(bean(g, role(g, req.user().user_emchat_name)));
        }
        return page(list, req);
    }

    /** Groups whose name contains the keyword or whose number is the keyword; all for no keyword. */
    private Object search(Req req) {
        req.user();
        String keyword = req.str("keyword").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, ChatCloud.Group> all = new LinkedHashMap<>();
        for (User user : server.accounts().all()) {
            for (ChatCloud.Group g : ChatCloud.getGroupsOf(user.user_emchat_name)) all.put(g.id, g);
        }
        for (ChatCloud.Group g : all.values()) {
            if (g.name.contains(keyword) || get(g.id).number.equals(keyword)) list.add(bean(g, null));
        }
        return page(list, req);
    }

    private Object groupInfo(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String me = req.user().user_emchat_name;
        String role = role(g, me);
        Group group = get(g.id);
        Map<String, Object> bean = bean(g, role);
        bean.put("family", role == null ? "" : role);
        bean.put("group_id", group.number);
        bean.put("user_emchat_name", g.owner);
        bean.put("group_user_limit", String.valueOf(group.limit));
        bean.put("is_protect", group.protect);
        bean.put("is_block", group.quiet.contains(me) ? "1" : "0");
        bean.put("is_anonymous", group.anonymous ? 1 : 0);
        bean.put("forbidden_say", g.muted ? 1 : 0);
        bean.put("open_nearby", group.nearby ? 1 : 0);
        bean.put("reward_user_id", "");
        List<Map<String, Object>> heads = new ArrayList<>();
        for (String member : g.members) {
            heads.add(memberBean(g, member));
        }
        bean.put("head_sculpture", heads);
        return bean;
    }

    private Object apply(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String me = req.user().user_emchat_name;
        if (role(g, me) != null) throw new Fail(0, "你已经在群里了");
        Group group = get(g.id);
        if (group.approval) {
            if (!group.applicants.contains(me)) {
                group.applicants.add(me);
                group.requests.add(new Request(String.valueOf(++lastBatch), java.util.Collections.singletonList(me), null));
            }
            return new Reply("申请已提交，请等待审核", null);
        }
        ChatCloud.addMembers(g.id, java.util.Collections.singletonList(me));
        announce(g.id, me, java.util.Collections.singletonList(me), "%acceptUserStr 加入了群聊");
        return new Reply("加入成功", null);
    }

    /** type 1 silences a member, 2 lets the member talk again. */
    private Object noMsg(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String member = req.str("user_emchat_name");
        checkOver(g, req.user().user_emchat_name, member);
        Set<String> silenced = get(g.id).silenced;
        if (req.str("type").equals("1")) {
            silenced.add(member);
        } else {
            silenced.remove(member);
        }
        return new Reply("设置成功", null);
    }

    /** type 1 makes a member an admin, 2 takes it back; only the owner may. */
    private Object addDelManager(Req req) {
        ChatCloud.Group g = chatGroup(req);
        if (!g.owner.equals(req.user().user_emchat_name)) throw new Fail(0, "只有群主可以设置管理员");
        boolean admin = req.str("type").equals("1");
        if (!ChatCloud.setAdmin(g.id, req.str("user_emchat_name"), admin)) throw new Fail(0, "该用户不在群里");
        return new Reply(admin ? "已设为管理员" : "已取消管理员", null);
    }

    /** user_emchat_name: one chat name or several joined by commas. */
    private Object deleteMember(Req req) {
        ChatCloud.Group g = chatGroup(req);
        for (String member : req.str("user_emchat_name").split(",")) {
            checkOver(g, req.user().user_emchat_name, member);
            ChatCloud.removeMember(g.id, member);
            forget(g.id, member);
        }
        return new Reply("移除成功", null);
    }

    /** Drops what the record keeps about a user who left the group. */
    private void forget(String id, String member) {
        Group group = get(id);
        group.nicknames.remove(member);
        group.inviters.remove(member);
        group.silenced.remove(member);
        group.quiet.remove(member);
    }

    private Object editNickname(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String me = req.user().user_emchat_name;
        if (role(g, me) == null) throw new Fail(0, "你不在该群里");
        get(g.id).nicknames.put(me, req.need("nickname", "请输入群昵称"));
        return new Reply("修改成功", null);
    }

    /** Sets the fields sent non-empty; answers the group's logo address. Owner and admins only. */
    private Object edit(Req req) {
        ChatCloud.Group g = managed(req);
        Group group = get(g.id);
        if (!req.str("group_logo").isEmpty()) {
            String logo = req.str("group_logo");
            group.logo = logo.startsWith("http") ? logo : Oss.BASE + logo;
        }
        if (!req.str("group_name").isEmpty()) ChatCloud.setGroupName(g.id, req.str("group_name"));
        if (!req.str("group_about").isEmpty()) group.about = req.str("group_about");
        if (!req.str("is_auther").isEmpty()) group.approval = req.str("is_auther").equals("2");
        if (!req.str("is_protect").isEmpty()) group.protect = req.str("is_protect");
        if (!req.str("permission").isEmpty()) group.permission = req.str("permission");
        return new Reply("修改成功", group.logo);
    }

    /** ids: chat names joined by commas. A plain member's invite waits for review when joining needs it. */
    private Object invite(Req req) {
        ChatCloud.Group g = member(req);
        String me = req.user().user_emchat_name;
        String role = role(g, me);
        List<String> users = new ArrayList<>();
        for (String id : req.need("ids", "请选择要邀请的好友").split(",")) {
            if (!g.members.contains(id) && !users.contains(id)) users.add(id);
        }
        if (users.isEmpty()) throw new Fail(0, "他们已经在群里了");
        Group group = get(g.id);
        if (group.approval && role.equals("0")) {
            group.requests.add(new Request(String.valueOf(++lastBatch), users, me));
            return new Reply("邀请已提交，请等待群主审核", null);
        }
        admit(group, users, me);
        return new Reply("邀请成功", null);
    }

    private void admit(Group group, List<String> users, String inviter) {
        ChatCloud.addMembers(group.id, users);
        for (String user : users) {
            group.inviters.put(user, inviter);
            group.applicants.remove(user);
        }
        announce(group.id, inviter, users, "%doUser 邀请 %acceptUserStr 加入了群聊");
    }

    /**
     * Posts the group system message that ChatRowGroupSysAck shows (is_group_sys_msg "1") into the group's
     * conversation, sent as doUser: the text's %doUser and %acceptUserStr name the users of those attributes.
     */
    private void announce(String groupId, String doUser, List<String> users, String text) {
        Gson gson = new Gson();
        List<Map<String, Object>> accepted = new ArrayList<>();
        for (String user : users) accepted.add(Friends.brief(server.accounts().byEmchat(user)));
        EMMessage message = EMMessage.createTxtSendMessage(text, groupId);
        message.setFrom(doUser);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("is_group_sys_msg", "1");
        message.setAttribute("doUser", gson.toJson(Friends.brief(server.accounts().byEmchat(doUser))));
        message.setAttribute("acceptUserStr", gson.toJson(accepted));
        ChatCloud.send(message);
    }

    /** type 1 turns my notifications of the group off, 0 on; answers the groups I muted so. */
    private Object notifications(Req req) {
        ChatCloud.Group g = member(req);
        String me = req.user().user_emchat_name;
        if (req.str("type").equals("1")) {
            get(g.id).quiet.add(me);
        } else {
            get(g.id).quiet.remove(me);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatCloud.Group mine : ChatCloud.getGroupsOf(me)) {
            if (get(mine.id).quiet.contains(me)) list.add(java.util.Collections.singletonMap("group_emchat_id", mine.id));
        }
        return new Reply("设置成功", list);
    }

    /** group_id: the chat group id; status 1 mutes everyone but the owner and admins, 0 lifts it. */
    private Object forbidSay(Req req) {
        ChatCloud.Group g = managed(req, req.str("group_id"));
        boolean mute = req.str("status").equals("1");
        ChatCloud.setMuted(g.id, mute);
        return new Reply(mute ? "已开启全员禁言" : "已取消全员禁言", null);
    }

    private Object quit(Req req) {
        ChatCloud.Group g = member(req);
        String me = req.user().user_emchat_name;
        if (g.owner.equals(me)) throw new Fail(0, "群主不能退群，请解散该群");
        ChatCloud.leave(g.id, me);
        forget(g.id, me);
        return new Reply("已退出该群", null);
    }

    private Object dissolve(Req req) {
        ChatCloud.Group g = chatGroup(req);
        if (!g.owner.equals(req.user().user_emchat_name)) throw new Fail(0, "只有群主可以解散该群");
        ChatCloud.destroyGroup(g.id);
        records.remove(g.id);
        return new Reply("该群已解散", null);
    }

    /** The new group copy_group_emchat_id (mine) takes over the settings of the group I copied. */
    private Object copy(Req req) {
        ChatCloud.Group from = managed(req);
        ChatCloud.Group to = ChatCloud.getGroup(req.str("copy_group_emchat_id"));
        if (to == null || !to.owner.equals(req.user().user_emchat_name)) throw new Fail(0, "该群不存在");
        Group a = get(from.id);
        Group b = get(to.id);
        b.logo = a.logo;
        b.about = a.about;
        b.approval = a.approval;
        b.protect = a.protect;
        b.anonymous = a.anonymous;
        b.limit = a.limit;
        for (String member : to.members) {
            if (!member.equals(to.owner)) b.inviters.put(member, to.owner);
        }
        return new Reply("复制成功", null);
    }

    /** group_id: the server's own id (the group number); turns showing the group nearby on or off. */
    private Object nearby(Req req) {
        for (Group group : records.values()) {
            if (group.number.equals(req.str("group_id"))) {
                managed(req, group.id);
                group.nearby = !group.nearby;
                return new Reply(group.nearby ? "已开启附近显示" : "已关闭附近显示", null);
            }
        }
        throw new Fail(0, "该群不存在");
    }

    /** group_id: the chat group id; status 1 hides the members from each other. */
    private Object anonymous(Req req) {
        ChatCloud.Group g = managed(req, req.str("group_id"));
        get(g.id).anonymous = req.str("status").equals("1");
        return new Reply(get(g.id).anonymous ? "已开启特殊身份" : "已关闭特殊身份", null);
    }

    /** The owner raises the member limit one step; answers the new limit. */
    private Object levelUp(Req req) {
        ChatCloud.Group g = chatGroup(req);
        if (!g.owner.equals(req.user().user_emchat_name)) throw new Fail(0, "只有群主可以升级该群");
        Group group = get(g.id);
        for (int limit : LIMITS) {
            if (limit > group.limit) {
                group.limit = limit;
                return new Reply("升级成功", String.valueOf(limit));
            }
        }
        throw new Fail(0, "该群已是最高等级");
    }

    /** group_id: the chat group id. */
    private Object limits(Req req) {
        Group group = get(member(req, req.str("group_id")).id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("min_limit_money", group.minMoney);
        data.put("max_limit_money", group.maxMoney);
        return data;
    }

    private Object setLimits(Req req) {
        Group group = get(managed(req, req.str("group_id")).id);
        group.minMoney = req.need("min_money", "请输入最小金额");
        group.maxMoney = req.need("max_money", "请输入最大金额");
        return new Reply("设置成功", null);
    }

    private Object blackList(Req req) {
        ChatCloud.Group g = managed(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : g.blackList) {
            Map<String, Object> bean = Friends.brief(server.accounts().byEmchat(name));
            bean.put("group_emchat_id", g.id);
            list.add(bean);
        }
        return list;
    }

    /** user_emchat_names: chat names joined by commas; they leave the group and may not come back. */
    private Object addBlack(Req req) {
        ChatCloud.Group g = chatGroup(req);
        for (String member : req.need("user_emchat_names", "请选择群成员").split(",")) {
            checkOver(g, req.user().user_emchat_name, member);
            ChatCloud.addToBlackList(g.id, member);
            forget(g.id, member);
        }
        return new Reply("已加入群黑名单", null);
    }

    private Object clearBlack(Req req) {
        ChatCloud.Group g = managed(req);
        for (String name : req.str("user_emchat_names").split(",")) {
            ChatCloud.removeFromBlackList(g.id, name);
        }
        return new Reply("已移出群黑名单", null);
    }

    /** The members other than me. */
    private Object others(Req req) {
        ChatCloud.Group g = member(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : g.members) {
            if (!name.equals(req.user().user_emchat_name)) list.add(memberBean(g, name));
        }
        return list;
    }

    /** The members whose nickname (or group nickname) contains the keyword. */
    private Object members(Req req) {
        ChatCloud.Group g = member(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : g.members) {
            Map<String, Object> bean = memberBean(g, name);
            String nickname = (String) bean.get("nickname");
            String groupNickname = (String) bean.get("group_nickname");
            if (nickname.contains(req.str("keyword")) || groupNickname.contains(req.str("keyword"))) list.add(bean);
        }
        return list;
    }

    /** is_pass "2" waiting, "1" let in, "3" refused; group_id: one chat group id, or "" for all I manage. */
    private Object examineList(Req req) {
        String me = req.user().user_emchat_name;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group group : records.values()) {
            ChatCloud.Group g = ChatCloud.getGroup(group.id);
            if (g == null || (!req.str("group_id").isEmpty() && !g.id.equals(req.str("group_id")))) continue;
            String role = role(g, me);
            if (role == null || role.equals("0")) continue;
            for (Request r : group.requests) {
                if (!r.status.equals(req.str("is_pass"))) continue;
                List<String> names = new ArrayList<>();
                for (String user : r.users) names.add(server.accounts().byEmchat(user).nickname);
                User from = server.accounts().byEmchat(r.inviter == null ? r.users.get(0) : r.inviter);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("batch", r.batch);
                row.put("group_user_invite", r.inviter == null ? names.get(0) + " 申请加入群聊"
                        : "邀请 " + String.join("、", names) + " 加入群聊");
                row.put("group_emchat_id", g.id);
                row.put("group_logo", group.logo);
                row.put("group_name", g.name);
                Map<String, Object> user = Friends.brief(from);
                user.put("user_logo", from.user_logo);
                row.put("from_user_info", user);
                row.put("douser", r.doneBy);
                list.add(row);
            }
        }
        return list;
    }

    /** type 1 lets the users of each batch in, 2 refuses them; batch: one batch or several joined by commas. */
    private Object audit(Req req) {
        User me = req.user();
        for (String batch : req.need("batch", "请选择要审核的申请").split(",")) {
            Group group = null;
            Request request = null;
            for (Group g : records.values()) {
                for (Request r : g.requests) {
                    if (r.batch.equals(batch)) {
                        group = g;
                        request = r;
                    }
                }
            }
            if (request == null || !request.status.equals("2")) throw new Fail(0, "该申请已处理");
            String role = role(ChatCloud.getGroup(group.id), me.user_emchat_name);
            if (role == null || role.equals("0")) throw new Fail(0, "没有权限");
            request.doneBy = me.nickname;
            if (req.str("type").equals("1")) {
                request.status = "1";
                admit(group, request.users, request.inviter == null ? me.user_emchat_name : request.inviter);
            } else {
                request.status = "3";
                group.applicants.removeAll(request.users);
            }
        }
        return new Reply("操作成功", null);
    }

    /** The group's card; group_qr_code is the address of its code, which the app's scan reads the group id from. */
    private Object qrCode(Req req) {
        req.user();
        ChatCloud.Group g = ChatCloud.getGroup(req.str("emchat_id"));
        if (g == null) throw new Fail(0, "该群不存在");
        Map<String, Object> bean = bean(g, null);
        bean.put("group_qr_code", server.oss().qrCode("qrcode/group/" + g.id + ".png",
                "http://web.example/#/pages/index/qrcode?t=2&id=" + g.id + "&liuniu"));
        return bean;
    }

    /** The owner hands the group to another member. */
    private Object transfer(Req req) {
        ChatCloud.Group g = chatGroup(req);
        if (!g.owner.equals(req.user().user_emchat_name)) throw new Fail(0, "只有群主可以转让该群");
        if (!ChatCloud.setOwner(g.id, req.str("user_emchat_name"))) throw new Fail(0, "该用户不在群里");
        return new Reply("转让成功", null);
    }

    /** One member as the group screens show it; type: "2" owner, "1" admin, "0" member. */
    private Map<String, Object> memberBean(ChatCloud.Group g, String name) {
        User user = server.accounts().byEmchat(name);
        Map<String, Object> bean = Friends.brief(user);
        String nickname = get(g.id).nicknames.get(name);
        bean.put("type", role(g, name));
        bean.put("group_nickname", nickname == null ? "" : nickname);
        bean.put("logo", user.logo);
        bean.put("levels", user.levels);
        return bean;
    }

    /** The owner acts on anyone else, an admin on plain members only. */
    private static void checkOver(ChatCloud.Group g, String actor, String member) {
        String target = role(g, member);
        if (target == null) throw new Fail(0, "该用户不在群里");
        String mine = role(g, actor);
        if (mine == null || mine.equals("0") || mine.compareTo(target) <= 0) throw new Fail(0, "没有权限");
    }

    private ChatCloud.Group chatGroup(Req req) {
        return chatGroup(req, req.str("group_emchat_id"));
    }

    private ChatCloud.Group chatGroup(Req req, String id) {
        req.user();
        ChatCloud.Group g = ChatCloud.getGroup(id);
        if (g == null) throw new Fail(0, "该群不存在");
        return g;
    }

    /** The group if I am in it. */
    private ChatCloud.Group member(Req req) {
        return member(req, req.str("group_emchat_id"));
    }

    private ChatCloud.Group member(Req req, String id) {
        ChatCloud.Group g = chatGroup(req, id);
        if (role(g, req.user().user_emchat_name) == null) throw new Fail(0, "你不在该群里");
        return g;
    }

    /** The group if I am its owner or an admin. */
    private ChatCloud.Group managed(Req req) {
        return managed(req, req.str("group_emchat_id"));
    }

    private ChatCloud.Group managed(Req req, String id) {
        ChatCloud.Group g = member(req, id);
        if (role(g, req.user().user_emchat_name).equals("0")) throw new Fail(0, "只有群主和管理员可以操作");
        return g;
    }

    private Map<String, Object> bean(ChatCloud.Group g, String type) {
        Group group = get(g.id);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("group_emchat_id", g.id);
        bean.put("group_name", g.name);
        bean.put("group_logo", group.logo);
        bean.put("group_about", group.about);
        bean.put("group_number", group.number);
        bean.put("member_count", g.members.size());
        bean.put("is_auther", group.approval ? "2" : "1");
        bean.put("type", type);
        return bean;
    }

    /** Page p (from 1) of ten. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Req req) {
        int p = Math.max(1, req.str("p").isEmpty() ? 1 : Integer.parseInt(req.str("p")));
        return new ArrayList<>(list.subList(Math.min(list.size(), (p - 1) * PAGE), Math.min(list.size(), p * PAGE)));
    }
}
