/*
 * Renders a red-packet chat bubble from message attributes. onInflateView picks the received or
 * sent layout when action_contact_red is set, and onFindViewById binds its views. onSetUpView then
 * parses the avatar list, picks one of four backgrounds from direction and opened state, and shows
 * the amount and any exclusive label. Last, handleTextMessage shows send progress or the status
 * icon for outgoing messages. String attributes are read with empty defaults, so a missing
 * background falls back to a bundled drawable.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包消息
 */
public class ChatRowRedAck extends EaseChatRow {

    private TextView mTvGreeting;

    private View bubble;
    private ImageView iv_bubble;
    private TextView tvGotGift, tvMoney, tvIsSpecial;
    /**
     * Filled from users_avatar on each setup; the list is replaced only when the attribute is
     * non-empty.
     */
    private List<String> userHeads = new ArrayList<>();

    public ChatRowRedAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean action_contact_red = message.getBooleanAttribute("action_contact_red", false);
        if (action_contact_red) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_received_red_packet
                    : R.layout.em_row_sent_red_packet, this);
        }

    }

    @Override
    protected void onFindViewById() {
        mTvGreeting = findViewById(R.id.tv_money_greeting);
        tvGotGift = findViewById(R.id.tv_got_gift);
        bubble = findViewById(R.id.bubble);
        iv_bubble = findViewById(R.id.iv_bg);
        tvMoney = findViewById(R.id.tv_money);
        tvIsSpecial = findViewById(R.id.tv_is_special);
    }

    @Override
    protected void onSetUpView() {
        String redtitel = message.getStringAttribute("redtitel", "");
        String background_close = message.getStringAttribute("background_close", "");
        String background_open = message.getStringAttribute("background_open", "");
        String background_close_me = message.getStringAttribute("background_close_me", "");
        String background_open_me = message.getStringAttribute("background_open_me", "");
        String gift_money = message.getStringAttribute("gift_money", "");
        String gift_type = message.getStringAttribute("gift_type", "");
        String allow_get_user_name = message.getStringAttribute("allow_get_user_name", "");
        String my_gift_money = message.getStringAttribute("my_gift_money", "");
        // Opened state decides both the background and whether the "got gift" label shows.
        boolean action_contact_red_isopen = message.getBooleanAttribute("action_contact_red_isopen", false);

        try {
            // This overload has no default and declares HyphenateException. If the lookup fails,
            // the exception is logged and userHeads keeps its previous contents.
            String users_avatar = message.getStringAttribute("users_avatar");
            if (!TextUtils.isEmpty(users_avatar)) {
                userHeads.clear();
                // Entries are separated by ";". For example, "a;b;c" gives [a, b, c], while a
                // single URL without a separator is added as one entry.
                if (users_avatar.contains(";")) {
                    String[] avatars = users_avatar.split(";");
                    for (int i = 0; i < avatars.length; i++) {
                        userHeads.add(avatars[i]);
                    }
                } else {
                    userHeads.add(users_avatar);
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Four cases: received closed, received open, sent closed, sent open. Each uses its own
        // background attribute and, if that is empty, its own bundled drawable.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (action_contact_red_isopen) {
                if (background_open != null && !background_open.isEmpty()) {
                    XImage.loadImage(iv_bubble, background_open);
                } else {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_open));
                }
                // The got-gift label shows only for opened packets, in either direction.
                tvGotGift.setVisibility(View.VISIBLE);
            } else {
                if (background_close != null && !background_close.isEmpty()) {
                    XImage.loadImage(iv_bubble, background_close);
                } else {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_close));
                }
                tvGotGift.setVisibility(View.GONE);
            }
        } else if (message.direct() == EMMessage.Direct.SEND) {
            if (action_contact_red_isopen) {
                if (background_open_me != null && !background_open_me.isEmpty()) {
                    XImage.loadImage(iv_bubble, background_open_me);
                } else {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_open_me));
                }
                tvGotGift.setVisibility(View.VISIBLE);
            } else {
                if (background_close_me != null && !background_close_me.isEmpty()) {
                    XImage.loadImage(iv_bubble, background_close_me);
                } else {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_close_me));
                }
                tvGotGift.setVisibility(View.GONE);
            }
        }

        mTvGreeting.setText(redtitel);
        // my_gift_money takes priority over gift_money. For example, my_gift_money "1.5" shows
        // "1.5元". If both are empty, tvMoney is not set here.
        if (!my_gift_money.isEmpty()) {
            tvMoney.setText(my_gift_money + "元");
        } else {
            if (gift_money != null && !gift_money.isEmpty()) {
                tvMoney.setText(gift_money + "元");
            }
        }

        // Only gift_type "2" shows the exclusive label, naming the allowed user when that
        // attribute is non-empty.
        if (gift_type.equals("2")) {
            tvIsSpecial.setVisibility(View.VISIBLE);
            if (allow_get_user_name != null && !allow_get_user_name.isEmpty()) {
                tvIsSpecial.setText(allow_get_user_name + "的专属红包");
            } else {
                tvIsSpecial.setText("专属红包");
            }
        } else {
            tvIsSpecial.setVisibility(View.GONE);
        }

        // Runs last so the send-status indicators reflect the current message status.
        handleTextMessage();
    }

    /**
     * Only outgoing messages change the inherited progressBar and statusView. CREATE and FAIL show
     * the status icon, SUCCESS hides both, and INPROGRESS shows the spinner. Received rows and
     * other statuses leave them untouched.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case CREATE:
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
