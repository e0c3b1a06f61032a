/*
 * Walks the search screens from the tab screen in three ways. One test fills every field of the
 * form and checks the request it sends, one submits an untouched form and pages through its
 * results, and one opens results from a venue-list promotion. SearchResultActivity shows a venue
 * fragment and a package fragment, which are found by class-name tag, and names reads their rows.
 * The picker, tag and calendar helpers reach the form's views by position, so they depend on the
 * form's layout order.
 */
package net.priritro.priritro.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.Common;
import net.priritro.priritro.LaunchActivity;
import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.search.SearchActivity;
import net.priritro.priritro.app.search.SearchPackageFragment;
import net.priritro.priritro.app.search.SearchResultActivity;
import net.priritro.priritro.app.search.SearchVenueFragment;
import net.priritro.priritro.model.EventType;
import net.priritro.priritro.model.SearchReqObj;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.view.PromotionItemView;
import net.priritro.priritro.view.TagView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The search form and its results, and the venue-list promotion that opens them. */
public class SearchTest extends AppTestBase {

    @Test
    public void formFromTabsFindsMatchingVenuesAndPackages() {
        TabActivity tabs = launch();
        // The doubled list is in place only while the search screen opens and lays out its tags.
        // The finally puts the shared static back even if opening fails.
        List<EventType> loaded = Common.eventTypes;
        // Twelve event types wrap into three lines, which start folded.
        List<EventType> twelve = new ArrayList<>(loaded);
        twelve.addAll(loaded);
        Common.eventTypes = twelve;
        SearchActivity search;
        try {
            tabs.findViewById(R.id.btn_search).performClick();
            search = follow(tabs, SearchActivity.class);
            // One second of main-looper time lets work the screen posted with a delay run while
            // the doubled list is still in place.
            idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            Common.eventTypes = loaded;
        }
        // Budget and capacity both start unrestricted.
        assertEquals("不限", text(search, R.id.budget));
        assertEquals("不限", text(search, R.id.capacity));

        TagView types = (TagView) search.findViewById(R.id.container_type);
        TextView toggle = (TextView) search.findViewById(R.id.toggle_type);
        // lineNum and showAll are read straight from TagView. The folded height is kept so the
        // test can check that expanding grows it and collapsing returns exactly to it.
        assertEquals(3, types.lineNum);
        assertFalse(types.showAll);
        assertEquals(search.getString(R.string.expand), toggle.getText().toString());
        int folded = types.getLayoutParams().height;
        toggle.performClick();
        // Each toggle is followed by an idle so that its posted changes apply before the check.
        idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(types.showAll);
        assertTrue(types.getLayoutParams().height > folded);
        assertEquals(search.getString(R.string.collapse), toggle.getText().toString());
        toggle.performClick();
        idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(types.showAll);
        assertEquals(folded, types.getLayoutParams().height);

        ((TextView) search.findViewById(R.id.nameTv)).setText("小院");
        // The province row is set to position 1, then the city row to position 2. The returned
        // list holds the second picker's choices, and position 2 is the third of them, the
        // district shown next.
        assertEquals("[全城, 朝阳区, 海淀区, 东城区, 西城区]", pick(search, R.id.layout_province, R.id.layout_city, 1, 2));
        assertEquals("海淀区", text(search, R.id.district));
        // Another city puts the district back to the whole city.
        pick(search, R.id.layout_province, 0);
        assertEquals("上海", text(search, R.id.city));
        assertEquals("全城", text(search, R.id.district));
        // Capacity position 1 is what the request below carries as c2.
        pick(search, R.id.layout_capacity, 1);
        tag(types, 0, 3);                                                       // 生日派对
        tag((TagView) search.findViewById(R.id.container_feature), 1, 0);       // 厨房
        // The week list comes from the calendar view module's layout, and row 2 is two weeks after
        // the current row. Tapping its columns 1 and 3 selects the span between them, which is
        // sent below as three days.
        ListView weeks = (ListView) search.findViewById(com.example.me.calendarview.R.id.body);
        ViewGroup week = (ViewGroup) weeks.getChildAt(2);
        week.getChildAt(1).performClick();
        week.getChildAt(3).performClick();

        search.findViewById(R.id.btn_submit).performClick();
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        // The result screen receives the request as the ARG_SEARCH extra. Choosing the whole city
        // sends district as null.
        SearchReqObj sent = result.getIntent().getParcelableExtra(SearchResultActivity.ARG_SEARCH);
        assertEquals("小院", sent.name);
        assertEquals("上海", sent.city);
        assertNull(sent.district);
        // Events, features and dates each end with a comma after every item.
        assertEquals("e4,", sent.events);
        assertEquals("f5,", sent.features);
        assertEquals("b1", sent.budget);
        assertEquals("c2", sent.capacity);
        assertEquals(day(2, 1) + "," + day(2, 2) + "," + day(2, 3) + ",", sent.date);

        // Tapping btn_package hides the venue fragment and shows the package list, and both lists
        // are read through names.
        Fragment venues = fragment(result, SearchVenueFragment.class);
        assertEquals("[静安·梧桐小院]", names(venues).toString());
        result.findViewById(R.id.btn_package).performClick();
        settle();
        assertTrue(venues.isHidden());
        assertEquals("[梧桐小院生日派对]", names(fragment(result, SearchPackageFragment.class)).toString());
    }

