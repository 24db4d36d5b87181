/*
 * Bottom picker for a fuel name and grade that attaches itself to the activity's window decor
 * view, above a full-screen mask. The constructor inflates both views, binds the widget fields,
 * adds the views to the window, fills the two wheels and then installs listeners. The last two
 * steps need the bound fields. Turning the name wheel swaps the grade wheel's list and resets it,
 * and oilName and oilType hold the current pick that confirm passes on. show and hide only change
 * visibility and animate; the views stay in the window.
 */
package myview;

import adapter.OilTypeAdapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import myview.listener.SlideOutDownAnimatorListener;

import wheel.solok.datatime.OnWheelChangedListener;
import wheel.solok.datatime.WheelAdapter;
import wheel.solok.datatime.WheelView;

public class OilTypeView {
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.wv_oil_name)
    WheelView wvOilName;
    @Bind(R.id.wv_oil_type)
    WheelView wvOilType;
    @Bind(R.id.ll_panel)
    LinearLayout llPanel;
    private View contentLayout;
    private Activity activity;
    /**
     * Covers the window behind the panel; a click on it hides the picker.
     */
    private View fullMaskView;
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * Current selection, seeded from the first list entries and then kept up to date by the wheel
     * listeners.
     */
    private String oilName;
    private String oilType;

    public OilTypeView(Activity activity) {
        this.activity = activity;
        initOilTypeView(activity);
    }

    private void initOilTypeView(Activity activity) {
        fullMaskView = View.inflate(activity, R.layout.full_mask_view, null);
        contentLayout = LayoutInflater.from(activity).inflate(R.layout.widget_oil_type_view, null);
        // Binding must come before the next three calls, since they use the bound fields.
        ButterKnife.bind(this, contentLayout);

        attachView();
        setWheelViewData();
        initListener();
    }

    /**
     * The mask is added before the panel, so the panel, as the later child, is drawn above it.
     */
    private void attachView() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(fullMaskView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height and bottom gravity pin the panel to the bottom edge of the
        // window.
        layoutParams.gravity = Gravity.BOTTOM;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(contentLayout, layoutParams);
    }

    public void show() {
        fullMaskView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.SlideInUp).duration(200).playOn(contentLayout);
    }

    /**
     * The mask goes at once, but the panel is set to GONE only when the 200 ms slide-out ends,
     * through the animator listener.
     */
    public void hide() {
        fullMaskView.setVisibility(View.GONE);
        YoYo.with(Techniques.SlideOutDown).duration(200).withListener(new SlideOutDownAnimatorListener(contentLayout)).playOn(contentLayout);
    }

    private void initListener() {
        fullMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after hide starts and gets the selection as it stands.
                hide();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm(oilName, oilType);
                }
            }
        });

        llPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch on the panel so touches on its empty areas do not reach
                // views underneath, such as the mask.
                return true;
            }
        });

    }

    private void setWheelViewData() {
        OilTypeAdapter oilNameAdapter = new OilTypeAdapter(getOilNameList());
        OilTypeAdapter oilTypeAdapter = new OilTypeAdapter(getOilTypeList1());

        initWhellView(wvOilName, oilNameAdapter, oilNameListener, 0);
        initWhellView(wvOilType, oilTypeAdapter, oilTypeListener, 0);

        // Set here rather than by the listeners, which initWhellView adds only after
        // setCurrentItem, so they never see the starting position.
        oilName = getOilNameList().get(0);
        oilType = getOilTypeList1().get(0);
    }

    private void initWhellView(WheelView wheelView, WheelAdapter adapter, OnWheelChangedListener listener, int defaultValue) {
        // 设置可见条目数量
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.setNeedShaddos(false);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(defaultValue);
        wheelView.TEXT_SIZE = activity.getResources().getDimensionPixelSize(R.dimen.dimen_sp_14);
        // Set through the class, so this is a static value shared by every WheelView, not only
        // this one.
        WheelView.ADDITIONAL_ITEM_HEIGHT = activity.getResources().getDimensionPixelSize(R.dimen.dimen_dp_24);
        wheelView.addChangingListener(listener);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when
     * initOilTypeView registers it. Index 0 of the name wheel pairs with the first grade list and
     * any other index with the second. For example, moving to index 1 loads the second list, puts
     * the grade wheel back at 0 and sets oilType to that list's first entry.
     */
    OnWheelChangedListener oilNameListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int currentItem = wheel.getCurrentItem();
            if (currentItem == 0) {
                wvOilType.setAdapter(new OilTypeAdapter(getOilTypeList1()));
                oilType = getOilTypeList1().get(0);
            } else {
                wvOilType.setAdapter(new OilTypeAdapter(getOilTypeList2()));
                oilType = getOilTypeList2().get(0);
            }
            // Reset so the grade wheel shows the entry oilType was just set to.
            wvOilType.setCurrentItem(0);
            oilName = wheel.getAdapter().getItem(currentItem);
        }
    };

    OnWheelChangedListener oilTypeListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int currentItem = wheel.getCurrentItem();
            oilType = wheel.getAdapter().getItem(currentItem);
        }
    };

    /**
     * Returns the latest wheel position even if confirm was never pressed.
     */
    public String getOilName() {
        return oilName;
    }

    public String getOilType() {
        return oilType;
    }

    /**
     * Each call builds a new list; the order fixes the indexes the name listener tests.
     */
    private List<String> getOilNameList() {
        List<String> listOilName = new ArrayList<>();
        listOilName.add("汽油");
        listOilName.add("柴油");
        return listOilName;
    }

    private List<String> getOilTypeList1() {
        List<String> listOilName = new ArrayList<>();
        listOilName.add("90#");
        listOilName.add("92#");
        listOilName.add("93#");
        listOilName.add("95#");
        listOilName.add("97#");
        return listOilName;
    }

    private List<String> getOilTypeList2() {
        List<String> listOilName = new ArrayList<>();
        listOilName.add("0#");
        listOilName.add("-10#");
        listOilName.add("-20#");
        listOilName.add("-30#");
        listOilName.add("-35#");
        return listOilName;
    }

    /**
     * A null listener is allowed; confirm then only hides the picker.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String oilName, String oilType);
    }

}
