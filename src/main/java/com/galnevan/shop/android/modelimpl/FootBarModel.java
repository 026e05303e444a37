/*
 * Runs a five-tab bottom navigation bar. setFootClick must be called first: it stores the activity
 * and the click callback, inflates the bar into the activity's foot container and makes this
 * object the listener for each tab. A tab click marks that tab selected through changeFootPressed,
 * which also records the selection array, and then reports the matching MainActivity page constant
 * to the IFootClick callback. getCurrentFootState maps the recorded array back to a page constant.
 * setFootBg and initFootItemBg restyle the bar, and changeCarNumber posts cart badge updates to
 * the UI thread.
 */
package com.galnevan.shop.android.modelimpl;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.model.IFootClick;
import com.galnevan.shop.android.model.IFootModel;

public class FootBarModel implements View.OnClickListener, IFootModel{
    //底部导航背景
    private ImageView homeFootBg;
    private View homeLine;

    //底部导航按钮
    private View customHome;
    private View customDiscovery;
    private View customShopcar;
    private View customBbs;
    private View customMember;

    private ImageView customHomeImg;
    private ImageView customDiscoveryImg;
    private ImageView customShopcarImg;
    private ImageView customBbsImg;
    private ImageView customMemberImg;

    private TextView customHomeText;
    private TextView customDiscoveryText;
    private TextView customShopcarText;
    private TextView customBbsText;
    private TextView customMemberText;

    /**
     * The cart badge. changeCarNumber does nothing while this is null, that is, until
     * initFootViews has run.
     */
    TextView productHomeAdd;

    private IFootClick footClick;

    /**
     * Null until the first changeFootPressed call; getCurrentFootArray returns an all-false array
     * in place of null.
     */
    private boolean[] currentFootArray;
    Activity activity;

    int stateSelectedAttr = android.R.attr.state_selected;

    @Override
    public void setFootClick(Activity activity, IFootClick footClick) {
        this.activity = activity;
        this.footClick = footClick;
        this.initFootViews();
    }

    private void initFootViews() {
        // The activity's layout must contain lsll_home_foot_new; if it does not, the addView call
        // below throws NullPointerException.
        LinearLayout lsllHomeFootNew = (LinearLayout) activity.findViewById(R.id.lsll_home_foot_new);
        LinearLayout llFootContainer = (LinearLayout) LinearLayout.inflate(activity, R.layout.layout_foot_new, null);
        // The bar is inflated with no parent, so it has no layout params of its own; these make it
        // fill the container.
        llFootContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        lsllHomeFootNew.addView(llFootContainer);

        // These two views are looked up in the activity, not in the inflated bar, so the host
        // layout must provide them for setFootBg to work.
        homeFootBg = (ImageView) activity.findViewById(R.id.home_foot_bg);
        homeLine = activity.findViewById(R.id.home_line);

        productHomeAdd = (TextView) llFootContainer.findViewById(R.id.product_home_add);

        customHome = llFootContainer.findViewById(R.id.foot_custom_home);
        customDiscovery = llFootContainer.findViewById(R.id.foot_custom_discovery);
        customShopcar = llFootContainer.findViewById(R.id.foot_custom_shopcar);
        customBbs = llFootContainer.findViewById(R.id.foot_custom_bbs);
        customMember = llFootContainer.findViewById(R.id.foot_custom_member);

        customHomeImg = (ImageView) llFootContainer.findViewById(R.id.custom_home_img);
        customDiscoveryImg = (ImageView) llFootContainer.findViewById(R.id.custom_discovery_img);
        customShopcarImg = (ImageView) llFootContainer.findViewById(R.id.custom_shopcar_img);
        customBbsImg = (ImageView) llFootContainer.findViewById(R.id.custom_bbs_img);
        customMemberImg = (ImageView) llFootContainer.findViewById(R.id.custom_member_img);

        customHomeText = (TextView) llFootContainer.findViewById(R.id.custom_home_text);
        customDiscoveryText = (TextView) llFootContainer.findViewById(R.id.custom_discovery_text);
        customShopcarText = (TextView) llFootContainer.findViewById(R.id.custom_shopcar_text);
        customBbsText = (TextView) llFootContainer.findViewById(R.id.custom_bbs_text);
        customMemberText = (TextView) llFootContainer.findViewById(R.id.custom_member_text);

        customHome.setOnClickListener(this);
        customDiscovery.setOnClickListener(this);
        customShopcar.setOnClickListener(this);
        customMember.setOnClickListener(this);
        customBbs.setOnClickListener(this);

        // Only the view is marked here. currentFootArray stays null, so getCurrentFootState
        // returns 0 until changeFootPressed is called.
        customHome.setSelected(true);//默认选择首页
    }

