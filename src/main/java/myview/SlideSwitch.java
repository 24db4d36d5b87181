/*
 * Keeps one boolean state and draws from it, except during a drag, when dragFraction holds the
 * knob position and onDraw uses it instead. onTouchEvent claims the whole gesture. On release it
 * picks the new state: a tap toggles, a drag lands on the nearer side. Only a real change goes
 * through setState, so the listener hears it. A cancel, or a release back onto the same side, only
 * redraws.
 */
package myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob: green with the knob on the right when
 * open, grey with the knob on the left when closed. A tap toggles it; the knob can also be dragged
 * and lands on the nearer side. Every change, including one made by setState, is reported to the
 * SlideListener.
 */
public class SlideSwitch extends View {
    private static final int COLOR_OPEN = Color.parseColor("#4CD964");
    private static final int COLOR_CLOSE = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOpen;
    private SlideListener listener;
    /**
     * Knob position while dragging, 0 (left) to 1 (right); -1 when not dragging.
     */
    private float dragFraction = -1;
    private float downX;
    private boolean moved;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * There is no comparison with the old value, so calling this with the current state still
     * fires open or close. A caller setting the initial state will hear a callback too.
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 28 dp by default, for example 100 by 56 px at density 2. resolveSize lets
        // an exact or smaller size from the layout win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = dragFraction >= 0 ? dragFraction : (isOpen ? 1 : 0);
        float h = getHeight(), w = getWidth();
        track.set(0, 0, w, h);
        // The track turns green as soon as a drag passes halfway, before the finger is lifted.
        paint.setColor(fraction >= 0.5f ? COLOR_OPEN : COLOR_CLOSE);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        float radius = h / 2 - 2;
        // The knob centre runs from h/2 to w-h/2. With w=100, h=56 and fraction 0.5 it sits at
        // 28+44*0.5=50.
        float cx = h / 2 + (w - h) * fraction;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // This is the knob's travel in pixels. The floor of 1 avoids dividing by zero or a
        // negative width when the view is square or taller than wide.
        float range = Math.max(1, getWidth() - getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                // Stops a scrolling parent from taking the drag away from the switch.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A 5 px dead zone keeps a slightly shaky tap a tap. Once it is passed, moved
                // stays true for the rest of the gesture.
                if (Math.abs(dx) > 5) {
                    moved = true;
                }
                if (moved) {
                    // The drag starts from the current side. For an open switch, dragging left by
                    // half of range gives 1-0.5=0.5, and the result is clamped to 0..1.
                    dragFraction = Math.max(0, Math.min(1, (isOpen ? 1 : 0) + dx / range));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean newState = moved ? dragFraction >= 0.5f : !isOpen;
                dragFraction = -1;
                // A cancel never changes the state; it only redraws so the drag position is
                // dropped.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    invalidate();
                } else if (newState != isOpen) {
                    setState(newState);
                } else {
                    invalidate();
                }
                break;
        }
        return true;
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
