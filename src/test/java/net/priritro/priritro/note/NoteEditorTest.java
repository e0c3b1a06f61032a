/*
 * Tests LifeNoteActivity editing a draft, opened as the H5 page's `LH_EDIT_DRAFT::<id>` command
 * does. The first test edits text, deletes a photo, adds one through the image picker, picks a
 * nearby address and publishes. It then reads the draft back through `API.getService()` and checks
 * its fields. It also checks that publishing with no photos is refused with a toast. The second
 * test shows that adding a photo after choosing an address resets the address, and the saved draft
 * has no place. `picked` supplies a real JPEG file as the picker's result, and `fetch` reads a
 * saved note synchronously.
 */
package net.priritro.priritro.note;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.note.AddNoteActivity;
import net.priritro.priritro.app.note.LifeNoteActivity;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.web.WebActivity;
import net.priritro.priritro.web.WebLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteEditorTest extends AppTestBase {

    /** Opens the editor as the H5 "edit draft" command does. */
    static LifeNoteActivity editDraft(String id) {
        // The web screen stands in for the notes page; the posted message makes it start the
        // editor, which `follow` returns.
        WebActivity web = start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("DATA", "me/notes"));
        ((WebLayout) web.findViewById(R.id.web_layout)).postMessage("LH_EDIT_DRAFT::" + id);
        settle();
        return follow(web, LifeNoteActivity.class);
    }

    /** The image picker's answer: a small JPEG the user picked. */
    static Intent picked(String name) throws Exception {
        // Writes a real 40×30 JPEG into the app's files directory, so code that decodes the picked
        // image gets a valid file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return new Intent().setData(Uri.fromFile(file));
    }

    @SuppressWarnings("unchecked")
    static MyDiscovery<Photo, Place> fetch(String id) {
        // One-element array because the lambda cannot assign a local; the result stays null if
        // nothing is delivered during `settle`.
        final Object[] found = new Object[1];
        API.getService().getDiscovery(id).subscribe(d -> found[0] = d);
        settle();
        return (MyDiscovery<Photo, Place>) found[0];
    }

    @Test
    public void editsAndPublishesADraft() throws Exception {
        login("13900000001");
        LifeNoteActivity editor = editDraft("d2");
        assertEquals("草稿：花园婚礼", ((TextView) editor.findViewById(R.id.ed_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.ed_content)).setText("草坪仪式");
        // Draft d2's strip starts with three children, and deleting the photo at index 1 leaves
        // two.
        ViewGroup strip = editor.findViewById(R.id.layout);
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        settle();
        assertEquals(2, strip.getChildCount());

        // After the delete, child 1 opens the picker with ACTION_GET_CONTENT, and returning the
        // JPEG adds a photo back.
        strip.getChildAt(1).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked("terrace.jpg"));
        settle();
        assertEquals(3, strip.getChildCount());
        // The content typed before picking survives the strip being rebuilt.
        assertEquals("草坪仪式", ((TextView) editor.findViewById(R.id.ed_content)).getText().toString());
        // Adding a photo also starts the tag screen, which pages over the two photos.
        AddNoteActivity tags = follow(editor, AddNoteActivity.class);
        assertEquals(2, ((ViewPager) tags.findViewById(R.id.view_pager)).getAdapter().getCount());

        // Five nearby-address entries; the one at index 1 sets the address text to "愚园路".
        ViewGroup nearby = editor.findViewById(R.id.layout_address);
        assertEquals(5, nearby.getChildCount());
        nearby.getChildAt(1).performClick();
        assertEquals("愚园路", ((TextView) editor.findViewById(R.id.text_address)).getText().toString());
        ((EditText) editor.findViewById(R.id.ed_title)).setText("花园婚礼");
        editor.findViewById(R.id.btn_publish).performClick();
        // Publishing is asynchronous, so the test settles up to three times until the editor
        // finishes; the tag screen finishes with it.
        for (int i = 0; i < 3 && !editor.isFinishing(); i++) settle();
        assertTrue(editor.isFinishing());
        assertTrue(tags.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        MyDiscovery<Photo, Place> saved = fetch("d2");
        assertEquals("花园婚礼", saved.getTitle());
        assertEquals("草坪仪式", saved.getContent());
        // The button publishes: the status becomes "Publish", the kept photo stays first and the
        // picked file second.
        assertEquals("Publish", saved.getPublish_status());
        assertEquals("愚园路", saved.getPlace().getName());
        assertEquals(2, saved.getPhotos().size());
        assertTrue(saved.getPhotos().get(0).getPhoto().endsWith("/ph3.jpg"));
        assertTrue(saved.getPhotos().get(1).getPhoto().endsWith("terrace.jpg"));

        ShadowToast.reset();
        LifeNoteActivity again = editDraft("d2");
        shadowOf(again).clickMenuItem(R.id.action_publish);
        for (int i = 0; i < 3 && !again.isFinishing(); i++) settle();
        // Publishing again through the menu, with no edits, shows exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        again = editDraft("d2");
        strip = again.findViewById(R.id.layout);
        // Index 0 is deleted twice because the first delete shifts the second photo into slot 0,
        // leaving no photos.
        strip.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        strip.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        shadowOf(again).clickMenuItem(R.id.action_publish);
        settle();
        // With no photos, publishing is refused with a toast and the editor stays open.
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aRebuiltStripDropsTheAddressChoice() throws Exception {
        login("13900000001");
        LifeNoteActivity editor = editDraft("d3");
        ((ViewGroup) editor.findViewById(R.id.layout_address)).getChildAt(0).performClick();
        ViewGroup strip = editor.findViewById(R.id.layout);
        // The strip's last child starts the picker for result.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked("cake.jpg"));
        settle();
        // After the rebuild the address text is back to its default "添加地址".
        assertEquals("添加地址", ((TextView) editor.findViewById(R.id.text_address)).getText().toString());

        editor.findViewById(R.id.btn_publish).performClick();
        for (int i = 0; i < 3 && !editor.isFinishing(); i++) settle();
        assertTrue(editor.isFinishing());
        // The cleared choice is what gets saved: draft d3 has no place.
        assertNull(fetch("d3").getPlace());
    }
}
