/*
 * Shows balance changes page by page through WalletPresenter. autoRefresh at start runs onRefresh,
 * which loads page 1. onLoadmore asks for the next page only when the pages so far all came back
 * full. showBalanceList either replaces the rows or extends them, depending on the page counter.
 * list is the one list the adapter was built on, and the page counter is shared by all three
 * callbacks.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.easeui.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.adapter.BalanceAdapter;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Funds detail: the balance changes of the kind given by the extra "type" (0 for all), newest
 * first, 10 a page, with pull-to-refresh and load-more.
 */
public class BalanceActivity extends BaseActivity implements WalletContract.View, OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout smartRefreshView;
    private BalanceAdapter adapter;
    private final List<BalanceBean.BalanceListBean> list = new ArrayList<>();
    private WalletContract.Presenter presenter;
    private String type;
    private int page = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_balance);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("资金明细");
        // The type is sent as a string; a missing extra gives "0".
        type = String.valueOf(getIntent().getIntExtra("type", 0));
        RecyclerView recyclerView = findViewById(R.id.rv_balance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceAdapter(list);
        adapter.bindToRecyclerView(recyclerView);
        presenter = new WalletPresenter(this, this);
        smartRefreshView = findViewById(R.id.smart_refresh_view);
        smartRefreshView.setOnRefreshListener(this);
        smartRefreshView.setOnLoadmoreListener(this);
        // Triggers onRefresh, the same path a pull takes, for the first load.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.getBalanceList(page, type, "", "");
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page size is 10. On page 2 with 17 rows, 17 < 20 means the end was reached and no
        // request is sent; with 20 rows page 3 is requested. If the last full page was in fact the
        // end, that extra request returns no rows and the list stays as it is.
        if (list.size() < page * 10) {
            ToastUtil.showToast("已加载全部");
            smartRefreshView.finishLoadmore();
        } else {
            page++;
            presenter.getBalanceList(page, type, "", "");
        }
    }

    @Override
    public void showBalanceList(BalanceBean balanceBean) {
        // Page 1 clears the old rows, so a pull after several load-mores starts the list over.
        if (page == 1) {
            smartRefreshView.finishRefresh();
            list.clear();
        } else {
            smartRefreshView.finishLoadmore();
        }
        list.addAll(balanceBean.getList());
        // The empty view is set only once the list is empty, after the rows for this page are
        // merged in.
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty);
        }
        adapter.setNewData(list);
    }

    @Override
    public void showWalletInfo(WalletInfoBean infoBean) {
    }

    @Override
    public void showRedInfo(RedBean redBean) {
    }

    @Override
    public void onError() {
        // Both are finished because onError does not know whether a refresh or a load-more was
        // running.
        smartRefreshView.finishRefresh();
        smartRefreshView.finishLoadmore();
    }

    @Override
    public void onEmpty() {
    }
}
