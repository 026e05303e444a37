/*
 * Bottom slip dialog with a message, a confirm button and a cancel button, reused for version
 * info, an image cache clear prompt or a logout prompt, chosen by a type code. Callers go through
 * show(int, listener), which stores the type and confirm listener before the base show triggers
 * onCreate, where they pick the texts and wire the confirm row. Dialog runs onCreate only once per
 * instance, so the type and listener take effect from the first show call.
 */
package com.galnevan.shop.android.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.util.AdaptiveEngine;
import com.galnevan.shop.android.util.ReactJSManager;

/*
 * 底部弹出dialog
 */
public class SettingSlipDialog extends BaseSlipDialog implements View.OnClickListener {
    /**
     * -1 shows version info, 1 shows the image cache prompt, and any other value shows the logout
     * prompt. The default of 0 therefore means logout.
     */
    private int dialogType;
    /**
     * Set on the confirm button's parent. Confirming does not dismiss the dialog here, so this
     * listener decides what happens next.
     */
    private View.OnClickListener confirmListener;
    private TextView warnText;
    private TextView actionButton;


    public SettingSlipDialog(Context context) {
        super(context);
    }

    @Override
    public View getLayout() {
        return getLayoutInflater().inflate(R.layout.setting_pwindow, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        warnText = (TextView) findViewById(R.id.window_warn_tv);
        actionButton = (TextView) findViewById(R.id.agree_btn);
        TextView cancelBtn = (TextView) findViewById(R.id.not_agree_btn);
        View splitLine = findViewById(R.id.partition_line);

        ((ViewGroup) cancelBtn.getParent()).setOnClickListener(this);
        ((ViewGroup) actionButton.getParent()).setOnClickListener(confirmListener);
        // Both click listeners above sit on the buttons' parent views, so the whole row is
        // tappable. The switch sets only the message and confirm label; the cancel label comes
        // from the layout.
        switch (dialogType) {
            // Formats three values into version_dialog_text: the app version name, the
            // react_js_version value saved in shared preferences, and the file version
            // ReactJSManager reports.
            case -1:
                //版本号
                String s = AppApplication.getAppContext().getString(R.string.version_dialog_text, PCUtils.getAppVersionName(AppApplication.getAppContext()), PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_version"), ReactJSManager.getInstance().getReactJSFileVersion());
                warnText.setText(s);
                actionButton.setText(AppApplication.getAppContext().getString(R.string.button_ok));
                break;
            case 1:
                warnText.setText(AppApplication.getAppContext().getString(R.string.clear_image_cache_cost_traffic));
                actionButton.setText(AppApplication.getAppContext().getString(R.string.clear_image_cache));
                break;
            default:
                warnText.setText(AppApplication.getAppContext().getString(R.string.confirm_log_out));
                actionButton.setText(AppApplication.getAppContext().getString(R.string.log_out));
                break;
        }
        AdaptiveEngine.heightAdaptive(1080, 186.0, warnText);
        AdaptiveEngine.heightAdaptive(1080, 146.0, actionButton);
        AdaptiveEngine.heightAdaptive(1080, 144.0, cancelBtn);
        AdaptiveEngine.heightAdaptive(1080, 16.0, splitLine);
        AdaptiveEngine.textSizeAdaptive(1080, 38, warnText);
        AdaptiveEngine.textSizeAdaptive(1080, 50, actionButton, cancelBtn);
    }

    /**
     * Stores the type and listener before super.show(), because onCreate reads them while the
     * first show runs.
     */
    public void show(int dialogType, View.OnClickListener listener) {
        this.dialogType = dialogType;
        this.confirmListener = listener;
        super.show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
