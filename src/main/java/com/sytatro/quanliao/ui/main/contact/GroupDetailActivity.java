/*
 * Shows and edits one chat group's details: the member grid, name, number, announcement, avatar,
 * notification, block, pin and mute switches, and quitting or dissolving. State comes from two
 * places: the SDK's EMGroup and EMConversation, loaded in processLogic and read by initAll, and
 * the server's AddGroupBean, which the presenter delivers to refreshData each time getMineData
 * runs (every onResume, after member changes, and on event code 1). Edits go through sub-screens
 * started for a result and are dispatched in onActivityResult to the presenter's editGroup, direct
 * HTTP posts or SDK calls. Most handlers do nothing while beans is still null.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.contact.adapter.GroupDetailAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.ui.main.contact.bean.MdrBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupDetailContract;
import com.sytatro.quanliao.ui.main.contact.presenter.GroupDetailPresenter;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.PreferencesUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.MyGridView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.exceptions.HyphenateException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊详情
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailContract.View {

    /**
     * Labelled by role in refreshData, but its click picks quit or dissolve by comparing the group
     * owner's user name in beans with the logged-in account.
     */
    @BindView(R.id.btn_create)
    TextView btnCreate;
    /**
     * Latest server snapshot of the group, replaced on every refreshData; null until the first
     * response arrives, which is why most click handlers return early on null.
     */
    AddGroupBean beans;
    @BindView(R.id.iv_group_head)
    RoundedImageView ivGroupHead;
    @BindView(R.id.iv_group_top_head)
    RoundedImageView ivGroupTopHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.ll_group_head)
    LinearLayout llGroupHead;

    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.ll_permissions)
    LinearLayout llPermissions;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    /**
     * Member avatar grid; its adapter is rebuilt on every refreshData and its item clicks are
     * handled in processLogic.
     */
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_group_member)
    TextView tvGroupMember;
    /**
     * On means notifications for this group are blocked: refreshData opens it when is_block is not
     * "0", and toggleBlockMdr flips it only after the server confirms.
     */
    @BindView(R.id.mswitch)
    EaseSwitchButton mswitch;
    /**
     * Mirrors EMGroup.isMsgBlocked and changes only after the SDK block or unblock call returns.
     */
    @BindView(R.id.pingbi_message)
    EaseSwitchButton pingbi_message;
    @BindView(R.id.ll_manage)
    LinearLayout ll_manage;
    @BindView(R.id.ll_manage_module)
    LinearLayout ll_manage_module;
    private GroupDetailAdapter adapter;
    /**
     * Pin switch; its state lives only in the conversation's ext field, not on the server.
     */
    @BindView(R.id.switch_top)
    EaseSwitchButton switch_top;
    //拍照回调
    private static int IMAGE_PICKER = 1;
    //系统弹出dialog
    private AlertDialog.Builder builder;

    /**
     * Assigned in processLogic; onResume, the result handlers and onEvent all go through it, so it
     * must be set before any of them run.
     */
    private GroupDetailContract.Presenter mPresenter;
    @BindView(R.id.tv_group_user_name)
    TextView tv_group_user_name;
    @BindView(R.id.tv_group_top_name)
    TextView tv_group_top_name;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_group_silent)
    RelativeLayout rl_group_silent;
    /**
     * Group mute switch; it flips only after the forbidden_say request succeeds, and its row is
     * hidden for plain members.
     */
    @BindView(R.id.switch_group_silent)
    EaseSwitchButton switch_group_silent;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.img_back)
    ImageView imgBack;
    private String toChatUsername;
    /**
     * Local conversation with toChatUsername; initAll reads its ext field and toggleTop writes it.
     */
    private EMConversation conversation;
    /**
     * List parsed from the notification endpoint's data; the same raw string is also saved to
     * preferences under this key.
     */
    List<MdrBean> mdrBeanList;
    @BindView(R.id.rl_notice)
    LinearLayout rlNotice;

    //群组从服务器取回后初始化界面，取不到则关闭页面
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built without a Looper binds to the creating thread's Looper, the main
            // thread here, so initAll can touch views; the message's what value is never read.
            super.handleMessage(msg);
            // group is assigned on the worker thread before the message is posted, so here it
            // holds the server result. A null result, or a failed fetch, closes the page because
            // initAll reads the group.
            if (group == null) {
                finish();
                return;
            }
            initAll();
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_detail);
        // Binding must follow setContentView, because every @BindView field stays null until the
        // layout exists.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // Balanced by unregister in onDestroy; onEvent receives the posted codes on the main
        // thread.
        EventBusUtils.register(this);
        mPresenter = new GroupDetailPresenter(this, this);
        groupId = getIntent().getStringExtra("groupId");
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        chatType = getIntent().getIntExtra("chatType", 0);
        // The local group cache is tried first; a null here triggers the server fetch below.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The final true is the SDK's create-if-missing flag, so conversation is non-null when
        // initAll reads its ext field.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        //获取群组
        if (group == null) {
            // getGroupFromServer blocks on the network, so it runs off the main thread; success
            // and failure post the same message and the handler decides by whether group is null.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                        mhandler.sendEmptyMessage(273);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        mhandler.sendEmptyMessage(273);
                    }
                }
            }).start();
        } else {
            // With a cached group the screen is set up at once, without waiting for the server.
            initAll();
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (beans == null) {
                    return;
                }
                // The add slot (just past the last member, or position 4) opens the contact picker.
                // Its result comes back under request code 20 and is handled by addMembersToGroup.
                if (adapter.getItem(position) == null) {
                    //添加群成员
                    Intent intent = new Intent(GroupDetailActivity.this, GroupPickContactsActivity.class);
                    intent.putExtra("type", "addMembersToGroup");
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("group_member", (Serializable) groupMember);
                    startActivityForResult(intent, 20);
                } else {
                    // Profiles open only when is_protect is "1"; otherwise tapping a member does
                    // nothing.
                    if (beans.getIs_protect().equals("1")) {
                        // lists and beans' head sculpture list are the same list, so position
                        // indexes both. A plain member (family "0") tapping another plain member
                        // (type "0") while anonymity is on (is_anonymous 1) gets the toast;
                        // tapping their own entry still opens the profile.
                        if (beans.getIs_anonymous() == 1 && beans.getFamily().equals("0") && lists.get(position).type.equals("0")) {
                            if(!beans.getHead_sculpture().get(position).getUser_emchat_name().equals(EMClient.getInstance().getCurrentUser())){
                                ToastUtils.showLong("群主关闭了群员之前查看用户详情");
                                return;
                            }
                        }
                        Intent intent = new Intent(GroupDetailActivity.this, UserInfoActivity.class);
                        //用户Id
                        intent.putExtra("user_emchat_name", beans.getHead_sculpture().get(position).getUser_emchat_name());
                        // Role and group extras are added only once the EMGroup is loaded;
                        // otherwise the profile opens with just the user name.
                        if (group != null) {
                            //群组id
                            intent.putExtra("groupId", group.getGroupId());
                            //动态昵称开关
                            intent.putExtra("is_anonymous", beans.getIs_anonymous());
                            intent.putExtra("myRole", beans.getFamily());
                            intent.putExtra("otherRole", lists.get(position).type);
                            intent.putExtra("add_type", "1");
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Needs group and conversation non-null. It sets the block switch from SDK state and wires the
     * three switch listeners, which replace any set by an earlier call.
     */
    public void initAll() {
        tvTitle.setText("群聊信息");
        if (group.isMsgBlocked()) {
            pingbi_message.openSwitch();
        } else {
            pingbi_message.closeSwitch();
        }
        pingbi_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBlockGroup();
            }
        });
        mswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBlockMdr();
            }
        });
        switch_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTop();
            }
        });
        String extField = conversation.getExtField();
        //扩展字段含 is_top 表示已置顶
        if (extField == null || !extField.contains("is_top")) {
            switch_top.closeSwitch();
        } else {
            switch_top.openSwitch();
        }
    }

    //接收消息通知
    private void toggleBlockMdr() {
        // Open switch (blocked) sends type 0 and re-enables the local ring; closed sends type 1
        // and disables it. The local ring flag is written before the server answers and is not
        // rolled back if the request fails.
        if (beans == null) {
            return;
        }
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", beans.getGroup_emchat_id());
        if (mswitch.isSwitchOpen()) {
            EaseSharedUtils.setEnableMsgRing(GroupDetailActivity.this, EMClient.getInstance().getCurrentUser(), groupId, true);
            params.put("type", 0);
        } else {
            EaseSharedUtils.setEnableMsgRing(GroupDetailActivity.this, EMClient.getInstance().getCurrentUser(), groupId, false);
            params.put("type", 1);
        }
        progressDialog.show();
        OkGoRequest.post("https://service.backend.example/index.php/Api/Group/blockedGroupNotifications", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response.body());
                    // status 1 means success; the switch is then flipped and the returned list
                    // replaces mdrBeanList. Any other status shows the server's info text.
                    // Malformed JSON is caught after the dialog is already dismissed.
                    if (object.optInt("status") == 1) {
                        if (mswitch.isSwitchOpen()) {
                            mswitch.closeSwitch();
                            String data = object.optString("data");
                            mdrBeanList = JSON.parseArray(data, MdrBean.class);
                        } else {
                            mswitch.openSwitch();
                            String data = object.optString("data");
                            mdrBeanList = JSON.parseArray(data, MdrBean.class);
                        }
                        Log.e("mdrBeanList", mdrBeanList.size() + "");
                        //存储在本地
                        PreferencesUtils.putString(getApplicationContext(), "mdrBeanList", object.optString("data"));
                    } else {
                        ToastUtils.showShort(object.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error only dismisses the dialog, so the switch keeps its old position.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 消息屏蔽
     */
    private void toggleBlockGroup() {
        // Open means blocked, so the click unblocks; closed means it blocks. Each SDK call blocks
        // and runs on its own thread, and the switch moves on the UI thread only after the call
        // returns.
        if (pingbi_message.isSwitchOpen()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pingbi_message.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Read on the UI thread before the worker starts, so the runnable only uses a captured
            // final string.
            String failText = getResources().getString(R.string.group_of_shielding);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pingbi_message.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), failText, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 置顶
     */
    private void toggleTop() {
        // Clearing the ext field to an empty string unpins; otherwise the marker plus the current
        // millis is written. The switch follows only after setExtField returns.
        if (switch_top.isSwitchOpen()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        conversation.setExtField("");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                switch_top.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        long time = System.currentTimeMillis();
                        String result = "is_top_" + time;
                        conversation.setExtField(result);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                switch_top.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so edits made in sub-screens appear once refreshData
        // receives the new snapshot.
        groupId = getIntent().getStringExtra("groupId");
        mPresenter.getMineData(groupId);
    }

    /**
     * Returning true consumes the long press, so the click handler bound to ll_name does not also
     * open the rename screen.
     */
    @OnLongClick({R.id.ll_qrcode, R.id.ll_name})
    public boolean onLongClick(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (view.getId()) {
            case R.id.ll_qrcode:
                cmb.setPrimaryClip(ClipData.newPlainText("Label", tvGroupNum.getText()));
                showToast("群号复制成功");
                return true;
            case R.id.ll_name:
                cmb.setPrimaryClip(ClipData.newPlainText("Label", tvGroupName.getText()));
                showToast("群名复制成功");
                return true;
        }
        return false;
    }

    /**
     * One dispatcher for the bound rows; the tv_title case only checks beans and does nothing
     * more.
     */
    @OnClick({R.id.tv_title, R.id.ll_qrcode, R.id.ll_name, R.id.ll_group_head, R.id.img_back, R.id.ll_group_member, R.id.btn_create, R.id.ll_manage, R.id.ll_permissions, R.id.ll_user_name, R.id.iv_group_head, R.id.rl_group_silent, R.id.rl_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                if (beans == null) {
                    return;
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_notice:
                // True only for the owner role; the edited text comes back under request code 50
                // and goes to updateGroupNotice.
                if (isCanChangeNotice) {
                    startActivityForResult(new Intent(this, GroupNoticeActivity.class).putExtra("context", tvAnnouncement.getText().toString().trim()), 50);
                } else {
                    ToastUtils.showShort("只有群主才能管理群公告");
                }
                break;
            case R.id.rl_group_silent:
                setGroupForbidden();
                break;
            case R.id.ll_group_member:
                if (beans == null) {
                    return;
                }
                Intent intent = new Intent(this, NewGroupMemberActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("isprotect", beans.getIs_protect());
                intent.putExtra("is_anonymous", beans.getIs_anonymous());
                intent.putExtra("family", beans.getFamily());
                // the members screen hands back what its invite and remove pickers chose (request codes 20, 30)
                startActivityForResult(intent, 60);
                break;
            case R.id.iv_group_head:
                //选择并裁剪群头像
                PictureSelector.create(GroupDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .isCamera(true)
                        .selectionMode(1)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .freeStyleCropEnabled(false)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .forResult(188);
                break;
            case R.id.ll_name:
                if (beans == null) {
                    return;
                }
                // Result code 40 carries the new name to updateGroupName.
                startActivityForResult(new Intent(this, GroupNmaeActivity.class).putExtra("name", beans.getGroup_name()), 40);
                break;
            case R.id.ll_user_name:
                if (beans == null) {
                    return;
                }
                Intent userNameIntent = new Intent(this, UserNameActivity.class);
                userNameIntent.putExtra("name", tv_group_user_name.getText());
                userNameIntent.putExtra("group_emchat_id", beans.getGroup_emchat_id());
                // Passes the current in-group nickname and the group's chat id, under request code
                // 41.
                startActivityForResult(userNameIntent, 41);
                break;
            case R.id.ll_qrcode:
                GroupCodeDialogFragment.Companion.newInstance(groupId).show(getSupportFragmentManager(), "myAlert");
                break;
            case R.id.btn_create:
                try {
                    if (beans == null) {
                        return;
                    }
                    // Any exception while building the dialog is swallowed below, so the click
                    // then does nothing.
                    String userEmc = AccountUtils.getUser().getUser_emchat_name();
                    // Members other than the owner recorded in beans are offered quit; the owner
                    // is offered dissolve. Success lands in groupQuitSucceed or groupDissolve.
                    if (!beans.getUser_emchat_name().equals(userEmc)) {
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("退出该群")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.groupQuit(groupId);
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("解散该群")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.groupDissolve(groupId);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.ll_manage:
                if (beans == null) {
                    return;
                }
                Intent manageIntent = new Intent(this, GroupAdminActivity.class);
                manageIntent.putExtra("groupId", groupId);
                manageIntent.putExtra("groupData", beans);
                startActivity(manageIntent);
                break;
            case R.id.ll_permissions:
                builder = new AlertDialog.Builder(this);
                // which 0 sends "1" and which 1 sends "2" as the sixth editGroup argument, e.g.
                // the friends-only choice sends "2"; every other field is passed blank. The label
                // changes before the server answers.
                final String[] item = new String[]{"对所有人可见", "仅对好友可见"};
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tvPermissions.setText(item[which]);
                        mPresenter.editGroup(groupId, "", "", "", "", "", (which + 1) + "", "");
                        tvPermissions.setText(item[which]);
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The members screen returns the inner picker's code in its "requestCode" extra, so its
        // add (20) or remove (30) result falls through to the same branches below. With no extra
        // the code becomes 0 and nothing matches.
        if (requestCode == 60 && resultCode == RESULT_OK) {
            requestCode = data.getIntExtra("requestCode", 0);
        }
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Only the first picked image is used; its compressed path is both previewed and
            // uploaded.
            List<LocalMedia> mPictures = PictureSelector.obtainMultipleResult(data);
            XImage.headImage(ivGroupHead, mPictures.get(0).getCompressPath());
            XImage.headImage(ivGroupTopHead, mPictures.get(0).getCompressPath());
            //当前时间戳
            String millis = String.valueOf(System.currentTimeMillis());
            // The key contains the group id and the current millis, so each upload gets its own
            // key; beans must already be loaded here.
            final String path = "newgroup/" + beans.getGroup_id() + "/GroupSign/" + millis + ".jpg";
            OSSOperUtils.newInstance(GroupDetailActivity.this).putObjectMethod(path, mPictures.get(0).getCompressPath(), new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    //捕获对象需要在UI线程才执行
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The group is only updated with the new path after the upload
                            // succeeds. A failed upload changes nothing on the server and puts the
                            // old image back.
                            mPresenter.editGroup(groupId, path, "", "", "", "", "", "");
                            // Code 1 comes back to this activity's onEvent and triggers another
                            // getMineData.
                            EventBusUtils.post(new EventBusUtils.EventMessage(1));
                        }
                    });
                }

                @Override
                public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showShort("头像上传失败");
                            // Failure puts back the logo from the last server snapshot.
                            XImage.loadImageGroup(ivGroupHead, beans.getGroup_logo());
                            XImage.loadImageGroup(ivGroupTopHead, beans.getGroup_logo());
                        }
                    });
                }
            });
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            //添加群成员
            String[] members = data.getStringArrayExtra("addmembers");
            addMembersToGroup(members);
        } else if (requestCode == 30 && resultCode == RESULT_OK) {
            //移除群成员
            String members = data.getStringExtra("deletemembers");
            removeMembersFromGroup(members);
        } else if (requestCode == 40 && resultCode == RESULT_OK) {
            //修改群名称
            String name = data.getStringExtra("name");
            updateGroupName(name);
        } else if (requestCode == 50 && resultCode == RESULT_OK) {
            //修改群公告
            String name = data.getStringExtra("name");
            updateGroupNotice(name);
        }
    }

    //移除群成员
    private void removeMembersFromGroup(final String newmembers) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", newmembers);
        OkGo.<LazyResponse<Void>>post("https://service.backend.example/index.php/Api/Group/deeleteGroupMember").params(params).execute(new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                //发送群通知
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.GroupChat);
                EMCmdMessageBody body = new EMCmdMessageBody("action_group_member_leave");
                // Online-only delivery means members offline at that moment never get this
                // command.
                body.deliverOnlineOnly(true);
                message.addBody(body);
                message.setTo(groupId);
                message.setAttribute("user_id", newmembers);
                EMClient.getInstance().chatManager().sendMessage(message);
                mPresenter.getMineData(groupId);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The SDK removal is attempted only when the current user is the
                            // EMGroup owner, and its failures are ignored.
                            if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                                EMClient.getInstance().groupManager().removeUserFromGroup(groupId, newmembers);//需异步处理
                            }
                        } catch (Exception e) {
                        }

                    }
                }).start();

                ToastUtils.showShort(response.body().getInfo());
            }
        });
    }

    //添加群成员
    private void addMembersToGroup(String[] members) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        StringBuffer sb = new StringBuffer();
        // Comma-joins the picked names, adding a comma only between entries: ["a","b","c"] gives
        // "a,b,c", and an empty array gives "".
        for (int i = 0; i < members.length; i++) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(members[i]);
        }
        params.put("ids", sb.toString());
        OkGo.<LazyResponse<Void>>post("https://service.backend.example/index.php/Api/Group/inviteFriends").params(params).execute(new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                mPresenter.getMineData(groupId);
                ToastUtils.showShort(response.body().getInfo());
            }
        });
    }

    /**
     * Same list object as beans' head sculpture list, indexed by grid position.
     */
    private List<AddGroupBean.HeadSculptureBean> lists;
    /**
     * Written by worker threads in processLogic, changeGroupImg and updateGroupName, and read on
     * the UI thread.
     */
    private EMGroup group;
    private int chatType;
    String groupId;
    /**
     * User names from the last snapshot, passed to the contact picker as group_member.
     */
    private List<String> groupMember;

    @Override
    public void refreshData(final AddGroupBean beans) {
        this.beans = beans;
        if (this.beans == null) {
            return;
        }
        try {
            DemoHelper.saveGroupSingleInfo(groupId, this.beans.getGroup_name(), this.beans.getGroup_logo());
            EventBusUtils.post(new EventBusUtils.EventMessage(3));
            //群头像
            XImage.loadImageGroup(ivGroupHead, this.beans.getGroup_logo());
            XImage.loadImageGroup(ivGroupTopHead, this.beans.getGroup_logo());
            tvGroupName.setText(this.beans.getGroup_name());
            tvGroupNum.setText(this.beans.group_number);
            tvAnnouncement.setText(this.beans.getGroup_about());
            //群名
            tv_group_top_name.setText(this.beans.getGroup_name());
            //群成员头像
            lists = this.beans.getHead_sculpture();
            if (lists != null) {
                // The title uses the server's member_count, while the member line below counts the
                // returned list, e.g. "共8人" for eight entries.
                tvTitle.setText(this.beans.getGroup_name() + "(" + beans.getMember_count() + ")");
                groupMember = new ArrayList<>();
                for (AddGroupBean.HeadSculptureBean b : lists) {
                    groupMember.add(b.getUser_emchat_name());
                    // Only the current user's entry sets the nickname label: group_nickname is
                    // preferred, then nickname. If both are empty the label is left unchanged.
                    if (b.getUser_emchat_name().equals(EMClient.getInstance().getCurrentUser())) {
                        if (b.group_nickname != null && b.group_nickname.length() > 0) {
                            tv_group_user_name.setText(b.group_nickname);
                        } else if (b.getNickname() != null && b.getNickname().length() > 0) {
                            tv_group_user_name.setText(b.getNickname());
                        }
                    }
                }
                adapter = new GroupDetailAdapter(this, lists);
                mGridView.setAdapter(adapter);
                tvGroupMember.setText("共" + lists.size() + "人");
            }
            // Keeps the switch and the local ring flag in step with the server: "0" means not
            // blocked, so the switch is closed and the ring enabled.
            if (this.beans.getIs_block().equals("0")) {
                mswitch.closeSwitch();
                EaseSharedUtils.setEnableMsgRing(GroupDetailActivity.this, EMClient.getInstance().getCurrentUser(), groupId, true);
            } else {
                mswitch.openSwitch();
                EaseSharedUtils.setEnableMsgRing(GroupDetailActivity.this, EMClient.getInstance().getCurrentUser(), groupId, false);
            }
            // family "2" is owner, "1" admin and "0" member. Only the owner can edit the
            // announcement, and owner and admin see the manage and mute rows. Admin and member
            // also lose clicks on the avatar, name and permission rows. Any other value leaves
            // these views untouched.
            if (this.beans.getFamily().equals("2")) {
                //群主
                btnCreate.setText("解散该群");
                adapter.setIndex(1);
                adapter.notifyDataSetChanged();
                iv_3.setVisibility(View.VISIBLE);
                isCanChangeNotice = true;
                ll_manage_module.setVisibility(View.VISIBLE);
                rl_group_silent.setVisibility(View.VISIBLE);
            } else if (this.beans.getFamily().equals("1")) {
                //管理员
                ll_manage_module.setVisibility(View.VISIBLE);
                adapter.setIndex(1);
                adapter.notifyDataSetChanged();
                ivGroupHead.setClickable(false);
                ll_name.setClickable(false);
                llPermissions.setClickable(false);
                isCanChangeNotice = false;
                btnCreate.setText("退出该群");
                rl_group_silent.setVisibility(View.VISIBLE);
            } else if (this.beans.getFamily().equals("0")) {
                ll_manage_module.setVisibility(View.GONE);
                //群成员
                adapter.setIndex(1);
                adapter.notifyDataSetChanged();
                ivGroupHead.setClickable(false);
                ll_name.setClickable(false);
                llPermissions.setClickable(false);
                isCanChangeNotice = false;
                btnCreate.setText("退出该群");
                rl_group_silent.setVisibility(View.GONE);
            }
            // forbidden_say 1 opens the mute switch; any other value closes it.
            if (this.beans.getForbidden_say() == 1) {
                switch_group_silent.openSwitch();
            } else {
                switch_group_silent.closeSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in processLogic.
        EventBusUtils.unregister(this);
    }

    //退群成功
    @Override
    public void groupQuitSucceed() {
        // Code 8 and result code 30 tell other listeners and the caller that the group is gone
        // before the screen closes; groupDissolve below does the same.
        EventBusUtils.post(new EventBusUtils.EventMessage(8));
        setResult(30);
        finish();
    }

    //解散群
    @Override
    public void groupDissolve() {
        EventBusUtils.post(new EventBusUtils.EventMessage(8));
        setResult(30);
        finish();
    }

    //修改群头像
    @Override
    public void changeGroupImg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    String extension = group.getExtension();
                    if (!TextUtils.isEmpty(extension)) {
                        try {
                            JSONObject object = new JSONObject(extension);
                            object.put("avatar", url);
                            final String jsonString = object.toString();
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        EMClient.getInstance().groupManager().updateGroupExtension(groupId, jsonString);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            EventBusUtils.post(new EventBusUtils.EventMessage(1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("avatar", url);
                        final String jsonString = object.toString();
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    EMClient.getInstance().groupManager().updateGroupExtension(groupId, jsonString);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //修改群名称
    private void updateGroupName(final String name) {
        // The SDK rename runs first; the server edit, the label and the extension merge run only
        // in onSuccess, so a failed SDK rename changes nothing.
        EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, name, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.editGroup(groupId, "", name, "", "", "", "", "");
                        tvGroupName.setText(name);
                        EventBusUtils.post(new EventBusUtils.EventMessage(2));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The fresh group is fetched off the main thread, the JSON
                                    // merge runs on the UI thread, and the blocking extension
                                    // write goes back to another thread.
                                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            String extension = group.getExtension();
                                            if (!TextUtils.isEmpty(extension)) {
                                                try {
                                                    JSONObject object = new JSONObject(extension);
                                                    // Writes the new name under "nickname" while keeping
                                                    // the extension's other keys.
                                                    object.put("nickname", name);
                                                    final String jsonString = object.toString();
                                                    new Thread(new Runnable() {
                                                        public void run() {
                                                            try {
                                                                EMClient.getInstance().groupManager().updateGroupExtension(groupId, jsonString);
                                                            } catch (HyphenateException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }).start();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                JSONObject object = new JSONObject();
                                                try {
                                                    object.put("nickname", name);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                final String jsonString = object.toString();
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            EMClient.getInstance().groupManager().updateGroupExtension(groupId, jsonString);
                                                        } catch (HyphenateException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();
                                            }
                                        }
                                    });
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String error) {

                Log.e("++++++", error);
            }
        });

    }

    /**
     * Set only in refreshData; the notice row checks it before opening the editor.
     */
    private boolean isCanChangeNotice = false;

    //修改群公告
    private void updateGroupNotice(String notice) {
        mPresenter.editGroup(groupId, "", "", notice, "", "", "", "");
        tvAnnouncement.setText(notice);
        progressDialog.show();
        EMClient.getInstance().groupManager().asyncUpdateGroupAnnouncement(groupId, notice, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        });
        // Posted straight away rather than after the SDK call, so onEvent refreshes from the
        // server while the announcement update may still be running.
        EventBusUtils.post(new EventBusUtils.EventMessage(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 1:
                //修改群头像/昵称||添加/移除群成员
                mPresenter.getMineData(groupId);
                break;
            case 23:
                //修改群名
                updateGroupName(eventMessage.getData().toString());
                break;
            case 24:
                //修改群公告
                updateGroupNotice(eventMessage.getData().toString());
                break;
        }
    }

    /**
     * 禁言模式
     */
    private void setGroupForbidden() {
        HttpParams params = new HttpParams();
        params.put("group_id", groupId);
        if (switch_group_silent.isSwitchOpen()) {
            params.put("status", 0);
        } else {
            params.put("status", 1);
        }
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://service.backend.example/index.php/Api/Group/forbidden_say", this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.GroupChat);
                EMCmdMessageBody body;
                // The switch is read before it is flipped, so the command always matches the new
                // state: an open switch becomes closed and sends the cancel action.
                if (switch_group_silent.isSwitchOpen()) {
                    switch_group_silent.closeSwitch();
                    //取消禁言 action_group_mute_cancel
                    body = new EMCmdMessageBody("action_group_mute_cancel");
                } else {
                    switch_group_silent.openSwitch();
                    //禁言 action_group_mute
                    body = new EMCmdMessageBody("action_group_mute");
                }
                // Delivery is not limited to online members, so members who are offline also
                // receive the mute change.
                body.deliverOnlineOnly(false);
                message.addBody(body);
                message.setTo(groupId);
                EMClient.getInstance().chatManager().sendMessage(message);
                ToastUtil.showToast(response.body().info);
            }
        });
    }
}
