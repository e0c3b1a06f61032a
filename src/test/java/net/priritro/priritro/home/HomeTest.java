/*
 * Screen tests for the home tab: the promotions banner, the featured package modules, the paged
 * package list with pull-to-refresh, where each banner card leads, and the article screen with its
 * share intent. Each test opens the app through openTabs and finds fragments by their class-name
 * tags. Started screens are read from the activity's Robolectric shadow, and paging is checked by
 * counting the app's OkHttp request log lines through requests.
 */
package net.priritro.priritro.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.home.ArticleActivity;
import net.priritro.priritro.app.home.HomeFragment;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.app.location.LocationFragment;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.app.search.SearchResultActivity;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.SearchReqObj;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ScreensTestBase {

    @Test
    public void homeShowsPromotionsAndPagesPackagesUntilAPageComesBackEmpty() {
        TabActivity tabs = openTabs();
        HomeFragment fragment = (HomeFragment) tabs.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        View home = fragment.getView();
        // Three banner pages come from the backend's promotion list.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("本周精选", text(home, R.id.text_title));
        assertEquals("编辑挑选的超值套餐", text(home, R.id.text_sub_title));
        ViewGroup modules = (ViewGroup) home.findViewById(R.id.layout_package);
        // Two package modules; the price reads with a thousands separator, so 2999 shows as
        // ¥2,999.
        assertEquals(2, modules.getChildCount());
        assertEquals("¥2,999", text(childWith(modules, R.id.text_name, "梧桐小院生日派对"), R.id.text_price));
        assertEquals("精选套餐", text(home, R.id.text_lh_package_list_title));
        assertEquals("场地、餐饮、布置一站搞定", text(home, R.id.text_lh_package_list_subtitle));

        MyListView myList = (MyListView) home.findViewById(R.id.list);
        ListView list = myList.getList();
        // One leading row plus a first page of 3 packages.
        assertEquals(1 + 3, list.getCount());
        // Two scrolls to the end: the first asks for offset 3, which comes back empty; the second
        // must send nothing. So exactly one offset=3 request is logged and the count stays 4.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals("the empty page at offset 3 ends paging", 1, requests("package/?offset=3"));
        assertEquals(1 + 3, list.getCount());

        // pull to refresh: the first page again, and paging starts over
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) myList.getChildAt(0);
        // Turned on first so the check below proves the refresh's completion turns the spinner
        // off, rather than it never having been on.
        refresh.setRefreshing(true);
        fragment.onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        // Offset 0 is now asked twice: once on the first load and once on the refresh.
        assertEquals(2, requests("package/?offset=0"));
        scrollToEnd(list);
        // A second offset=3 request shows the refresh cleared the end-of-paging state, so
        // scrolling loads again.
        assertEquals(2, requests("package/?offset=3"));
    }

    @Test
    public void promotionCardsOpenWhatTheyName() {
        TabActivity tabs = openTabs();
        View home = tabs.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        ViewPager banner = (ViewPager) home.findViewById(R.id.view_pager);

        // The first card names a package: PackageActivity starts with that Package parcel under
        // "data".
        click(childWith(banner, R.id.title, "外滩年会全包套餐"));
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PackageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", ((Package) next.getParcelableExtra("data")).getObject_id());

        // Jumping without animation to page 2 puts the third card among the pager's child views,
        // which are all that childWith searches.
        banner.setCurrentItem(2, false);
        settle();
        click(childWith(banner, R.id.title, "婚礼场地合集"));
        next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // A card that names a search opens SearchResultActivity with a SearchReqObj whose events
        // is "e5".
        assertEquals("e5", ((SearchReqObj) next.getParcelableExtra("data")).events);

        // a package module's favourite asks a guest to log in first
        View card = childWith((ViewGroup) home.findViewById(R.id.layout_package), R.id.text_name, "梧桐小院生日派对");
        // No one is signed in in this test, so the tap only opens LoginActivity, and the button
        // stays unselected.
        click(card.findViewById(R.id.btn_fav));
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertFalse(card.findViewById(R.id.btn_fav).isSelected());

        // The venues tab has its own banner, whose venue card opens VenueDetailActivity with the
        // Venue parcel.
        View venues = tab(tabs, R.id.tab_location, LocationFragment.class);
        click(childWith((ViewPager) venues.findViewById(R.id.view_pager), R.id.title, "外滩源·光影艺术空间"));
        next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(VenueDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", ((Venue) next.getParcelableExtra("data")).getObject_id());
    }

    @Test
    public void articleShowsItsPageAndSharesIt() {
        TabActivity tabs = openTabs();
        View home = tabs.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        click(childWith((ViewPager) home.findViewById(R.id.view_pager), R.id.title, "年会场地怎么选"));
        ArticleActivity article = follow(tabs, ArticleActivity.class);
        assertEquals("年会场地怎么选？五个避坑要点", text(article.getWindow().getDecorView(), R.id.toolbar_title));
        // The article page is the backend's base url plus "article/a1/", and the WebView must have
        // loaded exactly that.
        String url = backend.url() + "article/a1/";
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());

        click(article.findViewById(R.id.share));
        // Sharing starts a chooser that wraps the real send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("年会场地怎么选？五个避坑要点", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is the summary and the url joined by one newline; splitting checks there are
        // exactly these two lines.
        assertEquals(Arrays.asList("从容量、交通到设备，一文讲清年会选场地。", url),
                Arrays.asList(send.getStringExtra(Intent.EXTRA_TEXT).split("\n")));
    }
}
