package com.sytatro.quanliao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" button: it shows the seconds left and is disabled until the end.
 */
public class TimeCountUtil extends CountDownTimer {
    private final TextView button;

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
