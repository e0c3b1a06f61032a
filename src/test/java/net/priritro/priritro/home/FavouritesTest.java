/*
 * A Robolectric screen test that signs a user in, marks a package on the home tab and a venue on
 * the venues tab as favourites, then removes both from the favourites screen. Removal is checked
 * in three places: the visible list, the in-memory current user, and a fresh sign-in. It drives
 * the screens through ScreensTestBase's taps and scrolls and finds each fragment by its class-name
 * tag.
 */
package net.priritro.priritro.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.favor.FavActivity;
import net.priritro.priritro.app.favor.FavPackageFragment;
import net.priritro.priritro.app.favor.FavVenueFragment;
import net.priritro.priritro.app.home.HomeFragment;
import net.priritro.priritro.app.location.LocationFragment;
import net.priritro.priritro.app.me.MeFragment;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyListView;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouritesTest extends ScreensTestBase {

    @Test
    public void favouritesListTheUsersVenuesAndPackagesAndRemoveThem() {
        String phone = "13900000032";
        // Signing in first makes the favourite buttons act; HomeTest shows a guest being sent to
        // LoginActivity instead.
        login(phone);
        TabActivity tabs = openTabs();
        View home = tabs.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        click(childWith((ViewGroup) home.findViewById(R.id.layout_package), R.id.text_name, "梧桐小院生日派对")
                .findViewById(R.id.btn_fav));
        ListView venues = ((MyListView) tab(tabs, R.id.tab_location, LocationFragment.class).findViewById(R.id.list)).getList();
        // The venue rows start after one extra leading row (VenueTest counts 1 + page size), so
        // scrolling to row 1 lays out the first venue where childWith can find it.
        scrollTo(venues, 1);
        click(childWith(venues, R.id.name, "外滩源·光影艺术空间").findViewById(R.id.fav));
        settle();
        // a home opened again shows the package card as a favourite
        View restarted = openTabs().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        assertTrue(childWith((ViewGroup) restarted.findViewById(R.id.layout_package), R.id.text_name, "梧桐小院生日派对")
                .findViewById(R.id.btn_fav).isSelected());

        // The account tab's favourites button starts FavActivity, and follow returns that started
        // activity.
        click(tab(tabs, R.id.tab_account, MeFragment.class).findViewById(R.id.btn_fav));
        FavActivity favourites = follow(tabs, FavActivity.class);
        ListView list = list(favourites, FavVenueFragment.class);
        assertEquals(1, list.getCount());
        click(childWith(list, R.id.name, "外滩源·光影艺术空间").findViewById(R.id.fav));
        settle();
        // The row leaves the adapter at once, and the current user's venue favourites are emptied
        // too, so removal updates both screen and model.
        assertEquals(0, list.getCount());
        assertTrue(User.getCurrUser().getFav_venues().isEmpty());

        // Switching to the package page adds FavPackageFragment under its tag, which settle lets
        // finish before the list helper looks it up.
        click(favourites.findViewById(R.id.btn_package));
        settle();
        list = list(favourites, FavPackageFragment.class);
        assertEquals(1, list.getCount());
        click(childWith(list, R.id.name, "梧桐小院生日派对").findViewById(R.id.fav));
        settle();
        assertEquals(0, list.getCount());
        // A second sign-in with the same phone must also report no favourites of either kind.
        User again = login(phone);
        assertEquals(Collections.emptyList(), again.getFav_venues());
        assertEquals(Collections.emptyList(), again.getFav_packages());
    }

    /**
     * Works only for fragments added under their class name as tag; any other fragment makes
     * findFragmentByTag return null and getView throw.
     */
    private static ListView list(FavActivity activity, Class<?> type) {
        View view = activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
        return ((MyListView) view.findViewById(R.id.list)).getList();
    }
}
