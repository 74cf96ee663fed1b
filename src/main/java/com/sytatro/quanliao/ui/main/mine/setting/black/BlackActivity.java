/*
 * Shows the blacklist with pull-to-refresh and a remove button on each row. load posts blackList,
 * replaces the rows, stops the refresh animation and toggles the empty view. remove posts
 * removeBlackList for one user, shows the server's message and then calls load again.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.List;

/**
 * My blacklist (pull to reload); remove takes a user off it.
 */
public class BlackActivity extends BaseActivity {
    /**
     * Used from load's callback to end the pull animation.
     */
    private SmartRefreshLayout refreshLayout;
    private BlackAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_black);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("黑名单");
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackAdapter(null);
        adapter.bindToRecyclerView(rv);
        // The child click comes from the tv_remove button that BlackAdapter registers. The
        // position picks the user_id from the current rows.
        adapter.setOnItemChildClickListener((a, view, position) -> remove(adapter.getData().get(position).user_id));
        // refreshLayout must be assigned before the first load, because the callback calls
        // finishRefresh on it.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> load());
        load();
    }

    private void load() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<BlackBean.DataBean>>>post(UrlUtils.blackList)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<BlackBean.DataBean>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<BlackBean.DataBean>>> response) {
                        super.onSuccess(response);
                        // finishRefresh runs on every answer, including the first load, which was
                        // not started by a pull.
                        refreshLayout.finishRefresh();
                        adapter.setNewData(response.body().getResult());
                        // The empty view follows the adapter's list and is visible only when no
                        // rows remain.
                        findViewById(R.id.rl_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void remove(String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("black_user_id", userId);
        OkGo.<LazyResponse<Void>>post(UrlUtils.removeBlackList)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Shows the message the server returns, then reloads so the removed user
                        // leaves the list.
                        ToastUtil.showToast(response.body().getInfo());
                        load();
                    }
                });
    }
}
