/*
 * Checks how ReactJSManager places the React Native bundle under files/reactjs. The first run
 * unzips the bundle, leaves no zip there and records the app and JS versions. A later run copies
 * again only when a recorded version is older. A failed copy records nothing, and a cut-off zip
 * leaves no bundle behind.
 */
package com.galnevan.shop.android.util;

import android.content.Context;

import com.zendarel.library.tools.PCSharedPrefUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReactJSManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final File bundle = new File(app.getFilesDir(), "reactjs/petro_android.jsbundle");

    @Test
    public void firstRunUnzipsTheBundleAndRecordsVersionsASecondRunCopiesNothing() {
        ReactJSManager manager = ReactJSManager.getInstance();
        manager.initReactJSFile();

        assertTrue(bundle.isFile());
        assertFalse(new File(app.getFilesDir(), "reactjs/petro_android.zip").exists());
        // the file ReactNativeEnv builds its manager on
        assertEquals(bundle.getAbsolutePath(), manager.getReactJSFileFullPathName());
        assertEquals("1.0.0", PCSharedPrefUtils.readStringFromSP(app, "react_app_version"));
        assertEquals("1.0.0", PCSharedPrefUtils.readStringFromSP(app, "react_js_version"));

        // Deleting the bundle and running again shows that the recorded versions, not the file's
        // presence, decide whether to copy. With both recorded as 1.0.0, nothing is copied.
        assertTrue(bundle.delete());
        manager.initReactJSFile();
        assertFalse(bundle.exists());
    }

    @Test
    public void anOlderRecordedAppOrJsVersionCopiesTheBundleAgain() {
        for (String key : new String[]{"react_app_version", "react_js_version"}) {
            ReactJSManager.getInstance().initReactJSFile();
            assertTrue(bundle.delete());
            // Each key in turn is set to 0.9.0 while the other stays at 1.0.0. Either older
            // version alone must bring the copy back and be rewritten to 1.0.0.
            PCSharedPrefUtils.writeStringToSP(app, key, "0.9.0");

            ReactJSManager.getInstance().initReactJSFile();
            assertTrue(key, bundle.isFile());
            assertEquals("1.0.0", PCSharedPrefUtils.readStringFromSP(app, key));
        }
    }

    @Test
    public void aFailedCopyRecordsNoVersionsSoTheNextStartCopiesAgain() throws Exception {
        File folder = new File(app.getFilesDir(), "reactjs");
        // A plain file named reactjs occupies the folder's path, so the copy cannot create its
        // folder. After that file is removed, the next run must copy, which shows no versions were
        // recorded.
        assertTrue(folder.createNewFile());
        ReactJSManager.getInstance().initReactJSFile();

        assertTrue(folder.delete());
        ReactJSManager.getInstance().initReactJSFile();
        assertTrue(bundle.isFile());
    }

    @Test
    public void aTruncatedZipLeavesNoPartOfTheBundle() throws Exception {
        File zip = new File(app.getFilesDir(), "downloadjs/cut.zip");
        try (InputStream in = app.getAssets().open("petro_android.zip")) {
            // Keeps only the first 100 bytes of the asset zip. After resetReactCachePath, no
            // bundle file may exist, not even a partly written one.
            FileUtils.writeByteArrayToFile(zip, Arrays.copyOf(IOUtils.toByteArray(in), 100));
        }
        ReactJSManager.getInstance().resetReactCachePath(zip.getPath(), false);
        assertFalse(bundle.exists());
    }
}
