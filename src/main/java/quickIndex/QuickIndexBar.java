/*
 * Gives each of the 26 letters an equal slice of the view height. onDraw and onTouchEvent use the
 * same slicing, so a touch at a given y maps to the letter drawn there. touchIndex links the two:
 * a touch sets it and redraws, and a release clears it. The listener is called only when the index
 * changes, not on every move event.
 */
package quickIndex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index strip beside a list. Touching or sliding over it reports each letter once as
 * the finger reaches it; the touched letter is drawn highlighted.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener onLetterUpdateListener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cells are fractional, so the letters spread evenly over any height.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // Only the cell matching touchIndex gets the highlight colour; with -1 none does.
            paint.setColor(i == touchIndex ? Color.parseColor("#FF7A00") : Color.parseColor("#666666"));
            // Baseline that centres the letter vertically in its cell.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to a cell index. On a 520 px bar, y=130 gives 130*26/520=6, which is G.
                // When the finger is dragged beyond the bar the index falls outside 0..25; it is
                // ignored and the last letter stays highlighted.
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                // Skipping an unchanged index keeps a slow slide within one cell from reporting
                // the same letter over and over.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onLetterUpdateListener != null) {
                        onLetterUpdateListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight as soon as the finger lifts or the gesture is cancelled.
                touchIndex = -1;
                invalidate();
                break;
        }
        return true;
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
