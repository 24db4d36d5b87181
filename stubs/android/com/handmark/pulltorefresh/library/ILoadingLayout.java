// Stand-in for Android-PullToRefresh's ILoadingLayout (served only as an apklib lacking members the app calls): the look of a pull label.
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setTextTypeface(Typeface tf);

    void setLoadingDrawable(Drawable drawable);
}
