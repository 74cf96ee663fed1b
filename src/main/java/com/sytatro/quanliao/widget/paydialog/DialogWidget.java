package com.sytatro.quanliao.widget.paydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog around a given view, such as a PayPasswordView.
 */
public class DialogWidget extends Dialog {

    public DialogWidget(Context context, View view) {
        super(context);
        setContentView(view);
    }
}
