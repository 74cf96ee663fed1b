/*
 * Shows the money amounts for one gift, whose id comes from the intent extra "gift_id", in a
 * pull-to-refresh list. processLogic wires the adapter and the refresh layout, then starts an
 * automatic refresh. onRefresh resets page to 1 and onLoadmore moves it forward, and both go
 * through getData, which posts the token, gift id and page and merges the reply into
 * redPackPriceBeanList. The callbacks share page and currentCount, and currentCount is the number
 * of rows the adapter showed after the last successful load.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.redpacket.adapter.RedPackPriceAdapter;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedPackPriceBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SeePackPriceActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.price_recycle)
    RecyclerView priceRecycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;

    private String gift_id;
    private List<RedPackPriceBean> redPackPriceBeanList = new ArrayList<>();
    private RedPackPriceAdapter priceAdapter;
    /**
     * One-based page number sent as "p" and moved back by one when a load-more fails.
     */
    private int page = 1;
    /**
     * Compared with page * 10 to decide whether another page can exist.
     */
    private int currentCount = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_see_pack_price);
        // Binding has to follow setContentView because the @BindView fields are looked up in the
        // content just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("查看金额");
        gift_id = getIntent().getStringExtra("gift_id");
        priceRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the same list object that getData later clears and fills.
        priceAdapter = new RedPackPriceAdapter(redPackPriceBeanList);
        priceAdapter.bindToRecyclerView(priceRecycle);
        priceRecycle.setAdapter(priceAdapter);
        smartRefreshView.setOnRefreshListener(this);
        smartRefreshView.setOnLoadmoreListener(this);
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull to refresh.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A full page is taken to hold ten rows: with page 2 and 20 rows shown a third page is
        // requested, but with 17 rows, fewer than 2 * 10, the list counts as complete and the
        // spinner is closed at once.
        if (currentCount < page * 10) {
            ToastUtils.showShort("已加载全部");
            smartRefreshView.finishLoadmore();
            return;
        }
        // page is raised before the request so that getData sends the new number, and onError
        // lowers it again if the request fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With page back at 1, a successful reply clears the old rows before adding the new ones.
        page = 1;
        getData();
    }

    private void getData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id", gift_id);
        params.put("p", page);

        // The type argument tells JsonCallback what to parse the body into, so getResult yields
        // the list directly.
        OkGo.<LazyResponse<List<RedPackPriceBean>>>post("https://service.example/index.php/Api/gift_api/get_gift_money")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<RedPackPriceBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<RedPackPriceBean>>> response) {
                        super.onSuccess(response);
                        List<RedPackPriceBean> result = response.body().getResult();
                        // The same callback ends both refresh and load-more, so both are finished,
                        // and the null check covers a reply that arrives after the bound view is
                        // cleared.
                        if (smartRefreshView != null) {
                            smartRefreshView.finishRefresh();
                            smartRefreshView.finishLoadmore();
                        }
                        // A null result leaves the list and currentCount unchanged.
                        if (result != null) {
                            // Page 1 replaces the list, and any later page appends to it.
                            if (page == 1) {
                                redPackPriceBeanList.clear();
                            }
                            redPackPriceBeanList.addAll(result);
                            priceAdapter.setNewData(redPackPriceBeanList);
                            // currentCount is read from the adapter after the update, so it counts
                            // every row shown and not only this page.
                            currentCount = priceAdapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<RedPackPriceBean>>> response) {
                        super.onError(response);
                        // A failed load-more leaves the page to be asked for again.
                        if (page > 1) {
                            page--;
                        }
                        if (smartRefreshView != null) {
                            smartRefreshView.finishRefresh();
                            smartRefreshView.finishLoadmore();
                        }
                    }
                });
    }
}