    @Override
    public void onClick(View v) {
        // Each case selects its tab before notifying the callback, so the callback sees the new
        // selection state. Ids that match no case are ignored.
        switch (v.getId()) {
            case R.id.foot_custom_home:
                changeFootPressed(true, false, false, false, false);
                footClick.onFootClick(MainActivity.HomePage);
                break;
            case R.id.foot_custom_discovery:
                changeFootPressed(false, true, false, false, false);
                footClick.onFootClick(MainActivity.DiscoveryPage);
                break;
            case R.id.foot_custom_bbs:
                changeFootPressed(false, false, true, false, false);
                footClick.onFootClick(MainActivity.BBSPage);
                break;
            case R.id.foot_custom_shopcar:
                changeFootPressed(false, false, false, true, false);
                footClick.onFootClick(MainActivity.ShopCarPage);
                break;
            case R.id.foot_custom_member:
                changeFootPressed(false, false, false, false, true);
                footClick.onFootClick(MainActivity.MemberPage);
                break;
        }
    }

    /**
     * 改变底部导航按钮状态
     */
    @Override
    public void changeFootPressed(boolean... selectedArray) {
        // Index order is home, discovery, bbs, shopcar, member. Fewer than five values throws
        // ArrayIndexOutOfBoundsException. A caller's array is kept by reference, so later changes
        // the caller makes to it show up in getCurrentFootArray.
        currentFootArray = selectedArray;
        customHome.setSelected(selectedArray[0]);
        customDiscovery.setSelected(selectedArray[1]);
        customBbs.setSelected(selectedArray[2]);
        customShopcar.setSelected(selectedArray[3]);
        customMember.setSelected(selectedArray[4]);
    }

    @Override
    public boolean[] getCurrentFootArray() {
        return currentFootArray != null ?
                currentFootArray :
                new boolean[]{false, false, false, false, false};
    }

    @Override
    public int getCurrentFootState() {
        // If several entries are true, the last one wins: {true, false, true, false, false} gives
        // BBSPage. Entries past index 4 are skipped, and no true entry gives 0.
        boolean[] footArray = getCurrentFootArray();
        int status = 0;
        for (int i = 0; i < footArray.length; i++) {
            if (footArray[i]) {
                switch (i) {
                    case 0://首页
                        status = MainActivity.HomePage;
                        break;
                    case 1://发现
                        status = MainActivity.DiscoveryPage;
                        break;
                    case 2://社区
                        status = MainActivity.BBSPage;
                        break;
                    case 3://购物车
                        status = MainActivity.ShopCarPage;
                        break;
                    case 4://我的
                        status = MainActivity.MemberPage;
                        break;
                }
            }
        }
        return status;
    }

