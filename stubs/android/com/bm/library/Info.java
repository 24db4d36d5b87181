// Stand-in for bm-x PhotoView's Info (not served): where a PhotoView sat on the screen.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF rect;

    Info(RectF rect) {
        this.rect = rect;
    }
}
