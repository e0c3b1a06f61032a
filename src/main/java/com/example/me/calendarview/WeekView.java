/*
 * Lays out one week as a horizontal row of DayView cells built from the models that
 * CalendarAdapter passes to setData. Each bind removes the old cells and inflates fresh ones, so a
 * recycled row never shows stale cells. Each cell is wired to its model's click listener and to
 * the adapter, whose mode it reads when styling.
 */
package com.example.me.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class WeekView extends LinearLayout {

    public WeekView(Context context) {
        super(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<DayModel> daysData,CalendarAdapter adapter){
        this.removeAllViews();
        for (int i=0;i<daysData.size();i++){
            DayView dayView = (DayView) LayoutInflater.from(getContext()).inflate(R.layout.day_view,null);
            dayView.setDayViewClickListener(daysData.get(i).dayViewClickListener);
            dayView.setCalendarAadpter(adapter);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width with weight 1 gives every cell an equal share of the row.
            lp.weight = 1;

            dayView.dayModel = daysData.get(i);
            TextView tvDay = (TextView) dayView.findViewById(R.id.txt_day);
            tvDay.setText(daysData.get(i).day+"");
            // Days before today get white text; the rest get yellow.
            if(!daysData.get(i).isValid){
                tvDay.setTextColor(getResources().getColor(R.color.white));
            }else{
                tvDay.setTextColor(getResources().getColor(R.color.yellow_main));
            }

            if(daysData.get(i).isToday){
                tvDay.setBackgroundResource(R.drawable.bg_today);
            }

            // Only valid days get selection styling. Calling setSelected on an invalid day would
            // overwrite its white text with yellow.
            if(daysData.get(i).isValid)
                dayView.setSelected(daysData.get(i).isSelected);

            TextView tvMonth = (TextView) dayView.findViewById(R.id.txt_month);
            // The month label shows only on the first day of a month. INVISIBLE rather than GONE
            // keeps every cell the same height.
            if(daysData.get(i).day==1){
                tvMonth.setVisibility(VISIBLE);
            }else{
                tvMonth.setVisibility(INVISIBLE);
            }
            tvMonth.setText((daysData.get(i).month+1)+"月");

            addView(dayView,lp);
        }
    }


    /**
     * Logs each action and otherwise keeps LinearLayout's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.w("onTouchEvent","WeekView ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.w("onTouchEvent","WeekView ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.w("onTouchEvent","WeekView ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_UP:
                Log.w("onTouchEvent","WeekView ACTION_UP");
                break;
        }
        return super.onTouchEvent(event);
    }
}
