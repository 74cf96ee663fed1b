package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.TextUtils;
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
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.GroupDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation with a user (extra userId) or, with chatType 2, a group (userId is the group id):
 * its messages from the chat client and a text input that sends.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    public static ChatActivity activityInstance;
    protected String toChatUsername;
    protected int chatType;
    protected EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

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
            title = chatType == 2 ? toChatUsername : DemoHelper.getInstance().getUserInfo(toChatUsername).getNickname();
        }
        setActivityTitle(title);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        adapter = new MessageAdapter();
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        final EditText input = findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
        if (chatType == 2) {
            View detail = findViewById(R.id.iv_group_detail);
            detail.setVisibility(View.VISIBLE);
            detail.setOnClickListener(v -> startActivityForResult(new Intent(this, GroupDetailActivity.class)
                    .putExtra("groupId", toChatUsername).putExtra("toChatUsername", toChatUsername)
                    .putExtra("chatType", 2), 30));
        }
    }

    /** The group details screen ends with result 30 when I quit or dissolve the group. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 30) {
            finish();
        }
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    protected void refresh() {
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        refresh();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            View row = getLayoutInflater().inflate(R.layout.em_row_text, parent, false);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) row).setGravity(sent ? Gravity.END : Gravity.START);
            ((TextView) row.findViewById(R.id.tv_userid)).setText(
                    sent ? "" : DemoHelper.getInstance().getUserInfo(message.getFrom()).getNickname());
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            ((TextView) row.findViewById(R.id.tv_chatcontent)).setText(text);
            return row;
        }
    }
}
