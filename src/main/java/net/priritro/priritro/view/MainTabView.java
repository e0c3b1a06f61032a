/*
 * Bottom tab bar of five MainTabItemView children, found by id in onFinishInflate; each gets an
 * icon, a label and this view as its click listener. A click marks only the tapped tab selected
 * and passes its view id to the registered listener. switchMode picks which tabs show: MODE2 shows
 * location list and calendar, MODE1 shows home and location, and then the first of them is clicked
 * in code. The account tab is never hidden.
 */
package net.priritro.priritro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.R;

public class MainTabView extends LinearLayout implements View.OnClickListener {

    public static int MODE1 = 1;
    public static int MODE2 = 2;

    public interface MainTabClickListener {
        void onTabSwitch(int id);
    }

    private MainTabClickListener mainTabClickListner;

    private MainTabItemView homeTab;
    private MainTabItemView locationListTab;
    private MainTabItemView locationTab;
    private MainTabItemView calendarTab;
    private MainTabItemView accountTab;
    /**
     * switchMode updates this before any visibility change, so it holds even a mode matching
     * neither constant, and such a mode changes nothing else.
     */
    private int curMode = MODE1;

    public int getCurMode() {
        return curMode;
    }

    /**
     * The order is home, location list, location, calendar, account; onClick walks this list to
     * move the selected state.
     */
    private List<MainTabItemView> tabItemContainer;

    public MainTabView(Context context) {
        super(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabItemContainer = new ArrayList<>();
        // These ids must be inside this layout when inflation finishes, or the lookups return null
        // and the setup calls below throw.
        homeTab = (MainTabItemView) findViewById(R.id.tab_home);
        locationListTab = (MainTabItemView) findViewById(R.id.tab_location_list);
        locationTab = (MainTabItemView) findViewById(R.id.tab_location);
        calendarTab = (MainTabItemView) findViewById(R.id.tab_calendar);
        accountTab = (MainTabItemView) findViewById(R.id.tab_account);
        tabItemContainer.add(homeTab);
        tabItemContainer.add(locationListTab);
        tabItemContainer.add(locationTab);
        tabItemContainer.add(calendarTab);
        tabItemContainer.add(accountTab);

        homeTab.setImage(R.drawable.tab_home);
        homeTab.setText(getResources().getString(R.string.home));

        locationListTab.setImage(R.drawable.tab_location_list);
        locationListTab.setText(getResources().getString(R.string.location_list));

        locationTab.setImage(R.drawable.tab_location);
        locationTab.setText(getResources().getString(R.string.location));

        calendarTab.setImage(R.drawable.tab_calendar);
        calendarTab.setText(getResources().getString(R.string.calendar));

        accountTab.setImage(R.drawable.tab_me);
        accountTab.setText(getResources().getString(R.string.me));

        homeTab.setOnClickListener(this);
        locationListTab.setOnClickListener(this);
        locationTab.setOnClickListener(this);
        calendarTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int len = tabItemContainer.size();
        for (int i = 0; i < len; ++i) {
            MainTabItemView itemView = tabItemContainer.get(i);
            // Tabs are compared by identity, so only the tapped tab stays selected, and hidden
            // tabs are deselected too.
            itemView.setSelected(v == itemView);
        }

        if (mainTabClickListner != null) {
            // The listener receives the view id, not a list index, and also fires for the clicks
            // switchMode makes in code.
            mainTabClickListner.onTabSwitch(id);
        }
    }

    public void setMainTabClickListener(MainTabClickListener mainTabClickListner) {
        this.mainTabClickListner = mainTabClickListner;
    }

    public void homeTabClick() {
        homeTab.callOnClick();
    }

    public void switchMode(int mode) {
        curMode = mode;
        if (mode == MODE2) {
            // INVISIBLE keeps each hidden tab's space, so the visible tabs do not shift between
            // modes.
            homeTab.setVisibility(View.INVISIBLE);
            locationTab.setVisibility(View.INVISIBLE);
            locationListTab.setVisibility(View.VISIBLE);
            calendarTab.setVisibility(View.VISIBLE);
            locationListTab.callOnClick();
        } else if (mode == MODE1) {
            locationListTab.setVisibility(View.INVISIBLE);
            calendarTab.setVisibility(View.INVISIBLE);
            homeTab.setVisibility(View.VISIBLE);
            locationTab.setVisibility(View.VISIBLE);
            homeTabClick();
        }
    }

    public void init(int mode) {
        curMode = mode;
        switchMode(mode);
    }
}
