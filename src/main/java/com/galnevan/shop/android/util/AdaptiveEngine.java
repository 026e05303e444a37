/*
 * Scales view sizes, margins and text sizes to the current screen width from values measured on a
 * design draft. Each method reads the screen width in pixels from the application context,
 * multiplies the given value by screenWidth over the draft width (640 for the 640 methods, the
 * caller's width otherwise, 320 for the H-level text styles) and writes the result into the views'
 * layout params or text size. Heights are scaled by width too, so shapes keep the draft's
 * proportions. Views are passed as varargs and all receive the same computed value.
 */
package com.galnevan.shop.android.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;

/**
 * Android UI界面适配引擎
 * 
 * 主要用来各主流分辨率的尺寸、颜色等适配
 */
public class AdaptiveEngine {

    // 原来设计稿是640px

    public static void widthAdaptive(int actualW, double targetW, View... vs) {

        // width = screenWidth / (actualW / targetW), i.e. screenWidth * targetW / actualW; targetW
        // is a double so the inner division keeps fractions. With a 1080 px screen, actualW 640
        // and targetW 320 the width is 1080 / 2.0 = 540 px.
        for (View v : vs) {
            int tempW = (int) (PCUtils.getWidthPx(AppApplication
                    .getAppContext())
                    / (actualW / targetW));
            // Each view must already have layout params; the width is written into that object
            // directly.
            v.getLayoutParams().width = tempW;
        }
    }

    /**
     * 以宽度为基准的适配
     * 
     */
    @SuppressWarnings("deprecation")
    public static void width640(double targetW, View... vs) {

        // Same scaling with the draft width fixed at 640: targetW 100 on a 720 px screen gives 720
        // / 6.4 = 112.5, truncated to 112 px.
        for (View v : vs) {
            int tempW = (int) (PCUtils.getWidthPx(AppApplication
                    .getAppContext())
                    / (640 / targetW));
            v.getLayoutParams().width = tempW;
        }
    }

    public static void heightAdaptive(int actualH, double targetH, View... vs) {

        // The height is scaled by screen width, not screen height, keeping the draft's aspect
        // ratio: actualH 640 and targetH 200 on a 1080 px screen give 1080 / 3.2 = 337 px.
        for (View v : vs) {
            int tempH = (int) (PCUtils.getWidthPx(AppApplication
                    .getAppContext())
                    / (actualH / targetH));
            // Written into the existing layout params, so views must already have them.
            v.getLayoutParams().height = tempH;
        }
    }

    public static void height640(double targetH, View... vs) {

        for (View v : vs) {
            // As heightAdaptive with 640 as the draft width.
            int tempH = (int) (PCUtils.getWidthPx(AppApplication
                    .getAppContext())
                    / (640 / targetH));
            v.getLayoutParams().height = tempH;
        }
    }

    /**
     * 以宽度为基准的文字大小适配
     * 
     * 
     */
    @SuppressWarnings("deprecation")
    public static void textSize640(int targetW, TextView... vs) {

        for (TextView v : vs) {
            // 640f makes the division floating point even though targetW is an int: 28 on a 1080
            // px screen gives 1080 / 22.857 = 47.25.
            float temp = PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (640f / targetW);
            // COMPLEX_UNIT_PX applies the value as raw pixels, unlike textAdaptive which passes
            // sp.
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
        }
    }

    /**
     * 
     * @param actualSize
     * @param targetW
     */
    @SuppressWarnings("deprecation")
    public static void textSizeAdaptive(int actualSize, int targetW,
            TextView... vs) {

        for (TextView v : vs) {
            // Casting actualSize to float avoids integer division: with ints 750 / 28 would be 26
            // instead of 26.79, giving 41.5 px instead of 40.3 px on a 1080 px screen.
            float temp = PCUtils.getWidthPx(AppApplication.getAppContext())
                    / ((float) actualSize / targetW);
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
        }
    }

    /**
     * Style levels accepted by textAdaptive; each picks a fixed size on the 320 base and, for all
     * but H19, a colour resource.
     */
    public static final int H1 = 1;
    public static final int H2 = 2;
    public static final int H3 = 3;
    public static final int H4 = 4;
    public static final int H5 = 5;
    public static final int H6 = 6;
    public static final int H7 = 7;
    public static final int H8 = 8;
    public static final int H9 = 9;
    public static final int H10 = 10;
    public static final int H11 = 11;
    public static final int H12 = 12;
    public static final int H13 = 13;