    @Test
    public void untouchedFormFindsAllVenuesPageByPage() {
        TabActivity tabs = launch();
        tabs.findViewById(R.id.btn_search).performClick();
        SearchActivity search = follow(tabs, SearchActivity.class);
        // With nothing filled in, the first page holds ten venues.
        search.findViewById(R.id.btn_submit).performClick();
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        Fragment venues = fragment(result, SearchVenueFragment.class);
        assertEquals(10, names(venues).size());
        ListView list = ((MyListView) venues.getView().findViewById(R.id.list)).getList();
        // Selecting the last loaded row, index 9, loads the next page. The idle lets the list's
        // scroll handling run, and the settle lets the answer arrive, which gives 12.
        list.setSelection(9);
        idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(12, names(venues).size());
        // Reaching the new last row, index 11, loads nothing more, so 12 is the whole result.
        list.setSelection(11);
        idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(12, names(venues).size());
    }

    @Test
    public void venueListPromotionOpensResultsForItsEvents() {
        TabActivity tabs = launch();
        // The location tab shows the venue list, and the promotion with the title below is found
        // by searching the whole window.
        tabs.findViewById(R.id.tab_location).performClick();
        settle();
        promotion(tabs.getWindow().getDecorView(), "年会与发布会").performClick();
        SearchResultActivity result = follow(tabs, SearchResultActivity.class);
        // The promotion's results list exactly these seven venues, in this order.
        assertEquals("[外滩源·光影艺术空间, 徐汇滨江·码头仓库, 陆家嘴·云端会所, 中关村·创客剧场, 金融街·商务会议中心, "
                + "滨江·科技展厅, 上城·南宋御街会馆]", names(fragment(result, SearchVenueFragment.class)).toString());
        result.findViewById(R.id.btn_package).performClick();
        settle();
        assertEquals("[外滩年会全包套餐]", names(fragment(result, SearchPackageFragment.class)).toString());
        // the toolbar's up arrow goes back
        shadowOf(result).clickMenuItem(android.R.id.home);
        assertTrue(result.isFinishing());
    }

    /**
     * LaunchActivity starts with no intent, and two seconds of main-looper time let it hand over
     * to TabActivity.
     */
    private static TabActivity launch() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        idleMainLooper(2, TimeUnit.SECONDS);
        return follow(launch, TabActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the picker of each row in turn and confirms the given positions; returns the last list. */
    private static String pick(Activity activity, int... rowsThenPositions) {
        // The array holds all rows first and then their positions, in n pairs. With (province,
        // city, 1, 2), n is 2 and the city picker is set to 2. An odd last element is never read.
        int n = rowsThenPositions.length / 2;
        String[] shown = null;
        for (int i = 0; i < n; i++) {
            activity.findViewById(rowsThenPositions[i]).performClick();
            // The dialog's wheel is found by searching its view tree. Its displayed values are
            // kept so that the last picker's choices can be returned.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            NumberPicker wheel = wheel(dialog.getWindow().getDecorView());
            shown = wheel.getDisplayedValues();
            wheel.setValue(rowsThenPositions[n + i]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The idle after each confirm updates the row before the next picker opens, so a later
            // picker reflects the earlier choice.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Arrays.toString(shown);
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null when there is
     * none; the loop condition stops at views that are not groups.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * TagView's children are its lines, and each line holds its tags, so a line and a column pick
     * out one tag.
     */
    private static void tag(TagView tags, int line, int column) {
        ((ViewGroup) tags.getChildAt(line)).getChildAt(column).performClick();
    }

    /** The calendar's rows are weeks from this week's Sunday. */
    private static String day(int row, int column) {
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so 1 - DAY_OF_WEEK steps back to this week's
        // Sunday. On a Wednesday (4), day(2, 1) adds 14 + 1 + 1 - 4 = 12 days, which is the Monday
        // two weeks on.
        day.add(Calendar.DAY_OF_MONTH, 7 * row + column + 1 - day.get(Calendar.DAY_OF_WEEK));
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
    }

    private static Fragment fragment(SearchResultActivity result, Class<?> type) {
        // The result screen must add its fragments under their class names for this lookup to find
        // them.
        return result.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static List<String> names(Fragment fragment) {
        // A fragment whose adapter is not set yet gives an empty list. Every item is cast to
        // Venue, package rows included, so both lists must hold Venue objects.
        ListAdapter adapter = ((MyListView) fragment.getView().findViewById(R.id.list)).getList().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((Venue) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * Depth-first search for a PromotionItemView whose title text equals the given one, returning
     * null when none matches.
     */
    private static View promotion(View view, String title) {
        if (view instanceof PromotionItemView
                && title.equals(((TextView) view.findViewById(R.id.title)).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = promotion(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }
}
