/*
 * Connects the urgent-order screen's layout views to the fields of UrgentScheduleActivity and
 * routes taps on its close and grab images to the activity's onClick. bind must run after the
 * content view is set, because each view is looked up by id in source. unbind clears the same
 * eleven fields, so the activity no longer holds them.
 */
package ixvevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvivel.BossAdroid.R;

public class UrgentScheduleActivity$$ViewBinder<T extends ixvevik.UrgentScheduleActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step finds a required view by id and casts it to the field's type. The quoted text names
   * the field and goes into the error raised when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tvDistance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = finder.castView(view, R.id.ivClose, "field 'mIvClose'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onClick(p0);
      }

    });
    view = finder.findRequiredView(source, R.id.tvOrderType, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tvOrderType, "field 'mTvOrderType'");
    view = finder.findRequiredView(source, R.id.tvOilType, "field 'mTvOilType'");
    target.mTvOilType = finder.castView(view, R.id.tvOilType, "field 'mTvOilType'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tvLocation, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.tvEndLocation, "field 'mTvEndLocation'");
    target.mTvEndLocation = finder.castView(view, R.id.tvEndLocation, "field 'mTvEndLocation'");
    view = finder.findRequiredView(source, R.id.tvCarType, "field 'mTvCarType'");
    target.mTvCarType = finder.castView(view, R.id.tvCarType, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tvAppoint, "field 'mTvAppoint'");
    target.mTvAppoint = finder.castView(view, R.id.tvAppoint, "field 'mTvAppoint'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.ivGrab, "field 'mIvGrab' and method 'onClick'");
    target.mIvGrab = finder.castView(view, R.id.ivGrab, "field 'mIvGrab'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onClick(p0);
      }

    });
  }

  /**
   * Sets every bound field to null. onClick compares the tapped view with mIvGrab and mIvClose, so
   * a call after unbind matches neither.
   */
  @Override public void unbind(T target) {
    target.mTvDistance = null;
    target.mIvClose = null;
    target.mTvOrderType = null;
    target.mTvOilType = null;
    target.mTvLocation = null;
    target.mTvEndLocation = null;
    target.mTvCarType = null;
    target.mTvTime = null;
    target.mTvAppoint = null;
    target.mTvPrice = null;
    target.mIvGrab = null;
  }
}
