package net.priritro.priritro.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.LaunchActivity;
import net.priritro.priritro.TabActivity;

import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Starts the app at TabActivity and offers the taps, scrolls and reads the screen tests need. */
abstract class ScreensTestBase extends AppTestBase {

    static TabActivity openTabs() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        idleMainLooper(2, TimeUnit.SECONDS);
        return follow(launch, TabActivity.class);
    }

    static View tab(TabActivity tabs, int tabId, Class<? extends Fragment> type) {
        click(tabs.findViewById(tabId));
        settle();
        return tabs.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /** A tap; the looper then runs, which also re-arms ButterKnife's debounced clicks for the next tap. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row, lets it lay out and waits for what that asked for. */
    static void scrollToEnd(ListView list) {
        scrollTo(list, list.getCount() - 1);
    }

    /** Scrolls the list to this row, lets it lay out and waits for what that asked for. */
    static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        settle();
    }

    /** The child of a pager or list whose text under {@code id} is {@code value}. */
    static View childWith(ViewGroup group, int id, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView view = (TextView) group.getChildAt(i).findViewById(id);
            if (view != null && value.contentEquals(view.getText())) return group.getChildAt(i);
        }
        throw new AssertionError("no child showing " + value);
    }

    /** How many requests the app has sent whose line (method and url) contains {@code part}. */
    static int requests(String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttp")) {
            if (item.msg.startsWith("--> ") && item.msg.contains(part)) n++;
        }
        return n;
    }
}
