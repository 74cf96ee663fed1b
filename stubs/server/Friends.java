// Part of the backend stand-in (see BackendServer): friends (both sides), friend requests, remarks, the blacklist,
// user search, complaints and the profile of any user as another user sees it.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Friends {

    /** One side of a friendship: what the owner calls the friend, and how they met. */
    private static class Link {
        String alias = "";
        String source = "";
    }

    private static class Apply {
        int id;
        String from;
        String to;
        String content;
        String addType;
        String state = "0";
    }

    private BackendServer server;
    /** user_id -> (friend's user_id -> link), in the order the friends were made. */
    private final Map<String, Map<String, Link>> links = new HashMap<>();
    private final Map<String, Set<String>> blacks = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int lastApplyId;

    void routes(BackendServer server) {
        this.server = server;
        server.route("/api/friends_api/getuserfriendlist", this::friendList);
        server.route("/api/friends_api/searchuser", this::searchUser);
        server.route("/api/friends_api/submitapply", this::submitApply);
        server.route("/api/friends_api/allfriendrecord", this::allFriendRecord);
        server.route("/api/friends_api/dohandleapply", this::handleApply);
        server.route("/api/friends_api/setfriendsremarks", this::setRemark);
        server.route("/api/friends_api/delfriends", this::delFriend);
        server.route("/api/black_list_api/addblacklist", this::addBlack);
        server.route("/api/black_list_api/blacklist", this::blackList);
        server.route("/api/black_list_api/removeblacklist", this::removeBlack);
        server.route("/api/user_api/getinfo", this::getInfo);
        server.route("/api/user_api/searchbymobilelist", this::searchByMobileList);
        server.route("/api/user_api/report", this::report);
    }

    public boolean areFriends(String userId, String otherId) {
        return linksOf(userId).containsKey(otherId);
    }

    User byId(String userId) {
        for (User user : server.accounts().all()) {
            if (user.user_id.equals(userId)) return user;
        }
        return null;
    }

    private Map<String, Link> linksOf(String userId) {
        return links.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private Set<String> blacksOf(String userId) {
        return blacks.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** The signed-in user's friends (not those on the blacklist) whose name, remark or ID contains keyword. */
    private Object friendList(Req req) {
        User me = req.user();
        String keyword = req.str("keyword").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Link> e : linksOf(me.user_id).entrySet()) {
            User friend = byId(e.getKey());
            String alias = e.getValue().alias;
            if (blacksOf(me.user_id).contains(friend.user_id)) continue;
            if (!keyword.isEmpty() && !friend.nickname.contains(keyword) && !alias.contains(keyword)
                    && !friend.user_name.contains(keyword)) continue;
            Map<String, Object> bean = brief(friend);
            bean.put("alias", alias);
            bean.put("real_nickname", friend.nickname);
            bean.put("user_last_login_time", "");
            bean.put("levels", friend.levels);
            bean.put("logo", friend.logo);
            list.add(bean);
        }
        return list;
    }

    /** The user whose mobile or ID is the keyword, as a profile. */
    private Object searchUser(Req req) {
        User me = req.user();
        String keyword = req.need("keyword", "请输入手机号或ID").trim();
        for (User user : server.accounts().all()) {
            if (user.mobile.equals(keyword) || user.user_name.equals(keyword)) return profile(me, user, "");
        }
        throw new Fail(0, "该用户不存在");
    }

    private Object submitApply(Req req) {
        User me = req.user();
        User to = byId(req.str("user_id"));
        if (to == null) throw new Fail(0, "该用户不存在");
        if (to == me) throw new Fail(0, "不能添加自己为好友");
        if (areFriends(me.user_id, to.user_id)) throw new Fail(0, "你们已经是好友了");
        Apply apply = null;
        for (Apply a : applies) {
            if (a.from.equals(me.user_id) && a.to.equals(to.user_id) && a.state.equals("0")) apply = a;
        }
        if (apply == null) {
            apply = new Apply();
            apply.id = ++lastApplyId;
            apply.from = me.user_id;
            apply.to = to.user_id;
            applies.add(apply);
        }
        apply.content = req.str("content");
        apply.addType = req.str("add_type");
        return new Reply("好友申请已发送", null);
    }

    /** Requests sent to the signed-in user, newest first. */
    private Object allFriendRecord(Req req) {
        User me = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (!a.to.equals(me.user_id)) continue;
            Map<String, Object> bean = brief(byId(a.from));
            bean.put("id", String.valueOf(a.id));
            bean.put("content", a.content);
            bean.put("state", a.state);
            list.add(bean);
        }
        return list;
    }

    /** state 1 accepts (both become friends), 2 refuses. */
    private Object handleApply(Req req) {
        User me = req.user();
        Apply apply = null;
        for (Apply a : applies) {
            if (String.valueOf(a.id).equals(req.str("id")) && a.to.equals(me.user_id)) apply = a;
        }
        if (apply == null) throw new Fail(0, "该申请不存在");
        if (!apply.state.equals("0")) throw new Fail(0, "该申请已处理");
        String state = req.str("state");
        if (state.equals("1")) {
            String source = apply.addType.equals("1") ? "来自群聊" : apply.addType.equals("2") ? "来自二维码" : "来自搜索";
            linksOf(me.user_id).computeIfAbsent(apply.from, k -> new Link()).source = source;
            linksOf(apply.from).computeIfAbsent(me.user_id, k -> new Link()).source = source;
            apply.state = "1";
            return new Reply("已同意", null);
        }
        if (state.equals("2")) {
            apply.state = "2";
            return new Reply("已拒绝", null);
        }
        throw new Fail(0, "参数错误");
    }

    private Object setRemark(Req req) {
        Link link = linksOf(req.user().user_id).get(req.str("user_id"));
        if (link == null) throw new Fail(0, "对方不是你的好友");
        link.alias = req.str("alias");
        return new Reply("备注设置成功", null);
    }

    private Object delFriend(Req req) {
        User me = req.user();
        String other = req.str("user_id");
        if (linksOf(me.user_id).remove(other) == null) throw new Fail(0, "对方不是你的好友");
        linksOf(other).remove(me.user_id);
        return new Reply("删除成功", null);
    }

    private Object addBlack(Req req) {
        User me = req.user();
        User black = byId(req.str("black_user_id"));
        if (black == null) throw new Fail(0, "该用户不存在");
        if (black == me) throw new Fail(0, "不能把自己加入黑名单");
        blacksOf(me.user_id).add(black.user_id);
        return new Reply("已加入黑名单", null);
    }

    private Object blackList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : blacksOf(req.user().user_id)) {
            list.add(brief(byId(id)));
        }
        return list;
    }

    private Object removeBlack(Req req) {
        if (!blacksOf(req.user().user_id).remove(req.str("black_user_id"))) throw new Fail(0, "该用户不在黑名单中");
        return new Reply("已移出黑名单", null);
    }

    /** A user (by chat name, else by user_id, else the signed-in user) as the signed-in user sees them. */
    private Object getInfo(Req req) {
        User me = req.user();
        User user = !req.str("user_emchat_name").isEmpty() ? server.accounts().byEmchat(req.str("user_emchat_name"))
                : !req.str("user_id").isEmpty() ? byId(req.str("user_id")) : me;
        if (user == null) throw new Fail(0, "该用户不存在");
        Map<String, Object> bean = profile(me, user, req.str("group_id"));
        if (user == me) bean.putAll(Accounts.loginBean(me));
        return bean;
    }

    /** The registered users among the comma-separated mobiles, but the signed-in user. */
    private Object searchByMobileList(Req req) {
        User me = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String mobile : req.str("mobile").split(",")) {
            User user = server.accounts().byMobile(mobile.trim());
            if (user != null && user != me) {
                Map<String, Object> bean = brief(user);
                bean.put("friend_state", friendState(me, user));
                list.add(bean);
            }
        }
        return list;
    }

    private Object report(Req req) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("from", req.user().user_id);
        report.put("user_id", req.str("user_id"));
        report.put("content", req.need("content", "请输入投诉内容"));
        reports.add(report);
        return new Reply("投诉已提交", null);
    }

    /** 0 friend, 1 stranger, 2 on my blacklist, 3 myself. */
    private int friendState(User me, User user) {
        if (user == me) return 3;
        if (blacksOf(me.user_id).contains(user.user_id)) return 2;
        return areFriends(me.user_id, user.user_id) ? 0 : 1;
    }

    private Map<String, Object> profile(User me, User user, String groupId) {
        Link link = linksOf(me.user_id).get(user.user_id);
        Map<String, Object> bean = brief(user);
        bean.put("friend_state", friendState(me, user));
        bean.put("alias", link == null ? "" : link.alias);
        bean.put("source", link == null ? "" : link.source);
        bean.put("is_black", blacksOf(me.user_id).contains(user.user_id) ? 1 : 0);
        bean.put("common_group_count", server.groups().common(me, user).size());
        bean.put("community_image", server.circle().images(user.user_id));
        Groups.Group group = groupId.isEmpty() ? null : server.groups().get(groupId);
        if (group != null) {
            String inviter = group.inviters.get(user.user_emchat_name);
            User pull = inviter == null ? null : server.accounts().byEmchat(inviter);
            bean.put("pull_emchat_name", pull == null ? "" : pull.user_emchat_name);
            bean.put("pull_nickname", pull == null ? "" : pull.nickname);
            bean.put("is_msg", group.silenced.contains(user.user_emchat_name) ? "1" : "0");
        }
        return bean;
    }

    static Map<String, Object> brief(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user_id", user.user_id);
        bean.put("user_emchat_name", user.user_emchat_name);
        bean.put("nickname", user.nickname);
        bean.put("user_logo_thumb", user.user_logo_thumb);
        bean.put("user_name", user.user_name);
        bean.put("mobile", user.mobile);
        bean.put("user_signature", user.signature);
        bean.put("gender", user.sex);
        bean.put("user_address", user.address);
        return bean;
    }
}
