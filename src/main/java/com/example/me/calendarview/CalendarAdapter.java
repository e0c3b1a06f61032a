/*
 * Supplies a ListView with one row per week, starting at the Sunday of the current week and
 * running for one year. Day state lives in a TreeMap keyed by a day id, which counts days since
 * that Sunday, so row p holds ids 7p to 7p+6. getView creates or refreshes those models and hands
 * them to a WeekView. Selection is kept on the models: selectDay toggles it, getSelectedDates
 * reads it back as yyyyMMdd strings, and setSelectedDays maps such strings back to ids through
 * getIdByDate. CalendarView writes mode, and each DayView reads it when styling.
 */
package com.example.me.calendarview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalendarAdapter extends BaseAdapter{

    /**
     * Selection mode, set by CalendarView.setMode. It stays -1 until then, and DayView styles -1
     * the same way as the show mode.
     */
    public int mode = -1;
    private Context mContext;
    /**
     * Day models by id. A TreeMap makes values iterate in id order, so getSelectedDates comes out
     * chronological. Models outlive row rebinding, which is what keeps their isSelected flag.
     */
    private Map<Integer,DayModel> datas = new TreeMap<>();
    private DayView.DayViewClickListener dayViewClickListener;

    /**
     * Sunday of the current week at the current time of day; every day id is counted from here.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Today's fields, with the month 0-based as in Calendar; used for isValid, isToday and the
     * initial title.
     */
    public Integer curDayOfMonth;
    public Integer curMonth;
    public Integer curYear;

    /**
     * Format shared by getSelectedDates and getIdByDate, so the strings it writes parse back to
     * the same ids.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    private DataLoadListener dataLoadListener;

    public interface DataLoadListener{
        public void onDataLoaded();
    }

    public void setDataLoadListener(DataLoadListener dataLoadListener){
        this.dataLoadListener = dataLoadListener;
    }


    public void setDayViewClickListener(DayView.DayViewClickListener dayViewClickListener) {
        this.dayViewClickListener = dayViewClickListener;
    }

    /**
     * Passes any message it receives to the data-load listener as onDataLoaded. Returning false
     * leaves the message for the Handler's own handleMessage as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
           if(dataLoadListener!=null){
               dataLoadListener.onDataLoaded();
           }
            return false;
        }
    });

    public CalendarAdapter(Context context) {
        this.mContext = context;

        startCalendar = Calendar.getInstance();
        curDayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
        curMonth = startCalendar.get(Calendar.MONTH);
        curYear = startCalendar.get(Calendar.YEAR);
        int day_week = startCalendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to the week's Sunday: on Wednesday the
        // 15th (value 4) it sets day 12. A result of zero or below rolls into the previous month
        // because Calendar is lenient by default.
        startCalendar.set(Calendar.DAY_OF_MONTH,curDayOfMonth-day_week+1);

        endCalendar = Calendar.getInstance();
        // One year past the start Sunday at the current time of day; this bounds the row count.
        endCalendar.set(startCalendar.get(Calendar.YEAR)+1,startCalendar.get(Calendar.MONTH),startCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getCount() {
        // Whole days in the span divided by 7 and truncated, so 365 or 366 days give 52 rows.
        return CalendarUtils.getDayOffset(startCalendar,endCalendar)/7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekView weekView;
        // Id of the row's first day. tmpCalendar walks from there one day per cell and relies on
        // lenient rollover at month ends: day 35 of a 31-day month becomes day 4 of the next
        // month.
        int offset = 7*position;
        Calendar tmpCalendar = Calendar.getInstance();

        tmpCalendar.setTime(startCalendar.getTime());
        tmpCalendar.set(Calendar.DAY_OF_MONTH,startCalendar.get(Calendar.DAY_OF_MONTH)+offset);

        List<DayModel> daysData = new ArrayList<>(); //每一行的数据源
        for (int i = 0;i < 7;i++) {
            int dayModelId = position*7+i;
            // The existing model is reused so that a selection made earlier, or placed by
            // setSelectedDays, survives. Only the calendar fields and flags below are recomputed.
            DayModel dayModel = datas.get(dayModelId);
            if(dayModel==null){
                dayModel = new DayModel();
                dayModel.id = dayModelId;
                datas.put(dayModelId,dayModel);
            }
            // Calendar fields are rewritten on every bind. The validity test below packs them as
            // year*10000+month*100+day, which orders correctly because month (0-11) and day both
            // stay under 100: year Y, month 2, day 5 gives Y*10000+205.
            dayModel.day = tmpCalendar.get(Calendar.DAY_OF_MONTH);
            dayModel.year = tmpCalendar.get(Calendar.YEAR);
            dayModel.month = tmpCalendar.get(Calendar.MONTH);
            dayModel.dayViewClickListener = dayViewClickListener;

            // Days before today are invalid, also previous-month days in the first row.
            if(dayModel.year*10000+dayModel.month*100+dayModel.day < curYear*10000+curMonth*100+curDayOfMonth)
                dayModel.isValid = false;
            else
                dayModel.isValid = true;

            if(dayModel.day==curDayOfMonth&&dayModel.month==curMonth&&dayModel.year == curYear)//是今天
                dayModel.isToday = true;
            else
                dayModel.isToday = false;


            tmpCalendar.set(Calendar.DAY_OF_MONTH,tmpCalendar.get(Calendar.DAY_OF_MONTH)+1);
            daysData.add(dayModel);
        }


        // A recycled row is reused as the container, but setData rebuilds its cells anyway.
        if(convertView==null){
            weekView = (WeekView) LayoutInflater.from(mContext).inflate(R.layout.week_view,null);
        }else{
            weekView = (WeekView) convertView;
        }
        weekView.setData(daysData,this);
        return weekView;
    }


    /**
     * Flips isSelected on a bound or placeholder model; ids with no model are ignored. No view is
     * refreshed here, so callers restyle the DayView themselves.
     */
    public void selectDay(int id) {
        DayModel day = datas.get(id);
        if(day!=null){
            day.isSelected = !day.isSelected;
        }
    }

    public boolean isDaySelected(int id){
        return datas.get(id).isSelected;
    }

    /**
     * Clears the flag on every stored model, then rebinds the visible rows so their cells restyle.
     */
    public void clearSelectedDays(){
        Collection entrys = datas.values();
        Iterator<DayModel> it = entrys.iterator();
        DayModel dayModel = null;
        while (it.hasNext()){
            dayModel = it.next();
            dayModel.isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds each selected day as a Calendar at the current time of day and formats it as
     * yyyyMMdd. Order follows the TreeMap's ascending ids.
     */
    public List<String> getSelectedDates(){
        List<String> selectedDates = new ArrayList<>();
        Collection entrys = datas.values();
        Iterator it = entrys.iterator();
        DayModel day = null;
        while (it.hasNext()){
            day = (DayModel) it.next();
            if(day.isSelected){
                Calendar calendar = Calendar.getInstance();
                calendar.set(day.year,day.month,day.day);
                selectedDates.add(dateFormat.format(calendar.getTime()));
            }
        }
        return selectedDates;
    }

    /**
     * Replaces the selection: it clears everything, then marks each parsable date on or after the
     * start Sunday. Unparsable or earlier strings are skipped. Ids past the last row still get a
     * placeholder model.
     */
    public void setSelectedDays(List<String> selectedDates){
        clearSelectedDays();
        for (String selectStr : selectedDates){
            int id = getIdByDate(selectStr);
            if(id!=-1) {
                if (datas.containsKey(id)) {
                    datas.get(id).isSelected = true;
                }else{
                    // Placeholder for a row not bound yet: the id and its date (as getView
                    // computes it), so getSelectedDates reads the right date.
                    DayModel dayModel = new DayModel();
                    dayModel.id = id;
                    dayModel.isSelected = true;
                    Calendar day = Calendar.getInstance();
                    day.setTime(startCalendar.getTime());
                    day.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH) + id);
                    dayModel.year = day.get(Calendar.YEAR);
                    dayModel.month = day.get(Calendar.MONTH);
                    dayModel.day = day.get(Calendar.DAY_OF_MONTH);
                    datas.put(id,dayModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Turns a yyyyMMdd string into its day id. Returns -1 when parsing fails or when the date lies
     * before startCalendar.
     */
    private int getIdByDate(String str){
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = dateFormat.parse(str);
            calendar.setTime(date);
            // The parsed date takes startCalendar's time of day, so the offset counts whole days
            // and maps to getView's id: start Sunday 14:00, Tuesday 14:00 gives id 2.
            calendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, startCalendar.get(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, startCalendar.get(Calendar.MILLISECOND));
            int ret = CalendarUtils.getDayOffset(startCalendar,calendar);
            return ret>=0?ret:-1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
