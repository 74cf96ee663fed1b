/*
 * Binds each post row from a CircleBean.CommunityBean and turns taps into CirclePresenter calls,
 * so the hosting activity sees only the results, through its view callbacks. Each bind rebuilds
 * the like line and the comment lines from the item's lists. It compares ids with the signed-in
 * user's id to choose between delete and unlike on one side, and comment and reply on the other.
 * Positions passed to the presenter are read from the holder when the tap happens, not at bind
 * time.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.CirclePresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;

/**
 * Posts of the friend circle. Its buttons go to the presenter: like or unlike, comment, delete my post;
 * a tap on a comment replies to it, or deletes it when it is mine.
 */
public class CircleAdapter extends BaseQuickAdapter<CircleBean.CommunityBean, BaseViewHolder> {
    private final CirclePresenter presenter;

    public CircleAdapter(CirclePresenter presenter) {
        // Starts with no data. The activity fills it through setNewData.
        super(R.layout.item_circle, null);
        this.presenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleBean.CommunityBean item) {
        // The signed-in user's id. Every ownership check in this row compares against it.
        String me = AccountUtils.getUserId();
        XImage.headImage(helper.getView(R.id.avatar), item.user_logo_thumb);
        helper.setText(R.id.name, item.nickname).setText(R.id.tv_content, item.content).setText(R.id.tv_time, item.add_time);
        helper.getView(R.id.tv_delete).setVisibility(me.equals(item.user_id) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_delete).setOnClickListener(v -> presenter.deleteCircle(item.community_id));

        boolean liked = false;
        StringBuilder likes = new StringBuilder();
        for (CircleBean.CommunityBean.Like like : item.like) {
            liked |= me.equals(like.user_id);
            likes.append(likes.length() == 0 ? "♥ " : "，").append(like.nickname);
        }
        // Copied into a final value for the lambda. The choice between like and unlike stays fixed
        // until the row is bound again, which notifyItemChanged triggers after each like change.
        final boolean unlike = liked;
        helper.setText(R.id.tv_like, liked ? "取消" : "赞").setText(R.id.tv_likes, likes);
        helper.getView(R.id.tv_likes).setVisibility(item.like.isEmpty() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_like).setOnClickListener(v -> {
            if (unlike) {
                // The argument order differs: deleteFavorite takes the position first, addFavorite
                // takes the id first. getAdapterPosition is read at tap time, so a row that has
                // moved since binding reports its current index.
                presenter.deleteFavorite(helper.getAdapterPosition(), item.community_id);
            } else {
                presenter.addFavorite(item.community_id, helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_comment).setOnClickListener(v ->
                presenter.showEditTextBody(item.community_id, null, helper.getAdapterPosition(), null));

        LinearLayout comments = helper.getView(R.id.ll_comments);
        // Rows are recycled, so the old comment lines must be removed before this item's lines are
        // added.
        comments.removeAllViews();
        for (final CircleBean.CommunityBean.Comment comment : item.comment) {
            TextView line = new TextView(mContext);
            // A comment whose reply_nickname is null or empty reads "name：content". A reply adds
            // the replied-to nickname between the two.
            line.setText(comment.nickname + (TextUtils.isEmpty(comment.reply_nickname) ? "" : " 回复 " + comment.reply_nickname)
                    + "：" + comment.content);
            line.setOnClickListener(v -> {
                // Tapping my own comment deletes it at once. Tapping anyone else's opens the
                // editor to reply to that comment.
                if (me.equals(comment.user_id)) {
                    presenter.deleteComment(helper.getAdapterPosition(), comment.id);
                } else {
                    presenter.showEditTextBody(item.community_id, comment.id, helper.getAdapterPosition(), comment.nickname);
                }
            });
            comments.addView(line);
        }
    }
}
