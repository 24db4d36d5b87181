package wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of a wheel.widget.WheelView. The timer dialog enlarges the selected row's text and
 * shrinks its neighbours' through setTextSize.
 */
public class WheelTextView extends TextView {

    public WheelTextView(Context context) {
        super(context);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
