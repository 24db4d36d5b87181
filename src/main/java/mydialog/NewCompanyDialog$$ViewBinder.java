/*
 * Binds NewCompanyDialog's three click handlers. bind finds each required view by id and gives it
 * a ButterKnife debouncing click listener that calls setTvPhoto, setTvIcon or setTvCancel on the
 * target. unbind does nothing, since no fields are assigned.
 */
package mydialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvivel.BossAdroid.R;

public class NewCompanyDialog$$ViewBinder<T extends NewCompanyDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; the string only names the binding in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.tv_photo, "method 'setTvPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvPhoto();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon, "method 'setTvIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvIcon();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'setTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
