/*
 * Formats and parses millisecond timestamps with SimpleDateFormat patterns in the default time
 * zone and locale.
 */
package com.garlania.user.xiongxiaoxian.util;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * Read once when the class loads, so DateUtil must not be used before XApplication has set
     * appContext.
     */
    private static String secondsText = XApplication.appContext.getResources().getString(R.string.seconds);
    private static String minutesText = XApplication.appContext.getResources().getString(R.string.minutes);
    private static String hoursText = XApplication.appContext.getResources().getString(R.string.hours);
    private static String beforeText = XApplication.appContext.getResources().getString(R.string.before);

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatNow(String formatString) {
        return formatTime(now(), formatString);
    }

    public static String formatTime(long timestamp, String formatString) {
        // Zero is a sentinel printed as 00:00:00 whatever the pattern; a new formatter is made per
        // call, so none is shared across threads.
        return timestamp == 0 ? "00:00:00" : new SimpleDateFormat(formatString).format(new Date(timestamp));
    }

    public static long parseTime(String time, String formatString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        Date date;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text returns 0, so formatTime(parseTime(bad, f), f) yields 00:00:00.
            return 0;
        }
        return date.getTime();
    }

}
