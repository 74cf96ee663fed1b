/*
 * Lets a presenter report a failed load through onError or an empty result through onEmpty.
 */
package com.sytatro.quanliao.base;

public interface BaseView {

    void onError();

    void onEmpty();

}
