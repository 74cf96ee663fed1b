/*
 * Sends the friend-circle screen's network requests and passes each result to a
 * CircleContract.View. Each request method builds an OkGo HttpParams set, posts it asynchronously,
 * and in its JsonCallback success handler either hands over the decoded LazyResponse data or tells
 * the view which item changed, by id or list position. The only shared state is the view
 * reference. Every callback checks it for null, so after recycle() later responses change nothing
 * on screen, though their toasts still show. Apart from the list request, which takes its token as
 * an argument, every request reads the token from AccountUtils.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class CirclePresenter implements CircleContract.Presenter {

    /**
     * Set by the constructor and cleared only by recycle(). Every path that uses it checks it for
     * null first.
     */
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    /**
     * Loads one page of posts, with the page number sent as "p". user_id is added only when
     * non-empty, so a null or "" userId sends no user_id key at all.
     */
    @Override
    public void get_community_list_1_1(String userId, String token, int page) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("p", page);

        OkGo.<LazyResponse<CircleBean>>post("https://api.circle.example/index.php/Api/Community/get_community_list_1_1")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean>> response) {
                        if (view != null) {
                            // On success the view gets the raw data object. Failures are handled
                            // in onError below, so the view hears about either outcome of this
                            // request.
                            view.update2loadData(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<CircleBean>> response) {
                        // Runs the JsonCallback default handling before telling the view, so the
                        // view's onError comes second.
                        super.onError(response);
                        if (view != null) {
                            view.onError();
                        }
                    }
                });
    }

    /**
     * circleId is final because the callback hands it back to update2DeleteCircle. The view
     * therefore removes the post by id rather than by position. A failed request has no onError
     * override here, so the view is never told.
     */
    @Override
    public void deleteCircle(final String circleId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", circleId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.circle.example/index.php/Api/Community/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Concatenating with "" turns a null info into the text "null" instead of
                        // throwing. The same pattern is used in every toast below.
                        ToastUtil.showToast("" + response.body().info);
                        if (view != null) {
                            view.update2DeleteCircle(circleId);
                        }
                    }
                });
    }

    /**
     * Posts the same URL and parameters as deleteFavorite. The two differ only in which view
     * method receives circlePosition, so the caller decides which update the view applies.
     */
    @Override
    public void addFavorite(final String circleId, final int circlePosition) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", circleId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.circle.example/index.php/Api/community_liike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast("" + response.body().info);
                        if (view != null) {
                            view.update2AddFavorite(circlePosition);
                        }
                    }
                });
    }

    /**
     * Fetches notice data with only the token. The result goes to view.onNotice, and errors fall
     * to the JsonCallback default.
     */
    @Override
    public void notice() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<NoticeBean>>post("https://api.circle.example/index.php/Api/Community/notice")
                .params(params)
                .execute(new JsonCallback<LazyResponse<NoticeBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
                        if (view != null) {
                            view.onNotice(response.body().data);
                        }
                    }
                });
    }

    @Override
    public void deleteFavorite(final int circlePosition, String circleId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", circleId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.circle.example/index.php/Api/community_liike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast("" + response.body().info);
                        if (view != null) {
                            view.update2DeleteFavorite(circlePosition);
                        }
                    }
                });
    }

    /**
     * The request carries community_comment_id only when parentCommentId is non-empty, and
     * community_id only when circleId is non-empty. Either can therefore be left off the request.
     */
    public void addComment(final String comment_content, String circleId, String parentCommentId, final String nickname) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content", comment_content);
        if (!TextUtils.isEmpty(parentCommentId)) {
            params.put("community_comment_id", parentCommentId);
        }
        if (!TextUtils.isEmpty(circleId)) {
            params.put("community_id", circleId);
        }

        OkGo.<LazyResponse<String>>post("https://api.circle.example/index.php/Api/community_comment/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast("" + response.body().info);
                        if (view != null) {
                            // Builds the new comment locally instead of reloading the list. The
                            // response data fills the first argument, and the current user's id
                            // and nickname come from AccountUtils. Two fields are left empty, and
                            // the caller's nickname is the last argument.
                            view.update2AddComment(new CircleBean.CommunityBean.Comment(response.body().data, AccountUtils.getUserId(), "", "", comment_content, AccountUtils.getUser().getNickname(),
                                    nickname));
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<String>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void deleteComment(final int circlePosition, String commentId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_comment_id", commentId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.circle.example/index.php/Api/community_comment/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast("" + response.body().info);
                        if (view != null) {
                            view.update2DeleteComment(circlePosition, commentId);
                        }
                    }
                });
    }

    /**
     * Makes no request. It only asks the view to show the comment input with View.VISIBLE, passing
     * along the target post, comment, position and nickname.
     */
    public void showEditTextBody(String circleId, String commentId, int circlePosition, String nickname) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, circleId, commentId, circlePosition, nickname);
        }
    }

    /**
     * Drops the view reference so callbacks still in flight skip their view updates.
     */
    public void recycle() {
        view = null;
    }

    @Override
    public void attachView(@NonNull BaseView view) {
    }

    @Override
    public void detachView() {
    }

}
