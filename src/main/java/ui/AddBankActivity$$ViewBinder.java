/*
 * Binds the six views of the bank-card form layout to the fields of AddBankActivity by resource
 * id, and clears those fields again on unbind. bind looks up each id in source through the
 * ButterKnife finder, which fails if the view is missing from the layout. It then casts the view
 * to the type of the field it is assigned to. No click listeners are attached here, so the
 * activity wires its own. unbind sets every field back to null so the activity no longer holds its
 * views.
 */
package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class AddBankActivity$$ViewBinder<T extends AddBankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast with the same id. The quoted text is used only in the error
   * message when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.linear_submit, "field 'linearSubmit'");
    target.linearSubmit = finder.castView(view, R.id.linear_submit, "field 'linearSubmit'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_bank, "field 'etBank'");
    target.etBank = finder.castView(view, R.id.et_bank, "field 'etBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_bank_name, "field 'tvBankBankName'");
    target.tvBankBankName = finder.castView(view, R.id.tv_bank_bank_name, "field 'tvBankBankName'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.linearSubmit = null;
    target.etName = null;
    target.etBank = null;
    target.tvBankBankName = null;
  }
}
