/*
 * A FrameLayout holding one full-size ListView, filled through EaseContactAdapter with the row
 * layout ease_row_contact. The caller supplies the list once through init and, after changing that
 * same list, calls refresh to redraw.
 */
package com.sytatro.quanliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.sytatro.quanliao.R;

import java.util.List;

/**
 * The contact list: a ListView showing the given users, redrawn by refresh().
 */
public class EaseContactList extends FrameLayout {
    private final ListView listView;
    /**
     * Null until init runs, so refresh and getAdapter need init first.
     */
    private EaseContactAdapter adapter;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<EaseUser> contactList) {
        // The adapter keeps the given list, so later edits to it show after refresh rather than
        // needing another init.
        adapter = new EaseContactAdapter(getContext(), R.layout.ease_row_contact, contactList);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    public EaseContactAdapter getAdapter() {
        return adapter;
    }
}
