/*
 * Binds the six header, title, list and divider views of SelectCityInfoActivity to its fields by
 * resource id, for ButterKnife.bind, and clears them again for ButterKnife.unbind.
 * findRequiredView fails when an id is missing from the layout, and the quoted field name is used
 * in that error.
 */
package ixvevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class SelectCityInfoActivity$$ViewBinder<T extends SelectCityInfoActivity> implements ButterKnife.ViewBinder<T>{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
        target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
        view = finder.findRequiredView(source, R.id.tvCityName, "field 'tvCityName'");
        target.tvCityName = finder.castView(view, R.id.tvCityName, "field 'tvCityName'");
        view = finder.findRequiredView(source, R.id.lvCity, "field 'lvCity'");
        target.lvCity = finder.castView(view, R.id.lvCity, "field 'lvCity'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
    }

    /**
     * Nulls every bound field so the views can be released once the activity is destroyed.
     */
    @Override public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.linearHeadRight = null;
        target.tvCityName = null;
        target.lvCity = null;
        target.line = null;
    }
}
