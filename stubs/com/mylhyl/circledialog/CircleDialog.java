// Stand-in for CircleDialog 2.x (not served by the registry): the Builder chain the app uses, shown as a
// support AlertDialog. A button with a null listener just closes the dialog.
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Builds a plain AlertDialog straight from the activity, unlike CircleDialog, which shows its
 * dialog in a DialogFragment, so here the dialog is not restored when the activity is recreated
 * and has no rounded custom layout.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {

        private final FragmentActivity activity;
        private String title;
        private String text;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Shows the dialog; a button calls its listener with the button view, then the dialog closes. */
        public void show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text)
                    .setCancelable(cancelable);
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, forward(negativeListener));
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, forward(positiveListener));
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.show();
        }

        private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }
    }
}
