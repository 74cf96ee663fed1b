// Part of the backend stand-in (see BackendServer): the server side of the chat groups. Owner, members and admins
// are ChatCloud's (one source, so both always agree); a record here, keyed by the chat group id, keeps the rest.
package server;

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

        Group(String id, String number) {
            this.id = id;
            this.number = number;
        }
    }

    private static final int PAGE = 10;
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
        server.route("/api/group/exitnickname", this::exitNickName);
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
        String role = role(g, req.user().user_emchat_name);
        Map<String, Object> bean = bean(g, role);
        bean.put("family", role == null ? "" : role);
        return bean;
    }

    private Object apply(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String me = req.user().user_emchat_name;
        if (role(g, me) != null) throw new Fail(0, "你已经在群里了");
        Group group = get(g.id);
        if (group.approval) {
            if (!group.applicants.contains(me)) group.applicants.add(me);
            return new Reply("申请已提交，请等待审核", null);
        }
        ChatCloud.addMembers(g.id, java.util.Collections.singletonList(me));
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

    private Object deleteMember(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String member = req.str("user_emchat_name");
        checkOver(g, req.user().user_emchat_name, member);
        ChatCloud.removeMember(g.id, member);
        Group group = get(g.id);
        group.nicknames.remove(member);
        group.inviters.remove(member);
        group.silenced.remove(member);
        return new Reply("移除成功", null);
    }

    private Object exitNickName(Req req) {
        ChatCloud.Group g = chatGroup(req);
        String me = req.user().user_emchat_name;
        if (role(g, me) == null) throw new Fail(0, "你不在该群里");
        get(g.id).nicknames.put(me, req.need("nickname", "请输入群昵称"));
        return new Reply("修改成功", null);
    }

    /** The owner acts on anyone else, an admin on plain members only. */
    private static void checkOver(ChatCloud.Group g, String actor, String member) {
        String target = role(g, member);
        if (target == null) throw new Fail(0, "该用户不在群里");
        String mine = role(g, actor);
        if (mine == null || mine.equals("0") || mine.compareTo(target) <= 0) throw new Fail(0, "没有权限");
    }

    private ChatCloud.Group chatGroup(Req req) {
        req.user();
        ChatCloud.Group g = ChatCloud.getGroup(req.str("group_emchat_id"));
        if (g == null) throw new Fail(0, "该群不存在");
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
        bean.put("is_auther", group.approval ? "1" : "0");
        bean.put("type", type);
        return bean;
    }

    /** Page p (from 1) of ten. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Req req) {
        int p = Math.max(1, req.str("p").isEmpty() ? 1 : Integer.parseInt(req.str("p")));
        return new ArrayList<>(list.subList(Math.min(list.size(), (p - 1) * PAGE), Math.min(list.size(), p * PAGE)));
    }
}
