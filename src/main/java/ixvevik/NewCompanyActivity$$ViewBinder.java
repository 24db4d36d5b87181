/*
 * Finds the sixteen @Bind view fields of a NewCompanyActivity by resource id and stores them in
 * the activity, then clears them again later. ButterKnife calls bind when the activity calls
 * ButterKnife.bind(this) and calls unbind on ButterKnife.unbind(this). The field list here must
 * therefore match both the annotated fields and the ids in the layout. Each lookup passes a field
 * description that appears in the error when a required view is missing.
 */
package ixvevik;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class NewCompanyActivity$$ViewBinder<T extends NewCompanyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up in source and castView casts the view to the
   * field's declared type. A missing id or a view of the wrong type fails the whole bind with the
   * quoted field description. A field added to the activity without a matching view in the layout
   * therefore breaks onCreate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_company_type_tips, "field 'tvCompanyTypeTips'");
    target.tvCompanyTypeTips = finder.castView(view, R.id.tv_company_type_tips, "field 'tvCompanyTypeTips'");
    view = finder.findRequiredView(source, R.id.tv_company_type, "field 'tvCompanyType'");
    target.tvCompanyType = finder.castView(view, R.id.tv_company_type, "field 'tvCompanyType'");
    view = finder.findRequiredView(source, R.id.real_company_type, "field 'realCompanyType'");
    target.realCompanyType = finder.castView(view, R.id.real_company_type, "field 'realCompanyType'");
    view = finder.findRequiredView(source, R.id.tv_company_alin, "field 'tvCompanyAlin'");
    target.tvCompanyAlin = finder.castView(view, R.id.tv_company_alin, "field 'tvCompanyAlin'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_place, "field 'tvCompanyPlace'");
    target.tvCompanyPlace = finder.castView(view, R.id.tv_company_place, "field 'tvCompanyPlace'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.real_address, "field 'realAddress'");
    target.realAddress = finder.castView(view, R.id.real_address, "field 'realAddress'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.businesslicence, "field 'businesslicence'");
    target.businesslicence = finder.castView(view, R.id.businesslicence, "field 'businesslicence'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commite, "field 'tvCommite'");
    target.tvCommite = finder.castView(view, R.id.tv_commite, "field 'tvCommite'");
    view = finder.findRequiredView(source, R.id.real_register_progress, "field 'realRegisterProgress'");
    target.realRegisterProgress = finder.castView(view, R.id.real_register_progress, "field 'realRegisterProgress'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  /**
   * Nulls the same sixteen fields that bind filled, so the activity holds no view references once
   * ButterKnife.unbind runs in onDestroy. A field added to bind but not here would stay set.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvCompanyTypeTips = null;
    target.tvCompanyType = null;
    target.realCompanyType = null;
    target.tvCompanyAlin = null;
    target.etCompanyName = null;
    target.tvCompanyPlace = null;
    target.tvAddress = null;
    target.realAddress = null;
    target.tvPhone = null;
    target.businesslicence = null;
    target.ivPhoto = null;
    target.tvCommite = null;
    target.realRegisterProgress = null;
    target.tvTips = null;
  }
}
