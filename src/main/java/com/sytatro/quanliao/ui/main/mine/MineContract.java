/*
 * Pairs the mine tab's view callbacks with a presenter whose one call, getMineData, answers
 * through refreshData with the loaded profile or through onError.
 */
package com.sytatro.quanliao.ui.main.mine;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.collect.CollectBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;

/**
 * The mine tab: its presenter loads the signed-in user's profile.
 */
public interface MineContract {

    interface View extends BaseView {
        void showCollectInfo(CollectBean data);

        void showWalletInfo(WalletInfoBean data);

        void refreshData(MineBean data);
    }

    interface Presenter {
        void getMineData();
    }
}
