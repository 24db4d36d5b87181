/*
 * Hides the soft keyboard for an activity's focused view, or focuses an EditText and asks the
 * input method to show the keyboard for it.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {
    /**
     * 隐藏软键盘；没有获得焦点的控件时什么都不做
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells the input method which window's keyboard to
            // close; the 0 sets no extra flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框获得焦点并弹出软键盘，光标移到末尾
     */
    public static void showKeyboard(EditText editText) {
        // Both focus flags are set first so that requestFocus also works on a field that was made
        // unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The cursor goes after the last character, so for "abc" the selection is 3.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
