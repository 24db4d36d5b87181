/*
 * Binds each of the fragment's annotated view fields to the view with the matching resource id,
 * and clears them again. ButterKnife.bind(this, view) in the fragment finds this class by its name
 * and calls bind once, after the layout is inflated. When unbind is called, it sets the same
 * twenty-one fields back to null, so the fragment keeps no references into a discarded view tree.
 * Each lookup is described by the field name it fills, so errors point at the failing field.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.garvivel.BossAdroid.R;

/**
 * Generic over the fragment and its subclasses, so the same binder serves any subclass that
 * inherits the annotated fields.
 */
public class RescueMileageFragment$$ViewBinder<T extends RescueMileageFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. findRequiredView fails with an error naming the
		// field whenever the id is absent from source. A layout missing any of these ids therefore
		// stops binding, instead of leaving a field null for later code to trip over.
		View view;
		view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
		// castView casts the found view to the field's declared type. A view of another class
		// fails here, with the same field name in the error.
		target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
		view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
		target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
		view = finder.findRequiredView(source, R.id.point_left, "field 'pointLeft'");
		// Fields declared as plain View need no cast, so the found view is assigned directly. The
		// same holds for pointCenter, pointRight and lineRight.
		target.pointLeft = view;
		view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'");
		target.tvLeftTime = finder.castView(view, R.id.tv_left_time, "field 'tvLeftTime'");
		view = finder.findRequiredView(source, R.id.real, "field 'real'");
		target.real = finder.castView(view, R.id.real, "field 'real'");
		view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
		target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
		view = finder.findRequiredView(source, R.id.point_center, "field 'pointCenter'");
		target.pointCenter = view;
		view = finder.findRequiredView(source, R.id.tv_rescuing, "field 'tvRescuing'");
		target.tvRescuing = finder.castView(view, R.id.tv_rescuing, "field 'tvRescuing'");
		view = finder.findRequiredView(source, R.id.point_right, "field 'pointRight'");
		target.pointRight = view;
		view = finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
		target.lineRight = view;
		view = finder.findRequiredView(source, R.id.tv_right_time, "field 'tvRightTime'");
		target.tvRightTime = finder.castView(view, R.id.tv_right_time, "field 'tvRightTime'");
		view = finder.findRequiredView(source, R.id.tv_rescuing_time, "field 'tvRescuingTime'");
		target.tvRescuingTime = finder.castView(view, R.id.tv_rescuing_time, "field 'tvRescuingTime'");
		view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
		target.linear = finder.castView(view, R.id.linear, "field 'linear'");
		view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
		target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
		view = finder.findRequiredView(source, R.id.real_down, "field 'realDown'");
		target.realDown = finder.castView(view, R.id.real_down, "field 'realDown'");
		view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
		target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
		view = finder.findRequiredView(source, R.id.tv_distance_driving, "field 'tvDistanceDriving'");
		target.tvDistanceDriving = finder.castView(view, R.id.tv_distance_driving, "field 'tvDistanceDriving'");
		view = finder.findRequiredView(source, R.id.tv_distance_yuji, "field 'tvDistanceYuji'");
		target.tvDistanceYuji = finder.castView(view, R.id.tv_distance_yuji, "field 'tvDistanceYuji'");
		view = finder.findRequiredView(source, R.id.tv_distance_tuoche, "field 'tvDistanceTuoche'");
		target.tvDistanceTuoche = finder.castView(view, R.id.tv_distance_tuoche, "field 'tvDistanceTuoche'");
		view = finder.findRequiredView(source, R.id.tv_distance_tuoche_yuji, "field 'tvDistanceTuocheYuji'");
		target.tvDistanceTuocheYuji = finder.castView(view, R.id.tv_distance_tuoche_yuji, "field 'tvDistanceTuocheYuji'");
	}

	@Override
	public void unbind(T target) {
		// Clears the fields in the same order bind set them. After this the fragment's view fields
		// must not be read until bind runs again.
		target.mapView = null;
		target.tvTips = null;
		target.tvTime = null;
		target.pointLeft = null;
		target.tvLeftTime = null;
		target.real = null;
		target.tvCenter = null;
		target.pointCenter = null;
		target.tvRescuing = null;
		target.pointRight = null;
		target.lineRight = null;
		target.tvRightTime = null;
		target.tvRescuingTime = null;
		target.linear = null;
		target.ivDown = null;
		target.realDown = null;
		target.tvDistance = null;
		target.tvDistanceDriving = null;
		target.tvDistanceYuji = null;
		target.tvDistanceTuoche = null;
		target.tvDistanceTuocheYuji = null;
	}
}
