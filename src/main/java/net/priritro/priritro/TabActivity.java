package net.priritro.priritro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import net.priritro.priritro.app.calendar.CalendarFragment;
import net.priritro.priritro.app.home.HomeFragment;
import net.priritro.priritro.app.location.LocationFragment;
import net.priritro.priritro.app.locationlist.MyVenueFragment;
import net.priritro.priritro.app.me.MeFragment;
import net.priritro.priritro.app.search.SearchActivity;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.User;
import net.priritro.priritro.util.ImageUtil;
import net.priritro.priritro.view.MainTabView;

/**
 * The main screen: the tab bar and the tab fragments. My venues (and the publish steps that
 * MyVenueFragment stacks on it) live in R.id.location_container, the other tabs in R.id.container.
 * The toolbar with the search button shows on the home and venues tabs.
 */
public class TabActivity extends BaseActivity implements MainTabView.MainTabClickListener {

    public MainTabView mTabView;
    private Toolbar toolbar;
    private View container;
    private View locationContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        toolbar = (Toolbar) findViewById(R.id.tab_toolbar);
        container = findViewById(R.id.container);
        locationContainer = findViewById(R.id.location_container);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TabActivity.this, SearchActivity.class));
            }
        });

        mTabView = (MainTabView) findViewById(R.id.main_tab);
        mTabView.setMainTabClickListener(this);
        // a guest, or a user without a saved mode, gets mode 1
        mTabView.init(User.getCurrUser().getMode() == MainTabView.MODE2 ? MainTabView.MODE2 : MainTabView.MODE1);
    }

    @Override
    public void onTabSwitch(int id) {
        toolbar.setVisibility(id == R.id.tab_home || id == R.id.tab_location ? View.VISIBLE : View.GONE);
        if (id == R.id.tab_location_list) {
            if (getSupportFragmentManager().findFragmentById(R.id.location_container) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.location_container, new MyVenueFragment()).commitAllowingStateLoss();
            }
            container.setVisibility(View.GONE);
            locationContainer.setVisibility(View.VISIBLE);
            return;
        }
        locationContainer.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        Fragment fragment = fragmentHashMap.get(id);
        if (fragment == null) {
            fragment = newTabFragment(id);
            fragmentHashMap.put(id, fragment);
        }
        switchContent(fragment);
    }

    /**
     * A fragment restored by the fragment manager is reused.
     */
    private Fragment newTabFragment(int id) {
        Class<? extends Fragment> type;
        if (id == R.id.tab_home) {
            type = HomeFragment.class;
        } else if (id == R.id.tab_location) {
            type = LocationFragment.class;
        } else if (id == R.id.tab_calendar) {
            type = CalendarFragment.class;
        } else {
            type = MeFragment.class;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(type.getName());
        if (fragment != null) {
            return fragment;
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * BaseActivity.selectImages() asks on the activity, so the picked images come back here and
     * are passed on to the fragments (Publish2Fragment).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageUtil.REQUEST_CODE) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Slides the tab bar back in and hides the tip that stood in its place.
     */
    public void animateShowMainTab(View tip) {
        tip.setVisibility(View.GONE);
        mTabView.setVisibility(View.VISIBLE);
        mTabView.animate().translationY(0).setDuration(200).start();
    }

    /**
     * Shows the tip and slides the tab bar out (calendar edit mode).
     */
    public void animateHideMainTab(View tip) {
        tip.setVisibility(View.VISIBLE);
        mTabView.animate().translationY(mTabView.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                mTabView.setVisibility(View.GONE);
            }
        }).start();
    }
}
