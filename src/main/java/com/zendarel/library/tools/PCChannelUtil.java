/*
 * Finds a channel string by scanning the installed APK as a zip for an entry whose name contains
 * META-INF/channel_ and keeping the rest of that name. The result is cached in a static field for
 * the rest of the process. When no entry matches, the archive can't be read, or the suffix is
 * empty, the default is cached instead, so setDefaultChannel only takes effect before the first
 * lookup.
 */
package com.zendarel.library.tools;

import android.content.Context;

import com.zendarel.library.logger.PCLogger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PCChannelUtil {

    private static String channel = null;
    private static String defaultChannel = "2000";

    public static void setDefaultChannel(String channel) {
        PCChannelUtil.defaultChannel = channel;
    }

    /**
     * 获取渠道
     *
     * @return 渠道
     */
    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }

        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();

                // The first match in enumeration order wins: an entry META-INF/channel_abc yields
                // abc.
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replace("META-INF/channel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            PCLogger.exception(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    PCLogger.exception(e);
                }
            }

            if (channel == null || channel.length() <= 0) {
                channel = defaultChannel;
            }
        }

        return channel;
    }
}
