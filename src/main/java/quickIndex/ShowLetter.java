package quickIndex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the letter picked on the QuickIndexBar as a large square toast in the middle of the
 * screen. One toast is reused, so sliding over the bar updates it instead of queueing toasts.
 */
public class ShowLetter {
    private static Toast toast;
    private static TextView letterView;

    public static void showToast(Context context, String letter) {
        if (toast == null) {
            Context app = context.getApplicationContext();
            float density = app.getResources().getDisplayMetrics().density;
            letterView = new TextView(app);
            letterView.setTextColor(Color.WHITE);
            letterView.setTextSize(32);
            letterView.setGravity(Gravity.CENTER);
            letterView.setWidth((int) (80 * density));
            letterView.setHeight((int) (80 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#99000000"));
            background.setCornerRadius(8 * density);
            letterView.setBackgroundDrawable(background);
            toast = new Toast(app);
            toast.setView(letterView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        letterView.setText(letter);
        toast.show();
    }
}
