/*
 * Binds EaseUser items to rows inflated from the layout the caller chooses, and reuses convertView
 * when the list offers one. The optional parts of a row (avatar, header, call buttons) are filled
 * only when the layout contains their ids. Call and video taps go to the CallBack set through
 * setChildClick, along with the row position. For a layout that has tv_call, the callback must be
 * set before the first tap.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Contact rows from the given layout: avatar, shown name, the initial letter heading the first row of
 * each letter, and call and video buttons where the layout has them.
 */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> {
    private final int resource;
    private CallBack callBack;

    public interface CallBack {
        void clickCall(View view, int position);

        void clickVideo(View view, int position);
    }

    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    public void setChildClick(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are filled again in full below, so a view reused from another position
        // shows no leftover values.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EaseUser user = getItem(position);
        ImageView avatar = view.findViewById(R.id.avatar);
        if (avatar != null) {
            XImage.headImage(avatar, user.getAvatar());
        }
        ((TextView) view.findViewById(R.id.name)).setText(user.getShownName());
        TextView header = view.findViewById(R.id.header);
        if (header != null) {
            String letter = user.getInitialLetter();
            // The header shows only when this item's letter differs from the previous item's
            // letter, so a list sorted by letter gets one heading per group. For example, letters
            // A, A, B show headers at positions 0 and 2. A null letter hides the header.
            boolean first = letter != null && (position == 0 || !letter.equals(getItem(position - 1).getInitialLetter()));
            header.setVisibility(first ? View.VISIBLE : View.GONE);
            header.setText(letter);
        }
        View call = view.findViewById(R.id.tv_call);
        if (call != null) {
            // The listeners are set again on every bind, so a reused view reports its current
            // position. A layout with tv_call is expected to contain tv_video as well.
            call.setOnClickListener(v -> callBack.clickCall(v, position));
            view.findViewById(R.id.tv_video).setOnClickListener(v -> callBack.clickVideo(v, position));
        }
        return view;
    }
}
