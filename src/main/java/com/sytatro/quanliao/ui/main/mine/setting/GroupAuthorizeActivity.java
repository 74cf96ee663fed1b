/*
 * Lists the user's groups and switches each group's authorisation on tap. getNetData posts
 * selectRedBag and replaces the adapter's data. A tap posts setRedGroup with the group's chat id
 * and the flipped type, then calls getNetData again, so the list shows the server's state instead
 * of a local change. The adapter is created in processLogic, and both network callbacks rely on
 * it.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.adapter.GroupsAuthorizeAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.List;

/**
 * The security lock's group authorisation: the user's groups, each checked when authorised; a tap
 * switches it (setRedGroup) and reloads the list (selectRedBag).
 */
public class GroupAuthorizeActivity extends BaseActivity {
    /**
     * Set in processLogic; both network callbacks use it.
     */
    private GroupsAuthorizeAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_authorize);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群授权");
        RecyclerView recyclerView = findViewById(R.id.rv_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupsAuthorizeAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // The position indexes adapter.getData(), which holds the last list loaded.
        adapter.setOnItemClickListener((a, view, position) -> authorize(adapter.getData().get(position)));
    }

    @Override
    protected void getNetData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post(UrlUtils.selectRedBag, this, params, new JsonCallback<LazyResponse<List<MyGroupBean>>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<MyGroupBean>>> response) {
                super.onSuccess(response);
                // An empty answer also sets the empty view. The data is replaced below in every
                // case, so the old rows go away too.
                if (response.body().data.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_empty);
                }
                adapter.setNewData(response.body().data);
            }
        });
    }

    private void authorize(MyGroupBean group) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", group.group_emchat_id);
        // Flips the group's state: type "1" sends "2", and any other value, null included, sends
        // "1".
        params.put("type", "1".equals(group.type) ? "2" : "1");
        OkGoRequest.post(UrlUtils.setRedGroup, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // Reloading after each switch shows the state the server now holds.
                getNetData();
            }
        });
    }
}
