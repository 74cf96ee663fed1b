/*
 * Declares the bank-list screen and its presenter: getAccountList on the presenter, and
 * getListSuccess on the view to receive the banks.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

import java.util.List;

/**
 * The bank list.
 */
public interface BankContarct {

    interface View extends BaseView {
        void getListSuccess(List<BankBean> result);
    }

    interface Presenter extends BasePresenter<View> {
        void getAccountList();
    }
}
