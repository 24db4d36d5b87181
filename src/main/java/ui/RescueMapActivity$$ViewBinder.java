/*
 * Binds the six views of the add-bank layout into RescueMapActivity's fields and nulls them again.
 * bind finds each view by its id and casts it to the field's type; unbind undoes this. The
 * activity calls unbind from onDestroy.
 */
package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

// Generated code from Butter Knife. Do not modify!
public class RescueMapActivity$$ViewBinder<T extends RescueMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the inflated layout makes findRequiredView fail at once, with the quoted
   * field name in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Once this runs, every bound field is null, so code that runs after onDestroy must not use
   * them.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.linearSubmit = null;
    target.etName = null;
    target.etBank = null;
    target.tvBankBankName = null;
  }
}
