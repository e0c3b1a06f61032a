/*
 * Opens web screens with a path in the DATA extra and checks four things: the URL each screen
 * loads, the toolbar and buttons it shows, how it picks images for a page, and how the me screen
 * closes. The open, page and loaded helpers are also used by the bridge tests.
 */
package net.priritro.priritro.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.app.MeActivity;
import net.priritro.priritro.util.ImageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTestBase {

    /**
     * Starts the given WebActivity type with the path as the DATA extra. The path may be relative
     * to the H5 host or a full URL.
     */
    static <T extends WebActivity> T open(Class<T> type, String path) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("DATA", path));
    }

    /** The system WebView the X5 view runs on here (no X5 core: the SDK falls back to it). */
    static WebView page(WebActivity web) {
        return (WebView) web.webLayout.getWebView().getView();
    }

    /**
     * Reads the last URL loaded into the page's WebView through its Robolectric shadow.
     */
    static String loaded(WebActivity web) {
        return shadowOf(page(web)).getLastLoadedUrl();
    }

    @Test
    public void opensPathsOnTheH5HostWithToolbarAndButtonsAsAsked() {
        // A relative path is loaded under the H5 host. The filter result page shows the search
        // button and hides the toolbar title.
        WebActivity filter = open(WebActivity.class, "filter/result?city=1");
        assertEquals("https://h5.example/filter/result?city=1", loaded(filter));
        assertEquals(View.VISIBLE, filter.toolbar.getVisibility());
        assertEquals(View.VISIBLE, filter.btnSearchVenue.getVisibility());
        assertEquals(View.GONE, filter.toolbarTitle.getVisibility());

        // The search button opens the search page, where both the search and record buttons are
        // hidden.
        filter.btnSearchVenue.performClick();
        WebActivity search = follow(filter, WebActivity.class);
        assertEquals("https://h5.example/search", loaded(search));
        assertEquals(View.GONE, search.btnSearchVenue.getVisibility());
        assertEquals(View.GONE, search.btnRecord.getVisibility());

        // A full URL is loaded as given, and startActivityNoToolbar hides the toolbar. The balance
        // page shows the record button, which opens the record page on the H5 host.
        search.startActivityNoToolbar("http://other.example/me/balance");
        WebActivity balance = follow(search, WebActivity.class);
        assertEquals("http://other.example/me/balance", loaded(balance));
        assertEquals(View.GONE, balance.toolbar.getVisibility());
        assertEquals(View.VISIBLE, balance.btnRecord.getVisibility());
        balance.btnRecord.performClick();
        assertEquals("https://h5.example/balance/record", loaded(follow(balance, WebActivity.class)));
    }

    @Test
    public void pickedImageGoesToThePageAndACancelledPickAnswersNull() {
        WebActivity web = open(WebActivity.class, "me/profile");
        ShadowActivity shadow = shadowOf(web);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        for (int pick = 0; pick < 2; pick++) {
            // answer starts as a marker value, so a callback with null can be told apart from no
            // callback at all.
            Object[] answer = {"none"};
            // The page's file-chooser callback stores whatever the activity hands back. The first
            // round answers OK with a photo, and the second cancels.
            shadowOf(page(web)).getWebChromeClient().onShowFileChooser(page(web), uris -> answer[0] = uris, null);
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(ImageUtil.REQUEST_CODE, request.requestCode);
            if (pick == 0) {
                shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
                assertArrayEquals(new Uri[]{photo}, (Uri[]) answer[0]);
            } else {
                shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
                // A cancelled pick still answers the page, with null.
                assertNull(answer[0]);
            }
        }
    }

    @Test
    public void meScreenIsAWebScreenThatSlidesOutWhenClosed() {
        MeActivity me = open(MeActivity.class, "me");
        assertEquals("https://h5.example/me", loaded(me));
        ((WebActivity) me).toolbar.getChildAt(0).performClick();
        // MeActivity is a WebActivity. Tapping the toolbar's first child finishes it with
        // push_buttom_out as the exit animation.
        assertTrue(me.isFinishing());
        assertEquals(R.anim.push_buttom_out, shadowOf(me).getPendingTransitionExitAnimationResourceId());
    }
}
