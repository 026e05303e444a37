package com.zendarel.library.tools;

import android.text.TextUtils;

import com.zendarel.library.logger.PCLogger;

public class PCTextUtils {

    /**
     * @param strings
     * @return boolean true当前字符串为空 false当前字符串非空
     * @Title: isStringsEmpty
     * @Description: 多字符串能否为空判空
     */
    public static boolean isStringsEmpty(String... strings) {
        boolean isNull = false;
        for (String checkString : strings) {
            if (isStringEmpty(checkString)) {
                isNull = true;
                break;
            }
        }
        return isNull;
    }

    /**
     * @param checkString
     * @return boolean true当前字符串为空 false当前字符串非空
     * @Title: isStringEmpty
     * @Description: 单字符串能否为空判空
     */
    public static boolean isStringEmpty(String checkString) {
        return TextUtils.isEmpty(checkString) || "null".equalsIgnoreCase(checkString);
    }

    /**
     * @param paramsStrings
     * @return String 拼接后的字符串
     * @Title: getAppendString
     * @Description: 字符串拼接
     */
    public static String getAppendString(String... paramsStrings) {
        String result = "";
        if (paramsStrings == null || paramsStrings.length == 0) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (String string : paramsStrings) {
                builder.append(string);
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        result = builder.toString();
        return result;
    }

    /**
     * @param format    格式
     * @param arguments 参数
     * @return String 格式化后的字符串
     * @Title: getFormatString
     * @Description: 字符串格式化
     */
    public static String getFormatString(String format, Object... arguments) {
        String result = "";
        if (isStringEmpty(format) || arguments == null || arguments.length == 0) {
            return result;
        }
        result = String.format(format, arguments);
        return result;
    }

}
