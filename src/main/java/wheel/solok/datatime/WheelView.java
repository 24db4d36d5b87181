package wheel.solok.datatime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel that draws a WheelAdapter's strings in a vertical column, the current item in the
 * middle between two lines. It is dragged or flung and always comes to rest on one item. Each
 * change of the current item, by scrolling or by setCurrentItem, is reported to the changing
 * listeners. With cyclic on, the last item is followed by the first again.
 */
public class WheelView extends View {
    /**
     * Extra height of each row, in pixels, added to the text height. Shared by every wheel.
     */
    public static int ADDITIONAL_ITEM_HEIGHT = 15;
    private static final int SNAP_DURATION = 200;

    /**
     * Text size of the items, in pixels.
     */
    public int TEXT_SIZE = 24;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean isCyclic;
    private boolean needShaddos = true;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    /**
     * How far, in pixels, the column is moved from the rest position of the current item;
     * positive is downwards.
     */
    private float scrollingOffset;
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        int[] shadowColors = {0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int itemHeight = getItemHeight();
                int count = getItemsCount();
                lastScrollY = 0;
                // Without cyclic the fling stops at the first or the last item.
                int min = isCyclic ? -Integer.MAX_VALUE / 2 : -(count - 1 - currentItem) * itemHeight;
                int max = isCyclic ? Integer.MAX_VALUE / 2 : currentItem * itemHeight;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, min, max);
                removeCallbacks(scrollStep);
                postOnAnimation(scrollStep);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setNeedShaddos(boolean needShaddos) {
        this.needShaddos = needShaddos;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (folded into range when cyclic; ignored when out of range
     * otherwise).
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + ADDITIONAL_ITEM_HEIGHT;
    }

    /**
     * Moves the column by delta pixels. Each whole row passed changes the current item; without
     * cyclic the column stops at the first and the last item.
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        int shift = Math.round(scrollingOffset / itemHeight);
        int pos = currentItem - shift;
        if (!isCyclic) {
            if (pos < 0) {
                shift = currentItem;
                pos = 0;
            } else if (pos >= count) {
                shift = currentItem - count + 1;
                pos = count - 1;
            }
        }
        scrollingOffset -= shift * itemHeight;
        if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        changeCurrentItem(pos);
        invalidate();
    }

    /**
     * Scrolls the current item back to the middle once a drag or fling ends.
     */
    private void justify() {
        if (Math.abs(scrollingOffset) >= 1) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), SNAP_DURATION);
            removeCallbacks(scrollStep);
            postOnAnimation(scrollStep);
        } else {
            scrollingOffset = 0;
            invalidate();
        }
    }

    /**
     * One animation frame of a fling or snap; it reposts itself until the scroller stops.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                if (scroller.isFinished()) {
                    justify();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(TEXT_SIZE);
        float maxWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(adapter.getItem(i)));
        }
        setMeasuredDimension(
                resolveSize((int) maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        if (count > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int half = getHeight() / itemHeight / 2 + 1;
            for (int k = -half; k <= half; k++) {
                int index = currentItem + k;
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float rowCenter = centerY + k * itemHeight + scrollingOffset;
                textPaint.setColor(k == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
                canvas.drawText(adapter.getItem(index), getWidth() / 2f, rowCenter - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (needShaddos) {
            int shadowHeight = getHeight() / 3;
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
