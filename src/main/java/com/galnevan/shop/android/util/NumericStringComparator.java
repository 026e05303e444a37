/*
 * Orders strings by numeric value through BigDecimal, so "9" sorts before "10" and "1.0" equals
 * "1"; unparseable values are logged and compare as equal.
 */
package com.galnevan.shop.android.util;

import com.zendarel.library.logger.PCLogger;

import java.math.BigDecimal;
import java.util.Comparator;

final class NumericStringComparator implements Comparator<String> {

    @Override
    public final int compare(String arg0, String arg1) {
        int result = 0;
        try {
            BigDecimal left = new BigDecimal(arg0);
            BigDecimal right = new BigDecimal(arg1);
            result = left.compareTo(right);
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        return result;
    }

}
