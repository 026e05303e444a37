/*
 * Converts pixels to dp by dividing by screen density and rounding: 100 px at density 1.5 gives
 * 67.
 */
package com.zendarel.library.tools;

import android.content.Context;

/**
 * 屏幕密度换算
 */
public class PCDensityUtils {

    public static int pxTodip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(px / scale);
    }
}
