/*
 * Exercises the note detail screen for note "d1" against the test backend's data. The first test,
 * as a guest, checks the rendered author, title, read count, place, photo pager with tags,
 * comments and recommendations. It also checks that a guest's fav tick springs back and opens
 * login, that messaging shows a dialog, and that share wraps the note URL. The second test checks
 * that fav and follow persist across reopening and that messaging is gated by user. The third
 * posts a comment through KeyBoardActivity and checks that the detail list shows it after the
 * result returns. Helpers open, click and read views; login state comes from the base class's
 * `login`.
 */
package net.priritro.priritro.note;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.app.note.KeyBoardActivity;
import net.priritro.priritro.app.note.NoteDetailActivity;
import net.priritro.priritro.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteDetailTest extends AppTestBase {

    /**
     * Passes note id "d1" as `DATA` and the H5 URL that the share text must end with.
     */
    static NoteDetailActivity open() {
        return start(NoteDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class)
                .putExtra("DATA", "d1").putExtra(NoteDetailActivity.ARG_URL, "http://h5.example/note/d1"));
    }

    /**
     * Returns a TextView's text as a String.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The tag texts of one pager page, once Glide has loaded its photo. */
    static String tags(ViewGroup page) {
        // Child 0 of the tag layer is not a tag; tags are added after it once the photo has
        // loaded.
        ViewGroup layer = page.findViewById(R.id.PictureTagLayout);
        StringBuilder b = new StringBuilder();
        // Waits up to 10 settles while the layer holds only that first child. If no tag appears in
        // time, the result is the empty string.
        for (int wait = 0; wait < 10 && layer.getChildCount() == 1; wait++) settle();
        // Joins each tag's text with a trailing ';'. For example, one tag "静安·梧桐小院" gives
        // "静安·梧桐小院;".
        for (int i = 1; i < layer.getChildCount(); i++) b.append(((TextView) layer.getChildAt(i)).getText()).append(';');
        return b.toString();
    }

    /** Clicks and settles (the bound views ignore a second click until the main looper runs). */
    static void click(Activity a, int id) {
        // Settles after clicking because the bound views ignore a second click until the main
        // looper runs.
        a.findViewById(id).performClick();
        settle();
    }

    static String dialogMessage() {
        // Fails unless the latest dialog is still showing, then reads the platform's standard
        // message TextView.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheNoteAndAGuestTickSpringsBack() {
        NoteDetailActivity detail = open();
        assertEquals("李莉\n同济大学\n活动策划", text(detail, R.id.text_name));
        // The name is drawn in `yellow_main` and the VIP badge shows for this note's author.
        assertEquals(detail.getResources().getColor(R.color.yellow_main), ((TextView) detail.findViewById(R.id.text_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_vip).getVisibility());
        assertEquals("在梧桐小院办了一场生日会", text(detail, R.id.text_title));
        // Only the read count's shape is checked (digits followed by the suffix), since the number
        // may change.
        assertTrue(text(detail, R.id.text_view).matches("\\d+阅读"));
        assertEquals("上海市静安区愚园路341弄", text(detail, R.id.text_place));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first page's photo carries exactly one tag.
        assertEquals("静安·梧桐小院;", tags((ViewGroup) pager.getChildAt(0)));

        ViewGroup comments = detail.findViewById(R.id.layout_comment);
        // The last child of the comment layout is the last comment listed.
        assertEquals("阿杰", ((TextView) comments.getChildAt(comments.getChildCount() - 1).findViewById(R.id.text_name)).getText().toString());

        ViewGroup recommends = detail.findViewById(R.id.recommendLayout);
        assertEquals(2, recommends.getChildCount());
        // Clicking a recommendation opens its package detail, identified by the `DATA` extra.
        recommends.getChildAt(0).performClick();
        assertEquals("package/detail/p2", shadowOf(detail).getNextStartedActivity().getStringExtra("DATA"));

        CheckBox fav = detail.findViewById(R.id.cb_fav);
        // A guest's tick is undone and the login screen is started instead.
        click(detail, R.id.cb_fav);
        assertFalse(fav.isChecked());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // For a guest, messaging shows a dialog and starts no activity.
        click(detail, R.id.btn_message);
        assertEquals("消息功能是头号玩家们的特权，请加入我们", dialogMessage());
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(detail, R.id.btn_share);
        // Share starts a chooser, so the real share intent is read from its `EXTRA_INTENT`.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://h5.example/note/d1"));
    }

    @Test
    public void favAndFollowReachTheBackend() {
        // A logged-in user's fav and follow ticks stick and switch the boxes to their checked
        // labels.
        login("13900000002");
        NoteDetailActivity detail = open();
        click(detail, R.id.cb_fav);
        click(detail, R.id.cb_follow);
        assertEquals("已占领", text(detail, R.id.cb_fav));
        assertEquals("已关注", text(detail, R.id.cb_follow));

        // A fresh screen reads both ticks back as checked, so they were stored by the backend, not
        // just held in the views.
        NoteDetailActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_fav)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_follow)).isChecked());
        click(again, R.id.cb_fav);
        click(again, R.id.cb_follow);
        // Unticking persists too: another fresh screen shows fav unchecked.
        assertFalse(((CheckBox) open().findViewById(R.id.cb_fav)).isChecked());

        // messages are for VIP users only
        click(again, R.id.btn_message);
        // This user is not treated as VIP, so messaging starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
        login("13900000001");
        // After logging in as the other user the same screen opens a WebActivity with the message
        // page for this note and its author.
        click(again, R.id.btn_message);
        Intent message = shadowOf(again).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("message/detail/d1?anotherUserId=u1", message.getStringExtra("DATA"));
    }

    @Test
    public void commentIsPostedAndListed() {
        login("13900000002");
        NoteDetailActivity detail = open();
        click(detail, R.id.btn_comment);
        KeyBoardActivity keyboard = follow(detail, KeyBoardActivity.class);

        // Sending an empty comment keeps the keyboard screen open.
        click(keyboard, R.id.btn_send);
        assertFalse(keyboard.isFinishing());

        ((EditText) keyboard.findViewById(R.id.et_comment)).setText("周末还有空档吗？");
        // A non-empty comment is posted, the screen finishes and a success toast is shown.
        click(keyboard, R.id.btn_send);
        assertTrue(keyboard.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // Delivers RESULT_CANCELED back to the detail screen; the test expects the comment list to
        // be reloaded even with that result code.
        shadowOf(detail).receiveResult(new Intent(detail, KeyBoardActivity.class), Activity.RESULT_CANCELED, null);
        settle();
        ViewGroup comments = detail.findViewById(R.id.layout_comment);
        // The new comment is listed first.
        assertEquals("周末还有空档吗？", ((TextView) comments.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
        assertEquals("阿杰", ((TextView) comments.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
    }
}
