/*
 * Converts density-independent pixels to whole pixels.
 */
package com.sytatro.quanliao.util.utilcode;

import android.content.res.Resources;

/**
 * Size conversions.
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncation rounds to nearest for positive sizes: 15dp at density 1.5
        // is 22.5, plus 0.5 gives 23.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
