/*
 * Static helpers for the shop screens: exact decimal arithmetic on amount strings through
 * BigDecimal, number and percent formatting, regex checks for phone, email, postcode, Chinese and
 * emoji text, and small view utilities that hide, detach or clear views. Every method is
 * independent and no state is kept between calls. Amount methods take and return strings, so
 * server values can be passed straight through. Most parsing helpers throw on null or non-numeric
 * text. lessThan, string2Int, the isNotZero checks, calculateFlower and ColorFormat instead catch
 * the failure and return a fallback.
 */
package com.galnevan.shop.android.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Maths {

    /**
     * 获取并计算后的结果
     */
    public static String multiply(String number1, String number2) {
        // Both strings must be numeric; null or text such as "abc" throws from the BigDecimal
        // constructor, and this method does not catch it.
        BigDecimal v1 = new BigDecimal(number1);
        BigDecimal v2 = new BigDecimal(number2);
        // Rounds half up to two places, e.g. "1.25" × "1.1" = 1.375 → "1.38".
        String resultPP = (v1.multiply(v2).setScale(2, BigDecimal.ROUND_HALF_UP)).toString();
        if (resultPP.contains(".")) {
            String[] resultPPSplit = resultPP.split("\\.");
            String fractionNum = resultPPSplit[1];
            // Only an all-zero fraction is dropped: 1.5 × 2 = 3.00 becomes "3", but 3.10 stays
            // "3.10".
            if ("00".equals(fractionNum)) {
                resultPP = resultPPSplit[0];
            }
        }
        return resultPP;
    }


    /**
     * 计算保留两位小数，并且显示两位小数，例如0.10
     */
    public static String multiplyShowZero(String number1, String number2) {
        BigDecimal v1 = new BigDecimal(number1);
        BigDecimal v2 = new BigDecimal(number2);
        // Unlike multiply, the two-place scale is always kept, so 0.05 × 2 gives "0.10".
        return (v1.multiply(v2).setScale(2, BigDecimal.ROUND_HALF_UP)).toString();
    }

    /**
     * 金额相减
     */
    public static String subtract(String number1, String number2) {
        BigDecimal v1 = new BigDecimal(number1);
        BigDecimal v2 = new BigDecimal(number2);
        // No rounding is applied; the result takes the larger input scale, e.g. "5" − "1.25" =
        // "3.75" and "3.50" − "1" = "2.50".
        return (v1.subtract(v2)).toString();
    }

    public static String getFormatMoney(String money) {
        // Null or empty input is returned as it is; any other text must be numeric or the
        // BigDecimal constructor throws.
        if (!PCTextUtils.isStringEmpty(money)) {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // DecimalFormat rounds half-even by default and pads to two places, e.g. "2.5" →
            // "2.50".
            return df.format(new BigDecimal(money));//返回的是String类型的
        } else {
            return money;
        }
    }

    public static int add(int... number) {
        int total = 0;
        for (int i : number) {
            // This is int arithmetic, so a sum past Integer.MAX_VALUE wraps to a negative number
            // without an error.
            total += i;
        }
        return total;
    }

    /**
     * 金额相加
     */
    public static String add(String number1, String number2) {
        BigDecimal v1 = new BigDecimal(number1);
        BigDecimal v2 = new BigDecimal(number2);
        // Exact sum at the scale of the wider input, e.g. "1.50" + "2" = "3.50".
        return (v1.add(v2)).toString();
    }

    /**
     * 判断number1是否小于number2
     */
    public static boolean lessThan(String number1, String number2) {
        boolean lessThan = false;
        try {
            BigDecimal v1 = new BigDecimal(number1);
            BigDecimal v2 = new BigDecimal(number2);
            // BigDecimal.compareTo returns only -1, 0 or 1 and ignores scale, so "1.0" against
            // "1.00" is not less.
            if (v1.compareTo(v2) == -1) {
                lessThan = true;
            }
        } catch (Exception e) {
            // Null or non-numeric input is logged and reported as not less.
            PCLogger.exception(e);
        }

        return lessThan;
    }

    //String to int
    public static int string2Int(String data) {
        int i;
        try {
            // Integer.parseInt also throws NumberFormatException for null, so null, "", "1.5" and
            // out-of-range text all yield 0.
            i = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            PCLogger.exception(e);
            i = 0;
        }
        return i;
    }

    //int to String
    public static String int2Str(int i) {
        return String.valueOf(i);
    }

    //double to String
    public static String double2Str(double data) {
        // Two decimals with half-even rounding, e.g. 3.0 → "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(data));
    }

    public static void setHtmlText(TextView tv, int id, Object... args) {
        Context context = tv.getContext();
        // getString fills the resource string with args before the HTML is parsed, so markup in
        // args is rendered as well.
        tv.setText(Html.fromHtml(context.getString(id, args)));
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        /*
		第一位必定为1，第二位为3、4、5、7、8中的一个，其他位置的可以为0-9
		*/
        String telRegex = "[1][34578]\\d{9}";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // matches() requires the whole string to fit the pattern, so surrounding spaces or a
        // country prefix make it fail.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * 验证输入的邮箱格式是否符合
     *
     * @param email
     * @return 是否合法
     */
    public static boolean isEmail(String email) {
        boolean tag = true;
        final String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        final Pattern pattern = Pattern.compile(regex);
        // A null email throws here, and the pattern is compiled again on every call.
        final Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            tag = false;
        }
        return tag;
    }

    public static boolean checkPostcode(String code) {
        // Exactly six digits with nothing else around them; a null code throws.
        return code.matches("\\p{Digit}{6}");
    }

    public static boolean isEmoji(String emoji) {
        Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(emoji);
        // find() succeeds when any single match occurs anywhere in the text, not only when the
        // whole string is emoji.
        return m.find();
    }

    //double to %
    public static String double2percentage(double data) {
        NumberFormat nt = NumberFormat.getPercentInstance();
        // The percent instance multiplies by 100 and by default keeps no fraction digits, so 0.256
        // gives "26%".
        nt.setMinimumFractionDigits(0);
        return nt.format(data);
    }

    /**
     * 格式化double
     */
    public static double doubleFormat(double data) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Round-trips through text to cut the value to two places, e.g. 1.236 → "1.24" → 1.24.
        return Double.parseDouble(df.format(data));
    }

    public static String doubleStrFormat(String str) {
        // Empty input or the literal text "null" counts as 0 and gives "0.00"; other non-numeric
        // text throws NumberFormatException.
        double data = Double.valueOf(TextUtils.isEmpty(str) || "null".equals(str) ? "0" : str);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }

    /**
     * 从父类移除子视图
     */
    public static void removeChild(View... view) {
        for (View v : view) {
            // Any parent is cast to ViewGroup; views with no parent are skipped.
            ViewGroup vg = (ViewGroup) v.getParent();
            if (vg != null) {
                vg.removeView(v);
            }
        }
    }


    public static String MatchImgUrl(String src) {

        String matchBefore;
        // Null and empty both map to "", and any other value passes through unchanged.
        if (PCTextUtils.isStringEmpty(src)) {
            matchBefore ="";
        } else {
            matchBefore = src;
        }

        return matchBefore;
    }

    private static String ensureLeadingSlash(String path) {
        // A slash is added only when missing: "a/b" → "/a/b", while "/a" stays as it is.
        return path.startsWith("/") ? path : "/" + path;
    }

    public static String getUserImage(String src) {
        try {
            // For text containing '^', the second-to-last comma-separated field of the last split
            // piece is taken; fewer than two fields makes the index fail, and the catch returns
            // "".
            if (!PCTextUtils.isStringEmpty(src) && src.contains("^")) {
                String[] split = src.split("\\^");
                String[] split1 = split[split.length - 1].split(",");
                src = split1[split1.length - 2];
            } else if(!PCTextUtils.isStringEmpty(src) && src.startsWith("http")){
                src=src;
            }else{
                src="";
            }
        } catch (Exception e) {
            PCLogger.exception(e);
            src="";

        }
        return src;
    }


    /**
     * 只是判断了是否是xml字符并未判断是否是emoji表情，可以说emoji是xml字符的子集，所有emoji表情都是xml字符的一部分，但其范围过大
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // Each UTF-16 unit is tested on its own, so the halves of a surrogate pair
            // (0xD800–0xDFFF) fail isXmlChar. Any character outside the Basic Multilingual Plane,
            // as most emoji are, therefore reports true. Control units such as 0x1 also report
            // true.
            char codePoint = source.charAt(i);
            if (!isXmlChar(codePoint))//如果不能匹配,则该字符是Emoji表情
            {
                return true;
            }
        }
        return false;

    }

    /**
     * xml允许的字符范围
     */
    private static boolean isXmlChar(char codePoint) {
        if (codePoint == 0x0 ||
                codePoint == 0x9 ||
                codePoint == 0xA ||
                codePoint == 0xD ||
                (codePoint >= 0x20 && codePoint <= 0xD7FF) ||
                (codePoint >= 0xE000 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF)) {
            return true;
        }
        return false;
    }


    /**
     * 设置 多个  TextView 显示的内容为空字串
     *
     * @param textViews TextView 数组
     */
    public static void setTextEmpty(TextView... textViews) {
        if (textViews != null) {
            for (TextView textView : textViews) {
                // Only a null array is skipped; a null element inside the array throws.
                textView.setText("");
            }
        }
    }

    /**
     * 是否包含中文
     */
    public static boolean isContainsChinese(String content) {
        // Covers the basic CJK range 4E00–9FA5; find() returns true at the first such character.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }


    /**
     * 标明各种视图的状态
     *
     * @param status 状态
     * @param views  对应的视图
     */
    public static void viewStatus(boolean status, View... views) {
        for (View view : views) {
            // false uses GONE rather than INVISIBLE, so hidden views also give up their layout
            // space.
            view.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 标准时间
     */
    public static String getStandardTime(long time) {
        String ss = "";
        // time is read as minutes: 125 gives "2"+hour+"5"+minute, 120 gives "2"+hour, and 45 gives
        // "45"+minute.
        if (time > 60) {
            if (time % 60 == 0) {
                ss += time / 60 + AppApplication.getAppContext().getString(R.string.hour);
            } else {
                ss += time / 60 + AppApplication.getAppContext().getString(R.string.hour) + (time % 60) + AppApplication.getAppContext().getString(R.string.minute);
            }
        } else {
            ss += time % 60 + AppApplication.getAppContext().getString(R.string.minute);
        }
        return ss;
    }

    /**
     * 判断某个数字是否不为0或负数
     */
    public static boolean isNotZeroAndNotNegative(String number) {

        try {
            BigDecimal v1 = new BigDecimal(number);
            // The two checks together mean strictly positive: "0.5" → true, while "0" and "-1" →
            // false.
            if ((v1.compareTo(BigDecimal.ZERO) != 0)
                    && (v1.compareTo(BigDecimal.ZERO) != -1)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }

        // Null or unparseable input is swallowed and reported as false.
        return false;
    }

    /**
     * 判断某个数字是不是为0
     */
    public static boolean isNotZero(String number) {
        try {
            BigDecimal v1 = new BigDecimal(number);
            // compareTo ignores scale, so "0.00" counts as zero; unparseable input falls through
            // to true.
            if (v1.compareTo(BigDecimal.ZERO) == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 颜色转换，提供色值返回转换后的整型color
     */
    public static int ColorFormat(String color) {
        // Black is the fallback for empty input and for any string that Color.parseColor rejects.
        int colorReturn = Color.BLACK;
        if (!TextUtils.isEmpty(color)) {
            try {
                colorReturn = Color.parseColor(color);
            } catch (Exception e) {
            }
        }

        return colorReturn;
    }

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text. The name has second resolution, so two calls within
        // the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * 红花计算
     * 公式：（红花价格*100*退出率）/实际购物数量+
     * (红花价格*100)/实际购物数量）/100
     */
    public static String calculateFlower(String itemPrice, String totalNum, String refoundRate) {
        String lastFlowerPrice = "0";
        try {
            //((红花价格*100*退出率)/实际购物数量+(红花价格*100)/实际购物数量）/100
            BigDecimal refoundRateBigDecimal = new BigDecimal(refoundRate);
            // Prices are scaled by 100, so the per-item divisions below truncate on whole
            // hundredths.
            int flowerRatio = 100;
            BigDecimal flowerRatioBigDecimal = new BigDecimal(flowerRatio);
            BigDecimal itemPriceBigDecimal = new BigDecimal(itemPrice).multiply(flowerRatioBigDecimal);
            // The refund part is rounded half-even to a whole number before it is divided.
            BigDecimal flowerRefound = itemPriceBigDecimal.multiply(refoundRateBigDecimal).setScale(0, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal flowerRefoundBigDecimal = BigDecimal.valueOf(flowerRefound.longValue());

            // divide with a rounding mode but no scale keeps the dividend's scale and truncates; a
            // totalNum of 0 throws, and the catch leaves "0".
            BigDecimal flowerHas = itemPriceBigDecimal.divide(new BigDecimal(totalNum), BigDecimal.ROUND_DOWN);
            flowerRefoundBigDecimal = flowerRefoundBigDecimal.divide(new BigDecimal(totalNum), BigDecimal.ROUND_DOWN);

            // Dividing by 100 always terminates, so no MathContext is needed. Example with price
            // "10", count "3", rate "0.5": 1000×0.5 = 500, 1000/3 = 333, 500/3 = 166, and
            // (166+333)/100 = "4.99".
            BigDecimal flowerFinal = flowerRefoundBigDecimal.add(flowerHas).divide(flowerRatioBigDecimal).setScale(2, BigDecimal.ROUND_DOWN);

            lastFlowerPrice = flowerFinal.toString();
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        return lastFlowerPrice;
    }


    public static void lessThanBig(List<String> list) {


        // Sorts the caller's list in place, ascending by numeric value; entries that fail to parse
        // compare as equal.
        Collections.sort(list, new NumericStringComparator());
    }


}
