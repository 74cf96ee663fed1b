/*
 * Shows the members of one group chat, fetched from the server for the group id in the starting
 * intent, and lets the user search them, open a member's profile or pick an action from a menu.
 * getDataFromServer is the only loading path. The pull-to-refresh, each return to the foreground
 * and every change of the search text call it. Its success callback rebuilds alluserList and
 * groupMember, attaches a new PickContactAdapter and sorts the list by role. The menu opened by
 * push sends groupMember to the invite screen, and onActivityResult passes any OK result from the
 * invite or remove screens back to the caller, then closes this screen.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.CustomAlertDialog;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolo.mychat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as both pull listeners of the SmartRefreshLayout: a refresh reloads the member list,
 * while a load-more only advances page.
 */
public class NewGroupMemberActivity extends BaseActivity implements OnRefreshListener,OnLoadmoreListener {

    private ListView listView;
    private TextView tvTitle;
    private String groupId;
    private Button btnSave;
    /**
     * Set to 1 by each refresh and raised by one by each load-more.
     */
    private int page=0;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshV;
    @BindView(R.id.et_seach)
    EditText etSeach;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.sytatro.quanliao.R.id.iv_menu)
    ImageView ivMenu;
    /**
     * Replaced by a new instance on each successful load.
     */
    private PickContactAdapter contactAdapter;
    /**
     * Rows shown by the adapter; replaced and filled again from each successful response, then
     * sorted in place.
     */
    private List<EaseUser> alluserList;
    /**
     * Usernames of every member from the last successful load, sent to the invite screen under
     * group_member; it stays null until the first successful load.
     */
    private List<String> groupMember;
    /**
     * When 1 and family is "0", it blocks opening the profiles of other plain members and the bulk
     * friend-add screen; it is 0 when the intent lacks the extra.
     */
    int is_anonymous;
    /**
     * Only read to be passed on to the bulk friend-add screen.
     */
    String isprotect;
    /**
     * The current user's role code, sent to the profile screen as myRole; "0" is the code the
     * adapter labels as a plain member.
     */
    String family;


    /**
     * Binds the annotated views with ButterKnife, finds the others by id, then copies the intent
     * extras into fields that the loader, the row taps and the menu read later.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(com.sytatro.quanliao.R.layout.activity_group_member2);
        // Must follow setContentView, because ButterKnife looks the annotated ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        btnSave = findViewById(R.id.btn_save);
        tvTitle = findViewById(R.id.tv_title);
        listView = findViewById(com.sytatro.quanliao.R.id.list);
        groupId = getIntent().getStringExtra("groupId");
        isprotect = getIntent().getStringExtra("isprotect");
        family = getIntent().getStringExtra("family");

        is_anonymous = getIntent().getIntExtra("is_anonymous",0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push();
            }
        });
    }

    /**
     * Sets the title, hooks up search and both pull listeners, then starts the first load.
     */
    @Override
    protected void processLogic() {
        tvTitle.setText("所有群成员");
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reloads on every keystroke. Each request carries the text at that moment, and
                // the keyword check in the callback drops answers that arrive after the text has
                // changed again.
                getDataFromServer();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts empty so the field is not null before the first response replaces it.
        alluserList = new ArrayList<>();
        refreshV.setOnLoadmoreListener(this);
        refreshV.setOnRefreshListener(this);
        // autoRefresh fires onRefresh, which resets the page counter, reloads the member list
        // through getDataFromServer and ends the refresh.
        refreshV.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, including its first start.
        getDataFromServer();
    }

    /**
     * Posts the group id, user token and current search text to the member list endpoint. On
     * status 1 it rebuilds every list, the adapter, the row click handler, the section headers and
     * the order.
     */
    private void getDataFromServer() {
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("group_emchat_id", groupId);
        httpParams.put("token", AccountUtils.getUserToken());
        // Kept final so the callback can compare it with the field's text when the answer arrives.
        final String keyword = etSeach.getText().toString();
        httpParams.put("keyword", keyword);
        OkGoRequest.post("https://service.chatapp.example/index.php/Api/Group/getGroupMembersList", this, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before the keyword check, so a stale answer that is dropped still
                // closes the dialog.
                progressDialog.dismiss();
                // an answer to an older search text comes too late to be shown
                if (!keyword.equals(etSeach.getText().toString())) return;
                try {
                    JSONObject resultObj = new JSONObject(response.body());
                    // optInt yields 0 for a missing status, so such a body falls to the branch
                    // that toasts info.
                    int status = resultObj.optInt("status");
                    String info = resultObj.optString("info");
                    if (status == 1) {
                        alluserList = new ArrayList<>();
                        final GrpupPeopleBean bean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                        List<GrpupPeopleBean.DataBean> data = bean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            GrpupPeopleBean.DataBean dataBean = data.get(i);
                            String user_emchat_name = data.get(i).getUser_emchat_name();
                            String type = data.get(i).getType();
                            String nickname = data.get(i).getNickname();
                            String user_logo_thumb = data.get(i).getUser_logo_thumb();
                            EaseUser easeUser = new EaseUser(user_emchat_name);
                            easeUser.setNickname(nickname);
                            easeUser.setAvatar(user_logo_thumb);
                            // The member's role code is stored in the remark name. The adapter's
                            // badge, the section header step and the sort all read it from there.
                            easeUser.setRemarkName(type);
                            // Sets the section letter used by the sidebar; the letters of owners
                            // and admins are overwritten with the shared header further down.
                            EaseCommonUtils.setUserInitialLetter(easeUser);
                            easeUser.logo = dataBean.logo;
                            easeUser.levels = dataBean.levels;
                            alluserList.add(easeUser);

                            // Saves the member to the local contact store when no entry exists or
                            // the entry has no avatar, using the nickname and avatar from this
                            // response.
                            EaseUser user = DemoHelper.getInstance().getUserInfo(data.get(i).getUser_emchat_name());
                            if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                                EaseUser contact = new EaseUser(user_emchat_name);
                                contact.setNickname(nickname);
                                contact.setAvatar(user_logo_thumb);
                                DemoHelper.getInstance().saveContact(contact);
                            }


                        }
                        // Built from the same response as alluserList, so it holds every member
                        // username returned for this search.
                        groupMember = new ArrayList<String>();
                        for (GrpupPeopleBean.DataBean member : data) {
                            groupMember.add(member.getUser_emchat_name());
                        }
                        // A new adapter for each load. It is attached before the sort below, which
                        // reorders alluserList in place.
                        contactAdapter = new PickContactAdapter(NewGroupMemberActivity.this, com.sytatro.quanliao.R.layout.em_row_contact_with_checkbox_new, alluserList);
                        listView.setAdapter(contactAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(NewGroupMemberActivity.this, UserInfoActivity.class);
                                String otherRole="";
                                // Finds the tapped member's role by matching usernames in the
                                // response this callback captured; it stays an empty string if
                                // nothing matches.
                                List<GrpupPeopleBean.DataBean> data = bean.getData();
                                for (GrpupPeopleBean.DataBean dataBean:data){
                                    if (dataBean.getUser_emchat_name().equals(alluserList.get(position).getUsername())){
                                        otherRole=dataBean.getType();
                                        break;
                                    }
                                }
                                // The profile is blocked only when all four hold: is_anonymous is
                                // 1, the viewer's role is "0", the tapped member's role is "0",
                                // and the tapped member is not the current user. Example: a viewer
                                // with role "0" tapping an admin ("1") still opens the profile.
                                if (is_anonymous==1&&family.equals("0")&&otherRole.equals("0")&&!alluserList.get(position).getUsername().equals(EMClient.getInstance().getCurrentUser())){
                                    ToastUtils.showLong("群主关闭了群员之前查看用户详情");
                                }else {
                                    intent.putExtra("user_emchat_name", alluserList.get(position).getUsername());
                                    intent.putExtra("groupId", groupId);
                                    intent.putExtra("otherRole", otherRole);
                                    intent.putExtra("myRole", family);
                                    intent.putExtra("add_type", "1");
                                    startActivity(intent);
                                }
                            }
                        });
                        // Owners and admins are grouped under a common section header
                        for (EaseUser user:alluserList){
                            // Any role other than "0", such as owner "2" or admin "1", gets the
                            // shared header label in place of its letter.
                            if (!user.getRemarkName().equals("0")){
                                user.setInitialLetter("群主、管理员");
                            }
                        }


                        // The sidebar is linked to the list again after each load.
                        EaseSidebar sidebar = findViewById(com.sytatro.quanliao.R.id.sidebar);
                        sidebar.setListView(listView);
                        // Orders by role code, highest first, so owner "2" comes before admins "1"
                        // and then members "0". Within one role, rows go by section letter and
                        // then by nickname within one letter. Example: roles "0", "2", "1" sort to
                        // "2", "1", "0". Remark names must be integer strings, since parseInt
                        // throws NumberFormatException otherwise.
                        Collections.sort(alluserList, new Comparator<EaseUser>() {
                            @Override
                            public int compare(EaseUser lhs, EaseUser rhs) {
                                int nums1 = Integer.parseInt(lhs.getRemarkName());
                                int nums2 = Integer.parseInt(rhs.getRemarkName());
                                if (nums1 > nums2)
                                    return -1;
                                else if (nums1 < nums2)
                                    return 1;
                                else {
                                    if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                                        return lhs.getNickname().compareTo(rhs.getNickname());
                                    } else {
                                        // When roles tie but letters differ, the shared owner and
                                        // admin label sorts after any plain letter.
                                        if ("群主、管理员".equals(lhs.getInitialLetter())) {
                                            return 1;
                                        } else if ("群主、管理员".equals(rhs.getInitialLetter())) {
                                            return -1;
                                        }
                                        return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                                    }
                                }

                            }

                        });
                    } else {
                        // A status other than 1 shows the info text the server returned with it.
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not valid JSON; the list shown before stays in
                    // place.
                    ToastUtils.showShort("网络错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport errors also close the dialog and keep the previous list.
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
    }

    /** Hands the members chosen to invite (20) or remove (30) back to the group screen, which does it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any other result code, such as a cancel, keeps this screen open on the current list.
            setResult(RESULT_OK, data.putExtra("requestCode", requestCode));
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raises page and closes the footer at once, without starting a request.
        page++;
        refreshV.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getDataFromServer();
        // Closes the refresh header right away while the request is still running; the progress
        // dialog covers the wait.
        refreshV.finishRefresh();
    }

    /**
     * Draws each row through EaseContactAdapter, then adds a role badge and a sign image taken
     * from the user's logo.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        private boolean[] isCheckedArray;

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
            isCheckedArray = new boolean[objects.size()];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter fills the row first; this method replaces the name and sets the
            // extra views.
            View view = super.getView(position, convertView, parent);
            EaseUser user = getItem(position);

            TextView tvType = view.findViewById(com.sytatro.quanliao.R.id.tv_type);
            TextView tvName = view.findViewById(R.id.name);
            ImageView ivSignVip = view.findViewById(com.sytatro.quanliao.R.id.iv_sign_vip);

            // Puts the nickname in the name field, replacing whatever the base adapter wrote
            // there.
            tvName.setText(getItem(position).getNickname());
            // Role "2" gets the owner badge, "1" the admin badge and anything else the member
            // badge. Every branch sets text, background and visibility, so a reused row keeps
            // nothing from its previous user.
            if (getItem(position).getRemarkName().equals("2")){
//群主
                tvType.setText("群主");
                tvType.setVisibility(View.VISIBLE);
                tvType.setBackgroundResource(com.sytatro.quanliao.R.drawable.bg_group_type_2);
            }else if (getItem(position).getRemarkName().equals("1")){
//管理员
                tvType.setText("管理员");
                tvType.setBackgroundResource(com.sytatro.quanliao.R.drawable.bg_group_type_1);
                tvType.setVisibility(View.VISIBLE);
            }else {
                tvType.setText("群成员");
                tvType.setBackgroundResource(com.sytatro.quanliao.R.drawable.bg_group_type_0);
                tvType.setVisibility(View.VISIBLE);
            }
            // A null or empty logo clears the image with resource 0. Rows are recycled, so without
            // this a row could keep another user's sign image.
            if (user.logo != null && user.logo.length() > 0) {
                XImage.loadImage(ivSignVip, user.logo);
            } else {
                ivSignVip.setImageResource(0);
            }
            return view;
        }
    }

    /**
     * Shows the options menu. Results from the invite (request 20) and remove (request 30) screens
     * go back to the group screen (onActivityResult).
     */
    private void push() {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle("选项");
        alertDialog.addItem("邀请新成员", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent(NewGroupMemberActivity.this, GroupPickContactsActivity.class);
                intent.putExtra("type", "addMembersToGroup");
                intent.putExtra("groupId", groupId);
                // The cast holds because groupMember is an ArrayList; it is null if the menu is
                // used before the first successful load.
                intent.putExtra("group_member", (Serializable)groupMember);
                startActivityForResult(intent, 20);

            }
        });
        alertDialog.addItem("批量加好友", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                // Same rule as the profile tap but without the target-role check: with
                // is_anonymous 1, a viewer with role "0" cannot open bulk friend-add at all.
                if (is_anonymous==1&&family.equals("0")){
                    ToastUtils.showLong("群主关闭了群员之前查看用户详情");
                }else {
                    Intent intent = new Intent(NewGroupMemberActivity.this, GroupMemberToFriendActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("isprotect", isprotect);
                    intent.putExtra("family", family);
                    intent.putExtra("is_anonymous", is_anonymous);

                    startActivity(intent);
                }
            }
        });
        alertDialog.addItem("删除成员", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent(NewGroupMemberActivity.this, GroupPickDeleteContactsActivity.class);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 30);

            }
        });
        alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
