/*
 * Butter Knife view binder for OrderAcountDialog: bind finds three required views by id inside the
 * inflated layout and casts each into the matching field of the dialog, and unbind sets those
 * fields back to null.
 */
package mydialog;

import android.view.View;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class OrderAcountDialog$$ViewBinder<T extends OrderAcountDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_acount, "field 'tvAcount'");
    target.tvAcount = finder.castView(view, R.id.tv_acount, "field 'tvAcount'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Clears only the references held by the target; the views themselves and their listeners are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.tvAcount = null;
    target.listView = null;
    target.ivClose = null;
  }
}
