/*
 * One calendar cell. It holds its DayModel, forwards taps to the listener that WeekView passes in,
 * and restyles itself in setSelected from the adapter's mode and the isToday flag. WeekView sets
 * dayModel and the adapter before calling setSelected, which reads both. setSelected also needs
 * onFinishInflate to have found the day TextView.
 */
package com.example.me.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DayView extends RelativeLayout{

    public DayModel dayModel;
    private TextView dayTv;
    /**
     * Used only to read its mode when styling a selected cell.
     */
    private CalendarAdapter mAdapter;

    public interface DayViewClickListener{
        void onDayViewClick(DayView clickedView);
    }

    private DayViewClickListener mListener;

    public void setCalendarAadpter(CalendarAdapter mAdapter){
        this.mAdapter = mAdapter;
    }


    public void setDayViewClickListener(DayViewClickListener listener){
        mListener = listener;

    }

    public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayTv = (TextView) findViewById(R.id.txt_day);
        // A tap anywhere on the cell is forwarded; with no listener set it does nothing.
        this.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onDayViewClick(DayView.this);
                }
            }
        });
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Selected: text is white, or yellow for today, and the background depends on the mode.
        // Modes other than range and divided, including -1, use a grey background with darker
        // text.
        if(selected){
            if(dayModel.isToday){
                dayTv.setTextColor(getResources().getColor(R.color.yellow_main));
            }else{
                dayTv.setTextColor(getResources().getColor(R.color.white));
            }

            if(mAdapter.mode==CalendarView.MODE_SELECT_RANGE){
                this.setBackgroundColor(getResources().getColor(R.color.yellow_main));
            }else if(mAdapter.mode==CalendarView.MODE_SELECT_DIVIDED){
                this.setBackgroundColor(getResources().getColor(R.color.day_select_divided));
            }else{
                this.setBackgroundColor(getResources().getColor(R.color.grey_normal));
                if(dayModel.isToday){
                    dayTv.setTextColor(getResources().getColor(R.color.yellow_main));
                }else{
                    dayTv.setTextColor(getResources().getColor(R.color.grey_deep));
                }
            }
        }else{
            // Unselected: no background, and the yellow text used for valid days.
            this.setBackgroundDrawable(null);
            dayTv.setTextColor(getResources().getColor(R.color.yellow_main));
        }
    }


}
