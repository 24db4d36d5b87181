/*
 * Looks up the three required views of an AdviceActivity by id and stores them in its fields, then
 * clears those fields again on unbind. Each lookup uses findRequiredView then castView, passing
 * the field name as the error description.
 */
package ixvevik;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garvivel.BossAdroid.R;

public class AdviceActivity$$ViewBinder<T extends AdviceActivity> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
		target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit'");
		target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
	}

	@Override
	public void unbind(T target) {
		// Dropping the references stops the activity holding its views after unbinding.
		target.tvBack = null;
		target.tvTitle = null;
		target.btSubmit = null;
	}
}
