/*
 * Loads the friend requests through ContectPresenter and shows them in a list. Tapping agree or
 * refuse calls operateApply, and when that succeeds the whole list is fetched again so the row
 * shows its new state. Only showNewfriendData and operateSuccess act here; the other View
 * callbacks are empty.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * The friend requests sent to me; a waiting one can be accepted or refused.
 */
public class NewFriendActivity extends BaseActivity implements ContectContract.View {
    private ContectContract.Presenter presenter;
    private BaseQuickAdapter<NewfriendBean, BaseViewHolder> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_friend);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("新的朋友");
        presenter = new ContectPresenter(this, this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<NewfriendBean, BaseViewHolder>(R.layout.item_new_friend, null) {
            @Override
            protected void convert(BaseViewHolder helper, NewfriendBean item) {
                XImage.headImage(helper.getView(R.id.avatar), item.user_logo_thumb);
                helper.setText(R.id.name, item.nickname).setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_state, "1".equals(item.state) ? "已添加" : "2".equals(item.state) ? "已拒绝" : "");
                // The two buttons show only for state "0", so a request that has been answered
                // cannot be answered again from its row.
                boolean waiting = "0".equals(item.state);
                helper.getView(R.id.tv_agree).setVisibility(waiting ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tv_refuse).setVisibility(waiting ? View.VISIBLE : View.GONE);
                // Clicks on either button go to the item-child listener set below.
                helper.addOnClickListener(R.id.tv_agree).addOnClickListener(R.id.tv_refuse);
            }
        };
        adapter.bindToRecyclerView(rv);
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                NewfriendBean item = adapter.getData().get(position);
                // Any child click other than tv_agree counts as a refusal (2); since only these
                // two ids are registered, that means tv_refuse.
                presenter.operateApply(view.getId() == R.id.tv_agree ? 1 : 2, item.id, item.user_id, item.user_emchat_name);
            }
        });
        presenter.getNewfriendList();
    }

    @Override
    public void showNewfriendData(List<NewfriendBean> data) {
        adapter.setNewData(data);
    }

    /**
     * Fetches the list again instead of editing the row locally, so the state shown is the one the
     * server now holds.
     */
    @Override
    public void operateSuccess() {
        presenter.getNewfriendList();
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {
    }

    @Override
    public void agreeSuccess() {
    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> data) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
