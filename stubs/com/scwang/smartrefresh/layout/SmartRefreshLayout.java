// Stand-in for SmartRefreshLayout 1.0.x (not served by the registry; 2.x has another API): a FrameLayout
// around one content view that runs pull-to-refresh (drag down at the top) and load-more (drag up at
// the bottom), showing the header or footer made by the default creators until finish* is called.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Tracks refresh and load-more with two flags and only shows the header or footer after release,
 * with no scrolling or animation, where SmartRefreshLayout lays the header and footer out beside
 * the content and moves them with the drag.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far (dp) a drag must go before release starts a refresh or a load. */
    private static final int TRIGGER_DP = 80;

    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // The attrs go only to FrameLayout, so srl* layout attributes that SmartRefreshLayout
        // reads, such as srlPrimaryColor, have no effect here.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger is a fixed distance, whereas SmartRefreshLayout by default triggers at the
        // height of its header or footer.
        triggerDistance = TRIGGER_DP * getResources().getDisplayMetrics().density;
        header = headerCreater != null ? headerCreater.createRefreshHeader(context, this) : new MaterialHeader(context);
        footer = footerCreater != null ? footerCreater.createRefreshFooter(context, this) : new ClassicsFooter(context);
        applyColors();
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        primaryColors = colors;
        applyColors();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** Starts a refresh on the main thread, so a listener set right after this call is still used. */
    public void autoRefresh() {
        post(this::startRefresh);
    }

    public void finishRefresh() {
        post(() -> {
            refreshing = false;
            // The header is hidden at once, where SmartRefreshLayout scrolls it back out of view.
            header.getView().setVisibility(GONE);
        });
    }

    public void finishLoadmore() {
        post(() -> {
            loading = false;
            footer.getView().setVisibility(GONE);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        return true;
    }

    /** Returns true while a refresh or load-more drag owns the gesture. */
    private boolean trackDrag(MotionEvent event) {
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (dragDirection == 0) {
                    dragDirection = dragDirectionFor(dy, content);
                }
                if (dragDirection != 0 && content != null) {
                    float pull = dragDirection > 0 ? Math.max(dy, 0) : Math.min(dy, 0);
                    // Only the content moves, at half the finger's travel, and the header stays
                    // hidden; SmartRefreshLayout instead reveals the header above the content as
                    // it is pulled.
                    content.setTranslationY(pull / 2);
                }
                return dragDirection != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragDirection == 0) {
                    return false;
                }
                if (content != null) {
                    // The content snaps back at once, where SmartRefreshLayout animates it back.
                    content.setTranslationY(0);
                }
                float pulled = (event.getY() - downY) * dragDirection;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled > triggerDistance) {
                    if (dragDirection > 0) {
                        startRefresh();
                    } else {
                        startLoadmore();
                    }
                }
                dragDirection = 0;
                return true;
            }
            default:
                return dragDirection != 0;
        }
    }

    private int dragDirectionFor(float dy, View content) {
        if (refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && refreshListener != null && (content == null || !canScroll(content, -1))) {
            return 1;
        }
        if (dy < -touchSlop && loadmoreListener != null && (content == null || !canScroll(content, 1))) {
            return -1;
        }
        return 0;
    }

    /** True if the view, or a visible view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return;
        }
        refreshing = true;
        header.getView().setVisibility(VISIBLE);
        // The header is drawn over the top of the content rather than pushing the content down as
        // SmartRefreshLayout does.
        header.getView().bringToFront();
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (refreshing || loading || loadmoreListener == null) {
            return;
        }
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        footer.getView().bringToFront();
        loadmoreListener.onLoadmore(this);
    }

    /** The wrapped content: the first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    private void applyColors() {
        if (primaryColors == null) {
            return;
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }
}
