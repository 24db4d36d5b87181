/*
 * Binds the header views of GoodsFragment's layout to its fields and clears them again, following
 * ButterKnife's ViewBinder contract. bind looks up each view by id in the source and casts it to
 * the field's type. unbind nulls the same five fields.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class GoodsFragment$$ViewBinder<T extends fragment.GoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is "required", so a layout without one of these ids fails here rather than
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight'");
    target.ivHeadRight = finder.castView(view, R.id.iv_head_right, "field 'ivHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
  }

  /**
   * Nulling the fields keeps the fragment from holding on to views after its layout is torn down.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
  }
}
