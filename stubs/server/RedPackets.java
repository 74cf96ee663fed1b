// Part of the backend stand-in (see BackendServer): red-packet covers, sending a red packet from the wallet (split
// into shares when it is sent), opening one into the wallet, and its details.
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RedPackets {

    /**
     * A cover a sender can pick, as CoverBean reads it: every picture is the cover's one image in the bucket.
     * background is its path under the service address (the cover list), the others its address (the chat rows).
     */
    public static class Cover {
        public int id;
        public String describe;
        public String icon;
        public String background;
        public String background_open;
        public String background_close;
        public String background_open_me;
        public String background_close_me;
    }

    static class Share {
        final BigDecimal money;
        User taker;
        String time;

        Share(BigDecimal money) {
            this.money = money;
        }
    }

    static class Packet {
        String id;
        User sender;
        String title;
        BigDecimal money;
        String giftType;
        String groupId;
        List<String> allowed;
        String time;
        final List<Share> shares = new ArrayList<>();
    }

    public final List<Cover> covers = new ArrayList<>();
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Random random = new Random();
    private int lastId;

    RedPackets(Oss oss) {
        addCover(oss, "默认封面", 0xE0432F);
        addCover(oss, "粉色爱心", 0xFF7EB3);
    }

    /** A cover whose image is one solid colour (0xRRGGBB), drawn into the bucket. */
    private void addCover(Oss oss, String describe, int rgb) {
        Cover cover = new Cover();
        cover.id = covers.size() + 1;
        cover.describe = describe;
        String key = "cover/" + cover.id + ".png";
        cover.icon = oss.solid(key, rgb);
        cover.background = "/" + key;
        cover.background_open = cover.icon;
        cover.background_close = cover.icon;
        cover.background_open_me = cover.icon;
        cover.background_close_me = cover.icon;
        covers.add(cover);
    }

    void routes(BackendServer server) {
        server.route("/admin/redenvelopes/show_all", this::covers);
        server.route("/api/gift_api/give_gift", this::give);
        server.route("/api/gift_api/click_gift", this::open);
        server.route("/api/gift_api/gift_childlist", this::detail);
        server.route("/api/gift_api/get_gift_money", this::amounts);
        server.route("/api/gift_api/mygift", this::records);
    }

    private Object covers(Req req) {
        req.user();
        return covers;
    }

    /** gift_type "1" random shares, "0" equal shares, "2" one share for the named receiver only. */
    private Object give(Req req) {
        User user = req.user();
        BigDecimal money = Money.amount(req.str("money"));
        int quantity = Money.intParam(req.str("quantity"));
        if (quantity < 1) throw new Fail(0, "请输入红包个数");
        long cents = money.movePointRight(2).longValue();
        if (cents < quantity) throw new Fail(0, "单个红包金额不能少于0.01元");
        String groupId = req.str("group_id");
        if (!groupId.isEmpty() && ChatCloud.getGroup(groupId) == null) throw new Fail(0, "群聊不存在");
        String giftType = req.str("gift_type");
        List<String> allowed = new ArrayList<>();
        for (String name : req.str("allow_get_user_id").split(",")) {
            if (!name.trim().isEmpty()) allowed.add(name.trim());
        }
        if ((groupId.isEmpty() || giftType.equals("2")) && allowed.isEmpty()) throw new Fail(0, "请选择红包领取人");
        Money.pay(user, req.str("pay_pwd"), money);
        Wallet.record(user, 4, money.negate(), "发出红包");

        Packet packet = new Packet();
        packet.id = String.valueOf(++lastId);
        packet.sender = user;
        packet.title = req.str("title");
        packet.money = money;
        packet.giftType = giftType;
        packet.groupId = groupId;
        packet.allowed = allowed;
        packet.time = now();
        for (long share : split(cents, quantity, giftType.equals("1"))) {
            packet.shares.add(new Share(BigDecimal.valueOf(share, 2)));
        }
        packets.put(packet.id, packet);
        return new Reply("发送成功", packet.id);
    }

    private long[] split(long cents, int quantity, boolean random) {
        long[] shares = new long[quantity];
        long left = cents;
        for (int i = 0; i < quantity; i++) {
            int count = quantity - i;
            if (count == 1) {
                shares[i] = left;
            } else if (random) {
                long max = Math.max(1, Math.min(left - (count - 1), 2 * left / count));
                shares[i] = 1 + (long) (this.random.nextDouble() * max);
            } else {
                shares[i] = cents / quantity + (i < cents % quantity ? 1 : 0);
            }
            left -= shares[i];
        }
        return shares;
    }

    /** Takes a share into the wallet; the answer is the share. */
    private Object open(Req req) {
        User user = req.user();
        Packet packet = packet(req);
        Share mine = shareOf(packet, user);
        if (mine != null) return new Reply("你已领取过该红包", mine.money.toPlainString());
        if (packet.groupId.isEmpty() || packet.giftType.equals("2")) {
            if (!packet.allowed.contains(user.user_emchat_name)) {
                throw new Fail(0, packet.giftType.equals("2") ? "这是专属红包，你不能领取" : "你不能领取该红包");
            }
        } else {
            ChatCloud.Group group = ChatCloud.getGroup(packet.groupId);
            if (group == null || !group.members.contains(user.user_emchat_name)) throw new Fail(0, "你不是群成员");
        }
        for (Share share : packet.shares) {
            if (share.taker == null) {
                share.taker = user;
                share.time = now();
                user.balance = user.balance.add(share.money);
                Wallet.record(user, 5, share.money, "领取红包");
                return new Reply("领取成功", share.money.toPlainString());
            }
        }
        throw new Fail(0, "手慢了，红包已领完");
    }

    /** The packet, its sender, what was taken (best luck once all is taken) and the asker's own share. */
    private Object detail(Req req) {
        User user = req.user();
        Packet packet = packet(req);
        List<Map<String, Object>> children = new ArrayList<>();
        BigDecimal taken = BigDecimal.ZERO;
        Share best = null;
        for (Share share : packet.shares) {
            if (share.taker == null) continue;
            taken = taken.add(share.money);
            if (best == null || share.money.compareTo(best.money) > 0) best = share;
        }
        boolean finished = shareCount(packet) == packet.shares.size();
        for (Share share : packet.shares) {
            if (share.taker == null) continue;
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("user_logo_thumb", share.taker.user_logo_thumb);
            child.put("user_nick_name", share.taker.nickname);
            child.put("add_time", share.time);
            child.put("gift_money", share.money.toPlainString());
            child.put("best_luck", finished && share == best ? 1 : 0);
            children.add(child);
        }
        Share mine = shareOf(packet, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_logo_thumb", packet.sender.user_logo_thumb);
        data.put("nickname", packet.sender.nickname);
        data.put("title", packet.title);
        data.put("gift_money", packet.money.toPlainString());
        data.put("quantity", packet.shares.size());
        data.put("receive_count", children.size());
        data.put("receive_money", taken.toPlainString());
        data.put("my_money", mine == null ? "" : mine.money.toPlainString());
        data.put("child", children);
        return data;
    }

    /** Every share of the packet, ten a page: who took it (or not yet) and how much. */
    private Object amounts(Req req) {
        req.user();
        Packet packet = packet(req);
        int page = Math.max(1, Money.intParam(req.str("p")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(packet.shares.size(), page * 10); i++) {
            Share share = packet.shares.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("gift_name", share.taker == null ? "未领取" : share.taker.nickname);
            row.put("gift_money", share.money.toPlainString());
            list.add(row);
        }
        return list;
    }

    /** My red packets, received (type "1", what I took) or sent (type "2"), ten a page, newest first. */
    private Object records(Req req) {
        User user = req.user();
        boolean received = req.str("type").equals("1");
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Packet packet : packets.values()) {
            Share mine = shareOf(packet, user);
            if (received ? mine == null : packet.sender != user) continue;
            BigDecimal money = received ? mine.money : packet.money;
            sum = sum.add(money);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("gift_id", packet.id);
            row.put("group_emchat_id", packet.groupId);
            row.put("gift_type", packet.giftType);
            row.put("add_time", received ? mine.time : packet.time);
            row.put("user_logo_thumb", packet.sender.user_logo_thumb);
            row.put("nickname", packet.sender.nickname);
            row.put("gift_money", money.toPlainString());
            rows.add(0, row);
        }
        int page = Math.max(1, Money.intParam(req.str("p")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_logo_thumb", user.user_logo_thumb);
        data.put("nickname", user.nickname);
        data.put("count", String.valueOf(rows.size()));
        data.put("gift_count", sum.toPlainString());
        data.put("gift_list", rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10)));
        return data;
    }

    private Packet packet(Req req) {
        Packet packet = packets.get(req.str("gift_id"));
        if (packet == null) throw new Fail(0, "红包不存在");
        return packet;
    }

    private static Share shareOf(Packet packet, User user) {
        for (Share share : packet.shares) {
            if (share.taker == user) return share;
        }
        return null;
    }

    private static int shareCount(Packet packet) {
        int count = 0;
        for (Share share : packet.shares) {
            if (share.taker != null) count++;
        }
        return count;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
