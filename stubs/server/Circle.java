// Part of the backend stand-in (see BackendServer): the friend circle's posts with their likes and comments, and
// each author's count of new likes and comments. Posting is not in the app; posts are made through post(...).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Circle {

    private static class Post {
        String id;
        String userId;
        String content;
        List<String> images;
        String time;
        final List<String> likes = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        String id;
        String userId;
        String content;
        String replyUserId;
        String time;
    }

    private static final int PAGE = 10;
    private BackendServer server;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, Integer> unseen = new HashMap<>();
    private final Map<String, String> lastActor = new HashMap<>();
    private int lastId;

    void routes(BackendServer server) {
        this.server = server;
        server.route("/api/community/get_community_list_1_1", this::list);
        server.route("/api/community/post_deelete", this::deletePost);
        server.route("/api/community_liike/post_uppdate", this::like);
        server.route("/api/community/notice", this::notice);
        server.route("/api/community_comment/post_uppdate", this::comment);
        server.route("/api/community_comment/post_deelete", this::deleteComment);
        server.route("/api/user_api/photoalbum", this::album);
    }

    /** A new post by the user; returns its id. */
    public String post(String userId, String content, String... images) {
        Post post = new Post();
        post.id = String.valueOf(++lastId);
        post.userId = userId;
        post.content = content;
        post.images = Arrays.asList(images);
        post.time = now();
        posts.add(0, post);
        return post.id;
    }

    /** The pictures of the user's latest posts, at most four. */
    List<String> images(String userId) {
        List<String> images = new ArrayList<>();
        for (Post post : posts) {
            if (post.userId.equals(userId)) images.addAll(post.images);
        }
        return images.subList(0, Math.min(4, images.size()));
    }

    /** My album: the pictures of my posts (type "1"); posts carry no videos, so type "2" lists none. */
    private Object album(Req req) {
        User me = req.user();
        List<String> images = new ArrayList<>();
        for (Post post : posts) {
            if (post.userId.equals(me.user_id) && req.str("type").equals("1")) images.addAll(post.images);
        }
        return images;
    }

    /** One user's posts (user_id), or the signed-in user's and their friends'. */
    private Object list(Req req) {
        User me = req.user();
        String userId = req.str("user_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post post : posts) {
            boolean shown = userId.isEmpty()
                    ? post.userId.equals(me.user_id) || server.friends().areFriends(me.user_id, post.userId)
                    : post.userId.equals(userId);
            if (shown) list.add(bean(post, me));
        }
        int p = Math.max(1, req.str("p").isEmpty() ? 1 : Integer.parseInt(req.str("p")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(list.subList(Math.min(list.size(), (p - 1) * PAGE), Math.min(list.size(), p * PAGE))));
        return data;
    }

    private Object deletePost(Req req) {
        Post post = postOf(req.str("community_id"));
        if (!post.userId.equals(req.user().user_id)) throw new Fail(0, "只能删除自己的动态");
        posts.remove(post);
        return new Reply("删除成功", null);
    }

    /** Likes the post, or takes the like back if there is one. */
    private Object like(Req req) {
        User me = req.user();
        Post post = postOf(req.str("community_id"));
        if (post.likes.remove(me.user_id)) return new Reply("取消点赞", null);
        post.likes.add(me.user_id);
        tell(post.userId, me);
        return new Reply("点赞成功", null);
    }

    /** The signed-in user's new likes and comments since last asked: {num, user_logo_thumb of the latest}. */
    private Object notice(Req req) {
        User me = req.user();
        Integer num = unseen.remove(me.user_id);
        String actor = lastActor.remove(me.user_id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("num", num == null ? 0 : num);
        data.put("user_logo_thumb", actor == null ? "" : server.friends().byId(actor).user_logo_thumb);
        return data;
    }

    /** A comment on a post (community_id) or a reply to a comment (community_comment_id); data is its id. */
    private Object comment(Req req) {
        User me = req.user();
        String content = req.need("comment_content", "请输入评论内容");
        Comment parent = req.str("community_comment_id").isEmpty() ? null : commentOf(req.str("community_comment_id"));
        Post post = parent != null ? postWith(parent) : postOf(req.str("community_id"));
        Comment comment = new Comment();
        comment.id = String.valueOf(++lastId);
        comment.userId = me.user_id;
        comment.content = content;
        comment.replyUserId = parent == null ? null : parent.userId;
        comment.time = now();
        post.comments.add(comment);
        tell(post.userId, me);
        return new Reply("评论成功", comment.id);
    }

    /** The comment's author or the post's author may delete it. */
    private Object deleteComment(Req req) {
        User me = req.user();
        Comment comment = commentOf(req.str("community_comment_id"));
        Post post = postWith(comment);
        if (!comment.userId.equals(me.user_id) && !post.userId.equals(me.user_id)) throw new Fail(0, "没有权限");
        post.comments.remove(comment);
        return new Reply("删除成功", null);
    }

    private void tell(String authorId, User actor) {
        if (!authorId.equals(actor.user_id)) {
            unseen.merge(authorId, 1, Integer::sum);
            lastActor.put(authorId, actor.user_id);
        }
    }

    private Post postOf(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) return post;
        }
        throw new Fail(0, "动态不存在");
    }

    private Comment commentOf(String id) {
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(id)) return comment;
            }
        }
        throw new Fail(0, "评论不存在");
    }

    private Post postWith(Comment comment) {
        for (Post post : posts) {
            if (post.comments.contains(comment)) return post;
        }
        return null;
    }

    private Map<String, Object> bean(Post post, User me) {
        User author = server.friends().byId(post.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("community_id", post.id);
        bean.put("user_id", author.user_id);
        bean.put("nickname", author.nickname);
        bean.put("user_logo_thumb", author.user_logo_thumb);
        bean.put("content", post.content);
        bean.put("images", post.images);
        bean.put("add_time", post.time);
        List<Map<String, Object>> likes = new ArrayList<>();
        for (String id : post.likes) {
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("user_id", id);
            like.put("nickname", server.friends().byId(id).nickname);
            likes.add(like);
        }
        bean.put("like", likes);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment c : post.comments) {
            User from = server.friends().byId(c.userId);
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", c.id);
            comment.put("user_id", from.user_id);
            comment.put("user_logo_thumb", from.user_logo_thumb);
            comment.put("add_time", c.time);
            comment.put("content", c.content);
            comment.put("nickname", from.nickname);
            comment.put("reply_nickname", c.replyUserId == null ? "" : server.friends().byId(c.replyUserId).nickname);
            comments.add(comment);
        }
        bean.put("comment", comments);
        return bean;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
