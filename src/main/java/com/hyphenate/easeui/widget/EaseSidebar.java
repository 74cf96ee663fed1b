/*
 * Draws the index letters down the view's height in equal cells. On any touch it maps the touch's
 * y position to a letter and scrolls the attached ListView to the first adapter item whose initial
 * letter matches. The list's adapter must hold EaseUser items. Touches change nothing until
 * setListView has been called.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * The A-Z and # index beside a contact list: touching a letter scrolls the list to the first
 * contact filed under that initial letter.
 */
public class EaseSidebar extends View {
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height, and its baseline sits three quarters of
        // the way down that share. For example, with 27 entries on a 270px view, cell is 10 and
        // the first baseline is at 7.5.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts y into a slot and clamps it, so a drag above or below the view still selects
        // the first or last letter. For example, y 135 on a 270px view with 27 slots gives index
        // 13.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            // Scans linearly for the first match. If no contact has that letter, the list does not
            // move.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (LETTERS[index].equals(((EaseUser) adapter.getItem(i)).getInitialLetter())) {
                    listView.setSelection(i);
                    break;
                }
            }
        }
        // Returning true keeps the following move events coming, so sliding a finger along the bar
        // keeps scrolling the list.
        return true;
    }
}
