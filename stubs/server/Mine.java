// Part of the backend stand-in (see BackendServer): the mine tab's profile and its edits, the privacy switches, the
// login password, logging out and cancelling the account, the customer-service robot, and the avatar uploads that
// the app sends to its OSS bucket (the bucket's host also reaches this server through api.base).
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Registers nine handlers on the server, each of which starts with req.user() before it acts. They
 * edit the user's profile fields, group status or password, and keep the user's privacy flags in
 * an in-memory map. Those flags default to "2", except the number and group flags, which default
 * to "1". Other handlers return random upload credentials that expire an hour ahead in UTC, create
 * the service robot account once on its first request, or drop the user's token or the whole
 * account.
 */
public class Mine {
    private static final String[] PRIVACY = {"is_verification", "is_mobile_verification", "is_number_verification",
            "is_group_verification", "is_business_verification", "is_photo_verification", "is_show_time"};

    private final Accounts accounts;
    private final Map<User, Map<String, String>> privacy = new HashMap<>();
    private final Oss oss;
    private User robot;

    Mine(Accounts accounts, Oss oss) {
        this.accounts = accounts;
        this.oss = oss;
    }

    void routes(BackendServer server) {
        server.route("/api/user_api/edituserinfo", this::editUserInfo);
        server.route("/api/user_api/setossfile", this::ossToken);
        server.route("/api/public_api/getrobotfx", this::robot);
        server.route("/api/friends_api/selectfriendverfication", req -> privacyOf(req.user()));
        server.route("/api/friends_api/makefriendway", this::makeFriendWay);
        server.route("/api/user_api/editgroupstatue", this::editGroupStatue);
        server.route("/api/user_api/editloginpwd", this::editLoginPwd);
        server.route("/api/user_api/logout", this::logout);
        server.route("/api/user_api/acccancell", this::cancel);
    }

    /** Changes the profile fields that were sent; user_logo must name an uploaded object. */
    private Object editUserInfo(Req req) {
        User user = req.user();
        if (req.params.containsKey("nickname")) user.nickname = req.need("nickname", "昵称不能为空").trim();
        if (req.params.containsKey("signature")) user.signature = req.str("signature");
        if (req.params.containsKey("sex")) user.sex = req.str("sex");
        if (req.params.containsKey("address")) user.address = req.str("address");
        if (req.params.containsKey("user_logo")) {
            String key = req.str("user_logo");
            if (oss.get(key) == null) throw new Fail(0, "图片上传失败");
            user.user_logo = Oss.BASE + key;
            user.user_logo_thumb = user.user_logo;
        }
        return new Reply("修改成功", null);
    }

    /** Temporary credentials for one upload to the bucket. */
    private Object ossToken(Req req) {
        req.user();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("StatusCode", "200");
        bean.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        bean.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        bean.put("SecurityToken", UUID.randomUUID().toString().replace("-", ""));
        bean.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return bean;
    }

    private Object robot(Req req) {
        req.user();
        if (robot == null) {
            robot = new User();
            robot.user_id = "1";
            robot.nickname = "在线客服";
            robot.user_name = "kefu";
            robot.user_emchat_name = "kefu";
            robot.mobile = "";
            ChatCloud.registerAccount(robot.user_emchat_name, UUID.randomUUID().toString());
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user_id", robot.user_id);
        bean.put("user_name", robot.user_name);
        bean.put("user_emchat_name", robot.user_emchat_name);
        bean.put("nickname", robot.nickname);
        bean.put("mobile", robot.mobile);
        bean.put("user_logo", robot.user_logo);
        bean.put("user_logo_thumb", robot.user_logo_thumb);
        return bean;
    }

    /** The seven friend-verification flags, "1" or "2" each. */
    private Map<String, String> privacyOf(User user) {
        return privacy.computeIfAbsent(user, u -> {
            Map<String, String> flags = new LinkedHashMap<>();
            for (String name : PRIVACY) flags.put(name, "2");
            flags.put("is_number_verification", "1");
            flags.put("is_group_verification", "1");
            return flags;
        });
    }

    private Object makeFriendWay(Req req) {
        Map<String, String> flags = privacyOf(req.user());
        for (String name : PRIVACY) {
            String value = req.str(name);
            if (!value.equals("1") && !value.equals("2")) throw new Fail(0, "参数错误");
        }
        for (String name : PRIVACY) flags.put(name, req.str(name));
        return new Reply("设置成功", flags);
    }

    private Object editGroupStatue(Req req) {
        User user = req.user();
        String status = req.str("group_statue");
        if (!status.equals("1") && !status.equals("2")) throw new Fail(0, "参数错误");
        user.group_statue = status;
        return new Reply("设置成功", null);
    }

    private Object editLoginPwd(Req req) {
        User user = req.user();
        if (!user.password.equals(req.need("oldPwd", "请输入原密码"))) throw new Fail(0, "原密码错误");
        String password = req.need("pwd", "请输入新密码");
        if (password.length() < 6) throw new Fail(0, "密码不能少于6位");
        user.password = password;
        return new Reply("密码修改成功", null);
    }

    private Object logout(Req req) {
        accounts.dropToken(req.user());
        return new Reply("退出成功", null);
    }

    private Object cancel(Req req) {
        accounts.remove(req.user());
        return new Reply("注销成功", null);
    }
}
