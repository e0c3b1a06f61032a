/*
 * Static helpers turning epoch seconds into a yyyy-MM-dd date, an end time in epoch seconds into a
 * coarse time left, and an amount into whole-unit Locale.CHINA currency text.
 */
package net.priritro.priritro.my;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFormat {
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);

    static {
        numberFormat.setMaximumFractionDigits(0);
    }

    public static String formatDate(long timestamp) {
        return dateFormat.format(new Date(timestamp * 1000));
    }

    public static String formatEndDate(long endDate) {
        long seconds = endDate - System.currentTimeMillis() / 1000;
        long days = seconds / 86400;
        long weeks = days / 7;
        long months = days / 30;
        // The largest unit wins: 45 days left gives months 1, weeks 6 and days 45, so the month
        // unit is returned.
        return months > 0 ? months + "月" : weeks > 0 ? weeks + "周" : days + "天";
    }

    public static String formatNumber(double n) {
        return numberFormat.format(n);
    }
}
