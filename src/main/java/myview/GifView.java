package myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from res/raw (the loading animation) in a loop, scaled to fit the view and
 * centred. If the resource cannot be decoded as a movie its first frame is shown as a still image.
 */
public class GifView extends View {
    private Movie movie;
    private Bitmap still;
    /**
     * Uptime at which the current loop started; frames are picked by the time since then.
     */
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws through the software canvas only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        still = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        if (w <= 0 || h <= 0) {
            return;
        }
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min((float) availW / w, (float) availH / h);
        canvas.save();
        canvas.translate(getPaddingLeft() + (availW - w * scale) / 2, getPaddingTop() + (availH - h * scale) / 2);
        canvas.scale(scale, scale);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A GIF without a stored duration counts as one second long.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            movie.draw(canvas, 0, 0);
            canvas.restore();
            // Keeps the animation running while the view is shown.
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else {
            canvas.drawBitmap(still, 0, 0, null);
            canvas.restore();
        }
    }
}
