/*
 * Binds and drives a title bar. One of main, initGeneralView or main4Single must run first to set
 * activity and look up the bar's views, and the setters then change visibility, text, backgrounds
 * and listeners on those cached references. setTitle chooses between the logo and a text title,
 * and setRightBtnStyle maps a numeric style code to the right-side controls that are shown.
 * Visibility changes go through a helper that skips null views, but many setters call views
 * directly and so need the matching view to have been found.
 */
package com.galnevan.shop.android.modelimpl;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.model.ITitleModel;

public class TitleBarModel implements ITitleModel {
    /**
     * Style codes for setRightBtnStyle; a value outside 1 to 11 only hides the bordered frame and
     * changes nothing else.
     */
    public static final int RIGHTSTYLETEXT = 1;
    public static final int RIGHTSTYLESET = 2;
    public static final int RIGHTSTYLESHARE = 3;
    public static final int RIGHTStyleEdit = 4;
    public static final int RIGHTStyleFrameWhite = 5;
    public static final int RIGHTStyleFrameRed = 6;
    public static final int RIGHTStyleMovieShare = 7;
    public static final int RIGHTStyleMovieSearch = 8;
    public static final int RIGHTStyleMovieLocation = 9;
    public static final int RIGHTStyleMovieweb = 10;
    /**
     * Hides the left text together with the right button, right text, right image and reward icon.
     */
    public static final int LIFTStyleMovieText = 11;

    //界面布局顶部引用
    private View backButton;
    private View rightButton;
    private View rightButton2;

    private View rightButtonFrame;
    private TextView rightTextFrame;
    private Button leftButton;
    private ImageView logoImage;
    private TextView titleText;
    private ImageView rightImage;
    private ImageView rightImage2;
    private TextView rightText;
    private TextView leftText;
    private ImageView rewardIcon;
    private View titleContainer;
    private View titleLine;
    /**
     * Package-private so BackClickListener can finish it; each of the three setup methods sets it
     * before any lookup.
     */
    Activity activity;
    private View headView;

