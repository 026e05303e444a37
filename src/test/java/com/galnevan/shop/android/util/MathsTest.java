/*
 * Checks that getUserImage returns the comma-delimited field that starts right after the caret, so
 * the trailing ,0 is cut off.
 */
package com.galnevan.shop.android.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MathsTest {
    @Test
    public void userImageIsTheUrlFieldAfterTheCaret() {
        assertEquals("http://shop.example/u.png", Maths.getUserImage("tom,1^http://shop.example/u.png,0"));
    }
}
