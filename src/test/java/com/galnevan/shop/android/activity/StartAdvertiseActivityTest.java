/*
 * Checks the start advert screen's image request and the listener that reacts once the image is
 * set. The image request goes to a GIF resource, and the pipeline has an animated decoder for
 * GIFs. When AdverControllerListener gets no Animatable, the skip item stays hidden and nothing
 * opens. When it gets an Animatable, a countdown shows 4 down to 1, one second per step, then
 * opens MainActivity and finishes. A skip click opens MainActivity at once and stops the
 * countdown. The main looper's shadow controls time, so each delayed step runs only when the test
 * moves the clock forward.
 */
package com.galnevan.shop.android.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.animated.factory.AnimatedImageFactoryImpl;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.logic.StartAppModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAdvertiseActivityTest {
    private StartAdvertiseActivity adv;
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void openWithEmptyStartQueue() {
        StartAppModel.getInstance().clearStartWelcomeObject();
        // The StartAppModel start welcome object is cleared before each screen is built.
        adv = Robolectric.buildActivity(StartAdvertiseActivity.class).setup().get();
    }

    /** What Fresco's decoder hands the listener for an animated image. */
    private void animatedImageSet() {
        // Passing a non-null Animatable makes the listener take the animated-image path that
        // starts the countdown.
        new AdverControllerListener(adv).onFinalImageSet("id", null, new Animatable() {
            boolean running;
            public void start() { running = true; }
            public void stop() { running = false; }
            public boolean isRunning() { return running; }
        });
    }

    private String nextStarted() {
        Intent next = shadowOf(adv).getNextStartedActivity();
        // Returns null when no activity was started since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void frescoIsAskedForTheGifOfId2130837599WithItsAnimatedDecoderAndAStillImageShowsNoSkip() throws Exception {
        SimpleDraweeView image = (SimpleDraweeView) adv.findViewById(R.id.start_adver_adver);
        // Fresco 1.3.0 decodes in native memory, which the JVM host cannot load, so what the
        // pipeline checks before it decodes is checked: the request, the format of the resource it
        // reads (openRawResource) and the animated decoder that a GIF goes to.
        assertTrue(image.getController().toString().contains("uri=res://" + adv.getPackageName() + "/2130837599"));
        try (InputStream gif = adv.getResources().openRawResource(2130837599)) {
            // ImageFormatChecker reads the resource's header bytes, and GIF here means the
            // pipeline would send it to the animated decoder.
            assertEquals(DefaultImageFormats.GIF, ImageFormatChecker.getImageFormat(gif));
        }
        assertNotNull(Fresco.getImagePipelineFactory().getAnimatedFactory());
        // Reflection reads the static GIF decoder field. A non-null value means a GIF decoder is
        // loaded. getDeclaredField throws NoSuchFieldException if the field does not exist.
        Field gifDecoder = AnimatedImageFactoryImpl.class.getDeclaredField("sGifAnimatedImageDecoder");
        gifDecoder.setAccessible(true);
        assertNotNull(gifDecoder.get(null));
        // A null Animatable is what the listener gets for a still image.
        new AdverControllerListener(adv).onFinalImageSet("id", null, null);
        // Six seconds is longer than four one-second steps, so any countdown that had started
        // would have finished by now.
        main.idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, adv.findViewById(R.id.mstart_adver_item).getVisibility());
        assertNull(nextStarted());
        assertFalse(adv.isFinishing());
    }

    @Test
    public void animatedImageCountsFourToOneThenOpensMain() {
        animatedImageSet();
        TextView time = (TextView) adv.findViewById(R.id.start_adver_time);
        // idle runs the step posted for the current moment. The count stays the same through 999
        // ms, and the 1000th ms moves to the next step. After "1", the next tick opens
        // MainActivity.
        for (int count = 4; count >= 1; count--) {
            main.idle();
            assertEquals(View.VISIBLE, adv.findViewById(R.id.mstart_adver_item).getVisibility());
            assertEquals(String.valueOf(count), time.getText().toString());
            assertNull(nextStarted());
            main.idleFor(Duration.ofMillis(999));
            assertEquals(String.valueOf(count), time.getText().toString());
            main.idleFor(Duration.ofMillis(1));
        }
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(adv.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnceAndStopsTheCountdown() {
        animatedImageSet();
        // idle shows 4, and one more second shows 3. The skip click then comes during "3".
        main.idle();
        main.idleFor(Duration.ofSeconds(1));
        adv.findViewById(R.id.mstart_adver_item).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(adv.isFinishing());
        // Six more seconds start nothing, and the text stays "3", so the countdown was stopped and
        // did not just open MainActivity a second time.
        main.idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted());
        assertEquals("3", ((TextView) adv.findViewById(R.id.start_adver_time)).getText().toString());
    }
}
