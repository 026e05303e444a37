/*
 * Startup advertisement screen that loads a bundled drawable into the image view through Fresco.
 * Its listener, once an animatable image is set, shows the overlay and starts a one-second
 * countdown on a main-thread handler. The countdown reaching zero, or a click on the overlay,
 * leads to the next start screen. The handler and runnable fields are shared with those listener
 * classes, which remove the pending tick and null the handler before finishing.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.logic.StartAppModel;

/**
 * 启动时的广告页
 */
public class StartAdvertiseActivity extends Activity {

    /**
     * Seconds left. The runnable shows the value and then decrements it, ending on the run that
     * sees 0, so 4 gives four visible ticks.
     */
    int countdown = 4;

    LinearLayout adverItemLayout = null;
    SimpleDraweeView adverImage = null;
    TextView timeText;
    /**
     * Null until the image listener creates it; the skip and countdown paths set it back to null
     * after removing the pending tick.
     */
    Handler handler;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_start_adver);

        adverImage = (SimpleDraweeView) findViewById(R.id.start_adver_adver);
        // Width-to-height ratio, so a view 720 pixels wide is laid out about 541 pixels tall.
        adverImage.setAspectRatio(1.33f);

        AdverControllerListener listener = new AdverControllerListener(this);

        Uri uri = Uri.parse("res://"+this.getPackageName()+"/"+R.drawable.start_adver_default);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .build();
        adverImage.setController(controller);

        adverItemLayout = (LinearLayout)findViewById(R.id.mstart_adver_item);
        timeText = (TextView)findViewById(R.id.start_adver_time);
        adverItemLayout.setOnClickListener(new SkipClickListener(this));

        adverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Field initializers run before onCreate, so this runnable exists before the image listener
     * can post it.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    private void skipAdvert() {
        StartAppModel.getInstance().toNextStartLogicView(this);

        if(countdownRunnable != null && handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        handler = null;

        finish();
    }

    // 关闭广告页
    private void closeAdvert() {
        if(countdownRunnable != null && handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        handler = null;

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the advertisement cannot be left with the back
        // key; other keys go to the superclass.
        boolean isOver = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isOver = true;
                break;
        }
        if(isOver) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
