// Stand-in for SeparatedEditText (not served by the registry): the app's PIN field, kept as a plain
// EditText (its layouts set maxLength 6 and numberPassword), plus clearText().
package com.kenny.separatededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatedEditText extends EditText {

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Empties the field. */
    public void clearText() {
        setText("");
    }
}
