/*
 * Shows a pull-to-refresh list of banks for the user to pick from and returns the chosen one to
 * the screen that started it. Loading runs through the presenter: onResume triggers autoRefresh,
 * the refresh listener calls getAccountList, and the presenter reports back through
 * getListSuccess, which stops the refresh and replaces the list contents. The adapter and the item
 * click listener share bankBeanList, so positions from the adapter index the same records.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.AddAccountActivity;
import com.sytatro.quanliao.ui.main.mine.pay.ExtractAccountActivity;
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity implements BankContarct.View,OnRefreshListener{

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;


    private BankAdapter bankAdapter;
    /**
     * One Intent is reused for each tap on the add button, and setClass retargets it each time.
     */
    private Intent intent=new Intent();
    private List<BankBean> bankBeanList=new ArrayList<>();
    private BankContarct.Presenter mPresenter;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
    }


    int flog=0;
    @Override
    protected void processLogic() {
        setActivityTitle("银行列表");

        tv_right.setText("添加");
        // The right-hand "添加" label is set but hidden; adding goes through ll_add instead.
        tv_right.setVisibility(View.GONE);

        // The presenter must be attached before the first refresh, since its callback only reaches
        // a non-null view.
        mPresenter=new BankPresenter(this);
        mPresenter.attachView(this);

        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter=new BankAdapter(bankBeanList);
        bankAdapter.bindToRecyclerView(account_recycle);
        smartRefreshView.setOnRefreshListener(this);
        // Picking a bank returns it to the caller under "bank" with result code 200.
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BankActivity.this, ExtractAccountActivity.class);
                intent.putExtra("bank", bankBeanList.get(position));
                // Callers must check for result code 200 in onActivityResult; the bank travels as
                // an extra, so BankBean has to be a type an Intent can carry.
                setResult(200, intent);
                finish();
            }
        });
        account_recycle.setAdapter(bankAdapter);



    }
    @OnClick({R.id.ll_add})
        public void onViewClicked(View view) {
            if (view.getId() == R.id.ll_add) {
                intent.setClass(BankActivity.this,AddAccountActivity.class);
                startActivity(intent);
            }
        }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume reloads the list after the user returns from
        // AddAccountActivity.
        smartRefreshView.autoRefresh();

    }

    @Override
    public void getListSuccess(List<BankBean> result) {
        // The views may already be unbound when a response arrives, so the refresh layout is
        // checked for null.
        if (smartRefreshView!=null)
        {
            smartRefreshView.finishRefresh();
        }
        // Clearing and refilling keeps the same list object that the adapter and the click
        // listener hold.
        bankBeanList.clear();
        bankBeanList.addAll(result);

        if (bankBeanList.size()==0)
        {
            // The empty layout is only set when the server returns no banks.
            bankAdapter.setEmptyView(R.layout.layout_empty);
        }
        bankAdapter.setNewData(bankBeanList);

    }

    @Override
    public void onEmpty() {
        // onEmpty and onError only end the refresh animation, and the previous list stays on
        // screen.
        if (smartRefreshView!=null)
        {
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    public void onError() {
        if (smartRefreshView!=null)
        {
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view so that late responses are dropped.
        mPresenter.detachView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getAccountList();
    }
}
