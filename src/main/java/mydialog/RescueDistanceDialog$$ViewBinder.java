/*
 * Butter Knife binder for RescueDistanceDialog: bind looks up eleven required views in the
 * inflated layout and casts each into its field on the dialog. unbind nulls the same eleven
 * fields. If any id is missing from the layout, findRequiredView fails with an exception naming
 * the field, so the layout and the binder must stay in step.
 */
package mydialog;

import android.view.View;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class RescueDistanceDialog$$ViewBinder<T extends RescueDistanceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast to the declared field type; the string names the field in
    // the error message.
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_index1, "field 'tvIndex1'");
    target.tvIndex1 = finder.castView(view, R.id.tv_index1, "field 'tvIndex1'");
    view = finder.findRequiredView(source, R.id.tv_navi_rescue_distance, "field 'tvNaviRescueDistance'");
    target.tvNaviRescueDistance = finder.castView(view, R.id.tv_navi_rescue_distance, "field 'tvNaviRescueDistance'");
    view = finder.findRequiredView(source, R.id.tv_run_rescue_distance, "field 'tvRunRescueDistance'");
    target.tvRunRescueDistance = finder.castView(view, R.id.tv_run_rescue_distance, "field 'tvRunRescueDistance'");
    view = finder.findRequiredView(source, R.id.tv_index2, "field 'tvIndex2'");
    target.tvIndex2 = finder.castView(view, R.id.tv_index2, "field 'tvIndex2'");
    view = finder.findRequiredView(source, R.id.tv_navi_tuoche_distance, "field 'tvNaviTuocheDistance'");
    target.tvNaviTuocheDistance = finder.castView(view, R.id.tv_navi_tuoche_distance, "field 'tvNaviTuocheDistance'");
    view = finder.findRequiredView(source, R.id.tv_run_tuoche_distance, "field 'tvRunTuocheDistance'");
    target.tvRunTuocheDistance = finder.castView(view, R.id.tv_run_tuoche_distance, "field 'tvRunTuocheDistance'");
    // ivClose is the view that RescueDistanceDialog.setContent attaches its dismiss listener to.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_tuoche_tips, "field 'tvTuocheTips'");
    target.tvTuocheTips = finder.castView(view, R.id.tv_tuoche_tips, "field 'tvTuocheTips'");
    // rlTuoche and tvTuocheTips are the two views that setContent hides for orders that are not of
    // type "1".
    view = finder.findRequiredView(source, R.id.rl_tuoche, "field 'rlTuoche'");
    target.rlTuoche = finder.castView(view, R.id.rl_tuoche, "field 'rlTuoche'");
  }

  /**
   * Nulls every field set in bind; it does not touch listeners or visibility.
   */
  @Override public void unbind(T target) {
    target.tvDistance = null;
    target.tvIndex = null;
    target.tvIndex1 = null;
    target.tvNaviRescueDistance = null;
    target.tvRunRescueDistance = null;
    target.tvIndex2 = null;
    target.tvNaviTuocheDistance = null;
    target.tvRunTuocheDistance = null;
    target.ivClose = null;
    target.tvTuocheTips = null;
    target.rlTuoche = null;
  }
}
