package com.hyphenate.easeui.widget.font;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view of the app's type scale; the layouts give its size and weight.
 */
public class TextViewJZC extends AppCompatTextView {

    public TextViewJZC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
