/*
 * Copies the twelve views that TimerAllDialog works with out of an inflated layout into the
 * dialog's fields, and sets those same fields back to null on unbind. ButterKnife.bind(this, view)
 * in the dialog's constructor runs bind with the inflated layout as the source. That call has to
 * finish before the constructor attaches click listeners to these fields. The ids and field names
 * used here must match the dialog's @Bind declarations.
 */
package mydialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

/**
 * The binder writes straight into TimerAllDialog's package-private fields, which Java only allows
 * from the same package, so it has to live in mydialog.
 */
public class TimerAllDialog$$ViewBinder<T extends TimerAllDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required. If an id is absent from the source layout, findRequiredView
        // fails with an error quoting the field text given here, and castView fails the same way
        // if the view does not fit the field's type.
        view = finder.findRequiredView(source, R.id.linear_year_add, "field 'linearYearAdd'");
        target.linearYearAdd = finder.castView(view, R.id.linear_year_add, "field 'linearYearAdd'");
        view = finder.findRequiredView(source, R.id.linear_month_add, "field 'linearMonthAdd'");
        target.linearMonthAdd = finder.castView(view, R.id.linear_month_add, "field 'linearMonthAdd'");
        view = finder.findRequiredView(source, R.id.linear_day_add, "field 'linearDayAdd'");
        target.linearDayAdd = finder.castView(view, R.id.linear_day_add, "field 'linearDayAdd'");
        view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
        target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view = finder.findRequiredView(source, R.id.linear_year_reduce, "field 'linearYearReduce'");
        target.linearYearReduce = finder.castView(view, R.id.linear_year_reduce, "field 'linearYearReduce'");
        view = finder.findRequiredView(source, R.id.linear_month_reduce, "field 'linearMonthReduce'");
        target.linearMonthReduce = finder.castView(view, R.id.linear_month_reduce, "field 'linearMonthReduce'");
        view = finder.findRequiredView(source, R.id.linear_day_reduce, "field 'linearDayReduce'");
        target.linearDayReduce = finder.castView(view, R.id.linear_day_reduce, "field 'linearDayReduce'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the inflated views be released while the dialog object
        // lives on, so bind must run again before any handler reads these fields.
        target.linearYearAdd = null;
        target.linearMonthAdd = null;
        target.linearDayAdd = null;
        target.tvYear = null;
        target.tvMonth = null;
        target.tvDay = null;
        target.linearYearReduce = null;
        target.linearMonthReduce = null;
        target.linearDayReduce = null;
        target.cancel = null;
        target.sure = null;
        target.tvTitle = null;
    }
}
