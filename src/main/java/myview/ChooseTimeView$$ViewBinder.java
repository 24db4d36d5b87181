/*
 * Generated ButterKnife binder for ChooseTimeView. bind looks up six views by id in the inflated
 * source and stores them in the target's package-visible fields, and unbind clears those same
 * fields. ChooseTimeView calls ButterKnife.bind(this, contentLayout), which runs bind, so its
 * widgets are usable only after that call.
 */
package myview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import wheel.solok.datatime.WheelView;

public class ChooseTimeView$$ViewBinder<T extends ChooseTimeView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the field, if an id is missing from the layout. castView
        // does the same if the view is not of the field's type, so a layout change fails here
        // rather than later.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = (View) finder.findRequiredView(source, R.id.wv_oil_name, "field 'wvOilName'");
        target.wvOilName = (WheelView) finder.castView(view, R.id.wv_oil_name, "field 'wvOilName'");
        view = (View) finder.findRequiredView(source, R.id.wv_oil_type, "field 'wvOilType'");
        target.wvOilType = (WheelView) finder.castView(view, R.id.wv_oil_type, "field 'wvOilType'");
        view = (View) finder.findRequiredView(source, R.id.ll_panel, "field 'llPanel'");
        target.llPanel = (LinearLayout) finder.castView(view, R.id.ll_panel, "field 'llPanel'");
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops this object's references to the views once they are no
        // longer needed.
        target.btnCancel = null;
        target.btnConfirm = null;
        target.wvOilName = null;
        target.wvOilType = null;
        target.llPanel = null;
        target.tvTitle = null;
    }
}
