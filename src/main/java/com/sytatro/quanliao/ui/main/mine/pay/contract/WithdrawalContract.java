/*
 * Declares the withdrawal screen's presenter calls and view callbacks. The default account and fee
 * arrive as a WithdrawalBean, and account lists arrive as ExtractAccountBean lists. bill_cash
 * takes the amount, the account id and the pay password.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean;

import java.util.List;

/**
 * Withdrawing to a payout account.
 */
public interface WithdrawalContract {

    interface View extends BaseView {
        void succeed();

        void getListSuccess(List<ExtractAccountBean> beans);

        void onAccountWithdraw(WithdrawalBean bean);

        void refreshData(List<ExtractAccountBean> beans);
    }

    interface Presenter {
        void getMineData();

        void bill_cash(String money, String number_id, String user_pay_pwd);

        void getAccountList(int type);

        void account_withdraw();
    }
}
