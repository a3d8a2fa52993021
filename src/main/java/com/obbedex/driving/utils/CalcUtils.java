package com.obbedex.driving.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal, so that e.g. 30 + 15.1 gives 45.1 and not 45.099999.
 */
public class CalcUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a times b, rounded to scale decimals. */
    public static double multiply(double a, double b, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, mode).doubleValue();
    }
}
