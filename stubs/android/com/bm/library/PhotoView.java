// Stand-in for bm-x PhotoView (not served): an ImageView that shows its image, pinch-zooms once enabled and animates to and from a captured place.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final int DURATION = 300;
    private static final float MAX_SCALE = 3;
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Turns on pinch zoom. */
    public void enable() {
        zoomEnabled = true;
    }

    /** This view's place on the screen now. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /** Grows from the given place into this view's own; waits for the first layout if need be. */
    public void animaFrom(final Info from) {
        if (from == null) {
            return;
        }
        if (getWidth() == 0) {
            post(() -> {
                if (getWidth() > 0) {
                    animaFrom(from);
                }
            });
            return;
        }
        moveOnto(from);
        animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(DURATION);
    }

    /** Shrinks onto the given place, then runs end; at once when there is no place to go to. */
    public void animaTo(Info to, Runnable end) {
        if (to == null || getWidth() == 0) {
            end.run();
            return;
        }
        float[] target = transformOnto(to);
        animate().scaleX(target[0]).scaleY(target[0]).translationX(target[1]).translationY(target[2])
                .setDuration(DURATION).withEndAction(end);
    }

    private void moveOnto(Info place) {
        float[] target = transformOnto(place);
        setScaleX(target[0]);
        setScaleY(target[0]);
        setTranslationX(target[1]);
        setTranslationY(target[2]);
    }

    /** The scale and translation (about the centre) that lay this view over the place. */
    private float[] transformOnto(Info place) {
        int[] location = new int[2];
        if (getParent() instanceof View) {
            ((View) getParent()).getLocationOnScreen(location);
        }
        float left = location[0] + getLeft(), top = location[1] + getTop();
        float scale = Math.min(place.rect.width() / getWidth(), place.rect.height() / getHeight());
        return new float[]{scale, place.rect.centerX() - (left + getWidth() / 2f), place.rect.centerY() - (top + getHeight() / 2f)};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
