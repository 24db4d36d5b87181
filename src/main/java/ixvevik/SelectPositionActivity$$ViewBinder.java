/*
 * Copies view references from the location-picker layout into the activity's fields, and clears
 * them again. bind looks up each view by resource id with findRequiredView, which throws when the
 * id is absent instead of returning null. castView then converts the view to the field's declared
 * type, and the quoted string only names the field in that error. unbind nulls the same eleven
 * fields so the activity stops holding its views. The two methods must stay in step: a field added
 * to bind but not to unbind is never released.
 */
package ixvevik;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.garvivel.BossAdroid.R;

public class SelectPositionActivity$$ViewBinder<T extends SelectPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused as scratch for every lookup; only the cast result is stored on the
    // target.
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_city, "field 'tvSelectCity'");
    target.tvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'tvSelectCity'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.rl_top_view, "field 'rlTopView'");
    target.rlTopView = finder.castView(view, R.id.rl_top_view, "field 'rlTopView'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.iv_my_position, "field 'ivMyPosition'");
    target.ivMyPosition = finder.castView(view, R.id.iv_my_position, "field 'ivMyPosition'");
    view = finder.findRequiredView(source, R.id.rlMap, "field 'rlMap'");
    target.rlMap = finder.castView(view, R.id.rlMap, "field 'rlMap'");
    view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
    target.imgLine = finder.castView(view, R.id.img_line, "field 'imgLine'");
    view = finder.findRequiredView(source, R.id.lv_map, "field 'lvMap'");
    target.lvMap = finder.castView(view, R.id.lv_map, "field 'lvMap'");
    view = finder.findRequiredView(source, R.id.rlItemShow, "field 'rlItemShow'");
    target.rlItemShow = finder.castView(view, R.id.rlItemShow, "field 'rlItemShow'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvSelectCity = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rlTopView = null;
    target.mapView = null;
    target.ivMyPosition = null;
    target.rlMap = null;
    target.imgLine = null;
    target.lvMap = null;
    target.rlItemShow = null;
    target.lvSearch = null;
  }
}
