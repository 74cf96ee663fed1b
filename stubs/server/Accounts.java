// Part of the backend stand-in (see BackendServer): users, SMS codes, registration and login.
package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {

    private final Map<String, User> byMobile = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int lastUserId = 10000;
    private final Oss oss;

    Accounts(Oss oss) {
        this.oss = oss;
    }

    void routes(BackendServer server) {
        server.route("/api/public_api/smscodefx", this::smsCodeFx);
        server.route("/api/public_api/smscode", this::smsCode);
        server.route("/api/public_api/checkphonenumber", this::checkPhoneNumber);
        server.route("/api/public_api/register", this::register);
        server.route("/api/public_api/login", this::login);
        server.route("/api/public_api/smscodelogin", this::smsCodeLogin);
        server.route("/api/public_api/findpwdsave", this::findPwdSave);
        server.route("/api/send_sms/set_password_sms", this::setPasswordSms);
        server.route("/api/ext/set_pay_password", this::setPayPassword);
        server.route("/api/pay_link/localamount", this::localAmount);
        server.route("/api/user_api/myemoticonlist", this::myEmoticonList);
        server.route("/api/user_api/mycollectionemoticon", this::myCollectionEmoticon);
    }

    public User byToken(String token) {
        return byToken.get(token);
    }

    public User byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    public User byEmchat(String emchatName) {
        for (User user : byMobile.values()) {
            if (user.user_emchat_name.equals(emchatName)) return user;
        }
        return null;
    }

    public Collection<User> all() {
        return byMobile.values();
    }

    /** Signs the user out: the token stops working. */
    public void dropToken(User user) {
        byToken.remove(user.token);
        user.token = "";
    }

    /** Cancels the account: the token stops working and the mobile can register again. */
    public void remove(User user) {
        dropToken(user);
        byMobile.remove(user.mobile);
    }

    /** The code waiting to be used for this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // type "1" register, "2" find password, "7" login.
    private Object smsCodeFx(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        String type = req.str("type");
        if (type.equals("1") && byMobile(mobile) != null) throw new Fail(0, "该手机号已注册");
        if ((type.equals("2") || type.equals("7")) && byMobile(mobile) == null) throw new Fail(0, "该手机号未注册");
        issueCode(mobile);
        return new Reply("发送成功", null);
    }

    private Object smsCode(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        if (byMobile(mobile) == null) throw new Fail(0, "该手机号未注册");
        issueCode(mobile);
        return new Reply("发送成功", null);
    }

    private Object checkPhoneNumber(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        checkCode(mobile, req.need("code", "请输入验证码"));
        return new Reply("验证成功", null);
    }

    private Object register(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        String code = req.need("code", "请输入验证码");
        String password = req.str("user_pwd");
        checkCode(mobile, code);
        if (byMobile(mobile) != null) throw new Fail(0, "该手机号已注册");
        checkPassword(password);
        smsCodes.remove(mobile);

        User user = new User();
        user.user_id = String.valueOf(++lastUserId);
        user.mobile = mobile;
        user.password = password;
        String nickname = req.str("nickname").trim();
        user.nickname = nickname.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickname;
        user.user_name = "ql" + user.user_id;
        user.user_emchat_name = "em" + user.user_id;
        user.user_emchat_password = digits(8);
        // The user's code: the app's scan reads the type (1, a user) and the user id from it.
        user.qr_code = oss.qrCode("qrcode/user/" + user.user_id + ".png",
                "http://web.example/#/pages/index/qrcode?t=1&id=" + user.user_id + "&liuniu");
        ChatCloud.registerAccount(user.user_emchat_name, user.user_emchat_password);
        byMobile.put(mobile, user);
        return new Reply("注册成功", loginBean(issueToken(user)));
    }

    private Object login(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        String password = req.need("user_pwd", "请输入密码");
        User user = byMobile(mobile);
        if (user == null) throw new Fail(0, "该手机号未注册");
        if (!user.password.equals(password)) throw new Fail(0, "密码错误");
        return new Reply("登录成功", loginBean(issueToken(user)));
    }

    private Object smsCodeLogin(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        checkCode(mobile, req.need("code", "请输入验证码"));
        User user = byMobile(mobile);
        if (user == null) throw new Fail(0, "该手机号未注册");
        smsCodes.remove(mobile);
        return new Reply("登录成功", loginBean(issueToken(user)));
    }

    private Object findPwdSave(Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        checkCode(mobile, req.need("code", "请输入验证码"));
        User user = byMobile(mobile);
        if (user == null) throw new Fail(0, "该手机号未注册");
        String password = req.str("user_pwd");
        checkPassword(password);
        smsCodes.remove(mobile);
        user.password = password;
        return new Reply("密码修改成功", null);
    }

    /** Sends a code to the signed-in user's own phone, for setting the pay password. */
    private Object setPasswordSms(Req req) {
        issueCode(req.user().mobile);
        return new Reply("发送成功", null);
    }

    private Object setPayPassword(Req req) {
        User user = req.user();
        String password = req.need("pay_pwd", "请输入支付密码");
        if (!password.matches("\\d{6}")) throw new Fail(0, "支付密码为6位数字");
        user.pay_password = password;
        user.pay_pwd = "1";
        return new Reply("支付密码设置成功", null);
    }

    /** The wallet balance, as {user_balance} with two decimals. */
    private Object localAmount(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_balance", req.user().balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        return data;
    }

    private Object myEmoticonList(Req req) {
        return req.user().emoticons;
    }

    private Object myCollectionEmoticon(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", req.user().collected);
        return data;
    }

    /**
     * The code is kept only in smsCodes and printed to the console, and no text message goes to
     * the phone, so a test gets it from the log or from lastSmsCode; a later request for the same
     * mobile replaces it.
     */
    private void issueCode(String mobile) {
        String code = digits(6);
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
    }

    void checkCode(String mobile, String code) {
        if (!code.equals(smsCodes.get(mobile))) throw new Fail(0, "验证码错误");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new Fail(0, "密码不能少于6位");
    }

    private User issueToken(User user) {
        byToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user;
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** The user as the app's LoginBean reads it. */
    public static Map<String, Object> loginBean(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user_id", user.user_id);
        bean.put("mobile", user.mobile);
        bean.put("nickname", user.nickname);
        bean.put("user_name", user.user_name);
        bean.put("user_emchat_name", user.user_emchat_name);
        bean.put("user_emchat_password", user.user_emchat_password);
        bean.put("token", user.token);
        bean.put("user_logo", user.user_logo);
        bean.put("user_logo_thumb", user.user_logo_thumb);
        bean.put("pay_pwd", user.pay_pwd);
        bean.put("levels", user.levels);
        // The user's invitation, which the contacts tab shares: the app's page with the inviter's id.
        bean.put("share_url", "http://web.example/#/pages/index/invite?user_id=" + user.user_id);
        bean.put("share_title", user.nickname + " 邀请你加入圈聊");
        bean.put("share_content", "我是" + user.nickname + "，快来圈聊和我聊天吧");
        bean.put("qr_code", user.qr_code);
        bean.put("background_picture", user.background_picture);
        bean.put("is_authentication", user.is_authentication);
        bean.put("logo", user.logo);
        bean.put("is_faceauth", user.is_faceauth);
        bean.put("isagreement", user.isagreement);
        bean.put("group_statue", user.group_statue);
        return bean;
    }
}
