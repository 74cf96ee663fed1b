/*
 * Pairs the login presenter's operations with the view callback that receives a successful login
 * result.
 */
package com.sytatro.quanliao.ui.main.login;

import com.sytatro.quanliao.base.BaseView;

public class LoginContract {

    public interface Presenter {
        void startLogin(String mobile, String pass);

        void codeLogin(String mobile, String code);

        void loginByQQ(String qqCode);

        void loginByWx(String wxCode);

    }

    public interface View extends BaseView {

        void loginSuccess(LoginBean loginBean);

    }
}
