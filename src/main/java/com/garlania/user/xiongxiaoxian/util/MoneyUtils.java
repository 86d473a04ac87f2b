/*
 * Converts integer-scaled money values to display strings. Most methods divide by 10000 and format
 * to two or four decimals, one divides by 1000, and yuanToWanString goes the other way by
 * multiplying by 10000 and rounding. Zero, empty or unparsable input maps to a fixed fallback
 * ("0", "0.00" or "0.0000") instead of throwing. Each call builds its own DecimalFormat, so calls
 * share no state.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class MoneyUtils {
    /**
     * 将万为单位的金额转换为元（除以10000），针对double，取两位小数
     */
    public static String wanToYuan(double money) {
        // The pattern gives exactly two fraction digits, at least one integer digit and no
        // grouping. DecimalFormat rounds half-even with the default locale's symbols, e.g. 123456
        // -> 12.3456 -> "12.35".
        DecimalFormat format = new DecimalFormat("######0.00");
        String s;
        // Only an exact 0.0 short-circuits; negative amounts keep their sign, e.g. -5000 ->
        // "-0.50".
        if (money == 0.0) {
            s = "0.00";
        } else {
            s = format.format(money / 10000);
        }
        return s;
    }

    /**
     * 将万为单位的金额转换为元（除以10000），针对String，取两位小数
     */
    public static String wanStringToYuan(String money) {
        DecimalFormat format = new DecimalFormat("######0.00");
        String s;
        // null or "" gives "0.00" without parsing.
        if (TextUtils.isEmpty(money)) {
            s = "0.00";
        } else {
            double m = 0.0;
            try {
                m = Double.valueOf(money);
            } catch (NumberFormatException e) {
                // A non-numeric string leaves m at 0, so "abc" also formats as "0.00".
                e.printStackTrace();
            }
            s = format.format(m / 10000);
        }
        return s;
    }

    /**
     * 将万为单位的金额转换为元（除以10000），针对double，取四位小数
     */
    public static String wanToYuanFourDecimals(double money) {
        // Four fraction digits, e.g. 12345 -> 1.2345 -> "1.2345".
        DecimalFormat format = new DecimalFormat("######0.0000");

        String s;
        if (money == 0.0) {
            s = "0.0000";
        } else {
            s = format.format(money / 10000);
        }
        return s;

    }

    /**
     * 将万的金额转换为元，保留两位小数，针对long类型
     */
    public static String wanLongToYuan(long money) {
        DecimalFormat format = new DecimalFormat("######0.00");
        String s;
        if (money == 0) {
            s = "0.00";
        } else {
            // Converting to double before dividing keeps the fraction, e.g. 12345 -> 1.2345 ->
            // "1.23". Longs above 2^53 lose precision in the conversion.
            s = format.format(Double.valueOf(money) / 10000.0d);
        }
        return s;
    }

    /**
     * 将万的金额转换为元，取四位小数，针对long类型。
     */
    public static String wanLongToYuanFourDecimals(long money) {
        DecimalFormat format = new DecimalFormat("######0.0000");
        String s;
        if (money == 0) {
            s = "0.0000";
        } else {
            s = format.format(Double.valueOf(money) / 10000.0d);
        }
        return s;
    }

    /**
     * 将万为单位的金额转换为元（除以10000），为零时返回"0"
     */
    public static String wanToYuanOrZero(double money) {
        DecimalFormat format = new DecimalFormat("######0.00");
        String s;
        // Zero returns a bare "0" rather than "0.00", unlike wanToYuan.
        if (money == 0.0) {
            s = "0";
        } else {
            s = format.format(money / 10000);
        }
        return s;
    }

    /**
     * 将万为单位的金额转换为元（除以10000），保留四位小数，为零时返回"0"
     */
    public static String wanToYuanFourDecimalsOrZero(double money) {
        DecimalFormat format = new DecimalFormat("######0.0000");
        String s;
        if (money == 0.0) {
            // Zero returns "0" rather than "0.0000".
            s = "0";
        } else {
            s = format.format(money / 10000);
        }
        return s;
    }

    /**
     * 将万为单位的金额转换为元（整数除以10000），入参为String类型，需在int范围内
     */
    public static String intWanToYuanString(String wan) {
        String yuan;
        // Only the exact text "0" short-circuits; "00" or "0.0" go on to parsing.
        if (TextUtils.isEmpty(wan) || TextUtils.equals("0", wan)) {
            yuan = "0";
        } else {
            // 12345 -> 1.00，最少保留两位小数
            DecimalFormat format = new DecimalFormat("######0.00");
            try {
                // The int division happens before formatting, so -5000 / 10000 is 0 -> "0.00".
                // Text such as "1.5" or a value beyond int range throws NumberFormatException and
                // falls back to "0".
                yuan = format.format(Integer.valueOf(wan) / 10000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                yuan = "0";
            }
        }
        return yuan;
    }

    /**
     * 将元转换为接口需要的万为单位的数值（乘以10000）
     */
    public static String yuanToWanString(String yuan) {
        String wan;
        if (TextUtils.isEmpty(yuan) || TextUtils.equals("0", yuan)) {
            wan = "0";
        } else {
            // 1 -> 10000
            try {
                // "3" -> "30000", "0.5" -> "5000".
                wan = String.valueOf(Math.round(Double.valueOf(yuan) * 10000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                wan = "0";
            }
        }
        return wan;
    }

    /**
     * 将千转换为元（除以1000），入参为String类型
     */
    public static String milliToYuanString(String milli) {
        String yuan;
        if (TextUtils.isEmpty(milli) || TextUtils.equals("0", milli)) {
            yuan = "0";
        } else {
            // 最少保留两位小数
            DecimalFormat format = new DecimalFormat("######0.00");
            try {
                // Divides by 1000 rather than 10000, e.g. "1234" -> 1.234 -> "1.23".
                yuan = format.format(Double.valueOf(milli) / 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                yuan = "0";
            }
        }
        return yuan;
    }

    /**
     * 万转元，且保留整数
     */
    public static String wanStringToWholeString(String money) {
        String str;
        if (TextUtils.isEmpty(money) || TextUtils.equals("0", money)) {
            str = "0";
        } else {
            // 12345 -> 1，不考虑小数点
            try {
                // Input must parse as an int, so "12345.6" throws and falls back to "0".
                str = String.valueOf(Integer.valueOf(money) / 10000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                str = "0";
            }
        }
        return str;
    }
}
