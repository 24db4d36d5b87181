/*
 * Binds the six view fields of an OilTypeView to views found by id in an inflated layout, and
 * clears them again. bind looks up each id in source through the finder, which requires the view
 * to exist, and then casts it to the field's type. unbind sets each field back to null. bind has
 * to run before any code reads these fields.
 */
package myview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import wheel.solok.datatime.WheelView;

public class OilTypeView$$ViewBinder<T extends OilTypeView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error raised when the id is not found in
        // source.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = finder.findRequiredView(source, R.id.wv_oil_name, "field 'wvOilName'");
        target.wvOilName = finder.castView(view, R.id.wv_oil_name, "field 'wvOilName'");
        view = finder.findRequiredView(source, R.id.wv_oil_type, "field 'wvOilType'");
        target.wvOilType = finder.castView(view, R.id.wv_oil_type, "field 'wvOilType'");
        view = finder.findRequiredView(source, R.id.ll_panel, "field 'llPanel'");
        target.llPanel = finder.castView(view, R.id.ll_panel, "field 'llPanel'");
    }

    @Override
    public void unbind(T target) {
        target.btnCancel = null;
        target.tvTitle = null;
        target.btnConfirm = null;
        target.wvOilName = null;
        target.wvOilType = null;
        target.llPanel = null;
    }

}
