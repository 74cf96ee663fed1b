/*
 * Collects labels and listeners in two parallel lists, index for index, and builds the AlertDialog
 * only when show() is called. The tapped index picks the listener. Items added after show() appear
 * only on the next show().
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of items; tapping one runs its listener and closes the dialog.
 */
public class CustomAlertDialog {
    private final Context context;
    private final List<String> items = new ArrayList<>();
    /**
     * Kept in the same order as items, so listener i answers label i.
     */
    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();
    private String title;
    private AlertDialog dialog;

    public interface onSeparateItemClickListener {
        void onClick();
    }

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addItem(String item, onSeparateItemClickListener listener) {
        items.add(item);
        listeners.add(listener);
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> listeners.get(which).onClick())
                .show();
    }

    public void dismiss() {
        // Guards against dismiss() being called before the first show().
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
