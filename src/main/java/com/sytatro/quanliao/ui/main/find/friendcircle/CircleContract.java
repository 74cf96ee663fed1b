/*
 * The presenter loads pages, deletes posts and comments, adds and removes likes, and fetches
 * notices. The view gets each result back through the matching update2 method or through onNotice.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;

/**
 * The friend circle: posts with likes and comments, and the count of new ones on my posts.
 */
public interface CircleContract {

    interface View extends BaseView {
        void update2loadData(CircleBean bean);

        void update2DeleteCircle(String circleId);

        /**
         * circlePosition is the post's index in the view's list, passed through from addFavorite
         * and deleteFavorite.
         */
        void update2AddFavorite(int circlePosition);

        void onNotice(NoticeBean bean);

        void update2DeleteFavorite(int circlePosition);

        void update2AddComment(CircleBean.CommunityBean.Comment comment);

        void update2DeleteComment(int circlePosition, String commentId);

        void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String nickname);
    }

    interface Presenter extends BasePresenter<BaseView> {
        /**
         * page picks which page of posts to load.
         */
        void get_community_list_1_1(String userId, String token, int page);

        void deleteCircle(String circleId);

        void addFavorite(String circleId, int circlePosition);

        void notice();

        void deleteFavorite(int circlePosition, String circleId);

        void deleteComment(int circlePosition, String commentId);
    }
}
