/*
 * Adjusts an activity's window decoration so content can sit under a translucent status bar. It
 * finds framework views by id name in the android package, moves content down by a given top
 * offset, and swaps backgrounds so a drawable shows behind the status bar and action bar,
 * reporting success as a boolean. The height helpers read the framework status bar dimension and
 * the theme's action bar size in pixels, which callers can pass in as the offset. A last helper
 * sets the status bar icon colour through a Window method found by reflection, and returns false
 * where the window lacks that method.
 */
package com.galnevan.shop.android.manager;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zendarel.library.logger.PCLogger;

import java.lang.reflect.Method;

/**
 * Marked for API 19 so that lint accepts the newer calls; every method is static and the class
 * holds no state.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class StatusBarTranslucentHelper {
    /**
     * 更新ActionBar背景并设置内容顶部边距，ActionBar背景置为透明
     * @param activity
     * @param paddingTop
     * @param backGroundDrable
     * @return
     */
    public static boolean updateStatusBarActionBackgroundAndTopMargin(Activity activity, int paddingTop,Drawable backGroundDrable) {
        // instanceof is false only for a null activity, so null input returns false.
        if (activity instanceof Activity) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // Above SDK 19 the container is looked up by the id name decor_content_parent, and
            // otherwise by action_bar_overlay_layout; both ids are resolved at run time in the
            // android package.
            View action_bar_overlay_layout = decor.findViewById(Build.VERSION.SDK_INT>19?findResourceId(activity, "decor_content_parent"):findResourceId(activity, "action_bar_overlay_layout"));

            if (action_bar_overlay_layout == null) {
                return false;
            }

            // The content frame is searched for inside that container, not in the whole decor.
            ViewGroup contentView = (ViewGroup) action_bar_overlay_layout.findViewById(findResourceId(activity, "content"));
            ActionBar actionBar = activity.getActionBar();

            if (action_bar_overlay_layout != null && contentView != null && actionBar != null) {
                // Example: paddingTop 0 skips the margin and only swaps backgrounds; paddingTop 60
                // with at least one child sets that child's top margin to 60; paddingTop 60 with
                // no child returns false before any background changes.
                if (contentView.getChildCount() > 0 && paddingTop > 0) {

                    // The first child's layout params must be MarginLayoutParams for this cast to
                    // succeed.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getChildAt(0).getLayoutParams();
                    marginLayoutParams.topMargin=paddingTop;
                } else if (paddingTop > 0) {
                    return false;
                }
                // The container gets the caller's drawable and the action bar is made transparent,
                // so the drawable shows through behind it.
                action_bar_overlay_layout.setBackground(backGroundDrable);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                return true;
            }
        }
        return false;
    }
    /**
     * 设置DecorView顶部内边距和背景
     *
     * @param activity
     * @param paddingTop
     * @param backGroundDrable
     * @return
     */
    public static boolean updateStatusBarBackgroundAndTopMargin(Activity activity, int paddingTop,Drawable backGroundDrable) {
        if (activity instanceof Activity) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            if (decor == null) {
                return false;
            }
                // The whole decor is padded by paddingTop at the top and zero on the other sides,
                // replacing any padding it had. It is then painted with the drawable, which fills
                // the padded strip.
                decor.setPadding(0, paddingTop, 0, 0);
                decor.setBackground(backGroundDrable);
                return true;
        }
        return false;
    }


    /**
     * 设置ActionBar所在布局的背景，ActionBar背景置为透明
     *
     * @param activity
     * @param actionBackGroundDrable
     * @return
     */
    public static boolean updateStatusBarActionBackground(Activity activity, Drawable actionBackGroundDrable) {
        if (activity instanceof Activity) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // Unlike updateStatusBarActionBackgroundAndTopMargin, this looks up only the
            // action_bar_overlay_layout id, whatever the SDK level.
            View action_bar_overlay_layout = decor.findViewById(findResourceId(activity, "action_bar_overlay_layout"));


            ActionBar actionBar = activity.getActionBar();

            // Returns true only when both the container and the action bar exist; otherwise
            // nothing is changed.
            if (action_bar_overlay_layout != null  && actionBar != null) {

                action_bar_overlay_layout.setBackground(actionBackGroundDrable);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                return true;
            }
        }
        return false;
    }

    /**
     * 设置ActionBar所在布局的背景和ActionBar的背景
     *
     * @param activity
     * @param backGroundDrable
     * @param actionBackGroundDrable
     * @return
     */
    public static boolean updateStatusBarActionBackground(Activity activity, Drawable backGroundDrable,Drawable actionBackGroundDrable) {
        if (activity instanceof Activity) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            View action_bar_overlay_layout = decor.findViewById(findResourceId(activity, "action_bar_overlay_layout"));


            ActionBar actionBar = activity.getActionBar();

            if (action_bar_overlay_layout != null  && actionBar != null) {

                action_bar_overlay_layout.setBackground(backGroundDrable);
                // Here the action bar takes the second drawable instead of being made transparent.
                actionBar.setBackgroundDrawable(actionBackGroundDrable);
                return true;
            }
        }
        return false;
    }

    private static int findResourceId(Context context,String name){
        // getIdentifier returns 0 when the android package has no id of that name; callers pass
        // the result straight to findViewById.
        return context.getResources().getIdentifier(name, "id", "android");
    }
    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static float getStatusBarHeight(Context context){
        float result = 0;
        // The do-while(false) acts as a block that break can leave, so a missing dimension goes
        // straight to returning 0.
        do {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId==0){
                break;
            }
            // getDimension gives the size in pixels for the current display, as a float.
            result =resources.getDimension(resourceId);
        }while (false);
        return result;
    }

    /**
     * 获取ActionBar高度
     * @param context
     * @return
     */
    public static float getActionBarHeight(Context context){
        // Reads the theme's actionBarSize; getDimensionPixelSize gives whole pixels, and 0 when
        // the attribute is unset.
        TypedArray style = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = style.getDimensionPixelSize(0,0);
        // The TypedArray is recycled once its value is read, as the API requires, so it must not
        // be used after this line.
        style.recycle();
        return actionBarHeight;
    }

    /**
     * 获取状态栏和ActionBar的总高度
     * @param context
     * @return
     */

    public static float getStatusBarAndActionBarHeight(Context context){
        // Example: a 63.0 px status bar and a 147 px action bar give 210.0; a lookup that fails
        // adds 0.
        float result = 0;
        result+=getStatusBarHeight(context);
        result+=getActionBarHeight(context);
        return  result;
    }
    public static boolean setStatusBarIconColor(Window window, int color) {
        boolean result = true;
        // getMethod finds only public methods, inherited ones included, on the window's runtime
        // class.
        Class clazz = window.getClass();
        try {
            // 通过反射调用厂商Window的setStatusBarIconColor
            Method setIconColorMethod = clazz.getMethod("setStatusBarIconColor", int.class);
            setIconColorMethod.invoke(window, color);
        } catch (Exception e) {
            PCLogger.exception(e);
            result = false;
        }
        return result;
    }
}
