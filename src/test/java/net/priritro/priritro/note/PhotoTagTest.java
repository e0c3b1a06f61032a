/*
 * Tests the tag layer on the first photo of draft d3 in AddNoteActivity. A tap on empty space
 * opens the tag-search web page, and posting `LH_SET_TAG::<text>` back adds a tag at the tap
 * point. Dragging a tag moves its stored coordinates, and some drags ending near the bottom remove
 * tags. Confirming returns to a new editor, which saves through the publish menu, and `fetch`
 * checks the label stored on the draft. `gesture` feeds raw touch events, and `layer` waits until
 * the expected number of tags is present.
 */
package net.priritro.priritro.note;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.app.note.AddNoteActivity;
import net.priritro.priritro.app.note.LifeNoteActivity;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.web.WebActivity;
import net.priritro.priritro.web.WebLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTagTest extends AppTestBase {

    /** A finger going down at (x, y), moving by (dx, dy) and lifting there. */
    static void gesture(View layer, float x, float y, float dx, float dy) {
        // All events share one timestamp. A zero offset sends only down and up, which the layer
        // treats as a tap. Any non-zero offset sends a single move to the end point before
        // lifting.
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
            settle();
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** The tag layer of the first page, once it shows the given number of tags. */
    static ViewGroup layer(AddNoteActivity screen, int tags) {
        // The layer holds the photo view at index 0 plus one child per tag, so `tags + 1` children
        // are expected. Up to 10 settles are allowed for them to appear.
        ViewGroup layer = ((ViewPager) screen.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.PictureTagLayout);
        for (int i = 0; i < 10 && layer.getChildCount() != tags + 1; i++) settle();
        assertEquals(tags + 1, layer.getChildCount());
        return layer;
    }

    static View tag(ViewGroup layer, String text) {
        // Tag children start at index 1. The result is null if no tag has the text.
        for (int i = 1; i < layer.getChildCount(); i++)
            if (text.equals(((TextView) layer.getChildAt(i)).getText().toString())) return layer.getChildAt(i);
        return null;
    }

    @Test
    public void tagsArePlacedDraggedAndDroppedOnTheDraft() {
        login("13900000001");
        LifeNoteActivity editor = NoteEditorTest.editDraft("d3");
        ((ViewGroup) editor.findViewById(R.id.layout)).getChildAt(0).performClick();
        AddNoteActivity screen = follow(editor, AddNoteActivity.class);
        ViewGroup layer = layer(screen, 1);

        gesture(layer, 200, 60, 0, 0);
        // `peek` leaves the intent queued so that `follow` below still finds it. The search page
        // is asked to hide its toolbar.
        Intent search = shadowOf(screen).peekNextStartedActivity();
        assertEquals("searchTag", search.getStringExtra("DATA"));
        assertEquals(View.GONE, search.getIntExtra(BaseActivity.TOOLBAR_VISABLE, View.VISIBLE));
        WebActivity page = follow(screen, WebActivity.class);
        ((WebLayout) page.findViewById(R.id.web_layout)).postMessage("LH_SET_TAG::露台");
        layer = layer(screen, 2);
        View added = tag(layer, "露台");
        // The new tag's PhotoLabel, held as the view's tag, records the tap point (200, 60).
        assertEquals(200, ((PhotoLabel) added.getTag()).getX(), 0);
        assertEquals(60, ((PhotoLabel) added.getTag()).getY(), 0);

        // Starting 2 px inside the tag and moving (20, 30) moves the label to (220, 90).
        gesture(layer, added.getLeft() + 2, added.getTop() + 2, 20, 30);
        assertEquals(220, ((PhotoLabel) added.getTag()).getX(), 0);
        assertEquals(90, ((PhotoLabel) added.getTag()).getY(), 0);
        // A drag over empty space near the bottom changes nothing: still two tags.
        gesture(layer, 5, layer.getHeight() - 5, 20, -30);
        assertEquals(3, layer.getChildCount());
        // A tap near the bottom opens search again, so the next tag is placed close to the bottom
        // edge.
        gesture(layer, 100, layer.getHeight() - 5, 0, 0);
        ((WebLayout) follow(screen, WebActivity.class).findViewById(R.id.web_layout)).postMessage("LH_SET_TAG::花束");
        layer = layer(screen, 3);
        View old = tag(layer, "手作蛋糕");
        gesture(layer, old.getLeft() + 2, old.getTop() + 2, 10, 10);
        // A small drag of the original tag keeps it in the layer.
        assertEquals(layer, old.getParent());
        View flowers = tag(layer, "花束");
        gesture(layer, flowers.getLeft() + 2, flowers.getTop() + 2, 0, 0);
        // A tap on a tag starts an activity; consuming it here keeps later lookups of started
        // activities from seeing it.
        shadowOf(screen).getNextStartedActivity();
        assertEquals(layer, flowers.getParent());
        // The tag placed near the bottom is removed by a 10 px sideways drag.
        gesture(layer, flowers.getLeft() + 2, flowers.getTop() + 2, 10, 0);
        assertNull(tag(layer, "花束"));
        // Dragging the original tag down until its bottom is 1 px above the layer's bottom removes
        // it, leaving only "露台".
        gesture(layer, old.getLeft() + 2, old.getTop() + 2, 0, layer.getHeight() - old.getBottom() - 1);
        assertNull(tag(layer, "手作蛋糕"));
        assertEquals(2, layer.getChildCount());

        screen.findViewById(R.id.btn_ok).performClick();
        settle();
        // Confirming starts a new editor. Publishing from its menu finishes the new editor, the
        // tag screen and the first editor.
        LifeNoteActivity second = follow(screen, LifeNoteActivity.class);
        shadowOf(second).clickMenuItem(R.id.action_publish);
        for (int i = 0; i < 3 && !second.isFinishing(); i++) settle();
        assertTrue(second.isFinishing() && screen.isFinishing() && editor.isFinishing());

        MyDiscovery<Photo, Place> saved = NoteEditorTest.fetch("d3");
        // The draft keeps "Draft" status and stores the single label at its dragged position (220,
        // 90).
        assertEquals("Draft", saved.getPublish_status());
        assertEquals(1, saved.getPhotos().get(0).getLabels().size());
        PhotoLabel label = saved.getPhotos().get(0).getLabels().get(0);
        assertEquals("露台", label.getText());
        assertEquals(220, label.getX(), 0);
        assertEquals(90, label.getY(), 0);
    }
}
