package myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header (the month totals) and whose second child is the
 * list below it. Dragging up first folds the header away, so the list gets the whole height;
 * dragging down unfolds it again, but only when the listener says the list gives the touch up
 * (it is scrolled to its top). On release the header settles fully open or fully folded.
 */
public class StickyLayout extends LinearLayout {
    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private int touchSlop;
    /**
     * The header's full height, taken from its first layout.
     */
    private int headerHeight;
    private float downY, lastY;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.giveUpTouchEventListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerHeight == 0 && getChildCount() > 0) {
            headerHeight = getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (headerHeight == 0 || Math.abs(dy) <= touchSlop) {
                    break;
                }
                int current = currentHeaderHeight();
                if (dy < 0 && current > 0) {
                    lastY = ev.getY();
                    return true;
                }
                if (dy > 0 && current < headerHeight && giveUpTouchEventListener != null
                        && giveUpTouchEventListener.giveUpTouchEvent(ev)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(currentHeaderHeight() + (int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setHeaderHeight(currentHeaderHeight() * 2 >= headerHeight ? headerHeight : 0);
                break;
        }
        return true;
    }

    private int currentHeaderHeight() {
        View header = getChildAt(0);
        return header.getLayoutParams().height >= 0 ? header.getLayoutParams().height : header.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        View header = getChildAt(0);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, Math.min(headerHeight, height));
        header.setLayoutParams(lp);
    }

    public interface OnGiveUpTouchEventListener {
        /**
         * @return true when the content is at its top, so the layout may unfold the header
         */
        boolean giveUpTouchEvent(MotionEvent event);
    }
}
