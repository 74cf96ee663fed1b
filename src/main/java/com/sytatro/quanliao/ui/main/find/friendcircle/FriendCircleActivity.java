/*
 * Drives a paged list of posts through CirclePresenter. processLogic wires the list,
 * pull-to-refresh and load-more, then asks for page 1 and the notice count. The presenter answers
 * through the CircleContract.View callbacks here; they patch the adapter's own list in place and
 * redraw only the affected row where they can. Replying takes two steps: updateEditTextBodyVisible
 * stores the target post, comment, row and nickname in fields, and both the send button and
 * update2AddComment read them later, so those fields must be set before a send. onDestroy calls
 * the presenter's recycle.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.CircleAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The friend circle of one user (extra userId), or mine and my friends' without it: pages of posts,
 * likes, comments and replies, deleting, and the count of new likes and comments on my posts.
 */
public class FriendCircleActivity extends BaseActivity implements CircleContract.View {
    private CirclePresenter presenter;
    private CircleAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View editBody;
    private EditText etComment;
    private String userId;
    /**
     * page counts from 1. Refresh resets it to 1 and load-more adds one before load() reads it, so
     * update2loadData can tell a fresh list (page 1) from an appended page.
     */
    private int page = 1;
    /**
     * The reply target set by updateEditTextBodyVisible. commentId and replyNickname are null for
     * a plain comment on the post itself.
     */
    private String circleId;
    private String commentId;
    private String replyNickname;
    /**
     * The row that update2AddComment appends to. It is the adapter position captured when the
     * editor was opened.
     */
    private int circlePosition;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_friend_circle);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("朋友圈");
        // Null when the extra is absent. It is passed unchanged to the presenter on every load.
        userId = getIntent().getStringExtra("userId");
        presenter = new CirclePresenter(this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the presenter directly, so row taps call it without going through this
        // activity.
        adapter = new CircleAdapter(presenter);
        adapter.bindToRecyclerView(rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadmoreListener(layout -> {
            page++;
            load();
        });
        editBody = findViewById(R.id.ll_edit);
        etComment = findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(v ->
                presenter.addComment(etComment.getText().toString().trim(), circleId, commentId, replyNickname));
        // Posts and the notice count are both requested at start. Pull-to-refresh and load-more
        // only reload posts, never the notice.
        load();
        presenter.notice();
    }

    private void load() {
        presenter.get_community_list_1_1(userId, AccountUtils.getUserToken(), page);
    }

    @Override
    public void update2loadData(CircleBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Example: on page 1, a fresh list replaces the old rows. On page 3, ten new posts are
        // added to the adapter's existing list, so 20 rows become 30.
        List<CircleBean.CommunityBean> data = page == 1 ? new ArrayList<>() : adapter.getData();
        data.addAll(bean.list);
        adapter.setNewData(data);
        // The empty view is set only when nothing is shown after this page, for example a first
        // page with no posts.
        if (data.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // Removes every post with this id, not just the first match. It then redraws the whole
        // list, because the positions after a removed post shift.
        Iterator<CircleBean.CommunityBean> it = adapter.getData().iterator();
        while (it.hasNext()) {
            if (it.next().community_id.equals(circleId)) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        // Adds the like locally with my id and nickname instead of reloading. The row's liked
        // state is recomputed from this list on its next bind.
        adapter.getData().get(circlePosition).like.add(
                new CircleBean.CommunityBean.Like(AccountUtils.getUserId(), AccountUtils.getUser().getNickname()));
        adapter.notifyItemChanged(circlePosition);
    }

    @Override
    public void update2DeleteFavorite(int circlePosition) {
        // Removes all of my likes on the post, so a duplicate entry of mine is cleared too.
        Iterator<CircleBean.CommunityBean.Like> it = adapter.getData().get(circlePosition).like.iterator();
        while (it.hasNext()) {
            if (it.next().user_id.equals(AccountUtils.getUserId())) {
                it.remove();
            }
        }
        adapter.notifyItemChanged(circlePosition);
    }

    @Override
    public void onNotice(NoticeBean bean) {
        TextView notice = findViewById(R.id.tv_notice);
        // A null bean or a count of zero hides the badge. The text is still reset, so no stale
        // count remains.
        notice.setVisibility(bean != null && bean.num > 0 ? View.VISIBLE : View.GONE);
        notice.setText(bean == null ? "" : bean.num + "条新消息");
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String nickname) {
        this.circleId = circleId;
        this.commentId = commentId;
        this.circlePosition = circlePosition;
        this.replyNickname = nickname;
        editBody.setVisibility(visibility);
        // A null nickname means a comment on the post itself. Otherwise the hint names the person
        // being replied to.
        etComment.setHint(nickname == null ? "评论" : "回复" + nickname);
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment comment) {
        // Uses the row saved when the editor opened, not an argument of this call.
        adapter.getData().get(circlePosition).comment.add(comment);
        adapter.notifyItemChanged(circlePosition);
        // The text is cleared and the editor hidden here, in the add callback, not when send is
        // tapped. The typed text stays until this runs.
        etComment.setText("");
        editBody.setVisibility(View.GONE);
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        Iterator<CircleBean.CommunityBean.Comment> it = adapter.getData().get(circlePosition).comment.iterator();
        while (it.hasNext()) {
            if (it.next().id.equals(commentId)) {
                it.remove();
            }
        }
        adapter.notifyItemChanged(circlePosition);
    }

    @Override
    public void onError() {
        // Both finish calls are made because the request may have come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle is called after super.onDestroy, once the screen is going away.
        presenter.recycle();
    }
}
