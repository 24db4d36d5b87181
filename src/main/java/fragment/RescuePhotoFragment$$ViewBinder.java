/*
 * Connects the views of the inflated layout to the package-visible fields of RescuePhotoFragment,
 * and later releases them. bind walks a fixed list of layout ids. For each id it asks the
 * ButterKnife Finder to locate the view in source and cast it to the type of the matching field.
 * unbind sets the same fields back to null. The fragment calls ButterKnife.bind after inflating
 * its layout and ButterKnife.unbind in onDestroyView, so the fields hold views only between those
 * two calls.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import myview.AutoGridView;

/**
 * The generic bound lets one binder serve RescuePhotoFragment and any subclass of it, because it
 * only reads and writes fields declared there. Those fields must stay non-private so that this
 * class, in the same package, can assign them.
 */
public class RescuePhotoFragment$$ViewBinder<T extends fragment.RescuePhotoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView throws when an id is absent from source, and
   * its message names the quoted field. A layout that drops any of these ids therefore fails at
   * bind time instead of leaving a null field. Lookups run top to bottom, so the first missing id
   * is the one reported.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDiKu, "field 'tvDiKu'");
    // castView is generic, so the target type is inferred from the field being assigned, here
    // TextView. A view of another class at this id makes it throw an exception naming the field,
    // not a bare ClassCastException.
    target.tvDiKu = finder.castView(view, R.id.tvDiKu, "field 'tvDiKu'");
    view = finder.findRequiredView(source, R.id.tvDiKuMoney, "field 'tvDiKuMoney'");
    target.tvDiKuMoney = finder.castView(view, R.id.tvDiKuMoney, "field 'tvDiKuMoney'");
    view = finder.findRequiredView(source, R.id.realDiKu, "field 'realDiKu'");
    target.realDiKu = finder.castView(view, R.id.realDiKu, "field 'realDiKu'");
    // The grid fields are declared as AutoGridView, so the layout must use that class at these
    // ids; a plain GridView would fail the cast.
    view = finder.findRequiredView(source, R.id.gridViewDK, "field 'gridViewDK'");
    target.gridViewDK = finder.castView(view, R.id.gridViewDK, "field 'gridViewDK'");
    // The quoted description carries the Java field name, linearDiku, not the resource name
    // linear_diku. The two also differ for real_fulun and real_card, so match a failed binding by
    // its field name.
    view = finder.findRequiredView(source, R.id.linear_diku, "field 'linearDiku'");
    target.linearDiku = finder.castView(view, R.id.linear_diku, "field 'linearDiku'");
    view = finder.findRequiredView(source, R.id.tvFuLun, "field 'tvFuLun'");
    target.tvFuLun = finder.castView(view, R.id.tvFuLun, "field 'tvFuLun'");
    view = finder.findRequiredView(source, R.id.tvFuLunMoney, "field 'tvFuLunMoney'");
    target.tvFuLunMoney = finder.castView(view, R.id.tvFuLunMoney, "field 'tvFuLunMoney'");
    view = finder.findRequiredView(source, R.id.realFuLun, "field 'realFuLun'");
    target.realFuLun = finder.castView(view, R.id.realFuLun, "field 'realFuLun'");
    view = finder.findRequiredView(source, R.id.gridViewFuLun, "field 'gridViewFuLun'");
    target.gridViewFuLun = finder.castView(view, R.id.gridViewFuLun, "field 'gridViewFuLun'");
    // realFulun and realFuLun, bound a few lines above, are two separate fields tied to two
    // separate ids, R.id.real_fulun and R.id.realFuLun. Changing one leaves the other untouched.
    view = finder.findRequiredView(source, R.id.real_fulun, "field 'realFulun'");
    target.realFulun = finder.castView(view, R.id.real_fulun, "field 'realFulun'");
    // The numbered groups follow in the order 1, 6, 2, 3, 4, 5, matching the field order in the
    // fragment. The order changes nothing except which missing id is reported first.
    view = finder.findRequiredView(source, R.id.tvTitle1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tvTitle1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.gridView1, "field 'gridView1'");
    view = finder.findRequiredView(source, R.id.ivBottomLine1, "field 'ivBottomLine1'");
    target.ivBottomLine1 = finder.castView(view, R.id.ivBottomLine1, "field 'ivBottomLine1'");
    view = finder.findRequiredView(source, R.id.ivLeftBottomLine1, "field 'ivLeftBottomLine1'");
    target.ivLeftBottomLine1 = finder.castView(view, R.id.ivLeftBottomLine1, "field 'ivLeftBottomLine1'");
    view = finder.findRequiredView(source, R.id.ivIndicator1, "field 'ivIndicator1'");
    target.ivIndicator1 = finder.castView(view, R.id.ivIndicator1, "field 'ivIndicator1'");
    view = finder.findRequiredView(source, R.id.ivLeftTopLine6, "field 'ivLeftTopLine6'");
    target.ivLeftTopLine6 = finder.castView(view, R.id.ivLeftTopLine6, "field 'ivLeftTopLine6'");
    view = finder.findRequiredView(source, R.id.tvTitle6, "field 'tvTitle6'");
    target.tvTitle6 = finder.castView(view, R.id.tvTitle6, "field 'tvTitle6'");
    view = finder.findRequiredView(source, R.id.gridView6, "field 'gridView6'");
    target.gridView6 = finder.castView(view, R.id.gridView6, "field 'gridView6'");
    view = finder.findRequiredView(source, R.id.ivBottomLine6, "field 'ivBottomLine6'");
    target.ivBottomLine6 = finder.castView(view, R.id.ivBottomLine6, "field 'ivBottomLine6'");
    view = finder.findRequiredView(source, R.id.ivLeftBottomLine6, "field 'ivLeftBottomLine6'");
    target.ivLeftBottomLine6 = finder.castView(view, R.id.ivLeftBottomLine6, "field 'ivLeftBottomLine6'");
    view = finder.findRequiredView(source, R.id.ivIndicator6, "field 'ivIndicator6'");
    target.ivIndicator6 = finder.castView(view, R.id.ivIndicator6, "field 'ivIndicator6'");
    view = finder.findRequiredView(source, R.id.real_card, "field 'realCard'");
    target.realCard = finder.castView(view, R.id.real_card, "field 'realCard'");
    view = finder.findRequiredView(source, R.id.ivLeftTopLine2, "field 'ivLeftTopLine2'");
    target.ivLeftTopLine2 = finder.castView(view, R.id.ivLeftTopLine2, "field 'ivLeftTopLine2'");
    view = finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tvTitle2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.gridView2, "field 'gridView2'");
    target.gridView2 = finder.castView(view, R.id.gridView2, "field 'gridView2'");
    view = finder.findRequiredView(source, R.id.ivBottomLine2, "field 'ivBottomLine2'");
    target.ivBottomLine2 = finder.castView(view, R.id.ivBottomLine2, "field 'ivBottomLine2'");
    view = finder.findRequiredView(source, R.id.ivLeftBottomLine2, "field 'ivLeftBottomLine2'");
    target.ivLeftBottomLine2 = finder.castView(view, R.id.ivLeftBottomLine2, "field 'ivLeftBottomLine2'");
    view = finder.findRequiredView(source, R.id.ivIndicator2, "field 'ivIndicator2'");
    target.ivIndicator2 = finder.castView(view, R.id.ivIndicator2, "field 'ivIndicator2'");
    view = finder.findRequiredView(source, R.id.ivLeftTopLine3, "field 'ivLeftTopLine3'");
    target.ivLeftTopLine3 = finder.castView(view, R.id.ivLeftTopLine3, "field 'ivLeftTopLine3'");
    view = finder.findRequiredView(source, R.id.tvTitle3, "field 'tvTitle3'");
    target.tvTitle3 = finder.castView(view, R.id.tvTitle3, "field 'tvTitle3'");
    view = finder.findRequiredView(source, R.id.gridView3, "field 'gridView3'");
    target.gridView3 = finder.castView(view, R.id.gridView3, "field 'gridView3'");
    view = finder.findRequiredView(source, R.id.ivBottomLine3, "field 'ivBottomLine3'");
    target.ivBottomLine3 = finder.castView(view, R.id.ivBottomLine3, "field 'ivBottomLine3'");
    view = finder.findRequiredView(source, R.id.ivLeftBottomLine3, "field 'ivLeftBottomLine3'");
    target.ivLeftBottomLine3 = finder.castView(view, R.id.ivLeftBottomLine3, "field 'ivLeftBottomLine3'");
    view = finder.findRequiredView(source, R.id.ivIndicator3, "field 'ivIndicator3'");
    target.ivIndicator3 = finder.castView(view, R.id.ivIndicator3, "field 'ivIndicator3'");
    view = finder.findRequiredView(source, R.id.realTuoche, "field 'realTuoche'");
    target.realTuoche = finder.castView(view, R.id.realTuoche, "field 'realTuoche'");
    view = finder.findRequiredView(source, R.id.ivLeftTopLine4, "field 'ivLeftTopLine4'");
    target.ivLeftTopLine4 = finder.castView(view, R.id.ivLeftTopLine4, "field 'ivLeftTopLine4'");
    view = finder.findRequiredView(source, R.id.tvTitle4, "field 'tvTitle4'");
    target.tvTitle4 = finder.castView(view, R.id.tvTitle4, "field 'tvTitle4'");
    view = finder.findRequiredView(source, R.id.gridView4, "field 'gridView4'");
    target.gridView4 = finder.castView(view, R.id.gridView4, "field 'gridView4'");
    view = finder.findRequiredView(source, R.id.ivBottomLine4, "field 'ivBottomLine4'");
    target.ivBottomLine4 = finder.castView(view, R.id.ivBottomLine4, "field 'ivBottomLine4'");
    view = finder.findRequiredView(source, R.id.ivLeftBottomLine4, "field 'ivLeftBottomLine4'");
    target.ivLeftBottomLine4 = finder.castView(view, R.id.ivLeftBottomLine4, "field 'ivLeftBottomLine4'");
    view = finder.findRequiredView(source, R.id.ivIndicator4, "field 'ivIndicator4'");
    target.ivIndicator4 = finder.castView(view, R.id.ivIndicator4, "field 'ivIndicator4'");
    // real is bound ahead of group 5's fields; the fragment changes only its visibility.
    view = finder.findRequiredView(source, R.id.real, "field 'real'");
    target.real = finder.castView(view, R.id.real, "field 'real'");
    view = finder.findRequiredView(source, R.id.ivLeftTopLine5, "field 'ivLeftTopLine5'");
    target.ivLeftTopLine5 = finder.castView(view, R.id.ivLeftTopLine5, "field 'ivLeftTopLine5'");
    view = finder.findRequiredView(source, R.id.tvTitle5, "field 'tvTitle5'");
    target.tvTitle5 = finder.castView(view, R.id.tvTitle5, "field 'tvTitle5'");
    view = finder.findRequiredView(source, R.id.gridView5, "field 'gridView5'");
    target.gridView5 = finder.castView(view, R.id.gridView5, "field 'gridView5'");
    // Group 5 binds only a left-top line, a title, a grid and an indicator, with no bottom lines,
    // and group 1 has no left-top line. The ids the layout must define therefore differ from group
    // to group.
    view = finder.findRequiredView(source, R.id.ivIndicator5, "field 'ivIndicator5'");
    target.ivIndicator5 = finder.castView(view, R.id.ivIndicator5, "field 'ivIndicator5'");
  }

  /**
   * Nulls every field that bind assigned, the same 46 fields in the same order. The fragment then
   * drops its references to the destroyed view hierarchy so those views can be collected.
   * Afterwards any fragment code reading a bound field sees null, so view work must happen between
   * bind and unbind.
   */
  @Override public void unbind(T target) {
    target.tvDiKu = null;
    target.tvDiKuMoney = null;
    target.realDiKu = null;
    target.gridViewDK = null;
    target.linearDiku = null;
    target.tvFuLun = null;
    target.tvFuLunMoney = null;
    target.realFuLun = null;
    target.gridViewFuLun = null;
    target.realFulun = null;
    target.tvTitle1 = null;
    target.gridView1 = null;
    target.ivBottomLine1 = null;
    target.ivLeftBottomLine1 = null;
    target.ivIndicator1 = null;
    target.ivLeftTopLine6 = null;
    target.tvTitle6 = null;
    target.gridView6 = null;
    target.ivBottomLine6 = null;
    target.ivLeftBottomLine6 = null;
    target.ivIndicator6 = null;
    target.realCard = null;
    target.ivLeftTopLine2 = null;
    target.tvTitle2 = null;
    target.gridView2 = null;
    target.ivBottomLine2 = null;
    target.ivLeftBottomLine2 = null;
    target.ivIndicator2 = null;
    target.ivLeftTopLine3 = null;
    target.tvTitle3 = null;
    target.gridView3 = null;
    target.ivBottomLine3 = null;
    target.ivLeftBottomLine3 = null;
    target.ivIndicator3 = null;
    target.realTuoche = null;
    target.ivLeftTopLine4 = null;
    target.tvTitle4 = null;
    target.gridView4 = null;
    target.ivBottomLine4 = null;
    target.ivLeftBottomLine4 = null;
    target.ivIndicator4 = null;
    target.real = null;
    target.ivLeftTopLine5 = null;
    target.tvTitle5 = null;
    target.gridView5 = null;
    // A field added to bind needs its reset here too; one left out keeps pointing at the old view
    // after the fragment's view is destroyed.
    target.ivIndicator5 = null;
  }
}
