/*
 * Connects the activity's back text view and frame layout to their views when bound, and clears
 * both fields on unbind so the activity stops holding them.
 */
package ixvevik;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class InvoiceManagerActivity$$ViewBinder<T extends InvoiceManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a layout missing either id fails binding instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.carmanager_back, "field 'carmanagerBack'");
        target.carmanagerBack = finder.castView(view, R.id.carmanager_back, "field 'carmanagerBack'");
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    }

    @Override public void unbind(T target) {
        target.carmanagerBack = null;
        target.frameLayout = null;
    }
}
