package myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager. It pages like ViewPager and keeps only the neighbours that
 * setOffscreenPageLimit asks for (one on each side), so the other pages' images are not attached
 * until they are near; its OnPageChangeListener is ViewPager's.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
