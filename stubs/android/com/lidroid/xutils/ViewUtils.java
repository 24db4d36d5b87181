// Stand-in for xUtils 2 ViewUtils (not served on Maven Central): the app marks no fields for injection, so there is nothing to bind.
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {

    public static void inject(Activity activity) {
    }
}
