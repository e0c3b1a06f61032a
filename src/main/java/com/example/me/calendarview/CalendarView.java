/*
 * Compound view that shows a month title over a ListView of week rows supplied by CalendarAdapter,
 * and handles day taps and drags according to curMode. It registers itself as the click listener
 * that each DayView receives through its DayModel, so onDayViewClick gets every tap. Divided mode
 * toggles single days, range mode tracks rangeStartId and rangeEndId across taps, and show mode
 * ignores taps. Touches pass through onInterceptTouchEvent, which takes horizontal drags, and then
 * onTouchEvent, which in divided mode toggles each day the finger enters. A scroll listener keeps
 * the title on the month of the first visible row.
 */
package com.example.me.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarView extends RelativeLayout implements DayView.DayViewClickListener {

    public static final int MODE_SELECT_DIVIDED = 1; //分割选择
    public static final int MODE_SELECT_RANGE = 2; //连续选择
    public static final int MODE_SHOW = 3; //展示状态


    private TextView titleTv;
    private ListView mBodyList;
    /**
     * Public. Writing mAdapter.mode directly leaves curMode unchanged, so mode changes go through
     * setMode.
     */
    public CalendarAdapter mAdapter;


    /**
     * Mode that decides how taps and drags are handled. -1 matches none of the modes, so taps and
     * drags do nothing until setMode is called.
     */
    public int curMode = -1;
    /**
     * Result of onInterceptTouchEvent for the current gesture. Once it returns true, the rest of
     * the gesture goes to onTouchEvent.
     */
    private boolean mIntercept = false;
    /**
     * Touch-down position, the reference point for the 50-pixel drag thresholds.
     */
    private float initialX;
    private float initialY;
    /**
     * Id of the day the drag last passed over. It lets a day toggle once per entry instead of on
     * every move event. Reset to -1 at each touch-down.
     */
    private int curTouchDayId = -1;
    /**
     * Id of the day under the first touch-down; it is only assigned while still -1.
     */
    private int touchedStartDayId = -1;

    /**
     * Range-mode endpoints as day ids, with -1 meaning not yet chosen. When both are set, the next
     * tap starts a new range.
     */
    private int rangeStartId = -1;
    private int rangeEndId = -1;



    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Delegates to the adapter, which clears the old selection first. Dates are yyyyMMdd strings.
     */
    public void setSelectedDays(List<String> selectedDays) {
        mAdapter.setSelectedDays(selectedDays);
    }

    /**
     * Both copies are needed: curMode drives touch handling here, the adapter's mode drives
     * DayView colors, and the rebind restyles the visible cells.
     */
    public void setMode(int mode){
        curMode = mode;
        mAdapter.mode = mode;
        mAdapter.notifyDataSetChanged();
    }

    public void hideTitleView(){
        titleTv.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.w("ceshi","calendarview onfinishinflate");


    }

    private void init(Context context) {
        // Inflates calendar_view into this layout, which must contain the R.id.body ListView and
        // the R.id.title TextView used below.
        View v = LayoutInflater.from(context).inflate(R.layout.calendar_view,this);
        mBodyList = (ListView) v.findViewById(R.id.body);
        mAdapter = new CalendarAdapter(getContext());
        mAdapter.setDayViewClickListener(this);
        mBodyList.setAdapter(mAdapter);

        titleTv = (TextView) v.findViewById(R.id.title);
        // Calendar months are 0-based, hence the +1.
        titleTv.setText(mAdapter.curYear+"年"+(mAdapter.curMonth+1)+"月");

        mBodyList.setOnScrollListener(mScrollListener);
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    Log.w("onScrollStateChanged","SCROLL_IDLE");
                    // Builds a detached row for the first visible position through getView instead
                    // of reading the on-screen child. Its cells carry the same DayModels.
                    WeekView firstView = (WeekView) mBodyList.getAdapter().getView(mBodyList.getFirstVisiblePosition(),null,mBodyList);
                    if(view!=null){
                        for(int i=0;i<firstView.getChildCount();i++){
                            DayView dayView = (DayView) firstView.getChildAt(i);
                            // A row that contains day 1 names the month starting in it. Otherwise
                            // the title takes the month of the row's first cell, its Sunday.
                            if(dayView.dayModel.day==1){
                                titleTv.setText(dayView.dayModel.year+"年"+(dayView.dayModel.month+1)+"月");
                                return;
                            }
                        }
                        DayView dayView = (DayView) firstView.getChildAt(0);
                        titleTv.setText(dayView.dayModel.year+"年"+(dayView.dayModel.month+1)+"月");
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Runs on every scroll callback. Unlike the idle handler, it changes the title only
            // when the row holds the first day of a month and leaves it unchanged otherwise.
            WeekView firstView = (WeekView) mBodyList.getAdapter().getView(firstVisibleItem,null,mBodyList);
            if(firstView!=null){
                for(int i=0;i<firstView.getChildCount();i++){
                    DayView dayView = (DayView) firstView.getChildAt(i);
                    if(dayView.dayModel.day==1){
                        titleTv.setText(dayView.dayModel.year+"年"+(dayView.dayModel.month+1)+"月");
                        return;
                    }
                }
            }
        }
    };

    public List<String> getSelectedDates(){
        return mAdapter==null?new ArrayList<>():mAdapter.getSelectedDates();
    }

    /**
     * Each yyyyMMdd date is parsed as local midnight and returned as whole seconds since the
     * epoch, in string form. Strings that fail to parse are dropped.
     */
    public List<String> getSelectedTimestamps(){
        if(mAdapter==null){
            return new ArrayList<>();
        }else{
            List<String> selectedTimestamps = new ArrayList<>();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date date;
            for (String datestr : mAdapter.getSelectedDates()){
                try {
                    date = df.parse(datestr);
                    selectedTimestamps.add(date.getTime()/1000+"");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return selectedTimestamps;
        }
    }

    /**
     * Produces the same strings as getSelectedTimestamps.
     */
    public List<String> getSelectedTimestampsInteger(){
        if(mAdapter==null){
            return new ArrayList<>();
        }else{
            List<String> selectedTimestamps = new ArrayList<>();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date date;
            for (String datestr : mAdapter.getSelectedDates()){
                try {
                    date = df.parse(datestr);
                    selectedTimestamps.add(date.getTime()/1000+"");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return selectedTimestamps;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from taking this gesture, so horizontal drags reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                initialX = e.getX();
                initialY = e.getY();
                // pointToPosition returns an adapter position. Subtracting the first visible
                // position gives the child index among the on-screen rows.
                int adapterIndex = mBodyList.pointToPosition((int) e.getX(), (int) e.getY());
                if (adapterIndex >= 0) {
                    int firstViewItemIndex = mBodyList.getFirstVisiblePosition();
                    int viewIndex = adapterIndex - firstViewItemIndex;
                    View v = mBodyList.getChildAt(viewIndex);

                    DayView selectedView = (DayView) findChildViewByCoordinates((int) e.getX(), (int) e.getY(), (ViewGroup) v);
                    if (selectedView != null) {
                        if (touchedStartDayId == -1)
                            touchedStartDayId = selectedView.dayModel.id;
                        // Cleared so that the first move over any day, including the one first
                        // touched, toggles it.
                        curTouchDayId = -1;
                    }
                }
                mIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float finalX = e.getX();
                float finalY = e.getY();
                // The vertical check runs second and wins: a drag past 50 pixels on both axes is
                // not intercepted and is left to the list for scrolling.
                if (Math.abs(initialX - finalX) > 50) //左右滑动才拦截
                    mIntercept = true;
                if (Math.abs(initialY - finalY) > 50) //上下滑动不拦截
                    mIntercept = false;
                break;
            case MotionEvent.ACTION_UP:
                // The gesture is over, so the next one starts uncaptured.
                mIntercept = false;
                break;
        }


        return mIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only divided mode handles drags here, and it returns true for every action so the whole
        // gesture stays with this view. Other modes use the default handling.
        if (curMode == MODE_SELECT_DIVIDED) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int adapterIndex = mBodyList.pointToPosition((int) event.getX(), (int) event.getY());
                    if (adapterIndex >= 0) {
                        int firstViewItemIndex = mBodyList.getFirstVisiblePosition();
                        int viewIndex = adapterIndex - firstViewItemIndex;
                        View v = mBodyList.getChildAt(viewIndex);

                        // The row comes from the adapter position minus the first visible
                        // position, as in onInterceptTouchEvent.
                        DayView selectedView = (DayView) findChildViewByCoordinates((int) event.getX(), (int) event.getY(), (ViewGroup) v);
                        if (selectedView != null) {
                            boolean isSelected = selectedView.dayModel.isSelected;
                            // A day toggles only when the finger enters a new day, and only if
                            // that day is valid. The DayView is restyled directly and its model is
                            // flipped to match.
                            if (curTouchDayId != selectedView.dayModel.id&&selectedView.dayModel.isValid) {
                                selectedView.setSelected(!isSelected);
                                mAdapter.selectDay(selectedView.dayModel.id);

                            }
                            // Recorded for invalid days too, so moving back onto the previous
                            // valid day toggles it again.
                            curTouchDayId = selectedView.dayModel.id;
                        }
                    }

                    break;
            }
        } else {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * x and y are measured from the list's left and top edges. Returns null when no child is hit.
     */
    private View findChildViewByCoordinates(int x, int y, ViewGroup v) {
        int childCount = v.getChildCount();
        final int[] mListLocation = new int[2];
        mBodyList.getLocationOnScreen(mListLocation);
        for (int i = 0; i < childCount; i++) {
            View c = v.getChildAt(i);
            int[] l = new int[2];
            c.getLocationOnScreen(l);
            int x2 = l[0] - mListLocation[0];
            int y2 = l[1] - mListLocation[1];
            int w = c.getWidth();
            int h = c.getHeight();
            // Edges are inclusive, so a point on the border between two cells matches the earlier
            // child.
            if (x >= x2 && x <= x2 + w && y >= y2 && y <= y2 + h) {
                return c;
            }
        }

        return null;
    }

    @Override
    public void onDayViewClick(DayView clickedView) {
        Log.w("onDayViewClick",clickedView.dayModel.id+" ");
        // Days before today are ignored in every mode.
        if (clickedView.dayModel.isValid) {
            switch (curMode) {
                case MODE_SELECT_DIVIDED:
                    // The view is restyled and the model flipped together so the two stay in step.
                    clickedView.setSelected(!clickedView.isSelected());
                    mAdapter.selectDay(clickedView.dayModel.id);
                    break;
                case MODE_SELECT_RANGE:
                    // First tap of a range: remember the start day and select it.
                    if (rangeStartId == -1) {
                        rangeStartId = clickedView.dayModel.id;
                        clickedView.setSelected(!clickedView.isSelected());
                        mAdapter.selectDay(clickedView.dayModel.id);
                    } else if (rangeEndId == -1) {
                        if(clickedView.dayModel.id==rangeStartId){ //两次点击在同一天
                            mAdapter.clearSelectedDays();
                            rangeEndId = -1;
                            rangeStartId = -1;
                        }else {
                            rangeEndId = clickedView.dayModel.id;
                            clickedView.setSelected(!isSelected());
                            mAdapter.selectDay(clickedView.dayModel.id);
                            // Walks every id between the endpoints, in either order. The endpoints
                            // are already selected, so only the days between them are flipped in
                            // the model. Any visible DayView with that id is marked directly; rows
                            // off screen pick the change up from the model on their next bind.
                            for (int i = Math.min(rangeStartId, rangeEndId); i <= Math.max(rangeStartId, rangeEndId); i++)
                                if (!mAdapter.isDaySelected(i)) {
                                    mAdapter.selectDay(i);
                                    for (int j = mBodyList.getFirstVisiblePosition(); j <= mBodyList.getLastVisiblePosition(); j++) {
                                        WeekView weekView = (WeekView) mBodyList.getChildAt(j - mBodyList.getFirstVisiblePosition());
                                        for (int k = 0; k < weekView.getChildCount(); k++) {
                                            DayView day = (DayView) weekView.getChildAt(k);
                                            if (day.dayModel.id == i)
                                                day.setSelected(true);
                                        }
                                    }
                                }
                        }
                    } else {
                        // A third tap discards the finished range and starts a new one at this
                        // day.
                        rangeStartId = -1;
                        rangeEndId = -1;
                        mAdapter.clearSelectedDays();

                        rangeStartId = clickedView.dayModel.id;
                        clickedView.setSelected(!isSelected());
                        mAdapter.selectDay(clickedView.dayModel.id);
                    }
                    break;
                case MODE_SHOW:
                    break;
            }
        }
    }

}
