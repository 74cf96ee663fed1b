/*
 * Lists one type of red-packet record for a month: type "1" for received and "2" for sent, read
 * from the fragment's arguments. The list supports pull-to-refresh and paged load-more. Both
 * gestures call WalletPresenter.getRedRecordList, and the presenter returns each page through
 * showRedInfo. Page 1 fills the header and replaces the list, while any later page is appended.
 * Tapping a row opens RedPaketDetailActivity for that record. toRefresh lets the host activity
 * reload after it has put a new month into the arguments.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.mine.pay.adapter.RedRecordAdapter;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedRecordBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter;
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.easeui.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RedRecordFragment extends BaseFragment implements WalletContract.View, OnRefreshListener, OnLoadmoreListener {

    /**
     * Argument keys. MONTH matches the "month" key that the host activity writes when a date is
     * picked.
     */
    private static final String TYPE = "red_type";
    private static final String MONTH = "month";
    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;
    @BindView(com.yolo.mychat.R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_red_count)
    TextView tvRedCount;
    @BindView(R.id.red_record_recycle)
    RecyclerView redRecordRecycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    /**
     * Set in getLayout and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_red_count_title)
    TextView redCountTitle;
    private RedRecordAdapter redRecordAdapter;
    private List<RedRecordBean> redRecordBeanList = new ArrayList<>();
    private RedBean redBean;
    private String redType;
    private WalletContract.Presenter presenter;
    /**
     * Pages start at 1. showRedInfo treats page 1 as a refresh that replaces the list, and any
     * later page as a load that appends to it.
     */
    private int page = 1;
    /**
     * Number of rows held after the last response. onLoadmore compares it with page * 10 to decide
     * whether another page exists.
     */
    private int currentCount = 0;
    private String month;

    /**
     * Stores the type and month as arguments, which onCreate copies into the fields.
     */
    public static RedRecordFragment newInstance(String type, String month) {
        RedRecordFragment fragment = new RedRecordFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putString(MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            redType = getArguments().getString(TYPE);
            month = getArguments().getString(MONTH);
        }
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_red_record, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * autoRefresh fires onRefresh, which resets page to 1 and reloads with the new month. That
     * listener is set in processLogic, so this should be called only after processLogic has run.
     */
    public void toRefresh() {
        month = getArguments().getString(MONTH);
        smartRefreshView.autoRefresh();
    }

    @Override
    protected void processLogic() {
        redRecordRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given redRecordBeanList, the same list that showRedInfo clears and fills.
        redRecordAdapter = new RedRecordAdapter(redType, redRecordBeanList);
        redRecordAdapter.bindToRecyclerView(redRecordRecycle);
        redRecordRecycle.setAdapter(redRecordAdapter);
        redRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is the same list as
                // redRecordBeanList.
                RedRecordBean redRecordBean = (RedRecordBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), RedPaketDetailActivity.class);
                intent.putExtra("redId", redRecordBean.gift_id);
                // The group id is passed only when it is non-null and non-empty.
                if (redRecordBean.group_emchat_id != null && redRecordBean.group_emchat_id.length() > 0)
                    intent.putExtra("group_chat_id", redRecordBean.group_emchat_id);
                startActivity(intent);
            }
        });
        presenter = new WalletPresenter(getContext(), this);
        smartRefreshView.setOnRefreshListener(this);
        smartRefreshView.setOnLoadmoreListener(this);
        // Starts the first load. The refresh listener goes through onRefresh with page 1.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void showWalletInfo(WalletInfoBean walletInfoBean) {

    }

    @Override
    public void showBalanceList(BalanceBean balanceBean) {

    }

    @Override
    public void showRedInfo(RedBean redBean) {
        this.redBean = redBean;
        // Page 1 means a refresh. It ends the refresh indicator, updates the header and replaces
        // the list contents.
        if (page == 1) {
            if (smartRefreshView != null) {
                smartRefreshView.finishRefresh();
            }
            XImage.headImage(ivHeader, redBean.getUser_logo_thumb());
            // Only types "1" and "2" set the name and count texts. Any other type leaves them
            // unchanged.
            switch (redType) {
                case "1":
                    tvUserName.setText(redBean.getNickname() + "的红包");
                    redCountTitle.setText("收到红包");
                    tvRedCount.setText(redBean.getCount());
                    break;
                case "2":
                    tvUserName.setText(redBean.getNickname() + "的红包");
                    redCountTitle.setText("发出红包");
                    tvRedCount.setText(redBean.getCount());
                    break;
            }
            tvSumMoney.setText(redBean.getGift_count());
            redRecordBeanList.clear();
            redRecordBeanList.addAll(redBean.getGift_list());
            // The empty layout is installed only when the first page comes back with no rows.
            if (redRecordBeanList.size() == 0) {
                redRecordAdapter.setEmptyView(R.layout.layout_empty);
            }
        } else {
            if (smartRefreshView != null) {
                smartRefreshView.finishLoadmore();
            }
            redRecordBeanList.addAll(redBean.getGift_list());
        }
        redRecordAdapter.setNewData(redRecordBeanList);
        // currentCount is taken from the adapter after the update, so it counts every row loaded
        // so far.
        currentCount = redRecordAdapter.getData().size();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // This assumes 10 rows per page. If page 1 returned 10 rows, 10 < 10 is false, so page 2
        // is requested. If page 2 then returns 4 rows, 14 < 20 is true, so loading stops with a
        // toast.
        if (currentCount < page * 10) {
            ToastUtil.showToast("已加载全部");
            smartRefreshView.finishLoadmore();
        } else {
            // page is advanced before the request, so showRedInfo sees the new page number and
            // takes the append path.
            page++;
            presenter.getRedRecordList(redType, month, page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 1 makes showRedInfo replace the list instead of appending to it.
        page = 1;
        presenter.getRedRecordList(redType, month, page);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
