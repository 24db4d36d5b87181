package wheel;

import android.content.Context;

/**
 * Size helpers for the wheel dialogs.
 */
public class Utils {

    /**
     * Converts dp to whole pixels for this screen, rounding to the nearest pixel.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
