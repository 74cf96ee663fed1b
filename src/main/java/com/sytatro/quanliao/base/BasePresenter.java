/*
 * Presenter contract tied to a BaseView type: attachView binds a view, detachView releases it.
 */
package com.sytatro.quanliao.base;

import android.support.annotation.NonNull;

public interface BasePresenter<T extends BaseView> {

    /**
     * 添加View
     */
    void attachView(@NonNull T view);

    /**
     * 移除View
     */
    void detachView();
}