    /**
     * 主界面标题栏设置
     *
     * @param activity 主界面
     */
    public void main(Activity activity) {
        // setFeatureInt installs layout_head as the custom title only when the window has
        // requested FEATURE_CUSTOM_TITLE; the views are then found through the activity, not
        // through headView.
        headView = LayoutInflater.from(activity).inflate(R.layout.layout_head, null);
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_head);
        this.activity = activity;
        // activity is assigned first because initViews looks up every view through it.
        initViews();
    }

    /**
     * 一般界面标题栏设置
     *
     * @param view 一般界面
     */
    public void initGeneralView(View view) {
        // The view's context must be an Activity or the cast throws; the lookups then search the
        // whole activity, not just this view.
        activity = ((Activity) view.getContext());
        initViews();
    }

    /**
     * 主界面标题栏设置
     *
     * @param view 一般界面
     */
    public void main4Single(View view) {
        // Binds only the right button, frame, right text, title and right image, searching inside
        // view. The back button and other fields stay unset, so setters that use them without null
        // checks need one of the other setup methods.
        activity = ((Activity) view.getContext());
        // The back and right buttons are hidden at once; the right button is then looked up again
        // to keep a reference to it.
        view.findViewById(R.id.lsrb_title_back_btn)
                .setVisibility(View.GONE);

        view.findViewById(R.id.lsrb_title_right_btn)
                .setVisibility(View.GONE);
        rightButton = view.findViewById(R.id.lsrb_title_right_btn);
        rightButtonFrame = view.findViewById(R.id.lsrb_title_right_btn_frame);
        rightText = (TextView) view.findViewById(R.id.lstv_right_name);
        titleText = (TextView) view.findViewById(R.id.title);
        rightImage = (ImageView) view.findViewById(R.id.lsiv_title_right_img);
    }

    private void initViews() {
        //页面title
        backButton = activity.findViewById(R.id.lsrb_title_back_btn);
        titleContainer = activity.findViewById(R.id.title_container);
        titleText = (TextView) activity.findViewById(R.id.title);
        leftText = (TextView) activity.findViewById(R.id.left_textname);
        titleLine = activity.findViewById(R.id.lstv_title_line);
        logoImage = (ImageView) activity.findViewById(R.id.lsiv_title_logo);
        rightButton = activity.findViewById(R.id.lsrb_title_right_btn);
        rightButton2 = activity.findViewById(R.id.lsrb_title_right_btn2);
        rightImage = (ImageView) activity.findViewById(R.id.lsiv_title_right_img);
        rewardIcon = (ImageView) activity.findViewById(R.id.product_title_reward_icon);
        rightImage2 = (ImageView) activity.findViewById(R.id.lsiv_title_right_img2);
        leftButton = (Button) activity.findViewById(R.id.lsiv_title_left_img);
        rightText = (TextView) activity.findViewById(R.id.lstv_right_name);
        rightButtonFrame = activity.findViewById(R.id.lsrb_title_right_btn_frame);
        rightTextFrame = (TextView) activity.findViewById(R.id.lstv_right_name_frame);
        // The title text and both right buttons start hidden; setTitle and setRightBtnStyle reveal
        // them later.
        setViewVisible(titleText, false);
        setViewVisible(rightButton, false);
        setViewVisible(rightButton2, false);
        // Installs the default back action of finishing the activity; the layout must contain the
        // back button or this throws a NullPointerException.
        backButton.setOnClickListener(new BackClickListener(this));
    }

    public void setTitle(CharSequence title) {
        // Null or empty titles, and a title equal to the app_name string, show the logo instead of
        // text and also hide the bordered right frame; for example, setTitle("") shows only the
        // logo.
        if (TextUtils.isEmpty(title)) {
            setViewVisible(logoImage, true);
            setViewVisible(titleText, false);
            setViewVisible(rightButtonFrame, false);
        } else if (activity.getString(R.string.app_name).equals(title)) {
            setViewVisible(logoImage, true);
            setViewVisible(titleText, false);
            setViewVisible(rightButtonFrame, false);
        } else {
            setViewVisible(logoImage, false);
            setViewVisible(titleText, true);
            titleText.setText(title);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(int resourceId) {
        // getText keeps any styling in the string resource, unlike getString.
        setTitle(activity.getResources().getText(resourceId));
    }

    public void setLeftBtnVisiable(boolean isShow) {
        setViewVisible(backButton, isShow);
    }

    public void setLeftBackGroud(int resid) {
        leftButton.setBackgroundResource(resid);
    }

    public void setLeftText(String text) {
        // Sets the button's background to the transparency color so the text shows in place of the
        // icon.
        leftButton.setBackgroundResource(R.color.transparency);
        leftButton.setText(text);
    }

    public void setLeftBinListener(View.OnClickListener ls) {
        // A null listener keeps the current one, so the default finish action stays in place.
        if (ls != null) {
            backButton.setOnClickListener(ls);
        }
    }

    public void setLeftBinListenertext(View.OnClickListener ls) {
        if (ls != null) {
            leftText.setOnClickListener(ls);
        }
    }

    public void setRightBtnListener(boolean show, View.OnClickListener listener) {
        // The listener goes on both the plain button and the bordered frame, but neither is made
        // visible here. Passing show=false or a null listener hides both without removing any
        // earlier listener.
        if (show && listener != null) {
            rightButton.setOnClickListener(listener);
            rightButtonFrame.setOnClickListener(listener);
        } else {
            setViewVisible(rightButton, false);
            setViewVisible(rightButtonFrame, false);
        }
    }

    public void setRightBtnListener2(boolean show, View.OnClickListener listener) {
        if (show && listener != null) {
            rightButton2.setOnClickListener(listener);
            // The bordered frame is shared with setRightBtnListener, so whichever call runs last
            // sets its listener, and hiding button 2 also hides the frame.
            rightButtonFrame.setOnClickListener(listener);
        } else {
            setViewVisible(rightButton2, false);
            setViewVisible(rightButtonFrame, false);
        }
    }

    public void setRightBtnStyle(int style, CharSequence charSequence) {
        // Starts by hiding the frame so that only the two frame styles show it again.
        setViewVisible(rightButtonFrame, false);
        switch (style) {
            case RIGHTSTYLETEXT:   //右侧文字
                setViewVisible(rightButton, true);
                setViewVisible(rightImage, false);
                setViewVisible(rewardIcon, false);
                setViewVisible(rightText, true);
                // An empty text keeps the previous text; the gray color is applied only together
                // with new text.
                if (null != charSequence && !TextUtils.isEmpty(charSequence)) {
                    rightText.setText(charSequence);
                    rightText.setTextColor(resolveColor(R.color.gray_777));
                }
                break;
            case RIGHTSTYLESET:    //设置
                setViewVisible(rightButton, true);
                setViewVisible(rightText, false);
                setViewVisible(rightImage, true);
                setViewVisible(rewardIcon, false);
                rightImage.setBackgroundResource(R.drawable.setting_btn);
                break;
            case RIGHTSTYLESHARE:  //分享
                setViewVisible(rightButton, true);
                setViewVisible(rightText, false);
                setViewVisible(rightImage, true);
                setViewVisible(rewardIcon, true);
                rightImage.setBackgroundResource(R.drawable.ico_titlebar_share);

                break;
            case RIGHTStyleEdit:    //文字+编辑
                setViewVisible(rightButton, true);
                setViewVisible(rightText, true);
                setViewVisible(rightImage, true);
                setViewVisible(rewardIcon, false);
                if (null != charSequence && !TextUtils.isEmpty(charSequence)) {
                    rightText.setText(charSequence);
                    rightText.setTextColor(resolveColor(R.color.gray_777));
                }
                rightImage.setBackgroundResource(R.drawable.title_edit_img);
                break;
            case RIGHTStyleFrameWhite:  //文字边框
                // Frame styles hide the plain right button and show the bordered frame instead.
                setViewVisible(rightButton, false);
                setViewVisible(rightButtonFrame, true);
                if (null != charSequence && !TextUtils.isEmpty(charSequence)) {
                    // Vertical padding is read before the background change and reapplied after
                    // it, because a new background can reset a view's padding; left and right
                    // padding end up as 0.
                    int paddingTop = rightTextFrame.getPaddingTop();
                    int paddingBottom = rightTextFrame.getPaddingBottom();
                    rightTextFrame.setText(charSequence);
                    rightTextFrame.setTextColor(resolveColor(R.color.black));
                    rightTextFrame.setBackgroundResource(R.drawable.biankuang_bg);
                    rightTextFrame.setPadding(0, paddingTop, 0, paddingBottom);
                }
                break;
            case RIGHTStyleFrameRed: //文字边框(红)
                setViewVisible(rightButton, false);
                setViewVisible(rightButtonFrame, true);
                if (null != charSequence && !TextUtils.isEmpty(charSequence)) {
                    int paddingTop = rightTextFrame.getPaddingTop();
                    int paddingBottom = rightTextFrame.getPaddingBottom();
                    // Same padding handling as the white frame; the current layout params are also
                    // set back after the color background is applied.
                    ViewGroup.LayoutParams params = rightTextFrame.getLayoutParams();
                    rightTextFrame.setText(charSequence);
                    rightTextFrame.setTextColor(resolveColor(R.color.white));
                    rightTextFrame.setBackgroundResource(R.color.red_d70c18);
                    rightTextFrame.setLayoutParams(params);
                    rightTextFrame.setPadding(0, paddingTop, 0, paddingBottom);
                }
                break;
            case RIGHTStyleMovieShare: //分享
                setViewVisible(rightButton, true);
                setViewVisible(rightText, false);
                setViewVisible(rightImage, true);
                setViewVisible(rewardIcon, true);
                rightImage.setBackgroundResource(R.drawable.movie_icon_movie_share);
                break;
            case RIGHTStyleMovieSearch:     //搜索
                // Uses rightButton2 directly, so this style needs that view to exist; rightButton
                // is shown too, and rightImage2 carries the search icon.
                rightButton2.setVisibility(View.VISIBLE);
                setViewVisible(rightButton, true);
                setViewVisible(rightText, false);
                setViewVisible(rightImage2, true);
                rightImage2.setBackgroundResource(R.drawable.movie_icon_cinema_search);
                break;
            case RIGHTStyleMovieLocation:
                setViewVisible(rightButton, true);
                setViewVisible(rightText, false);
                setViewVisible(rightImage, true);
                setViewVisible(rewardIcon, false);
                rightImage.setBackgroundResource(R.drawable.movie_icon_cinema_map);
                break;
            case RIGHTStyleMovieweb:    //web单独设置
                // Same icon as the share style, but this style also shows the left text.
                setViewVisible(rewardIcon, true);
                setViewVisible(leftText, true);
                setViewVisible(rightButton, true);
                setViewVisible(rightText, false);
                setViewVisible(rightImage, true);
                rightImage.setBackgroundResource(R.drawable.ico_titlebar_share);
                break;
            case LIFTStyleMovieText:
                setViewVisible(rewardIcon, false);
                setViewVisible(leftText, false);
                setViewVisible(rightButton, false);
                setViewVisible(rightText, false);
                setViewVisible(rightImage, false);
                break;
        }
    }

    /**
     * The color override applies only to the text style; for any other style colorId is ignored.
     */
    public void setRightBtnStyle(int style, int stringId, int colorId) {
        setRightBtnStyle(style, activity.getResources().getString(stringId));
        if (RIGHTSTYLETEXT == style) { //右侧文字
            rightText.setTextColor(resolveColor(colorId));
        }
    }

    public void setRightBtnStyle(int style, int stringId) {
        setRightBtnStyle(style, activity.getResources().getString(stringId));
    }

    public void setRightBtnClickable(boolean clickable) {
        // Only the text view is enabled or disabled, not rightButton or the frame that hold the
        // click listeners.
        rightText.setEnabled(clickable);
    }

    private int resolveColor(int colorRes) {
        // Falls back to black when the resource id is not found, so an unknown id does not throw
        // here.
        int color = Color.BLACK;
        try {
            color = activity.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
        }
        return color;
    }

    private static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Hiding uses GONE, so hidden views give up their layout space; null views are
            // skipped.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBg() {
        // Dark variant of the bar, which initTitleBg switches back to the light colors; both need
        // the views found by initViews.
        titleContainer.setBackgroundColor(resolveColor(R.color.black));
        titleLine.setBackgroundColor(resolveColor(R.color.black));
        titleText.setTextColor(resolveColor(R.color.gray_666));
    }

    public void initTitleBg() {
        titleContainer.setBackgroundColor(resolveColor(R.color.white_new_title));
        titleLine.setBackgroundColor(resolveColor(R.color.gray_new_title_line));
        titleText.setTextColor(resolveColor(R.color.black));
    }

    public void initTitleBtn() {
        // Hides every right-side control except the bordered frame and the second button
        // container.
        setViewVisible(rightButton, false);
        setViewVisible(rightText, false);
        setViewVisible(rightImage, false);
        setViewVisible(rewardIcon, false);
        setViewVisible(rightImage2, false);
    }

    public int getTitleBarHeight() {
        // Returns 0 when the container was not bound, as after main4Single, or before it has been
        // laid out.
        return titleContainer != null ? titleContainer.getHeight() : 0;
    }

    public View getTitleBar() {
        return titleContainer;
    }
}
