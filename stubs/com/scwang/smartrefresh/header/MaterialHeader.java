// Stand-in for SmartRefreshHeader 1.0.x's MaterialHeader (not served by the registry): a round white
// disc with a spinner, shown over the top of the content while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        setPadding(0, dp(12), 0, dp(12));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.WHITE);
        progress.setBackground(disc);
        progress.setPadding(dp(6), dp(6), dp(6), dp(6));
        addView(progress, new LayoutParams(dp(40), dp(40), Gravity.CENTER));
    }

    /** Colours the spinner with the first colour given. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /** The primary colour fills the strip behind the disc. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
