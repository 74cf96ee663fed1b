/*
 * Manages the payout accounts through ExtractPresenter, which is attached in processLogic and
 * detached in onDestroy. Every resume and every successful delete reload the list with
 * getAccountList(0). getListSuccess replaces the rows and picks out the Alipay account to label
 * the Alipay row. Adding a card and binding Alipay happen in other screens, and the reload on
 * resume brings their changes in.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.adapter.ExtractAccountAdapter;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.ExtractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The payout accounts: delete one, add a bank card, bind or unbind Alipay. With the extra "flog" 1
 * it is a picker: a tap returns the account as "bank" with result code 200.
 */
public class ExtractAccountActivity extends BaseActivity implements ExtractContarct.View {
    private final List<ExtractAccountBean> list = new ArrayList<>();
    private ExtractAccountAdapter adapter;
    private ExtractContarct.Presenter presenter;
    private TextView tvAlipayName;
    private String alipayName;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_extract_account);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("提现账户");
        presenter = new ExtractPresenter(this);
        presenter.attachView(this);
        tvAlipayName = findViewById(R.id.tv_alipay_name);
        RecyclerView recyclerView = findViewById(R.id.rv_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExtractAccountAdapter(list);
        adapter.bindToRecyclerView(recyclerView);
        // Read once at setup; only the value 1 turns on picker mode.
        final boolean pick = getIntent().getIntExtra("flog", 0) == 1;
        adapter.setOnItemClickListener((a, view, position) -> {
            // Outside picker mode a tap on a row does nothing.
            if (pick) {
                // Putting the bean in an extra needs it to be Serializable or Parcelable. The
                // caller has to check for result code 200, not RESULT_OK.
                setResult(200, new Intent().putExtra("bank", list.get(position)));
                finish();
            }
        });
        // Any child click the adapter reports deletes that row's account by id, with no
        // confirmation step.
        adapter.setOnItemChildClickListener((a, view, position) -> presenter.deleteAccount(list.get(position).getId()));
        findViewById(R.id.ll_add_bank).setOnClickListener(v -> startActivity(new Intent(this, AddAccountActivity.class)));
        findViewById(R.id.ll_alipay).setOnClickListener(v ->
                startActivity(new Intent(this, BindAlipayActivity.class).putExtra("alipay_user_name", alipayName)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getAccountList(0);
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> accounts) {
        list.clear();
        list.addAll(accounts);
        // Cleared before the scan so that an Alipay account removed since the last load reads as
        // unbound. If several accounts have type "1", the last one wins.
        alipayName = null;
        for (ExtractAccountBean account : accounts) {
            if ("1".equals(account.getAccount_type())) {
                alipayName = account.getName();
            }
        }
        tvAlipayName.setText(alipayName == null ? "未绑定" : alipayName);
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty);
        }
        adapter.setNewData(list);
    }

    @Override
    public void deleteSuccess() {
        presenter.getAccountList(0);
    }

    @Override
    public void extractSuccess() {
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
