/*
 * Checks that textSize640 sets the text size in pixels to screen width times the given size over
 * 640. For example, 30 on a 1080-pixel-wide screen gives 32400 / 640 = 50.625 px, within 0.01.
 */
package com.galnevan.shop.android.util;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveEngineTest {
    @Test
    public void textSize640ScalesByTheExactRatio() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        AdaptiveEngine.textSize640(30, text);
        assertEquals(text.getResources().getDisplayMetrics().widthPixels * 30 / 640f, text.getTextSize(), 0.01f);
    }
}
