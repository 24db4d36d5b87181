/*
 * Shows guide tooltips built from the popup_tips layout at fixed dp offsets in tipsView's window.
 * It records how often each has appeared in a private SharedPreferences file named tips. The
 * login, register, goods and add-driver tips appear at most once, the driver and car tips up to
 * three times and the export tip up to twice. Driver, car and goods tips form a chain: each step
 * either shows its tip and moves on when it is dismissed, or moves on at once. One call to
 * showMyDriverPopWindows therefore runs the whole sequence.
 */
package myview.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import utils.CarCountShared;
import utils.DisplayUtil;
import utils.DriverCountShared;
import utils.ExportShared;
import utils.GoodsCountShared;

public class TipsPopupWindow extends PopupWindow {


    /**
     * Holds only the latest tip shown; each show method replaces it, and dismiss acts on this
     * popup rather than on the window this class itself extends.
     */
    private PopupWindow popupWindow;
    private Context context;
    private String TAG = getClass().getSimpleName();
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for all writes; each write is saved at once with commit.
     */
    private SharedPreferences.Editor editor;

    public TipsPopupWindow(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("tips", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void showLoginPopWindows(View tipsView) {
        // An absent key reads as true, so the tip shows on the first call and the flag is then
        // stored as false.
        boolean isFirst = sharedPreferences.getBoolean("login", true);
        if (isFirst){
            View view = View.inflate(context, R.layout.popup_tips, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.pop_add_ainm);
            // A background, even an empty BitmapDrawable, is what lets older platform versions
            // dismiss the popup on an outside touch or the back key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // With RIGHT gravity the x offset counts from the right edge: 7 dp from the right and
            // 60 dp from the top, each passed through DisplayUtil.dip2px.
            popupWindow.showAtLocation(tipsView, Gravity.RIGHT  | Gravity.TOP, DisplayUtil.dip2px(context, 7), DisplayUtil.dip2px(context, 60));
            editor.putBoolean("login",false).commit();
        }
    }
    /**
     * Same as the login tip, with the guide_left background, the register text and its own
     * register flag.
     */
    public void showRegisterPopWindows(View tipsView){
        boolean isFirst = sharedPreferences.getBoolean("register", true);
        if (isFirst){
            View view = View.inflate(context, R.layout.popup_tips, null);
            RelativeLayout rl  = (RelativeLayout)view.findViewById(R.id.real);
            rl.setBackgroundResource(R.mipmap.guide_left);
            TextView tv  = (TextView) view.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.guide_regsiter));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.pop_add_ainm);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(tipsView, Gravity.LEFT | Gravity.TOP, DisplayUtil.dip2px(context, 13), DisplayUtil.dip2px(context, 195));
            editor.putBoolean("register",false).commit();
        }
    }
    /**
     * First step of the driver, car, goods chain. The tip shows only while the driver count is 0
     * and the stored myDriver count is below 3. For example, a stored 2 shows the tip and stores
     * 3, and the next call skips straight to the car step. Any nonzero driver count also skips to
     * the car step.
     */
    public void showMyDriverPopWindows(final View tipsView){
        int driverCount = DriverCountShared.getDriverCount(context);
        Log.e(TAG, "showMyDriverPopWindows  driverCount: " + driverCount);
        if (driverCount == 0){
            int count = sharedPreferences.getInt("myDriver", 0);
            Log.e(TAG, "showMyDriverPopWindows  count: " + count);
            if (count < 3){
                View view = View.inflate(context, R.layout.popup_tips, null);
                RelativeLayout rl  = (RelativeLayout)view.findViewById(R.id.real);
                rl.setBackgroundResource(R.mipmap.guide_pop_downleft);
                TextView tv  = (TextView) view.findViewById(R.id.tv);
                tv.setText(context.getResources().getString(R.string.my_driver));
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.pop_add_ainm);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(tipsView, Gravity.LEFT | Gravity.TOP, DisplayUtil.dip2px(context, 58), DisplayUtil.dip2px(context, 130));
                // Dismissing this tip moves on to the car step with the same anchor; if the car
                // tip shows, it replaces popupWindow.
                popupWindow.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showMyCarPopWindows(tipsView);
                    }
                });
                count++;
                editor.putInt("myDriver",count).commit();
            }else {
                showMyCarPopWindows(tipsView);
            }
        }else {
            showMyCarPopWindows(tipsView);
        }

    }

    /**
     * Second step: same rules as the driver step with the myCar counter, capped at three showings,
     * moving on to the goods step when skipped or dismissed.
     */
    public void showMyCarPopWindows(final View tipsView){
        int carCount = CarCountShared.getCarCount(context);
        Log.e(TAG, "showMyCarPopWindows  carCount: " + carCount);
        if (carCount == 0){
            int car = sharedPreferences.getInt("myCar", 0);
            if (car < 3){
                Log.e(TAG, "showMyCarPopWindows  car: " + car);
                View view = View.inflate(context, R.layout.popup_tips, null);
                RelativeLayout rl  = (RelativeLayout)view.findViewById(R.id.real);
                rl.setBackgroundResource(R.mipmap.guide_pop_downright);
                TextView tv  = (TextView) view.findViewById(R.id.tv);
                tv.setText(context.getResources().getString(R.string.my_car));
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.pop_add_ainm);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(tipsView, Gravity.LEFT | Gravity.TOP, DisplayUtil.dip2px(context, 89), DisplayUtil.dip2px(context, 130));
                // The counter is saved as soon as the tip is shown, before the user dismisses it.
                car++;
                editor.putInt("myCar",car).commit();
                popupWindow.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showMyGoodsPopWindows(tipsView);
                    }
                });
            }else {
                showMyGoodsPopWindows(tipsView);
            }

        }else {
            showMyGoodsPopWindows(tipsView);
        }
    }
    /**
     * Last step of the chain. Unlike the driver and car tips it needs at least one goods record,
     * shows once under the myGoods flag, and starts nothing on dismiss.
     */
    public void showMyGoodsPopWindows(View tipsView){
        int count = GoodsCountShared.getGoodsCount(context);
        Log.e(TAG, "showMyGoodsPopWindows  count: " + count);
        if (count >= 1){
            boolean isFirst = sharedPreferences.getBoolean("myGoods", true);
            Log.e(TAG, "showMyGoodsPopWindows  isFirst: " + isFirst);
            if (isFirst){
                View view = View.inflate(context, R.layout.popup_tips, null);
                RelativeLayout rl  = (RelativeLayout)view.findViewById(R.id.real);
                rl.setBackgroundResource(R.mipmap.guide_left);
                TextView tv  = (TextView) view.findViewById(R.id.tv);
                tv.setText(context.getResources().getString(R.string.guide_goods));
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.pop_add_ainm);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(tipsView, Gravity.LEFT | Gravity.TOP, DisplayUtil.dip2px(context, 45), DisplayUtil.dip2px(context, 455));
                editor.putBoolean("myGoods",false).commit();
            }
        }
    }
    /**
     * Shown only when the export value equals the string 1; TextUtils.equals treats null as
     * unequal, so a missing value shows nothing. The export counter caps it at two showings, and
     * the layout keeps its own background.
     */
    public void showExportPopWindows(View tipsView){
        String export = ExportShared.getExport(context);
        if (TextUtils.equals(export, "1")){
            int count = sharedPreferences.getInt("export", 0);
            if (count < 2){
                View view = View.inflate(context, R.layout.popup_tips, null);
                TextView tv  = (TextView) view.findViewById(R.id.tv);
                tv.setText(context.getResources().getString(R.string.export));
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.pop_add_ainm);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(tipsView, Gravity.RIGHT  | Gravity.TOP, DisplayUtil.dip2px(context, 11), DisplayUtil.dip2px(context, 60));
                count = count + 1;
                editor.putInt("export",count).commit();
            }
        }

    }
    /**
     * Once-only tip under the add_driver flag, placed 8 dp from the left and 220 dp from the top.
     */
    public void showAddDriverPopWindows(View tipsView){
        boolean isFirst = sharedPreferences.getBoolean("add_driver", true);
        if (isFirst){
            View view = View.inflate(context, R.layout.popup_tips, null);
            RelativeLayout rl  = (RelativeLayout)view.findViewById(R.id.real);
            rl.setBackgroundResource(R.mipmap.guide_left);
            TextView tv  = (TextView) view.findViewById(R.id.tv);
            tv.setText(context.getResources().getString(R.string.guide_add_driver));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.pop_add_ainm);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(tipsView, Gravity.LEFT  | Gravity.TOP, DisplayUtil.dip2px(context, 8), DisplayUtil.dip2px(context,220));
            editor.putBoolean("add_driver",false).commit();
        }
    }

    /**
     * Closes the latest tip only if one was created and is still showing; earlier tips are no
     * longer referenced here.
     */
    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }


}