    public static final int H14 = 14;
    public static final int H15 = 15;
    public static final int H16 = 16;
    public static final int H17 = 17;
    public static final int H18 = 18;
    public static final int H19 = 19;
    public static final int H20 = 20;
    public static final int H21 = 21;
    public static final int H22 = 22;
    public static final int H23 = 23;
    public static final int H24 = 24;

    /**
     * 文字样式,按照UI统一的样式只调整字体大小和文字颜色，其他样式在XML文件中设置
     * 
     * @param level
     * @param vs
     */
    @Deprecated
    public static void textAdaptive(int level, TextView... vs) {
        // Unknown levels reach default and leave the view unchanged.
        for (TextView v : vs) {

            switch (level) {
            // H1 is the largest style: 17 on the 320 base gives 1080 / (320 / 17) = 57.4 px, or
            // 19.1 after dividing by density 3.
            case H1:
                // 修改字体大小需要的适配字体大小
                v.setTextSize(toAdaptiveTextSize(17));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h1));
                break;
            case H2:
                v.setTextSize(toAdaptiveTextSize(14));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h2));
                break;
            case H3:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h3));
                break;
            case H4:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h4));
                break;
            case H5:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h5));
                break;
            case H6:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h6));
                break;
            case H7:
                v.setTextSize(toAdaptiveTextSize(10));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h7));
                break;
            case H8:
                // H8 is the smallest size, 8 on the 320 base, half the 16 used by H10, H12, H15
                // and H24.
                v.setTextSize(toAdaptiveTextSize(8));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h8));
                break;
            case H9:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h9));
                break;
            case H10:
                v.setTextSize(toAdaptiveTextSize(16));
                // Several levels share colours, such as H10 with h6 and H11 with h3, and differ
                // only in size.
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h6));
                break;
            case H11:
                v.setTextSize(toAdaptiveTextSize(14));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h3));
                break;
            case H12:
                v.setTextSize(toAdaptiveTextSize(16));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h5));
                break;
            case H13:
                v.setTextSize(toAdaptiveTextSize(10));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.white));
                break;

            case H14:
                v.setTextSize(toAdaptiveTextSize(14));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h5));
                break;
            case H15:
                v.setTextSize(toAdaptiveTextSize(16));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h9));
                break;
            case H16:
                v.setTextSize(toAdaptiveTextSize(10));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h10));
                break;
            case H17:
                v.setTextSize(toAdaptiveTextSize(13));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h10));
                break;
            case H18:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h10));
                break;
            case H19:
                // H19 changes only the size and keeps the view's current colour.
                v.setTextSize(toAdaptiveTextSize(14));
                break;
            case H20:
                v.setTextSize(toAdaptiveTextSize(10));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h11));
                break;
            case H21:
                v.setTextSize(toAdaptiveTextSize(14));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h10));
                break;
            case H22:
                v.setTextSize(toAdaptiveTextSize(12));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h11));
                break;

            case H23:
                // H23 is the only level using gray_9 and a size of 11.
                v.setTextSize(toAdaptiveTextSize(11));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.gray_9));
                break;
            case H24:

                v.setTextSize(toAdaptiveTextSize(16));
                v.setTextColor(AppApplication.getAppContext().getResources()
                        .getColor(R.color.h10));
                break;
            default:
                break;
            }

        }
    }

    /**
     * 根据当前屏幕根据比例返回字体适配的字体大小
     * 
     * @param numb
     * @return
     */
    private static float toAdaptiveTextSize(double numb) {
        // floatValue = (textSize*srceenWidth/320)/density
        double total = PCUtils.getWidthPx(AppApplication.getAppContext())
                / (320 / numb);
        // Dividing the scaled pixel size by density gives the value setTextSize treats as sp: numb
        // 16 on a 1080 px, density 3 screen gives 1080 / 20 = 54 px, then 54 / 3 = 18, which
        // renders at 54 px when the font scale is 1.
        total = total / PCUtils.getDensity(AppApplication.getAppContext());

        // Narrowed to float only at the end, keeping double precision through both divisions.
        return (float) total;
    }

    /**
     * 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void padingAdaptive(int left, int top, int right, int bottom,
            View... vs) {

        for (View v : vs) {
            // Values are applied as given, in pixels, without scaling.
            v.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 
     * @param actualW
     *            设计稿宽度
     * @param left
     * @param top
     * @param right
     * @param bottom
     *            原本为0的则不改变设置值
     */

    @SuppressWarnings("deprecation")
    public static void marginAdaptive(int actualW, int left, int top,
            int right, int bottom, View... vs) {

        // Zero margins are skipped and stay 0. Density cancels out, so a margin is about
        // screenWidth * value / actualW; left and top add 0.5 inside and after the division: left
        // 20, actualW 640, density 3, 1080 px screen gives 640 / 60.5 = 10.58, 1080 / 10.58 =
        // 102.1, / 3 = 34.03, + 0.5 = 34.53, truncated to 34.
        if (left != 0) {
            left = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (left * PCUtils
                            .getDensity(AppApplication.getAppContext()) + 0.5f))
                    / PCUtils.getDensity(AppApplication.getAppContext()) + 0.5f);
        }

        if (top != 0) {
            top = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (top * PCUtils
                            .getDensity(AppApplication.getAppContext()) + 0.5f))
                    / PCUtils.getDensity(AppApplication.getAppContext()) + 0.5f);
        }

        // Right and bottom have no 0.5 terms and truncate directly: right 20 with the same numbers
        // gives 640 / 60 = 10.67, 1080 / 10.67 = 101.25, / 3 = 33.75, stored as 33.
        if (right != 0) {
            right = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (right * PCUtils
                            .getDensity(AppApplication.getAppContext())))
                    / PCUtils.getDensity(AppApplication.getAppContext()));
        }

        if (bottom != 0) {
            bottom = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (bottom * PCUtils
                            .getDensity(AppApplication.getAppContext())))
                    / PCUtils.getDensity(AppApplication.getAppContext()));
        }

        for (View v : vs) {
            // The cast needs layout params that support margins, as children of LinearLayout or
            // RelativeLayout have; other types throw ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
        }
    }

    /**
     * 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */

    @SuppressWarnings("deprecation")
    public static void margin640(int left, int top, int right, int bottom,
            View... vs) {

        // Same formula as marginAdaptive with the draft width fixed at 640f.
        if (left != 0) {
            left = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (640f / (left * PCUtils
                            .getDensity(AppApplication.getAppContext()) + 0.5f))
                    / PCUtils.getDensity(AppApplication.getAppContext()) + 0.5f);
        }

        if (top != 0) {
            top = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (640f / (top * PCUtils
                            .getDensity(AppApplication.getAppContext()) + 0.5f))
                    / PCUtils.getDensity(AppApplication.getAppContext()) + 0.5f);
        }

        if (right != 0) {
            right = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (640f / (right * PCUtils
                            .getDensity(AppApplication.getAppContext())))
                    / PCUtils.getDensity(AppApplication.getAppContext()));
        }

        if (bottom != 0) {
            bottom = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (640f / (bottom * PCUtils
                            .getDensity(AppApplication.getAppContext())))
                    / PCUtils.getDensity(AppApplication.getAppContext()));
        }

        for (View v : vs) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // All four values are computed once before the loop, so every view gets the same
            // margins.
            lp.setMargins(left, top, right, bottom);
        }
    }

    /**
     * 
     * 宽度为标准的边距
     * @param actualW
     *            设计稿宽度
     * @param left
     * @param top
     * @param right
     * @param bottom
     */

    @SuppressWarnings("deprecation")
    public static void marginNew(int actualW, int left, int top, int right,
            int bottom, View... vs) {

        // Computes exactly as marginAdaptive: left and top round through the 0.5 terms, right and
        // bottom truncate, and zero values stay 0.
        if (left != 0) {
            left = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (left * PCUtils
                            .getDensity(AppApplication.getAppContext()) + 0.5f))
                    / PCUtils.getDensity(AppApplication.getAppContext()) + 0.5f);
        }

        if (top != 0) {
            top = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (top * PCUtils
                            .getDensity(AppApplication.getAppContext()) + 0.5f))
                    / PCUtils.getDensity(AppApplication.getAppContext()) + 0.5f);
        }

        if (right != 0) {
            right = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (right * PCUtils
                            .getDensity(AppApplication.getAppContext())))
                    / PCUtils.getDensity(AppApplication.getAppContext()));
        }

        if (bottom != 0) {
            bottom = (int) (PCUtils.getWidthPx(AppApplication.getAppContext())
                    / (actualW / (bottom * PCUtils
                            .getDensity(AppApplication.getAppContext())))
                    / PCUtils.getDensity(AppApplication.getAppContext()));
        }

        for (View v : vs) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
        }
    }

}
