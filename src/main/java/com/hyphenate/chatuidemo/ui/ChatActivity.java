/*
 * Builds the conversation from intent extras, then rebuilds the whole message list from the
 * conversation after each send, each received message and each payment event. Sending always goes
 * through sendMessage, which sets the group chat type before sending and then refreshes. Message
 * and event listeners registered in processLogic are removed in onDestroy. Red-packet and transfer
 * payments come back as EventBus events that become messages carrying attributes. MessageAdapter
 * uses those same attributes to choose each message's row and its click action.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.contact.ContactListActivity;
import com.sytatro.quanliao.ui.main.contact.GroupDetailActivity;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowEmptAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowGroupSysAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowMingpianAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowRedAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowTransferAck;
import com.sytatro.quanliao.ui.main.contact.red.SingleRedActivity;
import com.sytatro.quanliao.ui.main.contact.transfer.TransferActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity;
import com.sytatro.quanliao.ui.main.redpacket.SendRedpackActivity;
import com.sytatro.quanliao.ui.main.transfer.TransferDetailActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation with a user (extra userId) or, with chatType 2, a group (userId is the group id):
 * its messages from the chat client (red packets, transfers, cards and group notices by their rows),
 * a text input that sends, the red-packet and transfer entries, and the forward of the message
 * forward_msg_id. A long-pressed text message is forwarded through the contact picker; in a group,
 * typing "@" picks the contact to mention.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    /**
     * Points at the most recently created chat screen; onDestroy clears it only if it still points
     * at the screen being destroyed.
     */
    public static ChatActivity activityInstance;
    protected String toChatUsername;
    /**
     * 1 for a one-to-one chat (the default when the extra is missing), 2 for a group.
     */
    protected int chatType;
    protected EMConversation conversation;
    /**
     * Refilled from scratch by refresh; the adapter reads it directly.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Request code for the "@" contact picker; the group details screen is started with request
     * code 30.
     */
    private static final int REQUEST_MENTION = 2;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void processLogic() {
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 1);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // Without a title, a group falls back to its id and a single chat to the contact's
            // nickname.
            title = chatType == 2 ? toChatUsername : DemoHelper.getInstance().getUserInfo(toChatUsername).getNickname();
        }
        setActivityTitle(title);
        // The last argument asks the client to create the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        adapter = new MessageAdapter();
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        final EditText input = findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            // isEmpty only rejects zero-length text, so whitespace-only text is still sent; the
            // box is cleared only after a send.
            if (!TextUtils.isEmpty(text)) {
                sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start. For example,
                // typing "@" after "hi " gives start 3 and s.charAt(3) == '@', which opens the
                // picker; pasting "@bob" has count 4 and does not.
                if (chatType == 2 && count == 1 && s.charAt(start) == '@') {
                    startActivityForResult(new Intent(ChatActivity.this, ContactListActivity.class).putExtra("type", 2), REQUEST_MENTION);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Groups and single chats use different red-packet screens; both receive the same extras
        // from openSendScreen.
        findViewById(R.id.btn_red_packet).setOnClickListener(v -> openSendScreen(
                chatType == 2 ? SendRedpackActivity.class : SingleRedActivity.class));
        // Transfers are only offered in single chats.
        findViewById(R.id.btn_transfer).setVisibility(chatType == 2 ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_transfer).setOnClickListener(v -> openSendScreen(TransferActivity.class));
        // Both registrations are undone in onDestroy; without that, the destroyed screen would
        // keep receiving messages and events.
        EMClient.getInstance().chatManager().addMessageListener(this);
        EventBus.getDefault().register(this);
        refresh();
        if (chatType == 2) {
            View detail = findViewById(R.id.iv_group_detail);
            detail.setVisibility(View.VISIBLE);
            // Request code 30 matches the result code checked in onActivityResult.
            detail.setOnClickListener(v -> startActivityForResult(new Intent(this, GroupDetailActivity.class)
                    .putExtra("groupId", toChatUsername).putExtra("toChatUsername", toChatUsername)
                    .putExtra("chatType", 2), 30));
        }
        String forwardId = getIntent().getStringExtra("forward_msg_id");
        EMMessage forward = forwardId == null ? null : EMClient.getInstance().chatManager().getMessage(forwardId);
        // Only a text message is forwarded, as a new text message to this conversation; a missing
        // extra or an unknown id sends nothing.
        if (forward != null && forward.getBody() instanceof EMTextMessageBody) {
            sendMessage(EMMessage.createTxtSendMessage(((EMTextMessageBody) forward.getBody()).getMessage(), toChatUsername));
        }
    }

    /**
     * The picked contact's name follows the typed "@"; the group details screen ends with result 30
     * when I quit or dissolve the group.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 30 is checked before the request code, so any started screen that returns 30
        // closes the chat.
        if (resultCode == 30) {
            finish();
        } else if (requestCode == REQUEST_MENTION && resultCode == RESULT_OK) {
            EditText input = findViewById(R.id.et_sendmessage);
            // The name is inserted at the cursor, which sits just after the typed "@": with "hi @"
            // and the name "bob", the text becomes "hi @bob ".
            input.getText().insert(input.getSelectionStart(), data.getStringExtra("name") + " ");
        }
    }

    private void openSendScreen(Class<?> screen) {
        // In a group toChatUsername is the group id, so this usually yields a fresh EaseUser for
        // that id, not a contact.
        EaseUser user = DemoHelper.getInstance().getUserInfo(toChatUsername);
        Intent intent = new Intent(this, screen);
        intent.putExtra("toChatUsername", toChatUsername);
        intent.putExtra("chatType", chatType);
        // An empty string marks a single chat to the opened screen.
        intent.putExtra("local_group_id", chatType == 2 ? toChatUsername : "");
        intent.putExtra("nickName", user.getNickname());
        intent.putExtra("logo", user.getAvatar());
        startActivity(intent);
    }

    /** 20: a red packet was paid, 33: a transfer was paid (both are sent here), 35: a transfer was accepted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        if (event.getCode() == 20) {
            CoverBean cover = (CoverBean) event.getExtra();
            // The body text shows the title after a fixed prefix; the row type and the payload are
            // carried in the attributes.
            EMMessage message = EMMessage.createTxtSendMessage("[红包]" + event.getTitle(), toChatUsername);
            message.setAttribute("action_contact_red", true);
            message.setAttribute("gift_id", String.valueOf(event.getData()));
            message.setAttribute("redtitel", event.getTitle());
            // Null cover fields are turned into "" by text() before being stored.
            message.setAttribute("gift_money", text(cover.gift_money));
            message.setAttribute("gift_type", text(cover.gift_type));
            message.setAttribute("allow_get_user_name", text(cover.allow_get_user_name));
            message.setAttribute("background_open", text(cover.background_open));
            message.setAttribute("background_close", text(cover.background_close));
            message.setAttribute("background_open_me", text(cover.background_open_me));
            message.setAttribute("background_close_me", text(cover.background_close_me));
            message.setAttribute("users_avatar", event.getAvatars());
            sendMessage(message);
        } else if (event.getCode() == 33) {
            // For code 33 the event's extra is the amount; it is used in the body text and as
            // "money".
            EMMessage message = EMMessage.createTxtSendMessage("[转账]" + event.getExtra(), toChatUsername);
            message.setAttribute("action_contact_transfer", true);
            message.setAttribute("transferId", String.valueOf(event.getData()));
            message.setAttribute("transferTitle", event.getTitle());
            message.setAttribute("money", String.valueOf(event.getExtra()));
            message.setAttribute("users_avatar", event.getAvatars());
            sendMessage(message);
        } else if (event.getCode() == 35 && conversation != null) {
            EMMessage message = conversation.getMessage(String.valueOf(event.getData()), false);
            if (message != null) {
                message.setAttribute("action_contact_transfer_isopen", true);
                EMClient.getInstance().chatManager().updateMessage(message);
                refresh();
            }
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** A received red packet not yet opened is taken first (click_gift); then its details open. */
    private void openRedPacket(EMMessage message) {
        String redId = message.getStringAttribute("gift_id", "");
        // Sent red packets and those already opened skip the server call and go straight to the
        // details.
        if (message.direct() == EMMessage.Direct.SEND || message.getBooleanAttribute("action_contact_red_isopen", false)) {
            showRedPacket(redId);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id", redId);
        OkGo.<LazyResponse<String>>post(UrlUtils.click_gift).params(params)
                .execute(new JsonCallback<LazyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The flag is saved and the list redrawn before the details open, so the
                        // next click takes the short path above.
                        message.setAttribute("action_contact_red_isopen", true);
                        EMClient.getInstance().chatManager().updateMessage(message);
                        refresh();
                        showRedPacket(redId);
                    }
                });
    }

    private void showRedPacket(String redId) {
        Intent intent = new Intent(this, RedPaketDetailActivity.class);
        intent.putExtra("redId", redId);
        startActivity(intent);
    }

    private void openTransfer(EMMessage message) {
        Intent intent = new Intent(this, TransferDetailActivity.class);
        intent.putExtra("transferId", message.getStringAttribute("transferId", ""));
        intent.putExtra("messageId", message.getMsgId());
        intent.putExtra("isSelf", message.direct() == EMMessage.Direct.SEND ? "1" : "0");
        startActivity(intent);
    }

    protected void sendMessage(EMMessage message) {
        // The group type has to be set before sending, otherwise a group message would go out as a
        // single chat.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    protected void refresh() {
        messages.clear();
        if (conversation != null) {
            // Every refresh copies all messages the conversation returns, then redraws the whole
            // list.
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Any received batch triggers a reload of this conversation, whichever conversation the
        // messages belong to.
        refresh();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EventBus.getDefault().unregister(this);
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    /**
     * Builds a new row view on every call and never reuses convertView.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow chatRow = null;
            // The checks run in a fixed order, so a message flagged both as a red packet and as a
            // transfer is shown as a red packet.
            if (message.getBooleanAttribute("action_contact_red", false)) {
                chatRow = new ChatRowRedAck(ChatActivity.this, message, position, this);
                chatRow.setOnClickListener(v -> openRedPacket(message));
            } else if (message.getBooleanAttribute("action_contact_transfer", false)) {
                chatRow = new ChatRowTransferAck(ChatActivity.this, message, position, this);
                chatRow.setOnClickListener(v -> openTransfer(message));
            } else if (message.getBooleanAttribute("action_contact_mingpian", false)) {
                chatRow = new ChatRowMingpianAck(ChatActivity.this, message, position, this);
                chatRow.setOnClickListener(v -> startActivity(new Intent(ChatActivity.this, UserInfoActivity.class)
                        .putExtra("user_emchat_name", message.getStringAttribute("user_emchat_name", ""))));
            } else if ("1".equals(message.getStringAttribute("is_group_sys_msg", "0"))) {
                chatRow = message.getBody() instanceof EMTextMessageBody
                        ? new ChatRowGroupSysAck(ChatActivity.this, message, position, this)
                        : new ChatRowEmptAck(ChatActivity.this, message, position, this);
            }
            if (chatRow != null) {
                // Special rows have to be set up before they are returned; plain messages fall
                // through to the text row below.
                chatRow.setUpView();
                return chatRow;
            }
            View row = getLayoutInflater().inflate(R.layout.em_row_text, parent, false);
            // Sent messages align to the end without a name; received ones align to the start
            // under the sender's nickname.
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) row).setGravity(sent ? Gravity.END : Gravity.START);
            ((TextView) row.findViewById(R.id.tv_userid)).setText(
                    sent ? "" : DemoHelper.getInstance().getUserInfo(message.getFrom()).getNickname());
            // A message that is not text shows an empty bubble here.
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            ((TextView) row.findViewById(R.id.tv_chatcontent)).setText(text);
            // A long press hands the message id to the contact picker in mode 1 and consumes the
            // press.
            row.setOnLongClickListener(v -> {
                startActivity(new Intent(ChatActivity.this, ContactListActivity.class)
                        .putExtra("type", 1).putExtra("forward_msg_id", message.getMsgId()));
                return true;
            });
            return row;
        }
    }
}
