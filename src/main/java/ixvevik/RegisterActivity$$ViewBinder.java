/*
 * Wires the fourteen views of the registration screen into the matching fields of a
 * RegisterActivity, and later clears them. ButterKnife.bind in the activity's onCreate reaches
 * bind, which resolves each view id against the source and casts it to the field's declared type.
 * ButterKnife.unbind in onDestroy reaches unbind, which sets the same fields back to null. The two
 * methods must name the same set of fields, or a bound view would outlive unbind.
 */
package ixvevik;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails right
     * here, with the quoted field description in the error, rather than leaving a null field
     * behind. castView then converts the view to the field's type and reports the same description
     * if the types do not fit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id, field and description must stay in step. The description only feeds error
        // messages, but a wrong id would silently bind a different view as long as its type fits.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
        target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode'");
        target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
        target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
        view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye'");
        target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
        view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi'");
        target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
        view = finder.findRequiredView(source, R.id.real_root, "field 'realRoot'");
        target.realRoot = finder.castView(view, R.id.real_root, "field 'realRoot'");
        view = finder.findRequiredView(source, R.id.linear_xieyi, "field 'linearXieyi'");
        target.linearXieyi = finder.castView(view, R.id.linear_xieyi, "field 'linearXieyi'");
        view = finder.findRequiredView(source, R.id.tv_space, "field 'tvSpace'");
        target.tvSpace = finder.castView(view, R.id.tv_space, "field 'tvSpace'");
        view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
        target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    }

    /**
     * Drops every view reference bound above. RegisterActivity calls this through
     * ButterKnife.unbind in onDestroy, so any callback that runs later and touches these fields
     * sees null.
     */
    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.tvHeadRight = null;
        target.etUsername = null;
        target.btCode = null;
        target.etCode = null;
        target.etPassword = null;
        target.btNext = null;
        target.ivEye = null;
        target.tvXieyi = null;
        target.realRoot = null;
        target.linearXieyi = null;
        target.tvSpace = null;
        target.linear = null;
    }
}
