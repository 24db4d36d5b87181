package wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * A vertical gallery of an adapter's items with the selected item centred. Every item is a child,
 * at the child index equal to its position, and its tag is that index as text. It is dragged or
 * flung and always comes to rest with one item centred, which becomes the selection. With scroll
 * cycle on, the last item is followed by the first again. Its children take ViewGroup's
 * LayoutParams (TosGallery.LayoutParams).
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {
    private static final int SNAP_DURATION = 200;

    private Scroller mScroller;
    private GestureDetector mGestureDetector;
    /**
     * Scroll position counted in items: item i is centred when this equals i.
     */
    private float mScrollPos;
    private boolean mScrollCycle;
    private float mUnselectedAlpha = 1f;
    protected int mItemHeight;

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollPos = clamp(mScrollPos + distanceY / mItemHeight);
                layoutItems();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int max = (getChildCount() - 1) * mItemHeight;
                mScroller.fling(0, Math.round(mScrollPos * mItemHeight), 0, (int) -velocityY, 0, 0,
                        mScrollCycle ? -Integer.MAX_VALUE / 2 : 0, mScrollCycle ? Integer.MAX_VALUE / 2 : max);
                removeCallbacks(mScrollStep);
                postOnAnimation(mScrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on another row scrolls that row to the centre.
                int tapped = Math.round(mScrollPos + (e.getY() - getHeight() / 2f) / mItemHeight);
                smoothScrollBy(clamp(tapped) - mScrollPos);
                return true;
            }
        });
    }

    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
        layoutItems();
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        mUnselectedAlpha = unselectedAlpha;
        layoutItems();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            child.setTag(String.valueOf(i));
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, i, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        mScrollPos = 0;
        if (count > 0) {
            mSelectedPosition = INVALID_POSITION;
        }
        selectPosition(count > 0 ? 0 : INVALID_POSITION);
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition >= 0 && mSelectedPosition < getChildCount() ? getChildAt(mSelectedPosition) : null;
    }

    /**
     * Selects position at once, or, when animate is set and the view has been laid out, scrolls
     * it into the centre along the shorter way.
     */
    public void setSelection(int position, boolean animate) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (animate && mItemHeight > 0) {
            float diff = position - mScrollPos;
            if (mScrollCycle) {
                diff = wrap(diff);
            }
            smoothScrollBy(diff);
        } else {
            mScroller.forceFinished(true);
            mScrollPos = position;
        }
        selectPosition(position);
        layoutItems();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        mItemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            mItemHeight = Math.max(mItemHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mItemHeight * 5 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /**
     * Places every item at its distance from the centre; items off the view are clipped. The row
     * nearest the centre is opaque, the others take the unselected alpha.
     */
    private void layoutItems() {
        int count = getChildCount();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        float center = getHeight() / 2f;
        int nearest = Math.round(mScrollCycle ? wrapIndex(mScrollPos) : mScrollPos) % count;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float d = i - mScrollPos;
            if (mScrollCycle) {
                d = wrap(d);
            }
            int top = Math.round(center + d * mItemHeight - child.getMeasuredHeight() / 2f);
            int left = getPaddingLeft();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            child.setAlpha(i == nearest ? 1f : mUnselectedAlpha);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0 || mItemHeight == 0) {
            return false;
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        return true;
    }

    /**
     * One animation frame of a fling or snap; it reposts itself until the scroller stops.
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollPos = mScroller.getCurrY() / (float) mItemHeight;
                layoutItems();
                if (mScroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    /**
     * Snaps to the nearest item; once centred, that item becomes the selection.
     */
    private void settle() {
        float target = clamp(Math.round(mScrollPos));
        if (Math.abs(target - mScrollPos) * mItemHeight >= 1) {
            smoothScrollBy(target - mScrollPos);
            return;
        }
        mScrollPos = mScrollCycle ? wrapIndex(target) : target;
        selectPosition(Math.round(mScrollPos) % getChildCount());
        layoutItems();
    }

    private void smoothScrollBy(float items) {
        mScroller.forceFinished(true);
        mScroller.startScroll(0, Math.round(mScrollPos * mItemHeight), 0, Math.round(items * mItemHeight), SNAP_DURATION);
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    /**
     * Without scroll cycle, keeps a position between the first and the last item.
     */
    private float clamp(float pos) {
        return mScrollCycle ? pos : Math.max(0, Math.min(getChildCount() - 1, pos));
    }

    /**
     * A distance in items folded into the shorter way round the cycle.
     */
    private float wrap(float d) {
        int count = getChildCount();
        d = d % count;
        if (d < -count / 2f) {
            d += count;
        } else if (d >= count / 2f) {
            d -= count;
        }
        return d;
    }

    /**
     * A position folded into 0 to count.
     */
    private float wrapIndex(float pos) {
        int count = getChildCount();
        return ((pos % count) + count) % count;
    }
}
