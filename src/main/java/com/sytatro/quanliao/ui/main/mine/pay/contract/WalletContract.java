/*
 * Declares the wallet screen's three loads and what they return. Wallet info carries the balance.
 * The funds detail is paged and filtered by type, year and month. The red-packet records are paged
 * and filtered by type and month. The page is an int, while every filter is a string.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;

/**
 * The wallet: balance, funds detail and red-packet records.
 */
public interface WalletContract {

    interface View extends BaseView {
        void showWalletInfo(WalletInfoBean infoBean);

        void showBalanceList(BalanceBean balanceBean);

        void showRedInfo(RedBean redBean);
    }

    interface Presenter {
        void getWalletInfo();

        void getBalanceList(int page, String type, String year, String month);

        void getRedRecordList(String type, String month, int page);
    }
}
