/*
 * Tests for a venue owner in mode 2: the four-step publish flow with its checks, editing a
 * reviewed venue, the my-venues list with status, opening and swipe-delete, and the calendar tab
 * that marks unavailable dates. Setup goes straight through API.getService(): signIn posts venues
 * as multipart forms and mine() reads the backend back. Its own click, unlike ScreensTestBase's,
 * waits for requests and one more second of posted work. fragment and top read whichever screen is
 * on top of the location container, so steps must run in the flow's order.
 */
package net.priritro.priritro.locationlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.me.calendarview.CalendarView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.Common;
import net.priritro.priritro.LaunchActivity;
import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.calendar.CalendarFragment;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.app.locationlist.MyVenueFragment;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.view.MainTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** My venues, publishing and editing a venue, and the calendar tab, as a venue owner in mode 2. */
public class MyVenueTest extends AppTestBase {

    /**
     * 18 characters, the longest photo description the flow accepts; one more character triggers
     * the length error.
     */
    private static final String DESC18 = "一二三四五六七八九十一二三四五六七八";

    @Test
    public void publishNewVenue() throws IOException {
        String phone = "13700000101";
        TabActivity tabs = owner(phone);
        click(tabs.findViewById(R.id.tab_calendar)); // no venue yet: "edit" leaves no progress dialog
        // Tapping edit on the calendar with no venue must leave no progress dialog showing; the
        // check passes if none was ever made or the last one is closed.
        click(tabs.getSupportFragmentManager().findFragmentByTag(CalendarFragment.class.getName()).getView(), R.id.txt_right);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(tabs.findViewById(R.id.tab_location_list));
        // The add button on the my-venues screen replaces it with step 1 of the publish flow.
        click(top(tabs), R.id.add);

        View v1 = top(tabs);
        assertEquals(text(R.string.create_venue), text(v1, R.id.toolbar_title));
        // Next with no feature chosen only toasts; step 1 stays on top.
        click(v1, R.id.next);
        toast(R.string.publish1_select_feature);
        // The feature at index 1, later checked against Common.features.get(1).
        click(((ViewGroup) v1.findViewById(R.id.flowlayout)).getChildAt(1));
        click(v1, R.id.next);

        // the image picker answers with two photos; a description takes 18 characters at most
        View v2 = top(tabs);
        // add_photo starts an activity for a result. The test answers it with a ClipData of two
        // image file URIs, as a multi-select picker would.
        click(v2, R.id.add_photo);
        Intent request = shadowOf(tabs).getNextStartedActivityForResult().intent;
        // newRawUri with a null label holds the first photo; the second is added as another item.
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(image("a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(image("b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(tabs).receiveResult(request, Activity.RESULT_OK, result);
        settle();
        ViewGroup photos = (ViewGroup) v2.findViewById(R.id.layout_photos);
        assertEquals(2, photos.getChildCount());
        View item = photos.getChildAt(0);
        click(item, R.id.add_desc);
        // a tap just left of the clear icon edits; one on the icon closes the editor
        EditText edit = (EditText) item.findViewById(R.id.et_desc);
        // x is 8 pixels left of the right compound drawable's width from the edge, so the tap
        // lands on the text and the editor stays open.
        tap(edit, edit.getWidth() - edit.getCompoundDrawables()[2].getBounds().width() - 8);
        assertEquals(View.VISIBLE, item.findViewById(R.id.layout_edit_desc).getVisibility());
        // 4 pixels from the right edge lies inside the icon, which closes the editor.
        tap(edit, edit.getWidth() - 4);
        assertEquals(View.GONE, item.findViewById(R.id.layout_edit_desc).getVisibility());
        click(item, R.id.add_desc);
        // 19 characters: ok is refused with the length toast; exactly 18 is then accepted and
        // shown under the photo.
        type(item, R.id.et_desc, DESC18 + "九");
        click(item, R.id.ok);
        toast(R.string.error_publish2_desc_length);
        type(item, R.id.et_desc, DESC18);
        click(item, R.id.ok);
        assertEquals(DESC18, text(item, R.id.text_desc));
        click(v2, R.id.next);

        View v3 = top(tabs);
        type(v3, R.id.name, "测试小院");
        type(v3, R.id.total_price, "1200");
        type(v3, R.id.max_capacity, "7");
        type(v3, R.id.desc, "a安静的小院");
        // "a安静的小院" is 1 ASCII letter and 5 other characters: 0.5 + 5 = 5.5, which rounds to 6.
        assertEquals("6", text(v3, R.id.tip_count)); // ASCII counts half, rounded
        click(v3, R.id.next);
        // A capacity of 7 is refused with an error on the field itself; 40 passes.
        assertEquals(text(R.string.publish3_error_max_capcity), ((EditText) v3.findViewById(R.id.max_capacity)).getError().toString());
        type(v3, R.id.max_capacity, "40");
        click(v3, R.id.next);
        toast(R.string.publish3_empty_city);
        // City 0, then district 2; choosing city 1 afterwards resets the district to the whole
        // city, which is posted as an empty district.
        click(v3, R.id.layout_city);
        pick(0);
        click(v3, R.id.layout_district);
        pick(2);
        click(v3, R.id.layout_city); // another city: the whole city again
        pick(1);
        assertEquals("全城", text(v3, R.id.district));
        // Price option 2, later checked against Common.payTypes.get(2).
        click(v3, R.id.layout_price);
        pick(2);
        click(v3, R.id.next);
        toast(R.string.publish3_empty_eventtype);
        // The event type at index 2 fills the last required choice.
        click(((ViewGroup) v3.findViewById(R.id.container_type)).getChildAt(2));
        click(v3, R.id.next);

        View v4 = top(tabs);
        // The licence screen goes on top; its first ImageButton is the back arrow, which must
        // return to the same step 4 view.
        click(v4, R.id.license);
        click(find(top(tabs), ImageButton.class::isInstance)); // the licence's back arrow
        assertEquals(v4, top(tabs));
        click(v4, R.id.get_verify);
        // A wrong code only toasts, and nothing reaches the backend, so mine() is still empty.
        type(v4, R.id.verify, "000000");
        click(v4, R.id.next);
        toast(R.string.error_verify);
        assertTrue(mine().isEmpty());
        // backend.codeFor gives the code the backend issued for this phone.
        type(v4, R.id.verify, backend.codeFor(phone));
        click(v4, R.id.next);

        // The complete screen's ok returns the container to MyVenueFragment.
        click(top(tabs), R.id.btn_ok); // the complete screen
        assertTrue(fragment(tabs) instanceof MyVenueFragment);
        Venue posted = mine().get(0);
        assertEquals("测试小院", posted.getName());
        assertEquals(1200, posted.getTotal_price(), 0);
        assertEquals(40, posted.getMax_capacity());
        assertEquals("a安静的小院", posted.getDesc());
        assertEquals(Common.citys.get(1).getCity(), posted.getCity());
        assertEquals("", posted.getDistrict());
        assertEquals(Common.payTypes.get(2).getPicker_text(), posted.getPickerConfig().getPicker_text());
        assertEquals(asList(Common.features.get(1)), posted.getFeatures());
        assertEquals(asList(Common.eventTypes.get(2)), posted.getEvents());
        assertEquals(2, posted.getPhotos().size());
        assertEquals(DESC18, posted.getPhotos().get(0).getDesc());
        assertEquals(phone, posted.getPhone());
        // Venues start at list position 1 (the list counts venues + 1), so row 1 is the new venue.
        assertEquals(posted.getName(), text(row(tabs, 1), R.id.name));
    }

    @Test
    public void editedVenueIsConfirmedThenListedAgain() throws IOException {
        signIn("13700000102", "旧名字");
        String id = mine().get(0).getObject_id();
        // Status 2 puts the venue online, and a tap opens the edit flow;
        // myVenuesShowStatusOpenAndSwipeDelete shows status 1 opening the detail screen instead.
        backend.review(id, 2); // online: a tap opens the edit flow
        TabActivity tabs = start(TabActivity.class, null);
        // itemOf gets the row's own view, so the click reaches the item and not the swipe wrapper.
        click(itemOf(row(tabs, 1)));

        assertEquals(text(R.string.edit_venue), text(top(tabs), R.id.toolbar_title));
        // Steps 1 and 2 keep their stored values; step 3 arrives filled with the old name.
        click(top(tabs), R.id.next);
        click(top(tabs), R.id.next);
        View v3 = top(tabs);
        assertEquals("旧名字", text(v3, R.id.name));
        type(v3, R.id.name, "新名字");
        click(v3, R.id.next);
        View v4 = top(tabs);
        click(v4, R.id.get_verify);
        type(v4, R.id.verify, backend.codeFor("13700000102"));
        click(v4, R.id.next);

        // The confirmation is a support-library AlertDialog, unlike the platform one pick reads,
        // so it is cast and its positive button tapped.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(fragment(tabs) instanceof MyVenueFragment);
        assertEquals("新名字", text(row(tabs, 1), R.id.name));
        List<Venue> venues = mine();
        assertEquals(1, venues.size());
        assertEquals(id, venues.get(0).getObject_id());
        assertEquals("新名字", venues.get(0).getName());
        // Fields left alone keep signIn's values: the district and the single photo.
        assertEquals("徐汇区", venues.get(0).getDistrict());
        assertEquals(1, venues.get(0).getPhotos().size());
    }

    @Test
    public void myVenuesShowStatusOpenAndSwipeDelete() throws IOException {
        // Two venues, "甲" then "乙", posted in that order.
        TabActivity tabs = owner("13700000103", "甲", "乙");
        List<Venue> venues = mine();
        // Only the second venue goes to status 2; the refresh reloads both statuses into the list.
        backend.review(venues.get(1).getObject_id(), 2);
        ((MyVenueFragment) fragment(tabs)).onRefresh(); // what pulling the list down calls
        settle();
        // 2 venues plus the one leading row.
        assertEquals(3, list(tabs).getCount());
        assertEquals(text(R.string.status_1), text(row(tabs, 1), R.id.status));
        assertEquals(text(R.string.status_2), text(row(tabs, 2), R.id.status));

        // A status-1 venue opens VenueDetailActivity with a Venue parcel equal to the backend's
        // first venue.
        click(itemOf(row(tabs, 1)));
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(VenueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(venues.get(0), detail.getParcelableExtra("data"));

        // The swipe opens the row's menu; its delete item is found by its label text.
        swipeLeft(list(tabs), row(tabs, 2));
        String delete = text(R.string.delete);
        click(find(row(tabs, 2), v -> v instanceof TextView && delete.equals(((TextView) v).getText().toString())));
        assertEquals(2, list(tabs).getCount());
        // Deleting removed the venue at the backend and from the stored user's published venues.
        assertEquals(asList(venues.get(0)), mine());
        User.setCurrUser((User) null); // read the stored user back
        assertEquals(asList(venues.get(0)), User.getCurrUser().getPublished_venues());

        // A fresh activity is refreshed and destroyed before the answer arrives; MyVenueFragment
        // must log no error when it comes.
        ActivityController<TabActivity> app = Robolectric.buildActivity(TabActivity.class).setup();
        settle();
        ((MyVenueFragment) fragment(app.get())).onRefresh(); // pulled down, and the app is left before the answer
        app.pause().stop().destroy();
        settle();
        assertEquals(0, errorsFrom(MyVenueFragment.class));
    }

    @Test
    public void calendarShowsEditsAndSavesUnavailableDates() throws IOException {
        signIn("13700000104", "一号场", "二号场");
        Map<String, Object> dates = new HashMap<>();
        // Unavailable dates go up as comma-joined yyyyMMdd days for the second venue, before the
        // calendar tab opens.
        dates.put("date", day(0) + "," + day(10) + "," + day(200)); // the last is in a row not yet shown
        API.getService().updateUnAvaiDate(mine().get(1).getObject_id(), dates).subscribe(ok -> { });
        settle();
        TabActivity tabs = start(TabActivity.class, null);
        click(tabs.findViewById(R.id.tab_calendar));
        View v = tabs.getSupportFragmentManager().findFragmentByTag(CalendarFragment.class.getName()).getView();
        CalendarView calendar = (CalendarView) v.findViewById(R.id.calendarview);
        assertEquals("一号场", text(v, R.id.name));
        // The venue picker switches the calendar to option 1, the second venue, whose dates are
        // then selected.
        click(v, R.id.btn_vanue);
        pick(1);
        assertEquals("二号场", text(v, R.id.name));
        assertEquals(asList(day(0), day(10), day(200)), calendar.getSelectedDates());

        // Edit hides the tab bar; complete shows it again and saves the picked day to the backend.
        click(v, R.id.txt_right); // edit
        assertEquals(View.GONE, tabs.mTabView.getVisibility());
        // Cell 12 sits in row 12 / 7 = 1 at column 12 % 7 = 5.
        click(dayView(calendar, 12));
        click(v, R.id.txt_right); // complete
        assertEquals(View.VISIBLE, tabs.mTabView.getVisibility());
        assertEquals(asList(day(0), day(10), day(12), day(200)), calendar.getSelectedDates());
        Venue saved = mine().get(1);
        assertEquals(asList(day(0), day(10), day(12), day(200)), saved.getUnavailable_date());
        // The interval is the same days as epoch seconds at local midnight.
        assertEquals(asList(seconds(0), seconds(10), seconds(12), seconds(200)), saved.getUnavailable_interval());

        // Edit, tap day 13, then cancel: the day is dropped on screen and never reaches the
        // backend.
        click(v, R.id.txt_right);
        click(dayView(calendar, 13));
        click(v, R.id.txt_left); // cancel
        assertEquals(View.VISIBLE, tabs.mTabView.getVisibility());
        assertEquals(asList(day(0), day(10), day(12), day(200)), calendar.getSelectedDates());
        assertEquals(asList(day(0), day(10), day(12), day(200)), mine().get(1).getUnavailable_date());
    }

    /** Loads the base data, signs in as a new user in mode 2 and posts the named venues. */
    private static void signIn(String phone, String... venues) throws IOException {
        // Common's lists stay filled between tests, so LaunchActivity runs only while they are
        // empty.
        if (Common.eventTypes.isEmpty()) {
            start(LaunchActivity.class, null);
        }
        // Mode 2 is set and saved on the signed-in user before any venue is posted.
        login(phone);
        User.getCurrUser().setMode(MainTabView.MODE2);
        User.getCurrUser().save();
        for (String name : venues) {
            Map<String, RequestBody> parts = new HashMap<>();
            // Name and value pairs read two at a time by the loop below; each value becomes a
            // text/plain part.
            String[] fields = {"name", name, "total_price", "800.0", "pay_type", "1", "city", "上海",
                    "district", "徐汇区", "min_capacity", "8", "max_capacity", "30", "desc", "小院",
                    "phone", phone, "deleted", "", "feature_1", "f1", "event_1", "e1", "intro_1", ""};
            for (int i = 0; i < fields.length; i += 2) {
                parts.put(fields[i], RequestBody.create(MediaType.parse("text/plain"), fields[i + 1]));
            }
            parts.put("photo_1\"; filename=\"\"", RequestBody.create(MediaType.parse("image/*"), image("v.jpg")));
            // settle after each post, so venues are created one by one in the order named; tests
            // index mine() in that order.
            API.getService().postVenue(null, parts).subscribe(ok -> { });
            settle();
        }
    }

    private static TabActivity owner(String phone, String... venues) throws IOException {
        signIn(phone, venues);
        return start(TabActivity.class, null);
    }

    /** The signed-in user's venues at the backend. */
    private static List<Venue> mine() {
        // The call is asynchronous; settle lets it finish and fill result before returning, and an
        // empty list means no venues or no answer.
        List<Venue> result = new ArrayList<>();
        API.getService().myvenue().subscribe(list -> result.addAll(list.getObjects()));
        settle();
        return result;
    }

    private static File image(String name) throws IOException {
        // A blank 40 by 30 RGB JPEG written to the cache directory, overwriting any file of the
        // same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The screen on top in the my-venues container. */
    private static android.support.v4.app.Fragment fragment(TabActivity tabs) {
        // The container holds one fragment at a time, so the one found by id is the current
        // screen.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.location_container);
    }

    private static View top(TabActivity tabs) {
        return fragment(tabs).getView();
    }

    private static ListView list(TabActivity tabs) {
        return (ListView) top(tabs).findViewById(R.id.list);
    }

    private static View row(TabActivity tabs, int position) {
        // getChildAt counts only laid-out rows, so the list position is shifted by the first
        // visible one; a row off screen gives null.
        return list(tabs).getChildAt(position - list(tabs).getFirstVisiblePosition());
    }

    /** The row's own view (the swipe list wraps it with its menu). */
    private static View itemOf(View row) {
        return (View) row.findViewById(R.id.name).getParent();
    }

    /** A tap at x from the view's left edge, sent through its window as a finger's would be. */
    private static void tap(View view, float x) {
        int[] at = new int[2];
        // The events go through the root view in window coordinates, at the view's vertical
        // centre, with down and up at the same time.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + view.getHeight() / 2f, 0));
        }
        settle();
    }

    private static void swipeLeft(ListView list, View row) {
        // y is the row's centre in list coordinates; x moves from 300 to 100 over 60 ms: down, two
        // moves, up.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {300, 280, 200, 100};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        // One second of posted work lets the menu finish opening before the delete item is looked
        // up.
        idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The calendar cell n days after the Sunday that starts its first row. */
    private static View dayView(CalendarView calendar, int n) {
        ListView weeks = (ListView) find(calendar, ListView.class::isInstance);
        // Like row, the week index is shifted by the first visible week; a week off screen gives
        // null.
        return ((ViewGroup) weeks.getChildAt(n / 7 - weeks.getFirstVisiblePosition())).getChildAt(n % 7);
    }

    private static Calendar sundayPlus(int n) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK is 1 on Sunday, so on a Wednesday (4) n = 0 adds -3 and lands on Sunday; the
        // time of day is kept.
        c.add(Calendar.DAY_OF_MONTH, n + 1 - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    private static String day(int n) {
        // The same yyyyMMdd form the calendar and the backend use for dates.
        return new SimpleDateFormat("yyyyMMdd").format(sundayPlus(n).getTime());
    }

    private static String seconds(int n) {
        Calendar c = sundayPlus(n);
        // Sets the time to 00:00:00 but leaves the milliseconds; the division by 1000 drops them.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return c.getTimeInMillis() / 1000 + "";
    }

    /** Clicks, lets requests finish and runs what is posted for the next second (animations). */
    private static void click(View view) {
        // performClick returns false when the view has no click listener, so tapping such a view
        // fails the test.
        assertTrue(view.performClick());
        settle();
        idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static void toast(int res) {
        assertEquals(text(res), ShadowToast.getTextOfLatestToast());
    }

    /** Picks a position in the options picker that is showing and confirms. */
    private static void pick(int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class::isInstance)).setValue(position);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static View find(View root, Predicate<View> match) {
        // Depth-first, root first; returns the first match, or null when no view in the tree
        // matches.
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }
}
