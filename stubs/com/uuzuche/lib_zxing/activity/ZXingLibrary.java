// Stand-in for the uuzuche zxing-library, which the registry does not serve: only its display set-up for the scanner UI.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    public static float density;
    public static int widthPixels;
    public static int heightPixels;

    /** Records the display density and size for sizing the scanner UI. */
    public static void initDisplayOpinion(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }
}
