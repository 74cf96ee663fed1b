/*
 * Sends the contact screens' requests to the friends and group APIs through OkGo and hands each
 * decoded result to the View. Every method posts the current user token from AccountUtils plus its
 * own parameters, and JsonCallback parses the reply as a LazyResponse. On success, each callback
 * runs super.onSuccess and then calls one View method. Only success is routed here: this class
 * never calls the View's onEmpty or onError.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ContectPresenter implements ContectContract.Presenter{
    Context context;
    ContectContract.View mView;

    public ContectPresenter(Context context, ContectContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMyFriendList(String keyword) {
        HttpParams mParams = new HttpParams();
        mParams.put("token", AccountUtils.getUserToken());
        mParams.put("keyword", keyword);
        // Friend list used by ContactListActivity. The result goes to showFriendData unchanged,
        // and that method ignores a null or empty list.
        OkGo.<LazyResponse<List<ContactFriendBean>>>post("https://service.chatapp.example/index.php/Api/friends_api/getUserFriendList")
                .params(mParams)
                .execute(new JsonCallback<LazyResponse<List<ContactFriendBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ContactFriendBean>>> response) {
                        super.onSuccess(response);
                        mView.showFriendData(response.body().getResult());
                    }
                });
    }

    @Override
    public void getNewfriendList() {
        HttpParams mParams = new HttpParams();
        mParams.put("token", AccountUtils.getUserToken());
        // Friend request records, passed unchanged to showNewfriendData.
        OkGo.<LazyResponse<List<NewfriendBean>>>post("https://service.chatapp.example/index.php/Api/friends_api/allFriendRecord")
                .params(mParams)
                .execute(new JsonCallback<LazyResponse<List<NewfriendBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NewfriendBean>>> response) {
                        super.onSuccess(response);
                        mView.showNewfriendData(response.body().getResult());
                    }
                });
    }

    @Override
    public void operateApply(int operate,String record_id,String user_id,String user_emchat_name) {
        HttpParams mParams = new HttpParams();
        mParams.put("token", AccountUtils.getUserToken());
        // The operate code is sent as "state" and the record id as "id", together with the
        // applicant's user id and emchat name. The two state-changing calls pass true to
        // JsonCallback, while the three list queries pass false.
        mParams.put("state",operate);
        mParams.put("id",record_id);
        mParams.put("user_id",user_id);
        mParams.put("user_emchat_name",user_emchat_name);
        OkGo.<LazyResponse<Void>>post("https://service.chatapp.example/index.php/Api/friends_api/doHandleApply")
                .params(mParams)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        mView.operateSuccess();
                    }
                });
    }

    @Override
    public void getIntoGroupApply() {
        HttpParams mParams = new HttpParams();
        mParams.put("token", AccountUtils.getUserToken());
        // Group join applications, passed unchanged to showApplyData.
        OkGo.<LazyResponse<List<GroupApplyInfoBean>>>post("https://service.chatapp.example/index.php/Api/Group/groupMemberList")
                .params(mParams)
                .execute(new JsonCallback<LazyResponse<List<GroupApplyInfoBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupApplyInfoBean>>> response) {
                        super.onSuccess(response);
                        mView.showApplyData(response.body().getResult());
                    }
                });
    }

    @Override
    public void AgreeOrCancel(String state, String record_id) {
        HttpParams mParams = new HttpParams();
        mParams.put("token", AccountUtils.getUserToken());
        mParams.put("id",record_id);
        mParams.put("type",state);
        // Audits a group join record: the state string goes to the server as "type", and success
        // is reported through agreeSuccess.
        OkGo.<LazyResponse<Void>>post("https://service.chatapp.example/index.php/Api/Group/auditMember")
                .params(mParams)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        mView.agreeSuccess();
                    }
                });
    }
}
