/*
 * The view receives a FriendInfobean through showUserInfo. The presenter can fetch a profile
 * either by chat name with a group id or by user id alone, and can add a blacklist entry.
 */
package com.sytatro.quanliao.ui.main.message.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;

/**
 * A user's profile, and putting the user on my blacklist.
 */
public interface UserInfoContract {

    interface View extends BaseView {
        void showUserInfo(FriendInfobean bean);

        void asyncFetchUserInfo();
    }

    interface Presenter {
        /**
         * group_id goes with the chat-name lookup; getUserInfoById looks up by user id only.
         */
        void getUserInfo(String user_emchat_name, String group_id);

        void getUserInfoById(String user_id);

        void addBlackList(String black_user_id);
    }
}
