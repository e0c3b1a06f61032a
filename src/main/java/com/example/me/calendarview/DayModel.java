/*
 * Per-day state shared by the adapter and the views: date fields, display flags, selection, and
 * the listener.
 */
package com.example.me.calendarview;

public class DayModel {

    int day;
    int month;
    int year;

    DayView.DayViewClickListener dayViewClickListener;

    boolean isValid = true;
    boolean isToday = false;
    boolean isSelected = false;

    int id; //全部列表中第几个
}
