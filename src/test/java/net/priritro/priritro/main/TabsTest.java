/*
 * Checks the tab bar's two modes and the me tab against the stored user. A logged-in user switches
 * to MODE2 from the me tab, and a restart with the in-memory user cleared comes back in MODE2.
 * Logging out returns to MODE1 with the home screen and the not-logged-in panel. `assertShows`
 * finds the fragment in a container, including fragments nested one level inside other fragments.
 * `assertTabs` checks the mode and which of the four mode tabs are visible.
 */
package net.priritro.priritro.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.calendar.CalendarFragment;
import net.priritro.priritro.app.home.HomeFragment;
import net.priritro.priritro.app.location.LocationFragment;
import net.priritro.priritro.app.locationlist.MyVenueFragment;
import net.priritro.priritro.app.me.LoginedFragment;
import net.priritro.priritro.app.me.MeFragment;
import net.priritro.priritro.app.me.NoLoginFragment;
import net.priritro.priritro.model.User;
import net.priritro.priritro.view.MainTabView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tab bar's two modes and the me tab, which follow the stored user. */
public class TabsTest extends AppTestBase {

    /**
     * Clicks by id and settles so that fragment transactions posted by the click are committed
     * before the assertions.
     */
    private static void tap(TabActivity tabs, int id) {
        tabs.findViewById(id).performClick();
        settle();
    }

    /**
     * Starts with the top-level manager's fragment for the container. Some containers, such as
     * `me_content`, are filled by a child manager, so the top-level lookup alone can miss them.
     */
    private static void assertShows(TabActivity tabs, int container, Class<? extends Fragment> type) {
        Fragment fragment = tabs.getSupportFragmentManager().findFragmentById(container);
        List<Fragment> all = new ArrayList<>(tabs.getSupportFragmentManager().getFragments());
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments()); // the me tab's panel is MeFragment's
        }
        // Any visible fragment whose id is the container overrides the first lookup, and the last
        // such fragment in the list wins.
        for (Fragment f : all) {
            if (f.isVisible() && f.getId() == container) {
                fragment = f;
            }
        }
        // The message names the expected type and the fragment actually found, which may be null.
        assertTrue(type.getSimpleName() + " expected, got " + fragment, type.isInstance(fragment));
        assertEquals(View.VISIBLE, tabs.findViewById(container).getVisibility());
    }

    /**
     * `visible` lists which of home, location, location-list and calendar must be VISIBLE; the
     * others must be INVISIBLE, not GONE. For example, `MODE2, tab_location_list, tab_calendar`
     * requires home and location to be INVISIBLE.
     */
    private static void assertTabs(TabActivity tabs, int mode, int... visible) {
        assertEquals(mode, tabs.mTabView.getCurMode());
        for (int id : new int[]{R.id.tab_home, R.id.tab_location, R.id.tab_location_list, R.id.tab_calendar}) {
            boolean shown = false;
            // Linear membership test of `id` in the varargs array.
            for (int v : visible) {
                shown |= v == id;
            }
            assertEquals(shown ? View.VISIBLE : View.INVISIBLE, tabs.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_account).getVisibility());
    }

    @Test
    public void modeSwitchSurvivesRestartAndLogoutReturnsToModeOne() {
        // Logging in before starting the activity makes the me tab open on the logged-in panel
        // showing this phone.
        User user = login("13900002525");
        TabActivity tabs = start(TabActivity.class, null);
        tap(tabs, R.id.tab_account);
        assertShows(tabs, R.id.me_content, LoginedFragment.class);
        assertEquals(user.getPhone(), ((TextView) tabs.findViewById(R.id.text_phone)).getText().toString());
        // The switch button moves the bar to MODE2, which shows only location-list and calendar
        // and puts MyVenueFragment in `location_container`.
        tap(tabs, R.id.btn_switch);
        assertTabs(tabs, MainTabView.MODE2, R.id.tab_location_list, R.id.tab_calendar);
        assertShows(tabs, R.id.location_container, MyVenueFragment.class);

        // a restart reads the mode from the stored user
        User.setCurrUser((User) null);
        // The in-memory user was cleared just above, so the MODE2 seen here must come from the
        // stored user.
        tabs = start(TabActivity.class, null);
        assertTabs(tabs, MainTabView.MODE2, R.id.tab_location_list, R.id.tab_calendar);
        tap(tabs, R.id.tab_calendar);
        assertShows(tabs, R.id.container, CalendarFragment.class);

        tap(tabs, R.id.tab_account);
        // Logout resets the bar to MODE1, with the home screen in `container`.
        tap(tabs, R.id.btn_logout);
        assertTabs(tabs, MainTabView.MODE1, R.id.tab_home, R.id.tab_location);
        assertShows(tabs, R.id.container, HomeFragment.class);
        tap(tabs, R.id.tab_location);
        assertShows(tabs, R.id.container, LocationFragment.class);
        tap(tabs, R.id.tab_account);
        // After logout the me tab hosts MeFragment, and its inner panel is NoLoginFragment.
        assertShows(tabs, R.id.container, MeFragment.class);
        assertShows(tabs, R.id.me_content, NoLoginFragment.class);
    }
}
