/*
 * Builds a vertical panel in code: the amount as text, a six-box numeric password field, and a
 * cancel label. Entering the sixth digit hands the whole password to the listener, and tapping the
 * label calls onCancelPay. Hosts get the panel through getView, for example to wrap it in a
 * DialogWidget.
 */
package com.sytatro.quanliao.widget.paydialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kenny.separatededittext.SeparatedEditText;

/**
 * A pay-password panel: the amount, six hidden digits and a cancel link. The sixth digit calls
 * onSurePay with the password.
 */
public class PayPasswordView {
    private final LinearLayout view;

    private PayPasswordView(String money, Activity activity, final OnPayListener listener) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView price = new TextView(activity);
        price.setText(money);
        view.addView(price);
        final SeparatedEditText password = new SeparatedEditText(activity, null);
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at six, so the length check below cannot be passed over.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener fires each time the length reaches six; deleting a digit and typing
                // another calls onSurePay again, and the field is not cleared afterwards.
                if (s.length() == 6) {
                    listener.onSurePay(s.toString());
                }
            }
        });
        view.addView(password);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> listener.onCancelPay());
        view.addView(cancel);
    }

    /**
     * Each call builds a new panel with new views; nothing is reused.
     */
    public static PayPasswordView getInstance(String money, Activity activity, OnPayListener listener) {
        return new PayPasswordView(money, activity, listener);
    }

    public View getView() {
        return view;
    }

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }
}
