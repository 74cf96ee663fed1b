/*
 * Lists the device contacts who have accounts. Once READ_CONTACTS is granted, every phone number
 * in the contacts is reduced to its digits and sent, comma-joined and with the token, to
 * searchByMobileList. The users that come back fill a BaseQuickAdapter list, and a tap on a row
 * opens UserInfoActivity for that user's chat name. processLogic builds the adapter before it asks
 * for the permission, so the search result has an adapter to land in. A refusal only shows a toast
 * and leaves the list without rows.
 */
package com.sytatro.quanliao.ui.main.mine.addressbook;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * The people in the phone's contacts who use the app (searchByMobileList); a tap opens the profile.
 */
public class AddressBookActivity extends BaseActivity {
    private BaseQuickAdapter<FriendInfobean, BaseViewHolder> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_friend);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("手机通讯录");
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data and reuses the new-friend row layout; the agree and refuse buttons
        // of that layout are hidden in every row.
        adapter = new BaseQuickAdapter<FriendInfobean, BaseViewHolder>(R.layout.item_new_friend, null) {
            @Override
            protected void convert(BaseViewHolder helper, FriendInfobean item) {
                XImage.headImage(helper.getView(R.id.avatar), item.getUser_logo_thumb());
                helper.setText(R.id.name, item.getNickname()).setText(R.id.tv_content, item.getMobile())
                        .setText(R.id.tv_state, item.getFriend_state() == 0 ? "已添加" : "");
                helper.getView(R.id.tv_agree).setVisibility(View.GONE);
                helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            }
        };
        adapter.bindToRecyclerView(rv);
        // Shown while the adapter has no rows, including when the permission is refused and no
        // search runs.
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, UserInfoActivity.class);
            // Reads from the adapter's current data at the tapped position, so it follows the
            // latest setNewData.
            intent.putExtra("user_emchat_name", adapter.getData().get(position).getUser_emchat_name());
            startActivity(intent);
        });
        // The contacts query runs only inside the granted branch, because reading the contacts
        // provider needs this permission.
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
            if (granted) {
                search(phoneNumbers());
            } else {
                ToastUtils.showShort("权限被禁止，无法使用");
            }
        });
    }

    private String phoneNumbers() {
        List<String> numbers = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Every non-digit character is dropped, so "+1 (555) 010-2030" is sent as
                // "15550102030".
                numbers.add(cursor.getString(0).replaceAll("[^0-9]", ""));
            }
            cursor.close();
        }
        // No contacts give an empty string and one contact gives a single number with no comma.
        return TextUtils.join(",", numbers);
    }

    private void search(String mobiles) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("mobile", mobiles);
        OkGo.<LazyResponse<List<FriendInfobean>>>post(UrlUtils.searchByMobileList)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<FriendInfobean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<FriendInfobean>>> response) {
                        super.onSuccess(response);
                        // Replaces the whole list with the server's result instead of appending to
                        // it.
                        adapter.setNewData(response.body().getResult());
                    }
                });
    }
}
