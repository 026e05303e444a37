/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into the text "null"
 * before it is logged.
 */
package com.zendarel.library.logger;

import android.util.Log;

/**
 * 日志工具类
 */
public class PCLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void exception(Exception e) {
        Log.e("PCLogger", String.valueOf(e), e);
    }
}
