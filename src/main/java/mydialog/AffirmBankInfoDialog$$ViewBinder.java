/*
 * ButterKnife binder for AffirmBankInfoDialog: bind looks up five views by id in the source and
 * stores them in the dialog's fields, and unbind sets those fields back to null.
 */
package mydialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class AffirmBankInfoDialog$$ViewBinder<T extends AffirmBankInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, so each of the five ids must
   * exist in the inflated content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_man, "field 'tv_bank_man'");
    target.tv_bank_man = finder.castView(view, R.id.tv_bank_man, "field 'tv_bank_man'");
    view = finder.findRequiredView(source, R.id.tv_bank_num, "field 'tv_bank_num'");
    target.tv_bank_num = finder.castView(view, R.id.tv_bank_num, "field 'tv_bank_num'");
  }

  /**
   * Reached from the dialog's dismiss through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tv_bank_name = null;
    target.tv_bank_man = null;
    target.tv_bank_num = null;
  }
}
