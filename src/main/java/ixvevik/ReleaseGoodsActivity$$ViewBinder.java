/*
 * Binds the nine views that ReleaseGoodsActivity marks with @Bind: bind looks up each required id
 * in the source and casts the view into the matching field of the target, and unbind sets the same
 * nine fields back to null.
 */
package ixvevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class ReleaseGoodsActivity$$ViewBinder<T extends ReleaseGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes its field description. ButterKnife uses that text in the error it raises
   * when the id is absent or the view has the wrong type, so one missing view stops the whole
   * bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce'");
    target.ivReduce = finder.castView(view, R.id.iv_reduce, "field 'ivReduce'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_time_tips, "field 'tvTimeTips'");
    target.tvTimeTips = finder.castView(view, R.id.tv_time_tips, "field 'tvTimeTips'");
    view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'tvGoodsType'");
    target.tvGoodsType = finder.castView(view, R.id.tv_goods_type, "field 'tvGoodsType'");
    view = finder.findRequiredView(source, R.id.tv_goods_type_tips, "field 'tvGoodsTypeTips'");
    target.tvGoodsTypeTips = finder.castView(view, R.id.tv_goods_type_tips, "field 'tvGoodsTypeTips'");
  }

  /**
   * Clears exactly the fields that bind filled, so the activity keeps no view references after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivReduce = null;
    target.ivAdd = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.tvTimeTips = null;
    target.tvGoodsType = null;
    target.tvGoodsTypeTips = null;
  }
}
