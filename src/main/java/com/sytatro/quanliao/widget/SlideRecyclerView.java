/*
 * A RecyclerView subclass with no behaviour of its own beyond the base class.
 */
package com.sytatro.quanliao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView the bank list uses.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * The two-argument constructor lets layouts inflate it from XML.
     */
    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
