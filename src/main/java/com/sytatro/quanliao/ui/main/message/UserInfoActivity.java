/*
 * Shows another user's profile and adapts its controls to the relationship between the two users
 * and, when opened from a group, to both users' group roles. processLogic reads the launch extras
 * and creates the presenter. onResume asks the presenter to load the profile, and the presenter
 * hands it back through showUserInfo, which caches the bean that almost every click handler needs
 * before it acts. The group actions (silence toggle, manager toggle, member removal) post straight
 * to the server, and on success they update the switches and, for the manager toggle and removal,
 * send group command messages. Results from the remark editor and the settings screen come back
 * through onActivityResult.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.album.preview.MyPreviewActivity;
import com.sytatro.quanliao.ui.main.contact.GreetActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.FriendCircleActivity;
import com.sytatro.quanliao.ui.main.message.adapter.DynamicImgAdapter;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.complain.ComplaintActivity;
import com.sytatro.quanliao.ui.main.message.contract.UserInfoContract;
import com.sytatro.quanliao.ui.main.message.presenter.UserInfoPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {

    /**
     * Views bound by ButterKnife in loadViewLayout; they stay null until that bind call runs.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.ll_set_mark)
    LinearLayout llSetMark;
    @BindView(R.id.ll_friend_circle)
    LinearLayout llFriendCircle;
    @BindView(R.id.circle_info_recycle)
    RecyclerView circleInfoRecycle;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @BindView(R.id.btn_set_more)
    ImageView btnSetMore;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;

    /**
     * Shows the other user's user name after an "ID：" prefix; showUserInfo sets a long-press
     * listener on it that copies the name to the clipboard.
     */
    @BindView(R.id.tv_quan_num)
    TextView tvUserId;
    @BindView(R.id.tv_group_info)
    TextView tvGroupInfo;
    @BindView(R.id.ll_group_control)
    LinearLayout llGroupControl;
    @BindView(R.id.switch_group_silent)
    EaseSwitchButton switchGroupSilent;
    @BindView(R.id.rl_group_silent)
    RelativeLayout rlGroupSilent;
    @BindView(R.id.switch_group_manager)
    EaseSwitchButton switchGroupManager;
    @BindView(R.id.rl_group_manager)
    RelativeLayout rlGroupManager;
    @BindView(R.id.tv_group_remove)
    TextView tvRemove;
    @BindView(R.id.ll_add_friend)
    LinearLayout llAddFriend;

    /**
     * Rebuilt by showFriendInfo and showMyInfo each time a profile loads, always over the shared
     * imgList.
     */
    private DynamicImgAdapter imgAdapter;
    /**
     * Backing list for the image strip; it is cleared and refilled from the bean's community
     * images on every load, so the same list object is reused across loads.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Shared by the click handlers. Branches that call setClass keep any extras earlier uses put
     * on it, while branches that assign a new Intent start with no extras.
     */
    private Intent intent;
    private UserInfoContract.Presenter presenter;
    /**
     * Latest profile from the presenter. It is null until showUserInfo runs, which is why the
     * click handlers check it before acting.
     */
    private FriendInfobean mfriendInfobean;
    /**
     * Chat account name from the launch intent; when it is empty, loading falls back to userId.
     */
    private String user_emchat_name;
    private String userId;
    private String groupId;
    /**
     * Compared against "2", "1" and "0" in showUserInfo. processLogic defaults a missing extra to
     * "" so those equals calls never see null.
     */
    private String myRole = "";
    private String otherRole = "";
    /**
     * Passed on unchanged to ApplyAddFriendActivity; unlike groupId and the roles, it is not
     * defaulted and may be null.
     */
    private String add_type = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_friend_user_info_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        intent = new Intent();
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        userId = getIntent().getStringExtra("userId");
        groupId = getIntent().getStringExtra("groupId");
        myRole = getIntent().getStringExtra("myRole");
        otherRole = getIntent().getStringExtra("otherRole");
        add_type = getIntent().getStringExtra("add_type");
        // Defaulting to "" keeps the later isEmpty and equals checks from throwing when the
        // activity is opened without group extras.
        if (groupId == null) {
            groupId = "";
        }
        if (myRole == null) {
            myRole = "";
        }
        if (otherRole == null) {
            otherRole = "";
        }
        presenter = new UserInfoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat name takes precedence; userId is used only when no chat name was passed.
        if (TextUtils.isEmpty(user_emchat_name)) {
            presenter.getUserInfoById(userId);
        } else {
            presenter.getUserInfo(user_emchat_name, groupId);
        }
    }

    @OnClick({2131755364, 2131755468, 2131755477, 2131755488, 2131755489, 2131755478, 2131755474, 2131755481,
            2131755485, 2131755483, 2131755487})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_set_mark:
                // Request code 9 ties the result to the remark handling in onActivityResult.
                if (mfriendInfobean != null) {
                    intent.setClass(this, GreetActivity.class);
                    intent.putExtra("user_id", mfriendInfobean.getUser_id());
                    intent.putExtra("greet", mfriendInfobean.getAlias());
                    startActivityForResult(intent, 9);
                }
                break;
            case R.id.ll_friend_circle:
                if (mfriendInfobean != null) {
                    intent = new Intent(this, FriendCircleActivity.class);
                    intent.putExtra("userId", mfriendInfobean.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.ll_send_msg:
                if (mfriendInfobean != null) {
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", mfriendInfobean.getUser_emchat_name());
                    startActivity(intent);
                }
                break;
            case R.id.btn_set_more:
                if (mfriendInfobean != null) {
                    // This local Intent shadows the field. Request code 10 lets a result code of
                    // 11 close this screen as well.
                    Intent intent = new Intent(this, SetUserInfoActivity.class);
                    intent.putExtra("friend_info", mfriendInfobean);
                    intent.putExtra("user_emchat_name", user_emchat_name);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.tv_group_info:
                // The group line shows the inviter's nickname. Tapping it opens that inviter
                // through getUserInfo, or shows a toast when the inviter is the logged-in user.
                if (mfriendInfobean != null) {
                    // Does nothing when the inviter name is null or empty.
                    if (mfriendInfobean.pull_emchat_name != null && !mfriendInfobean.pull_emchat_name.isEmpty()) {
                        if (mfriendInfobean.pull_emchat_name.equals(EMClient.getInstance().getCurrentUser())) {
                            ToastUtils.showShort("邀请人是你哦~");
                        } else {
                            getUserInfo(mfriendInfobean.pull_emchat_name, groupId);
                        }
                    }
                }
                break;
            case R.id.rl_group_silent:
                if (mfriendInfobean != null) {
                    groupNoMsg();
                }
                break;
            case R.id.rl_group_manager:
                if (mfriendInfobean != null) {
                    adminDelOrAdd();

                }
                break;
            case R.id.tv_group_remove:
                if (mfriendInfobean != null) {
                    removeMemberFromGroup(mfriendInfobean.getUser_emchat_name());
                }
                break;
            case R.id.ll_add_friend:
                if (mfriendInfobean != null) {
                    intent.setClass(this, ApplyAddFriendActivity.class);
                    intent.putExtra("user_id", mfriendInfobean.getUser_id());
                    intent.putExtra("user_emchat_name", mfriendInfobean.getUser_emchat_name());
                    intent.putExtra("add_type", add_type);
                    startActivity(intent);
                }
                break;
            case R.id.ll_black_list:
                if (mfriendInfobean != null) {
                    // The dialog cannot be dismissed by touching outside it or by the back key.
                    // Only the positive button asks the presenter to blacklist the user, by user
                    // id.
                    new CircleDialog.Builder(this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("加入黑名单")
                            .setText("确定要加入黑名单吗?")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.addBlackList(mfriendInfobean.getUser_id());
                                }
                            })
                            .show();

                }
                break;
            case R.id.btn_tousu:
                if (mfriendInfobean != null) {
                    intent.setClass(this, ComplaintActivity.class);
                    intent.putExtra("user_id", mfriendInfobean.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.iv_user_head:
                if (mfriendInfobean != null) {
                    // The preview receives a one-item list holding the thumbnail URL. The cast is
                    // needed to choose the Serializable putExtra overload, and ArrayList is
                    // serializable.
                    List<String> urls = new ArrayList<>();
                    urls.add(mfriendInfobean.getUser_logo_thumb());
                    intent = new Intent(UserInfoActivity.this, MyPreviewActivity.class);
                    intent.putExtra("urls", (Serializable) urls);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showUserInfo(FriendInfobean mfriendInfobean) {
        // A null bean is ignored, so the previously shown profile stays on screen.
        if (mfriendInfobean != null) {
            this.mfriendInfobean = mfriendInfobean;
            // Without a thumbnail URL, the head image keeps whatever it already shows.
            if (!TextUtils.isEmpty(mfriendInfobean.getUser_logo_thumb())) {
                XImage.headImage(ivUserHead, this.mfriendInfobean.getUser_logo_thumb());
            }
            // An alias takes the title line. For example, alias "Bob" with nickname "Robert" shows
            // "Bob" and a second line "昵称：Robert"; with no alias the title is "Robert" and the
            // second line is hidden.
            if (TextUtils.isEmpty(mfriendInfobean.getAlias())) {
                tvUserNickname.setText(this.mfriendInfobean.getNickname());
                tvName2.setVisibility(View.GONE);
            } else {
                tvName2.setVisibility(View.VISIBLE);
                tvUserNickname.setText(this.mfriendInfobean.getAlias());
                tvName2.setText("昵称：" + this.mfriendInfobean.getNickname());
            }

            tvUserId.setText("ID：" + this.mfriendInfobean.getUser_name());
            // Reset on every load. It reads the field when clicked, so it copies the newest user
            // name, and returning false leaves the long press unconsumed.
            tvUserId.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); // 设置剪贴板内容
                    ClipData clipData = ClipData.newPlainText("Label", UserInfoActivity.this.mfriendInfobean.getUser_name());
                    cm.setPrimaryClip(clipData);
                    showToast("ID复制成功");
                    return false;
                }
            });

            // A missing address shows a placeholder of dashes instead of an empty value.
            if (TextUtils.isEmpty(mfriendInfobean.getUser_address())) {
                tvUserAddress.setText("地区：— —");
            } else {
                tvUserAddress.setText("地区：" + this.mfriendInfobean.getUser_address());
            }
            tvGroupInfo.setText(this.mfriendInfobean.getPull_nickname());

            // A blacklisted user (2) is shown like a stranger (1). A value outside 0 to 3 leaves
            // the friend-related views as the layout inflated them.
            switch (this.mfriendInfobean.getFriend_state()) {
                case 0://好友
                    showFriendInfo();
                    break;
                case 1://陌生人
                    showStrangerInfo();
                    break;
                case 2://黑名单
                    showStrangerInfo();
                    break;
                case 3://自己
                    showMyInfo();
                    break;
            }

            // The group section appears only when the screen was opened with a group id.
            if (groupId == null || groupId.isEmpty()) {
                tvGroupInfo.setVisibility(View.GONE);
            } else {
                tvGroupInfo.setVisibility(View.VISIBLE);
                // Viewing one's own profile (state 3) always hides the group controls.
                if (mfriendInfobean.getFriend_state() == 3) {
                    llGroupControl.setVisibility(View.GONE);
                } else {
                    // When myRole is "2", all controls show and the manager switch reflects
                    // whether otherRole is "1". When myRole is "1" and otherRole is "0", controls
                    // show without the manager row. Any other pair leaves llGroupControl's
                    // visibility unchanged.
                    if (myRole.equals("2")) {
                        llGroupControl.setVisibility(View.VISIBLE);
                        if (otherRole.equals("1")) {
                            switchGroupManager.openSwitch();
                        } else {
                            switchGroupManager.closeSwitch();
                        }
                    } else if (myRole.equals("1") && otherRole.equals("0")) {
                        llGroupControl.setVisibility(View.VISIBLE);
                        rlGroupManager.setVisibility(View.GONE);
                    }
                }
                // Only is_msg equal to "1" turns the silence switch on; null or any other value
                // turns it off.
                if (mfriendInfobean.is_msg != null && mfriendInfobean.is_msg.equals("1")) {
                    switchGroupSilent.openSwitch();
                } else {
                    switchGroupSilent.closeSwitch();
                }
            }

            // Refreshes the locally cached chat contact with the new nickname and avatar. This
            // happens only if the contact already exists, so no contact is created here.
            EaseUser easeUser = DemoHelper.getInstance().getUserInfo(mfriendInfobean.getUser_emchat_name());
            if (easeUser != null) {
                easeUser.setNickname(mfriendInfobean.getNickname());
                easeUser.setAvatar(mfriendInfobean.getUser_logo_thumb());
                DemoHelper.getInstance().saveContact(easeUser);
            }
        }
    }

    @Override
    public void asyncFetchUserInfo() {
        if (TextUtils.isEmpty(user_emchat_name)) {
            presenter.getUserInfoById(userId);
        } else {
            presenter.getUserInfo(user_emchat_name, groupId);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Sets up a horizontal image strip, fills it with the friend's community images, and shows the
     * send-message, more and friend-circle entries. Tapping any image opens the friend circle
     * whatever its position.
     */
    private void showFriendInfo() {
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is made on every call, but it wraps the same imgList.
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        circleInfoRecycle.setAdapter(imgAdapter);
        if (mfriendInfobean != null) {
            imgList.clear();
            imgList.addAll(mfriendInfobean.getCommunity_image());
            imgAdapter.setNewData(imgList);

            llSendMsg.setVisibility(View.VISIBLE);
            btnSetMore.setVisibility(View.VISIBLE);
            llFriendCircle.setVisibility(View.VISIBLE);
        }
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(UserInfoActivity.this, FriendCircleActivity.class);
                intent.putExtra("userId", mfriendInfobean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Same strip setup as showFriendInfo. For one's own profile it hides the remark and more
     * entries and keeps the friend-circle entry visible.
     */
    private void showMyInfo() {
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        circleInfoRecycle.setAdapter(imgAdapter);
        if (mfriendInfobean != null) {
            imgList.clear();
            imgList.addAll(mfriendInfobean.getCommunity_image());
            imgAdapter.setNewData(imgList);

            llSetMark.setVisibility(View.GONE);
            btnSetMore.setVisibility(View.GONE);
            llFriendCircle.setVisibility(View.VISIBLE);
        }
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(UserInfoActivity.this, FriendCircleActivity.class);
                intent.putExtra("userId", mfriendInfobean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * The add-friend entry is hidden when robot equals "2" and shown for any other value,
     * including null.
     */
    private void showStrangerInfo() {
        if (mfriendInfobean != null) {
            if (mfriendInfobean.robot != null && mfriendInfobean.robot.equals("2")) {
                llAddFriend.setVisibility(View.GONE);
            } else {
                llAddFriend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == 16 && data != null) {
            String remark_name = data.getStringExtra("remark_name");

            // Remarks are stored under one MMKV key as a JSON object that maps chat names to
            // remarks. For example, {"a":"x"} plus remark "Bob" for "b" becomes
            // {"a":"x","b":"Bob"}, and a repeated name overwrites its old remark.
            String jsonInfo = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
            try {
                // An empty or missing stored string starts a new object. Malformed stored JSON
                // raises JSONException, which is logged and leaves the stored map untouched.
                if (!TextUtils.isEmpty(jsonInfo)) {
                    JSONObject jsonObject = new JSONObject(jsonInfo);
                    jsonObject.put(mfriendInfobean.getUser_emchat_name(), remark_name);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(mfriendInfobean.getUser_emchat_name(), remark_name);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                }
            } catch (Exception e) {
                Log.e("+++++setFriendsRemark", e.toString());
            }
            // The event is posted after the store attempt, whether or not it succeeded.
            EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));
        }
        if (requestCode == 10 && resultCode == 11) {
            finish();
        }
    }

    /**
     * Loads a user's profile by chat name within a group and, depending on it, navigates: state 0
     * opens a chat with that user, and any other state opens a new profile screen. The current
     * screen is not updated with the result.
     */
    public void getUserInfo(final String user_emchat_name, final String groupId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", user_emchat_name);
        params.put("group_id", groupId);
        OkGo.<LazyResponse<FriendInfobean>>post("https://api.example/index.php/Api/user_api/getInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false) {

                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        // Reads friend_state straight from the response body's data.
                        if (response.body().data.getFriend_state() == 0) {
                            intent = new Intent(UserInfoActivity.this, ChatActivity.class);
                            intent.putExtra("userId", user_emchat_name);
                            startActivity(intent);
                        } else {
                            // The new profile screen gets no role extras, so its roles default to
                            // "" and it changes neither the group-control visibility nor the
                            // manager row.
                            Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                            intent.putExtra("user_emchat_name", user_emchat_name);
                            intent.putExtra("groupId", groupId);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * The request type comes from otherRole. For example, otherRole "1" sends type "2", and on
     * success otherRole becomes "2" and the switch closes; otherRole "0" sends type "1", becomes
     * "1" and the switch opens.
     */
    private void adminDelOrAdd() {
        // The inherited progress dialog is dismissed in both onSuccess and onError, so it does not
        // stay on screen.
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("user_emchat_name", mfriendInfobean.getUser_emchat_name());
        if (otherRole.equals("1")) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://api.example/index.php/Api/Group/addDelManager", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // Only status 1 sends the command and flips the local role, while the server's
                    // info text is shown as a toast in every parsed case.
                    if (status == 1) {
                        // The group command goes only to members who are online, so their clients
                        // can react to the manager change.
                        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        msg.setChatType(EMMessage.ChatType.GroupChat);
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("action_group_manager_delete");
                        cmdBody.deliverOnlineOnly(true);
                        msg.addBody(cmdBody);
                        msg.setTo(groupId);
                        // The attribute takes the user_emchat_name field from the launch intent,
                        // not the bean's chat name.
                        msg.setAttribute("user_id", user_emchat_name);
                        EMClient.getInstance().chatManager().sendMessage(msg);
                        if (otherRole.equals("1")) {
                            otherRole = "2";
                            switchGroupManager.closeSwitch();
                        } else {
                            otherRole = "1";
                            switchGroupManager.openSwitch();
                        }
                    }
                    ToastUtils.showShort(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
    }

    /**
     * Deletes the member on the server and, on success, sends a group leave command. If myRole is
     * "2", it also removes the member through the chat SDK.
     */
    private void removeMemberFromGroup(final String member) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", member);
        OkGo.<LazyResponse<Void>>post("https://api.example/index.php/Api/Group/deeleteGroupMember")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(UserInfoActivity.this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        msg.setChatType(EMMessage.ChatType.GroupChat);
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("action_group_member_leave");
                        cmdBody.deliverOnlineOnly(true);
                        msg.addBody(cmdBody);
                        msg.setTo(groupId);
                        msg.setAttribute("user_id", member);
                        EMClient.getInstance().chatManager().sendMessage(msg);
                        // The SDK group call runs off the main thread, and any exception it throws
                        // is swallowed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (myRole.equals("2")) {
                                        EMClient.getInstance().groupManager().removeUserFromGroup(groupId, member);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                        // Shows the server's info message after the command is sent.
                        ToastUtils.showShort(response.body().getInfo());
                    }
                });
    }

    /**
     * The type is "2" when the silence switch is on and "1" when it is off. The switch is read
     * again when the response arrives and flipped then, so the displayed state changes only after
     * the server accepts the request.
     */
    private void groupNoMsg() {
        HttpParams params = new HttpParams();
        if (switchGroupSilent.isSwitchOpen()) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", mfriendInfobean.getUser_emchat_name());
        OkGo.<LazyResponse<Void>>post("https://api.example/index.php/Api/Group/noMsg")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(UserInfoActivity.this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if (switchGroupSilent.isSwitchOpen()) {
                            switchGroupSilent.closeSwitch();
                        } else {
                            switchGroupSilent.openSwitch();
                        }
                    }
                });
    }

}
