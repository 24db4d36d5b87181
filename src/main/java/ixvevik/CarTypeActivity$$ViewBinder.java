/*
 * Links the back button and title text of the brand list screen to their fields when
 * ButterKnife.bind runs in onCreate, failing if either id is missing from the layout, and sets
 * both fields to null on unbind.
 */
package ixvevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class CarTypeActivity$$ViewBinder<T extends CarTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
  }
}
