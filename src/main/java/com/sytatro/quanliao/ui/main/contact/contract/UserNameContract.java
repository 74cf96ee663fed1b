/*
 * UserNamePresenter implements the Presenter side and calls onExitNickName once the server accepts
 * the new nickname.
 */
package com.sytatro.quanliao.ui.main.contact.contract;

import com.sytatro.quanliao.base.BaseView;

/**
 * My nickname in a group.
 */
public interface UserNameContract {

    interface View extends BaseView {
        void onExitNickName();
    }

    interface Presenter {
        void exitNickName(String group_emchat_id, String nickname);
    }
}
