/*
 * Wallet screen that shows the user's balance and leads to recharge and withdrawal. On each resume
 * it asks WalletPresenter for wallet info. The presenter answers through showWalletInfo, which
 * stores the bean and prints the balance. The stored bean then feeds the withdrawal screen, while
 * recharge opens a web page keyed by the user id. The remaining View callbacks have empty bodies,
 * so list, red-record, error and empty results change nothing on this screen.
 */
package com.sytatro.quanliao.ui.main.mine.pay.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.WithdrawalActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;

public class MoneyActivity extends BaseActivity implements WalletContract.View {

    @BindView(R.id.tv_money)
    TextView tvMoneyView;

    /**
     * Created in processLogic and dereferenced in every onResume, so processLogic must have run
     * before the first resume or getWalletInfo throws a NullPointerException.
     */
    private WalletContract.Presenter presenter;


    private Intent intent;
    /**
     * Last wallet result. It is null until the first response, and it is set back to null if a
     * response carries no result.
     */
    private WalletInfoBean walletInfoBean;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        presenter=new WalletPresenter(this,this);
    }

    @OnClick({R.id.tv_chongzhi, R.id.tv_tixian, com.yolo.mychat.R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chongzhi://充值
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "充值");
                // Appends the user id as a query parameter; for example, user id 42 gives a URL
                // ending in ?user_id=42.
                intent.putExtra("url", "https://service.paybackend.example/index.php/Quansdkpay/index.php"+"?user_id=" + AccountUtils.getUserId());
                startActivity(intent);
                break;
            case R.id.tv_tixian:
                // wallet info not loaded yet
                if (walletInfoBean == null) {
                    break;
                }
                intent = new Intent(this, WithdrawalActivity.class);
                // The balance and describe strings are passed on as extras named money and
                // describe, exactly as the server returned them.
                intent.putExtra("money", walletInfoBean.getUser_balance());
                intent.putExtra("describe",walletInfoBean.getDescribe());
                startActivity(intent);
                break;
            case com.yolo.mychat.R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the wallet on every resume, so the balance refreshes after coming back from
        // recharge or withdrawal.
        presenter.getWalletInfo();
    }

    @Override
    public void showWalletInfo(WalletInfoBean walletInfoBean) {
        this.walletInfoBean=walletInfoBean;
        if (this.walletInfoBean!=null){
            // Prefixes the balance string with a yuan sign, so "12.50" shows as "¥ 12.50". A null
            // bean leaves the old text on screen.
            tvMoneyView.setText("¥ "+this.walletInfoBean.getUser_balance());
        }
    }

    @Override
    public void showBalanceList(BalanceBean balanceBean) {

    }

    @Override
    public void showRedInfo(RedBean redBean) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }
}
