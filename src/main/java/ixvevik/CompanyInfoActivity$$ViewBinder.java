/*
 * Connects each view field of CompanyInfoActivity to its view in the layout, and later disconnects
 * them. bind looks up every id under the given source through the finder. It casts each view to
 * the type of the field it fills. unbind sets the same fields back to null. The ids here must
 * match the activity's @Bind annotations one for one: a field added to only one side is either
 * never filled or never cleared. bind has to run after the activity's content view is set, because
 * every lookup is made against the source passed in.
 */
package ixvevik;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import myview.FlowLayout;

/**
 * T is CompanyInfoActivity or a subclass of it. The fields written below are package-private in
 * that activity, so this class has to stay in package ixvevik.
 */
public class CompanyInfoActivity$$ViewBinder<T extends ixvevik.CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls resolves one id and then casts the view to the field's declared type. The
   * quoted field name is only used in the error message when a required view is missing or has the
   * wrong type. The lookups run in field order, and the first failure throws, so the fields after
   * it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each lookup result until it is cast and stored, and is reused for the next id.
    View view;
    // These are the header views; the activity sets the title text and a back click on tvBack.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight'");
    target.ivHeadRight = finder.castView(view, R.id.iv_head_right, "field 'ivHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    // linFail is a RelativeLayout with two text children. The activity fills it with either a
    // rejection reason or an address prompt, and tells the two apart by the tvFailTips text.
    view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tv_fail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.lin_fail, "field 'linFail'");
    target.linFail = finder.castView(view, R.id.lin_fail, "field 'linFail'");
    view = finder.findRequiredView(source, R.id.tv_fail_tips, "field 'tvFailTips'");
    target.tvFailTips = finder.castView(view, R.id.tv_fail_tips, "field 'tvFailTips'");
    // These are the company summary views, which are refilled on every load of the company record.
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_company_type, "field 'tvCompanyType'");
    target.tvCompanyType = finder.castView(view, R.id.tv_company_type, "field 'tvCompanyType'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'");
    target.ivAddress = finder.castView(view, R.id.iv_address, "field 'ivAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // ivPhoto shows the licence image and opens an enlarged view when tapped.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // Service range section: an edit row with its label, a FlowLayout of tags, the content group
    // and an add row. The activity shows either the add row or the content.
    view = finder.findRequiredView(source, R.id.tv_service_edit, "field 'tvServiceEdit'");
    target.tvServiceEdit = finder.castView(view, R.id.tv_service_edit, "field 'tvServiceEdit'");
    view = finder.findRequiredView(source, R.id.real_service_edit, "field 'realServiceEdit'");
    target.realServiceEdit = finder.castView(view, R.id.real_service_edit, "field 'realServiceEdit'");
    view = finder.findRequiredView(source, R.id.flow_service, "field 'flowService'");
    target.flowService = finder.castView(view, R.id.flow_service, "field 'flowService'");
    view = finder.findRequiredView(source, R.id.real_service, "field 'realService'");
    target.realService = finder.castView(view, R.id.real_service, "field 'realService'");
    view = finder.findRequiredView(source, R.id.real_service_add, "field 'realServiceAdd'");
    target.realServiceAdd = finder.castView(view, R.id.real_service_add, "field 'realServiceAdd'");
    // Size section, made of an edit row, a content group holding the grid, and an add row.
    view = finder.findRequiredView(source, R.id.tv_size_edit, "field 'tvSizeEdit'");
    target.tvSizeEdit = finder.castView(view, R.id.tv_size_edit, "field 'tvSizeEdit'");
    view = finder.findRequiredView(source, R.id.real_size_edit, "field 'realSizeEdit'");
    target.realSizeEdit = finder.castView(view, R.id.real_size_edit, "field 'realSizeEdit'");
    view = finder.findRequiredView(source, R.id.real_size, "field 'realSize'");
    target.realSize = finder.castView(view, R.id.real_size, "field 'realSize'");
    view = finder.findRequiredView(source, R.id.real_size_add, "field 'realSizeAdd'");
    target.realSizeAdd = finder.castView(view, R.id.real_size_add, "field 'realSizeAdd'");
    // Emergency contact section. Here realContact is the row that gets the edit click, and
    // realContactInfo holds the name and phone texts.
    view = finder.findRequiredView(source, R.id.tv_contant_edit, "field 'tvContantEdit'");
    target.tvContantEdit = finder.castView(view, R.id.tv_contant_edit, "field 'tvContantEdit'");
    view = finder.findRequiredView(source, R.id.real_contact, "field 'realContact'");
    target.realContact = finder.castView(view, R.id.real_contact, "field 'realContact'");
    view = finder.findRequiredView(source, R.id.real_contact_add, "field 'realContactAdd'");
    target.realContactAdd = finder.castView(view, R.id.real_contact_add, "field 'realContactAdd'");
    view = finder.findRequiredView(source, R.id.tv_contant_name, "field 'tvContantName'");
    target.tvContantName = finder.castView(view, R.id.tv_contant_name, "field 'tvContantName'");
    view = finder.findRequiredView(source, R.id.tv_contant_phone, "field 'tvContantPhone'");
    target.tvContantPhone = finder.castView(view, R.id.tv_contant_phone, "field 'tvContantPhone'");
    view = finder.findRequiredView(source, R.id.real_contact_info, "field 'realContactInfo'");
    target.realContactInfo = finder.castView(view, R.id.real_contact_info, "field 'realContactInfo'");
    // This lookup, unlike the others, uses the id from garvivel.com.library.R instead of the app's
    // R. It matches the @Bind annotation on gridview, and both places must use the same R class.
    view = finder.findRequiredView(source, garvivel.com.library.R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, garvivel.com.library.R.id.gridview, "field 'gridview'");
    // Insurance section: an edit label and edit row, a content group, an add row, and the
    // tvQiang/linearQiang and tvBuss/linearBuss rows.
    view = finder.findRequiredView(source, R.id.tv_insturance_edit, "field 'tvInsturanceEdit'");
    target.tvInsturanceEdit = finder.castView(view, R.id.tv_insturance_edit, "field 'tvInsturanceEdit'");
    view = finder.findRequiredView(source, R.id.real_insturance_edit, "field 'realInsturanceEdit'");
    target.realInsturanceEdit = finder.castView(view, R.id.real_insturance_edit, "field 'realInsturanceEdit'");
    view = finder.findRequiredView(source, R.id.real_insturance, "field 'realInsturance'");
    target.realInsturance = finder.castView(view, R.id.real_insturance, "field 'realInsturance'");
    view = finder.findRequiredView(source, R.id.real_insturance_add, "field 'realInsturanceAdd'");
    target.realInsturanceAdd = finder.castView(view, R.id.real_insturance_add, "field 'realInsturanceAdd'");
    view = finder.findRequiredView(source, R.id.tv_qiang, "field 'tvQiang'");
    target.tvQiang = finder.castView(view, R.id.tv_qiang, "field 'tvQiang'");
    view = finder.findRequiredView(source, R.id.linear_qiang, "field 'linearQiang'");
    target.linearQiang = finder.castView(view, R.id.linear_qiang, "field 'linearQiang'");
    view = finder.findRequiredView(source, R.id.tv_buss, "field 'tvBuss'");
    target.tvBuss = finder.castView(view, R.id.tv_buss, "field 'tvBuss'");
    view = finder.findRequiredView(source, R.id.linear_buss, "field 'linearBuss'");
    target.linearBuss = finder.castView(view, R.id.linear_buss, "field 'linearBuss'");
    // flowLayout holds the commercial insurance tags that the activity rebuilds on each load.
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    // Bank section: an edit label and row, an add row, two text lines and a content group. Only
    // one of the add row and the content group is shown at a time.
    view = finder.findRequiredView(source, R.id.tv_bank_info_edit, "field 'tvBankInfoEdit'");
    target.tvBankInfoEdit = finder.castView(view, R.id.tv_bank_info_edit, "field 'tvBankInfoEdit'");
    view = finder.findRequiredView(source, R.id.real_bank_info_edit, "field 'realBankInfoEdit'");
    target.realBankInfoEdit = finder.castView(view, R.id.real_bank_info_edit, "field 'realBankInfoEdit'");
    view = finder.findRequiredView(source, R.id.real_bank_info_add, "field 'realBankInfoAdd'");
    target.realBankInfoAdd = finder.castView(view, R.id.real_bank_info_add, "field 'realBankInfoAdd'");
    view = finder.findRequiredView(source, R.id.tv_bank_info_name, "field 'tvBankInfoName'");
    target.tvBankInfoName = finder.castView(view, R.id.tv_bank_info_name, "field 'tvBankInfoName'");
    view = finder.findRequiredView(source, R.id.tv_bank_info_phone, "field 'tvBankInfoPhone'");
    target.tvBankInfoPhone = finder.castView(view, R.id.tv_bank_info_phone, "field 'tvBankInfoPhone'");
    view = finder.findRequiredView(source, R.id.real_bank_info, "field 'realBankInfo'");
    target.realBankInfo = finder.castView(view, R.id.real_bank_info, "field 'realBankInfo'");
  }

  /**
   * Clears every field that bind assigned, in the same order. After ButterKnife.unbind runs in the
   * activity's onDestroy, these references read as null.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvFail = null;
    target.linFail = null;
    target.tvFailTips = null;
    target.tvCompanyName = null;
    target.tvStatus = null;
    target.tvCompanyType = null;
    target.tvPhone = null;
    target.ivAddress = null;
    target.tvAddress = null;
    target.ivPhoto = null;
    target.tvServiceEdit = null;
    target.realServiceEdit = null;
    target.flowService = null;
    target.realService = null;
    target.realServiceAdd = null;
    target.tvSizeEdit = null;
    target.realSizeEdit = null;
    target.realSize = null;
    target.realSizeAdd = null;
    target.tvContantEdit = null;
    target.realContact = null;
    target.realContactAdd = null;
    target.tvContantName = null;
    target.tvContantPhone = null;
    target.realContactInfo = null;
    target.gridview = null;
    target.tvInsturanceEdit = null;
    target.realInsturanceEdit = null;
    target.realInsturance = null;
    target.realInsturanceAdd = null;
    target.tvQiang = null;
    target.linearQiang = null;
    target.tvBuss = null;
    target.linearBuss = null;
    target.flowLayout = null;
    target.tvBankInfoEdit = null;
    target.realBankInfoEdit = null;
    target.realBankInfoAdd = null;
    target.tvBankInfoName = null;
    target.tvBankInfoPhone = null;
    target.realBankInfo = null;
  }
}
