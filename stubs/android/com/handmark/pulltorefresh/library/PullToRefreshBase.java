// Stand-in for Android-PullToRefresh's PullToRefreshBase (served 2.1.1 lacks isHeaderShown/isFooterShown, public getFooterLayout): refreshes when pulled past an end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        /**
         * The library's Mode also has a manual-refresh-only value, which this enum lacks.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, START = 1, END = 2;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    /** Finger travel past which a released pull refreshes. */
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private float initialY;
    private int pulling = NONE;
    private int shown = NONE;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // XML attributes such as the library's ptrMode are not read here, so the mode stays
        // PULL_FROM_START until setMode is called.
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footer = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView, header, footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the loading layouts above and below the refreshable view. */
    protected void addRefreshableView(T view, View header, View footer) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** True while the start (top) is pulled or refreshing. */
    public boolean isHeaderShown() {
        return shown == START;
    }

    /** True while the end (bottom) is pulled or refreshing. */
    public boolean isFooterShown() {
        return shown == END;
    }

    /**
     * Here the labels just hide at once; the library instead scrolls the pulled end back out of
     * view.
     */
    public void onRefreshComplete() {
        refreshing = false;
        shown = NONE;
        header.hide();
        footer.hide();
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setTextTypeface(Typeface tf) {
                if (includeStart) header.setTextTypeface(tf);
                if (includeEnd) footer.setTextTypeface(tf);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) header.setLoadingDrawable(drawable);
                if (includeEnd) footer.setLoadingDrawable(drawable);
            }
        };
    }

    public ILoadingLayout getFooterLayout() {
        return footer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            pulling = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == NONE) {
            pulling = pullableEnd(ev.getY() - initialY);
        }
        return pulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        float dy = ev.getY() - initialY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE) {
                    pulling = pullableEnd(dy);
                }
                if (pulling != NONE) {
                    // Only the label's text changes while pulling; the layouts never move with the
                    // finger, whereas in the library the pulled end slides into view.
                    shown = pulling;
                    (pulling == START ? header : footer).showPull(travel(dy) >= threshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != NONE) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && travel(dy) >= threshold) {
                        startRefresh(pulling);
                    } else {
                        onRefreshComplete();
                    }
                }
                pulling = NONE;
                return true;
        }
        return true;
    }

    /** How far the pulled end has been dragged away from the content. */
    private float travel(float dy) {
        return pulling == START ? dy : -dy;
    }

    /** The end that a drag of dy pixels pulls, or NONE. */
    private int pullableEnd(float dy) {
        if (refreshing) return NONE;
        if (dy > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !canScroll(-1)) return START;
        if (dy < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !canScroll(1)) return END;
        return NONE;
    }

    private boolean canScroll(int direction) {
        if (refreshableView instanceof AbsListView) {
            return ((AbsListView) refreshableView).canScrollList(direction);
        }
        return refreshableView.canScrollVertically(direction);
    }

    private void startRefresh(int end) {
        refreshing = true;
        shown = end;
        (end == START ? header : footer).showRefreshing();
        // The listener is called at once here; the library calls it after the pulled end has
        // scrolled to its refreshing place.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** A label (with an optional icon) shown at one end while it is pulled or refreshing. */
    static class LoadingLayout extends FrameLayout implements ILoadingLayout {

        private final TextView label;
        private final String pullLabel;
        private final String releaseLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            label.setPadding(pad, pad, pad, pad);
            label.setVisibility(GONE);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void showPull(boolean pastThreshold) {
            label.setText(pastThreshold ? releaseLabel : pullLabel);
            label.setVisibility(VISIBLE);
        }

        void showRefreshing() {
            label.setText("正在加载...");
            label.setVisibility(VISIBLE);
        }

        void hide() {
            label.setVisibility(GONE);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            label.setTypeface(tf);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            // The drawable sits left of the label text here; in the library it replaces the end's
            // indicator image.
            label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
