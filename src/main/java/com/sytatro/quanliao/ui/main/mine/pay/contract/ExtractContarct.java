/*
 * Declares the payout-account screen and its presenter. The presenter lists accounts of a type,
 * adds one with an SMS code, deletes one by id, requests a code for a mobile number and withdraws
 * with the pay password. Each of these has its own view callback. The presenter extends
 * BasePresenter over this View.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;

import java.util.List;

/**
 * Payout accounts: list, add (with its SMS code) and delete.
 */
public interface ExtractContarct {

    interface View extends BaseView {
        void getListSuccess(List<ExtractAccountBean> list);

        void extractSuccess();

        void deleteSuccess();

        void addSuccess();

        void getCodeSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getAccountList(int type);

        void addAccount(int type, String openid, String account, String name, String bankId, String code);

        void deleteAccount(String id);

        void getMessageCode(String mobile, int type);

        void extractMoney(String amount, String type, String account, String name, String payPassword);
    }
}
