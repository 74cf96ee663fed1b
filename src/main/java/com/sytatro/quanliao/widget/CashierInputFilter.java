package com.sytatro.quanliao.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps money input well formed: digits and one point, at most two decimals, and a leading point
 * becomes "0.".
 */
public class CashierInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.equals(".")) {
            return "0.";
        }
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        return null;
    }
}
