package com.sytatro.quanliao.ui.main.mine.setting.black;

/**
 * The blacklist answer's entries.
 */
public class BlackBean {

    /** A user on my blacklist. */
    public static class DataBean {
        public String user_id;
        public String nickname;
        public String user_logo_thumb;
    }
}
