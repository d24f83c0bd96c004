// Stand-in for the mediation SDK (a plain host): size conversions.
package com.anythink.core.api;

import android.content.Context;

public class ATSDKUtils {
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
