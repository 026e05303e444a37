/*
 * Static helpers for device and locale info, version and decimal comparison, zip extraction, asset
 * and file copying, directory cleanup, package metadata, progress text and network state. Several
 * helpers catch and log exceptions and return a fallback such as an empty string, null, false, 0
 * or a fixed label, while unzip logs and then rethrows. File work relies on commons-io FileUtils
 * and IOUtils, and unzip reads through commons-compress, checking each entry with isInsideDir
 * before writing it.
 */
package com.zendarel.library.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zendarel.library.PCBaseParams;
import com.zendarel.library.logger.PCLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class PCUtils {

    static char[] hexDigits = {};

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The country code is lowercased, e.g. US becomes us, while getLanguage returns the locale's
     * language unchanged.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取操作系统的版本号
     */
    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 得到设备ID
     */
    public static String getDeviceCode(Context context) {
        // Callers get this empty string if the telephony lookup throws; a null id or the all-zero
        // id is replaced with the fixed label ThisIsaEmulator.
        String deviceCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceCode = tm.getDeviceId();
            if ("000000000000000".equals(deviceCode) || deviceCode == null) {
                deviceCode = "ThisIsaEmulator";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceCode;
    }

    /**
     * 中文判断
     */
    public static boolean isContainsChinese(String str) {
        String regEx = "";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        int comparisonResult = 0;

        // If either side is empty or the literal "null", the versions compare as equal and 0 is
        // returned.
        if (PCTextUtils.isStringEmpty(version1) || PCTextUtils.isStringEmpty(version2)) {
            return comparisonResult;
        }

        try {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");

            int index = 0;
            // 获取最小长度值
            int minLen = Math.min(version1Array.length, version2Array.length);
            // For each segment a longer string counts as larger before any text comparison, so
            // 1.10 vs 1.9 stops at 10 vs 9 with diff 1. Equal-length segments fall back to
            // String.compareTo, and the assignments inside the loop condition keep the first
            // nonzero diff. A leading zero also counts as extra length, so 01 ranks above 1.
            int diff = 0;

            // 循环判断每位的大小
            while (index < minLen
                    && (diff = version1Array[index].length()
                    - version2Array[index].length()) == 0
                    && (diff = version1Array[index].compareTo(version2Array[index])) == 0) {
                index++;
            }
            // When every shared segment matches, the version with more segments wins: 1.2 vs 1.2.0
            // gives 2 - 3 = -1. Only the sign matters, not the size.
            comparisonResult = (diff != 0) ? diff : (version1Array.length - version2Array.length);
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        return comparisonResult;
    }

    /**
     * 解压Zip包，完成后删除Zip包
     */
    public static void unzip(String zipFilePath, String unzipPath) throws Exception {
        File zipFile = new File(zipFilePath);

        ArchiveInputStream archiveInputStream = null;
        try {
            // A missing zip file produces no entries and no exception, but the finally block still
            // runs.
            if (zipFile.exists()) {
                BufferedInputStream bytesIn = new BufferedInputStream(new FileInputStream(zipFile));
                ArchiveStreamFactory inFactory = new ArchiveStreamFactory();
                archiveInputStream = inFactory.createArchiveInputStream("zip", bytesIn);
                ZipArchiveEntry e = null;
                File unzipDir = new File(unzipPath, "");

                while ((e = (ZipArchiveEntry) archiveInputStream.getNextEntry()) != null) {
                    File fileEntry = new File(unzipPath, e.getName());

                    // An entry whose canonical path lands outside unzipPath, such as ../x.txt, is
                    // logged and skipped instead of being written.
                    if (!isInsideDir(unzipDir, fileEntry)) {
                        PCLogger.i("unzip", "skip entry " + e.getName());
                        continue;
                    }

                    if (e.isDirectory()) {
                        fileEntry.mkdirs();
                    } else {
                        // openOutputStream creates missing parent folders, so file entries work
                        // even when their directory entries are absent or come later.
                        OutputStream out = FileUtils.openOutputStream(fileEntry);
                        try {
                            // copy reads only up to the end of the current entry, because the
                            // archive stream reports end of stream per entry; the output is closed
                            // before the next entry.
                            IOUtils.copy(archiveInputStream, out);
                        } finally {
                            out.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            PCLogger.exception(e);
            // Failures are logged and then rethrown, so the caller still sees them.
            throw e;
        } finally {
            try {
                // The zip is deleted whether extraction succeeded, failed, or found no file to
                // read.
                zipFile.delete();
                if (archiveInputStream != null) {
                    archiveInputStream.close();
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the two paths are
        // compared.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Adding the separator stops sibling prefixes from matching: with dir /data/out,
        // /data/out2/a fails and /data/out/a passes. The directory itself is also accepted.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * 获取文件的摘要
     */
    public static String getFileMD5(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            in = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            value = toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    private static String toHexString(byte[] b) {

        int offset = 0;
        char[] outChars = new char[16 * 2];
        // Turns exactly the first 16 bytes into 32 characters, high nibble first; the unsigned
        // shift plus the 0x0F mask keeps each index in 0..15 even for negative bytes, e.g. -1
        // gives 15 and 15.
        for (int i = 0; i < 16; i++) {
            byte ib = b[offset++];
            outChars[i * 2] = PCUtils.hexDigits[(ib >>> 4)
                    & 0x0F];
            outChars[i * 2 + 1] = PCUtils.hexDigits[ib & 0x0F];
        }
        return new String(outChars).toUpperCase();
    }

    /**
     * 将asset下的文件拷贝到指定文件，目标文件需已存在
     */
    public static boolean copyFileFromAssets(Context copyContext,
                                             String assetsFilePath, String unzipPath) {
        boolean success = false;

        InputStream in = null;
        try {
            File file = new File(unzipPath);
            // The destination must already exist; if it doesn't, nothing is copied and false is
            // returned. An existing file's contents are overwritten.
            if (!file.exists()) {
                return success;
            }


            in = copyContext.getAssets().open(assetsFilePath);

            if (in == null) {
                // 如果没有asset文件
                return success;
            }

            FileUtils.copyToFile(in, file);

            // This is reached only after the whole asset is written, so any exception leaves the
            // result false.
            success = true;
        } catch (Exception e) {
            PCLogger.exception(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }

        return success;
    }

    /**
     * 将file下的文件拷贝到指定目录
     */
    public static void copyFile(Context copyContext, String localFileName,
                                String unzipPath) {
        InputStream in = null;
        try {
            File file = new File(unzipPath);
            // An empty or "null" name does nothing. The source is opened from the app's private
            // files directory, and failures are only logged, so the caller can't tell whether the
            // copy happened.
            if (!PCTextUtils.isStringEmpty(localFileName)) {
                in = copyContext.openFileInput(localFileName);

                if (in == null) {
                    // 如果没有本地文件
                    return;
                }

                FileUtils.copyToFile(in, file);
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }

    /**
     * 将asset下的文件拷贝到指定目录
     */
    public static void copyAssetsToFile(String assetsFilePath, String unzipPath) {
        PCLogger.i("copyAssetsToFile", "" + assetsFilePath + "");
        InputStream in = null;
        try {
            // Unlike copyFileFromAssets, the destination doesn't need to exist, and the assets
            // come from the application context held by PCBaseParams. Errors are logged, not
            // returned.
            File file = new File(unzipPath);

            in = PCBaseParams.getInstance().getAppContext().getAssets().open(assetsFilePath);

            FileUtils.copyToFile(in, file);
            // Logs the destination path and its size in bytes after the copy.
            PCLogger.i("copyAssetsToFile", file.getAbsolutePath() + "" + FileUtils.sizeOf(file));
        } catch (Exception e) {
            e.printStackTrace();
            PCLogger.i("copyAssetsToFile", "" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }

    /**
     * 根据文件夹路径，将文件夹下的所有文件删除
     */
    public static void clearDirPath(String dirPath) {
        // Only null or an empty string is rejected here; the literal string "null" is used as a
        // path.
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }

        try {
            File file = new File(dirPath);
            clearDirPath(file);
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }

    /**
     * 根据文件夹路径，将文件夹下的所有文件删除
     */
    public static void clearDirPath(File dirFile) {
        try {
            if (dirFile.exists()) {
                if (dirFile.isDirectory()) {
                    // cleanDirectory deletes everything inside but keeps dirFile itself, and a
                    // missing path or a plain file is left alone.
                    FileUtils.cleanDirectory(dirFile);
                }
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }

    /***
     * 获取app的版本号
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing or empty versionName, or a lookup failure, falls through to
            // UNKNOWN_VERSION.
            if (pi != null && !PCTextUtils.isStringEmpty(pi.versionName)) {
                return pi.versionName;
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }

        return "UNKNOWN_VERSION";
    }

    /**
     * 获取AndroidManifest.xml配置的 Meta 信息
     */
    public static String getMetaDataFromApplication(Context context, String name) {
        String value = null;
        try {
            ApplicationInfo applicationInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Gives null when the key is absent or holds a non-string value; an app with no
            // meta-data at all throws here, and the caught exception also leaves null.
            value = applicationInfo.metaData.getString(name);
            PCLogger.i("readmeta", name + "====>" + value);
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        return value;
    }

    /**
     * 根据当前值和总值，得到当前的进度百分比
     *
     * @param current 当前值
     * @param total   总值
     */
    public static String getProgressPercent(double current, double total) {
        String percent = "100.00%";
        // Example: current 1 and total 3 give a rate of 0.333..., which formats as 33.33% with two
        // fraction digits. The 100.00% default is kept only if formatting throws.
        double rate = current / total;
        try {
            NumberFormat nf = NumberFormat.getPercentInstance();

            nf.setMinimumFractionDigits(2); // 小数点后面保留的位数

            percent = nf.format(rate);
        } catch (Exception e) {
            PCLogger.exception(e);
        }

        return percent;
    }

    /**
     * 获得当前的网络制式
     */
    public static String getNetType(Context context) {
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns an empty string when there is no active network, or when its type is neither
        // mobile nor Wi-Fi.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            int netType = info.getType();
            int netSubtype = info.getSubtype();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                switch (netSubtype) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "EDGE";
                        break;

                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "";

                        break;
                    // 3G
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "UMTS";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        type = "";
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        type = "HSUPA";
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        type = "HSPA";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = "";

                        break;

                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        type = "";

                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "HSPA+";
                        break;
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "LTE";
                        break;

                    // Any mobile subtype not listed above maps to UNKNOWN.
                    default:
                        type = "UNKNOWN";
                        break;
                }
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            }
        }
        return type;
    }

    public static boolean lessThan(String str1, String str2) {
        try {
            BigDecimal bd1 = new BigDecimal(str1);
            BigDecimal bd2 = new BigDecimal(str2);
            // Compares by numeric value, so 2 vs 10 is true and 1.0 vs 1.00 is false. Null or
            // unparsable input prints a stack trace and returns false.
            return (bd1.compareTo(bd2) == -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getShareNameKeyPrefix(Context context) {
        String packageName = context.getPackageName();
        // One specific package gets a bare underscore, and every other package gets its name plus
        // an underscore, e.g. a.b becomes a.b_.
        if ("com.galnevan.shop.android".equalsIgnoreCase(packageName)) {
            packageName = "_";
        } else {
            packageName = packageName + "_";
        }
        return packageName;
    }

    /**
     * 获取屏幕宽度像素
     */
    public static float getWidthPx(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static float getHeightPx(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static float getXdpi(Context context) {
        return getDisplayMetrics(context).xdpi;
    }

    public static float getYdpi(Context context) {
        return getDisplayMetrics(context).ydpi;
    }

    /**
     * 获取显示的密度
     */
    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm;
        // A null context yields a new DisplayMetrics with zeroed fields, so the width, height, dpi
        // and density getters return 0 instead of throwing. Otherwise the metrics come from the
        // application context's resources.
        if (context != null) {
            dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
        } else {
            dm = new DisplayMetrics();
        }
        return dm;
    }

    /**
     * 当前网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infoCompat = cm.getActiveNetworkInfo();
        if (infoCompat != null) {
            // A network that is still connecting counts as connected, and having no active network
            // returns false.
            return infoCompat.isConnectedOrConnecting();
        }
        return false;
    }

}
