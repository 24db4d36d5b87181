package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class CompanyBankInfoActivity$$ViewBinder<T extends CompanyBankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are looked up in field order. A layout missing any of these ten ids fails here at bind
    // time with a message naming the field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_no_click, "field 'tvNoClick'");
    target.tvNoClick = finder.castView(view, R.id.tv_no_click, "field 'tvNoClick'");
    // ivHeadRight and tvHeadRight are bound even though the activity only toggles linearHeadRight,
    // so their ids must still exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight'");
    target.ivHeadRight = finder.castView(view, R.id.iv_head_right, "field 'ivHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.et_bank_account, "field 'etBankAccount'");
    target.etBankAccount = finder.castView(view, R.id.et_bank_account, "field 'etBankAccount'");
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'etBankName'");
    target.etBankName = finder.castView(view, R.id.et_bank_name, "field 'etBankName'");
    view = finder.findRequiredView(source, R.id.et_account_name, "field 'etAccountName'");
    target.etAccountName = finder.castView(view, R.id.et_account_name, "field 'etAccountName'");
  }

  @Override public void unbind(T target) {
    // Every bound field becomes null here. Any watcher, dialog or network callback reaching the
    // activity after onDestroy must not touch these views.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvNoClick = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.etBankAccount = null;
    target.etBankName = null;
    target.etAccountName = null;
  }
}