    /**
     * 设置首页底部导航按钮背景
     */
    @Override
    public void setFootBg(String footUrl) {
        // A null or empty URL restores the default look: the divider line shows, the background
        // image hides, and each icon and label gets its selector resource back. A non-empty URL
        // only swaps the two views' visibility; nothing here loads the URL.
        if (TextUtils.isEmpty(footUrl)) {
            homeLine.setVisibility(View.VISIBLE);
            homeFootBg.setVisibility(View.GONE);

            customHomeImg.setBackgroundResource(R.drawable.foot_home_selector);
            customDiscoveryImg.setBackgroundResource(R.drawable.foot_discovery_selector);
            customShopcarImg.setBackgroundResource(R.drawable.foot_shopcar_selector);
            customBbsImg.setBackgroundResource(R.drawable.foot_bbs_selector);
            customMemberImg.setBackgroundResource(R.drawable.foot_member_selector);

            ColorStateList stateList = activity.getResources().getColorStateList(R.color.foot_text_color_selector);

            customHomeText.setTextColor(stateList);
            customDiscoveryText.setTextColor(stateList);
            customShopcarText.setTextColor(stateList);
            customBbsText.setTextColor(stateList);
            customMemberText.setTextColor(stateList);
        } else {
            homeLine.setVisibility(View.GONE);
            homeFootBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置底部导航按钮资源
     */
    @Override
    public void initFootItemBg(String[] footItemUrls, String[] footItemPressUrls, String[] footItemTextColor, String[] footItemTextNames) {
        //导航按钮背景selector
        if (footItemUrls != null && footItemUrls.length >= 5 && footItemPressUrls != null && footItemUrls.length >= 5) {
            StateListDrawable list1 = new StateListDrawable();
            StateListDrawable list2 = new StateListDrawable();
            StateListDrawable list3 = new StateListDrawable();
            StateListDrawable list4 = new StateListDrawable();
            StateListDrawable list5 = new StateListDrawable();
        }
        //导航文字
        if (footItemTextNames != null && footItemTextNames.length >= 5) {
            // Names are applied in the same index order as changeFootPressed, with bbs at 2 and
            // shopcar at 3. Fewer than five names leaves every label unchanged, and extra names
            // are ignored.
            customHomeText.setText(footItemTextNames[0]);
            customDiscoveryText.setText(footItemTextNames[1]);
            customBbsText.setText(footItemTextNames[2]);
            customShopcarText.setText(footItemTextNames[3]);
            customMemberText.setText(footItemTextNames[4]);
        }
        //导航文字颜色
        if (footItemTextColor != null && footItemTextColor.length >= 2) {
            // Color 1 serves both the pressed and selected states, and color 0 serves every other
            // state. For example {"#999999", "#FF0000"} shows grey normally and red on a pressed
            // or selected tab. State sets are matched in order, so pressed is checked before
            // selected.
            ColorStateList stateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_selected},
                            new int[]{0}
                    },
                    new int[]{
                            parseColorOrDefault(footItemTextColor[1]),
                            parseColorOrDefault(footItemTextColor[1]),
                            parseColorOrDefault(footItemTextColor[0])
                    }
            );
            customHomeText.setTextColor(stateList);
            customDiscoveryText.setTextColor(stateList);
            customShopcarText.setTextColor(stateList);
            customBbsText.setTextColor(stateList);
            customMemberText.setTextColor(stateList);
        }
    }

    /**
     * 转换colorString为color，解析失败时为黑色
     */
    private static int parseColorOrDefault(String colorStr) {
        // A null or empty string, or one that Color.parseColor rejects with an exception, gives
        // black. For example "#FF0000" and "red" parse, while "#12" falls back to black.
        int color = Color.BLACK;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
            }
        }
        return color;
    }

    /**
     * 构建底部导航按钮背景的selector
     */
    private static void createStateDrawables(){
        StateListDrawable listDrawable = new StateListDrawable();
    }

    /**
     * 更新购物车数量
     */
    @Override
    public void changeCarNumber(final String count) {
        // A null or empty count is ignored and leaves the badge as it is. "0" hides it and a
        // count above 99 shows the 99+ badge.
        if (productHomeAdd != null && !PCTextUtils.isStringEmpty(count)) {
            // runOnUiThread lets a network callback thread update the badge; when the caller is
            // already on the UI thread, the update runs at once.
            activity.runOnUiThread(new CartCountUpdater(this, count));
        }
    }
}
