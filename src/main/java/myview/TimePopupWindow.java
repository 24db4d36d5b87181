/*
 * Shows a layout as a focusable dropdown under an anchor view and makes a separate showView
 * visible while it is open. On dismiss it hides showView and calls isShowGrey(false) on the host.
 * The activity passed in must be a HomeActivity, or that cast fails at dismiss. Each show builds a
 * fresh PopupWindow through initPopuptWindow.
 */
package myview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ixvevik.HomeActivity;

import com.garvivel.BossAdroid.R;

public class TimePopupWindow {

    private Activity activity;

    private PopupWindow popupWindow;

    private View view;
    private View showView;
    private View belowView;


    public TimePopupWindow(Activity context, View anchor, View showView) {
        this.activity = context;
        view = View.inflate(activity, R.layout.money_time_popup, null);
        this.showView = showView;
        this.belowView = anchor;

    }


    public void initPopuptWindow() {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A click anywhere on the popup content closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ((HomeActivity) activity).isShowGrey(false);
                showView.setVisibility(View.GONE);
            }
        });
    }

    public PopupWindow show() {
        initPopuptWindow();
        // Dropped 50 pixels below the anchor, with no horizontal shift.
        popupWindow.showAsDropDown(belowView, 0, 50);
        showView.setVisibility(View.VISIBLE);

        return popupWindow;
    }


    /**
     * Closes an existing popup, or builds one without showing it when none exists yet.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            closePopupWindow();
        } else {
            initPopuptWindow();
        }
    }


    /**
     * Dismisses the popup. The dismiss listener also hides showView when outside touch or back
     * dismisses it.
     */
    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            showView.setVisibility(View.GONE);
        }
    }

}
