/*
 * Shows a paged list of the groups the current user shares with another user, whose id arrives as
 * the "userId" intent extra. loadViewLayout attaches a GroupAdapter to the RecyclerView.
 * processLogic starts an automatic refresh, wires pull-to-refresh and load-more, and handles row
 * taps. Both refresh and load-more adjust the page counter p and call getDataFromServer. A reply
 * with status 1 replaces or extends lists, which is then handed whole to the adapter. Tapping a
 * row opens a chat for that group.
 */
package com.sytatro.quanliao.ui.main.message.social;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolo.mychat.R;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * This is the 1-based page sent as "p". Refresh resets it to 1 and load-more increments it
     * before the request.
     */
    int p = 1;
    GroupAdapter adapter;
    /**
     * This list holds every loaded page in adapter order, so a click position indexes straight
     * into it.
     */
    List<GroupBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(com.sytatro.quanliao.R.layout.acitvity_commentgroup);
        ButterKnife.bind(this);
        setActivityTitle("共同群聊");
        adapter = new GroupAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void processLogic() {
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // After page 1 has loaded, the first load-more requests p = 2, the next one
                // requests p = 3, and so on.
                p++;
                getDataFromServer();
            }
        });
        adapter.setOnConsentClickListener(new GroupAdapter.OnConsentClickListener() {
            @Override
            public void onConsentClick(int position) {
                    Intent intent = new Intent(CommentGroupActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    // This reads the clicked group's emchat id from lists, which relies on the
                    // adapter having been given that same list.
                    intent.putExtra("userId", lists.get(position).getGroup_emchat_id());
                  startActivityForResult(intent,0);
            }
        });

    }



    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        // The other user's id is passed through unchanged from the intent that opened this screen.
        httpParams.put("user_id", getIntent().getStringExtra("userId"));
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<GroupBean>>>post("https://service.example/index.php/Api/Group/commonGroups")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<GroupBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupBean>>> response) {
                        super.onSuccess(response);
                        if (response.body().status == 1) {
                            // On page 1 the old entries are dropped, so a refresh replaces the
                            // list. Later pages append. For example, two pages of 10 rows leave 20
                            // in lists.
                            if (p == 1) {
                                lists.clear();
                            }
                            lists.addAll(response.body().data);
                            // The adapter receives the whole accumulated list, not only the page
                            // that just arrived.
                            adapter.addAllData(lists);
                        } else {
                            // Any other status leaves lists untouched and shows the server's
                            // message.
                            ToastUtil.showToast(response.body().info);
                        }
                        // Both finish calls run on every successful reply, so whichever indicator
                        // is active stops.
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                    }
                });
    }
}
