/*
 * Connects RescueFragment's view fields to the views in a layout. bind finds each view by its
 * resource id and casts it to the type of its field. unbind clears the same sixteen fields, so the
 * fragment keeps no view references once its views are gone.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.garvivel.BossAdroid.R;

import myview.MyZoom;

/**
 * T is bounded by RescueFragment so that bind and unbind can assign its package-visible view
 * fields directly.
 */
public class RescueFragment$$ViewBinder<T extends RescueFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a findRequiredView then castView pair. If an id is missing from the inflated
   * layout, the lookup fails with an error that names the field in the quoted string, so binding
   * stops at the first absent view. castView infers the target type from the field, so a view
   * whose class does not match the field's type also fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until it is assigned
    // to its field.
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.changtrack, "field 'changeTrack'");
    target.changeTrack = finder.castView(view, R.id.changtrack, "field 'changeTrack'");
    view = finder.findRequiredView(source, R.id.changstar, "field 'changeStar'");
    target.changeStar = finder.castView(view, R.id.changstar, "field 'changeStar'");
    view = finder.findRequiredView(source, R.id.zoomc, "field 'zoomc'");
    target.zoomc = finder.castView(view, R.id.zoomc, "field 'zoomc'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.real_refresh, "field 'realRefresh'");
    target.realRefresh = finder.castView(view, R.id.real_refresh, "field 'realRefresh'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.real_no_driver, "field 'realNoDriver'");
    target.realNoDriver = finder.castView(view, R.id.real_no_driver, "field 'realNoDriver'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.linear_type, "field 'linearType'");
    target.linearType = finder.castView(view, R.id.linear_type, "field 'linearType'");
    view = finder.findRequiredView(source, R.id.real_add, "field 'realAdd'");
    target.realAdd = finder.castView(view, R.id.real_add, "field 'realAdd'");
    view = finder.findRequiredView(source, R.id.real_zero_driver, "field 'realZeroDriver'");
    target.realZeroDriver = finder.castView(view, R.id.real_zero_driver, "field 'realZeroDriver'");
  }

  /**
   * Every field assigned in bind is set to null here. A field added to bind must also be cleared
   * here, or the fragment would keep a stale view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.changeTrack = null;
    target.changeStar = null;
    target.zoomc = null;
    target.iv = null;
    target.ivRefresh = null;
    target.realRefresh = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.linearHeadRight = null;
    target.ivClose = null;
    target.realNoDriver = null;
    target.tvTips = null;
    target.linearType = null;
    target.realAdd = null;
    target.realZeroDriver = null;
  }
}
