/*
 * Binds the seven views of the success layout to the activity's fields, and releases them. bind
 * looks up each id with findRequiredView, which throws when the view is missing, and castView
 * casts it to the field type. unbind sets the same fields back to null, and ButterKnife.unbind in
 * the activity's onDestroy triggers it. A field added to one method must be added to the other.
 */
package ixvevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class SendRescueSuccessActivity$$ViewBinder<T extends SendRescueSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast view is kept.
    View view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_sucess, "field 'tvSucess'");
    target.tvSucess = finder.castView(view, R.id.tv_sucess, "field 'tvSucess'");
    view = finder.findRequiredView(source, R.id.pipei, "field 'pipei'");
    target.pipei = finder.castView(view, R.id.pipei, "field 'pipei'");
    view = finder.findRequiredView(source, R.id.looklist, "field 'looklist'");
    target.looklist = finder.castView(view, R.id.looklist, "field 'looklist'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  @Override public void unbind(T target) {
    target.imgClose = null;
    target.img = null;
    target.tvSucess = null;
    target.pipei = null;
    target.looklist = null;
    target.tvCity = null;
    target.tvShare = null;
  }
}
