/*
 * Builds two half-second slide animations measured in units of the view's own height. One slides a
 * view down out of place; the other slides it back up into place.
 */
package utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
	private static final String TAG = AnimationUtil.class.getSimpleName();
	/**
	 * 移动到底部,可见变为不可见
	 * @return
	 */
	public static TranslateAnimation moveToViewBottom(){
		// Y runs from 0 to 1 of the view's height, so the view ends one full height below its
		// start while X stays fixed.
		TranslateAnimation mLocationT = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		mLocationT.setDuration(500);
		return mLocationT;
	}
	/**
	 * 从下到上，不可见到可见
	 * @return
	 */
	public static TranslateAnimation moveToViewLocation(){
		// Y runs from 1 back to 0, which reverses the downward slide above.
		TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}
}
