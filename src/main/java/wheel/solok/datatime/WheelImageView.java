package wheel.solok.datatime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The image wheel that OnWheelImageChangedListener and OnWheelImageScrollListener report on. No
 * screen shows one, so it is only the view those listeners name.
 */
public class WheelImageView extends View {

    public WheelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
