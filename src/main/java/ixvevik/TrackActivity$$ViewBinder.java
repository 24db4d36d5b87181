/*
 * Binds TrackActivity's two title-bar TextViews by resource id. bind finds each required view in
 * the source and casts it into the matching target field, and unbind clears both fields so the
 * activity no longer holds those views.
 */
package ixvevik;

import android.view.View;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class TrackActivity$$ViewBinder<T extends TrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
  }
}
