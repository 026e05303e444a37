/*
 * Robolectric test that CaptureActivity opens fully and shows the fixed version text together with
 * the about-screen title string.
 */
package com.galnevan.shop.android.activity;

import android.widget.TextView;

import com.galnevan.shop.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void opensWithTitleAndVersionLine() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The expected version text is a literal, so it must be updated whenever the version the
        // screen shows changes.
        assertEquals("1.6.9(1.6.9.123456)", ((TextView) capture.findViewById(R.id.version_num_tv)).getText().toString());
        assertEquals(capture.getString(R.string.setabout_title), ((TextView) capture.findViewById(R.id.title)).getText().toString());
    }
}
