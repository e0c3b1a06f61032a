/*
 * Static date helpers: the number of days in a month, and the whole days between two Calendars.
 */
package com.example.me.calendarview;

import java.util.Calendar;

public class CalendarUtils {


    /**
     * 获取一个月总共多少天
     */
    public static int getDaysInMonth(int month, int year) {
        // Months are Calendar's 0-based constants. February follows the Gregorian leap rule, so a
        // year divisible by 100 but not by 400 gets 28 days.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * The millisecond difference is divided by 86,400,000 and truncated toward zero, so 2.5 days
     * gives 2 and -0.5 gives 0. Returns -1 when either argument is null. The long is narrowed to
     * int through its decimal string.
     */
    public static int getDayOffset(Calendar calendar1,Calendar calendar2){
        if(calendar1 != null && calendar2 != null){
            long time1 = calendar1.getTimeInMillis();
            long time2 = calendar2.getTimeInMillis();
            long between_days =(time2-time1)/(1000*3600*24);
            return Integer.parseInt(String.valueOf(between_days));
        }
        return -1;
    }
}
