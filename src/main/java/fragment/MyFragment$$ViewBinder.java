/*
 * Connects each view field of a MyFragment to the view with the matching layout id, and clears
 * those fields again. bind asks the ButterKnife finder for each id inside the given source, which
 * raises an error if the id is absent. It then casts the found view to the field's declared type.
 * unbind sets the same fields to null so the fragment stops holding views. The two methods must
 * name the same set of fields, and bind must run before the fragment reads any of them.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

/**
 * Every write goes through T, so this binder serves MyFragment and any subclass of it.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the root view passed to ButterKnife.bind(this,
   * view). Each lookup stands alone, so the order of the pairs below has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; only the cast result is kept in the target.
    View view;
    // The quoted text is only a description that names the field in the error raised when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_no_login, "field 'ivNoLogin'");
    // castView converts the view to the field's type. A layout element of another type fails here
    // at bind time rather than later at use.
    target.ivNoLogin = finder.castView(view, R.id.iv_no_login, "field 'ivNoLogin'");
    // The description uses the field's own name tv_company_phone, since this field keeps the
    // layout id's underscore spelling.
    view = finder.findRequiredView(source, R.id.tv_company_phone, "field 'tv_company_phone'");
    target.tv_company_phone = finder.castView(view, R.id.tv_company_phone, "field 'tv_company_phone'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.lin_company_name, "field 'linCompanyName'");
    target.linCompanyName = finder.castView(view, R.id.lin_company_name, "field 'linCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_service_score, "field 'tvServiceScore'");
    target.tvServiceScore = finder.castView(view, R.id.tv_service_score, "field 'tvServiceScore'");
    // The id and field keep the spelling socre. The layout id, the field and MyFragment's click
    // case must all keep that same spelling.
    view = finder.findRequiredView(source, R.id.lin_service_socre, "field 'linServiceSocre'");
    target.linServiceSocre = finder.castView(view, R.id.lin_service_socre, "field 'linServiceSocre'");
    // realLogin is declared as a LinearLayout, and the cast goes by that declared type, not by the
    // real_ prefix the other RelativeLayout rows share.
    view = finder.findRequiredView(source, R.id.real_login, "field 'realLogin'");
    target.realLogin = finder.castView(view, R.id.real_login, "field 'realLogin'");
    view = finder.findRequiredView(source, R.id.real_head, "field 'realHead'");
    target.realHead = finder.castView(view, R.id.real_head, "field 'realHead'");
    view = finder.findRequiredView(source, R.id.tv_driver_count, "field 'tvDriverCount'");
    target.tvDriverCount = finder.castView(view, R.id.tv_driver_count, "field 'tvDriverCount'");
    view = finder.findRequiredView(source, R.id.tv_add_driver, "field 'tvAddDriver'");
    target.tvAddDriver = finder.castView(view, R.id.tv_add_driver, "field 'tvAddDriver'");
    view = finder.findRequiredView(source, R.id.tv_car_count, "field 'tvCarCount'");
    target.tvCarCount = finder.castView(view, R.id.tv_car_count, "field 'tvCarCount'");
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar'");
    target.tvAddCar = finder.castView(view, R.id.tv_add_car, "field 'tvAddCar'");
    view = finder.findRequiredView(source, R.id.real_company, "field 'realCompany'");
    target.realCompany = finder.castView(view, R.id.real_company, "field 'realCompany'");
    view = finder.findRequiredView(source, R.id.real_buy_insurance, "field 'realBuyInsurance'");
    target.realBuyInsurance = finder.castView(view, R.id.real_buy_insurance, "field 'realBuyInsurance'");
    view = finder.findRequiredView(source, R.id.tv_empty_count, "field 'tvEmptyCount'");
    target.tvEmptyCount = finder.castView(view, R.id.tv_empty_count, "field 'tvEmptyCount'");
    view = finder.findRequiredView(source, R.id.real_empty, "field 'realEmpty'");
    target.realEmpty = finder.castView(view, R.id.real_empty, "field 'realEmpty'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.real_goods, "field 'realGoods'");
    target.realGoods = finder.castView(view, R.id.real_goods, "field 'realGoods'");
    view = finder.findRequiredView(source, R.id.real_use, "field 'realUse'");
    target.realUse = finder.castView(view, R.id.real_use, "field 'realUse'");
    view = finder.findRequiredView(source, R.id.real_service, "field 'realService'");
    target.realService = finder.castView(view, R.id.real_service, "field 'realService'");
    view = finder.findRequiredView(source, R.id.real_setting, "field 'realSetting'");
    target.realSetting = finder.castView(view, R.id.real_setting, "field 'realSetting'");
    view = finder.findRequiredView(source, R.id.real_driver, "field 'realDriver'");
    target.realDriver = finder.castView(view, R.id.real_driver, "field 'realDriver'");
    view = finder.findRequiredView(source, R.id.real_car, "field 'realCar'");
    target.realCar = finder.castView(view, R.id.real_car, "field 'realCar'");
    // line1 is cast to an ImageView because of its declared type.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tv_fail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.tv_fail_tips, "field 'tvFailTips'");
    target.tvFailTips = finder.castView(view, R.id.tv_fail_tips, "field 'tvFailTips'");
    view = finder.findRequiredView(source, R.id.lin_fail, "field 'linFail'");
    target.linFail = finder.castView(view, R.id.lin_fail, "field 'linFail'");
    view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.iv_new, "field 'ivNew'");
    view = finder.findRequiredView(source, R.id.tv_company_info_tips, "field 'tvCompanyInfoTips'");
    target.tvCompanyInfoTips = finder.castView(view, R.id.tv_company_info_tips, "field 'tvCompanyInfoTips'");
    // MyFragment also calls findViewById on this ScrollView to reach four rows that have no bound
    // field. Those rows must therefore sit inside it in the layout.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_comp_percentage, "field 'tvCompPercentage'");
    target.tvCompPercentage = finder.castView(view, R.id.tv_comp_percentage, "field 'tvCompPercentage'");
    // This is the last field bound. A field added to MyFragment with @Bind needs both a lookup
    // pair here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.lin_comp_percentage, "field 'linCompPercentage'");
    target.linCompPercentage = finder.castView(view, R.id.lin_comp_percentage, "field 'linCompPercentage'");
  }

  /**
   * Clears exactly the fields bind filled. After this, any fragment code that dereferences a field
   * gets a NullPointerException unless it checks for null first.
   */
  @Override public void unbind(T target) {
    target.ivNoLogin = null;
    target.tv_company_phone = null;
    target.tvCompanyName = null;
    target.ivVip = null;
    target.linCompanyName = null;
    target.tvServiceScore = null;
    target.linServiceSocre = null;
    target.realLogin = null;
    target.realHead = null;
    target.tvDriverCount = null;
    target.tvAddDriver = null;
    target.tvCarCount = null;
    target.tvAddCar = null;
    target.realCompany = null;
    target.realBuyInsurance = null;
    target.tvEmptyCount = null;
    target.realEmpty = null;
    target.tvGoodsCount = null;
    target.realGoods = null;
    target.realUse = null;
    target.realService = null;
    target.realSetting = null;
    target.realDriver = null;
    target.realCar = null;
    target.line1 = null;
    target.tvFail = null;
    target.tvFailTips = null;
    target.linFail = null;
    target.ivNew = null;
    target.tvCompanyInfoTips = null;
    // Clearing scrollView also cuts the path to the four rows that MyFragment reaches only through
    // it.
    target.scrollView = null;
    target.tvCompPercentage = null;
    target.linCompPercentage = null;
  }
}
