/*
 * Models one friend-circle page from the server: a list of posts, each with its likes and comments
 * as nested lists. Like and Comment can only be built through full constructors, so each entry
 * made in code has every field set at once.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the friend circle.
 */
public class CircleBean {
    public List<CommunityBean> list;

    /** A post with its likes and comments. */
    public static class CommunityBean {
        public String community_id;
        public String user_id;
        public String nickname;
        public String user_logo_thumb;
        public String content;
        public String add_time;
        /**
         * These start as empty lists rather than null, so code that reads or appends to them gets
         * an empty list until they are replaced.
         */
        public List<Like> like = new ArrayList<>();
        public List<Comment> comment = new ArrayList<>();

        public static class Like {
            public String user_id;
            public String nickname;

            /**
             * A like made in code must be given both the liker's user id and nickname.
             */
            public Like(String user_id, String nickname) {
                this.user_id = user_id;
                this.nickname = nickname;
            }
        }

        /** A comment; reply_nickname names the author of the comment it answers, or is empty. */
        public static class Comment {
            public String id;
            public String user_id;
            public String user_logo_thumb;
            public String add_time;
            public String content;
            public String nickname;
            public String reply_nickname;

            public Comment(String id, String user_id, String user_logo_thumb, String add_time, String content,
                            String nickname, String reply_nickname) {
                this.id = id;
                this.user_id = user_id;
                this.user_logo_thumb = user_logo_thumb;
                this.add_time = add_time;
                this.content = content;
                this.nickname = nickname;
                this.reply_nickname = reply_nickname;
            }
        }
    }
}
