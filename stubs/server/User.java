// Part of the backend stand-in (see BackendServer): one account, kept by Accounts and read by other areas.
package server;

import java.util.ArrayList;
import java.util.List;

public class User {
    public String user_id;
    public String mobile;
    public String password;
    public String nickname;
    public String user_name;
    public String user_emchat_name;
    public String user_emchat_password;
    public String token = "";
    public String user_logo = "";
    public String user_logo_thumb = "";
    /** "1" once a pay password is set; the password itself is pay_password. */
    public String pay_pwd = "0";
    public String pay_password = "";
    /** Wallet balance in yuan; a new user's wallet starts at 0. */
    public java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
    public String levels = "0";
    /** The address of the user's QR code in the bucket. */
    public String qr_code = "";
    public String background_picture = "";
    public String is_authentication = "0";
    /** The verified real name, "" until the user is verified; shown to whoever transfers money to the user. */
    public String real_name = "";
    public String logo = "";
    public String is_faceauth = "0";
    public String isagreement = "0";
    public String group_statue = "1";
    public String signature = "";
    public String sex = "";
    public String address = "";

    /** Funds detail, newest last: every change of the balance, recorded with Wallet.record. */
    public final List<Fund> funds = new ArrayList<>();

    /** Emoticons the user added, and the ones the user collected. */
    public final List<Emoticon> emoticons = new ArrayList<>();
    public final List<Emoticon> collected = new ArrayList<>();

    public static class Fund {
        /** 1 recharge, 2 withdrawal, 4 red packet sent, 5 red packet received, 7/8 transfer out/in ... */
        public int type;
        /** Signed, two decimals: "+10.00" or "-10.00". */
        public String amount;
        /** "1" money in, "0" money out. */
        public String is_add;
        public String desc;
        public String add_time;
    }

    public static class Emoticon {
        public String id;
        public String name;
        public String url;
    }
}
