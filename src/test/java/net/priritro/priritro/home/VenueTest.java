/*
 * Screen tests for the venues tab and the venue detail screen. They cover paging until a page
 * comes back empty, a first load that meets a user-data event and an empty banner list, and a
 * refresh still in flight when the activity is destroyed. They also follow the detail screen first
 * as a guest and then signed in, through favourite, share, the photo viewer and the call flow.
 */
package net.priritro.priritro.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.me.calendarview.CalendarView;
import com.google.gson.JsonObject;

import net.priritro.backend.BackendData;
import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.location.CallActivity;
import net.priritro.priritro.app.location.LocationFragment;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.app.location.ViewPagerActivity;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VenueTest extends ScreensTestBase {

    @Test
    public void venuesTabPagesUntilAPageComesBackEmpty() {
        View venues = tab(openTabs(), R.id.tab_location, LocationFragment.class);
        assertEquals("热门场地", text(venues, R.id.text_title));
        assertEquals("城市里最有味道的活动空间", text(venues, R.id.text_sub_title));
        assertEquals(3, ((ViewPager) venues.findViewById(R.id.view_pager)).getAdapter().getCount());
        ListView list = ((MyListView) venues.findViewById(R.id.list)).getList();
        // One leading row plus a first page of 10 venues.
        assertEquals(1 + 10, list.getCount());
        scrollToEnd(list);
        // The second page brings 2 more, giving 1 + 12.
        assertEquals(1 + 12, list.getCount());
        // The next offset equals the venues shown, 12; that page is empty, so of two further
        // scrolls only the first may ask for it.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals("the empty page at offset 12 ends paging", 1, requests("venue/?offset=12"));
    }

    @Test
    public void venuesTabBeforeItsFirstPageAndAfterItIsLeft() {
        openTabs(); // loads the app's config
        // The backend's banner list is swapped for an empty map and the old one is kept. The
        // finally block puts it back even if a step throws, so later tests still see banners.
        Map<String, JsonObject> banners = BackendData.swap(backend, "venuepromotionlist", new LinkedHashMap<>());
        // A TabActivity built straight from a controller, not through LaunchActivity, so the test
        // can later pause, stop and destroy it.
        ActivityController<TabActivity> app = Robolectric.buildActivity(TabActivity.class).setup();
        try {
            // The tab is clicked and its transaction run without settle, so the fragment exists
            // but its first page has not been answered when the event is posted.
            app.get().findViewById(R.id.tab_location).performClick();
            app.get().getSupportFragmentManager().executePendingTransactions();
            // a sign-in or a favourite posts this while the first page is on its way
            EventBus.getDefault().post(new UserDataChangedEvent());
            settle();
        } finally {
            BackendData.swap(backend, "venuepromotionlist", banners);
        }
        LocationFragment venues = (LocationFragment) app.get().getSupportFragmentManager()
                .findFragmentByTag(LocationFragment.class.getName());
        // Despite the event and the empty banners, the first page still shows 1 + 10 rows.
        assertEquals(1 + 10, ((MyListView) venues.getView().findViewById(R.id.list)).getList().getCount());
        venues.onRefresh(); // pulled down, and the app is left before the answers come
        // The activity is torn down with the refresh requests pending; settle then delivers their
        // answers after the views are gone.
        app.pause().stop().destroy();
        settle();
        // Any error logged by LocationFragment during those late answers fails the test.
        assertEquals(0, errorsFrom(LocationFragment.class));
    }

    @Test
    public void venueDetailAsGuestThenSignedIn() {
        TabActivity tabs = openTabs();
        ListView list = ((MyListView) tab(tabs, R.id.tab_location, LocationFragment.class).findViewById(R.id.list)).getList();
        // Scrolling to row 1 lays out the first venue row below the leading row.
        scrollTo(list, 1);
        View row = childWith(list, R.id.name, "外滩源·光影艺术空间");
        click(row);
        VenueDetailActivity detail = follow(tabs, VenueDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("¥3,800（/天）", text(screen, R.id.total));
        assertEquals("上海 黄浦区 · 容纳20-120人", text(screen, R.id.content));
        assertEquals("适合活动：年会、发布会、沙龙讲座", text(screen, R.id.event_type));
        assertEquals("357次浏览", text(screen, R.id.views));
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.flowlayout)).getChildCount());
        // The detail calendar arrives with one selected date.
        assertEquals(1, ((CalendarView) screen.findViewById(R.id.calendarview)).getSelectedDates().size());

        // As a guest, both favourite and call only open LoginActivity; sharing works without an
        // account.
        click(screen.findViewById(R.id.fav));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.call));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.share));
        // The chooser wraps the send intent, whose subject is the venue name.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("外滩源·光影艺术空间", send.getStringExtra(Intent.EXTRA_SUBJECT));

        ViewPager photos = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping the second photo opens the viewer at that photo, so the index reads 2 of 2.
        click(childWith(photos, R.id.desc, "落地窗外的外滩夜景"));
        ViewPagerActivity viewer = follow(detail, ViewPagerActivity.class);
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.text_index));
        assertEquals("落地窗外的外滩夜景", text(viewer.getWindow().getDecorView(), R.id.desc));

        // Signing in while the detail screen stays open; the same buttons now act instead of
        // asking to log in.
        login("13900000031");
        click(screen.findViewById(R.id.fav));
        settle();
        assertTrue(screen.findViewById(R.id.fav).isSelected());
        // The favourite is held both by the current user and by the backend, since a new sign-in
        // returns it too.
        assertEquals(Collections.singletonList("v1"), User.getCurrUser().getFav_venues());
        assertEquals(Collections.singletonList("v1"), login("13900000031").getFav_venues());
        // the venue list redraws its rows on the change
        assertTrue(childWith(list, R.id.name, "外滩源·光影艺术空间").findViewById(R.id.fav).isSelected());

        // With a user signed in, call opens CallActivity showing the venue phone. Its ok button
        // starts ACTION_CALL with a tel: URI and finishes the screen.
        click(screen.findViewById(R.id.call));
        CallActivity call = follow(detail, CallActivity.class);
        assertEquals("021-63218800", text(call.getWindow().getDecorView(), R.id.tv_phone_number));
        click(call.findViewById(R.id.ok));
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-63218800", dial.getDataString());
        assertTrue(call.isFinishing());
    }
}
