/*
 * Checks what the package screen shows for p1 and what each of its actions does: the highlights
 * list, the map choice, the phone call, sharing, and buying through the bottom-sheet chooser.
 * Expected values come from the same package fetched through the API, so the compared fields
 * follow whatever the backend holds.
 */
package net.priritro.priritro.order;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.priritro.priritro.R;
import net.priritro.priritro.app.home.LiangDianActivity;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.app.order.OrderActivity;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.Photo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PackageTest extends OrderTestBase {

    @Test
    public void packageShowsItsPartsAndBuysFromTheChooser() {
        // Fetched separately to supply the cover, phone, share link and name the screen is checked
        // against.
        Package pkg = fetch("p1");
        PackageActivity screen = open("p1");
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(text(screen, R.id.text_surplus).endsWith("剩余12份"));
        assertEquals("适合活动：年会", text(screen, R.id.text_events));
        LinearLayout menus = screen.findViewById(R.id.layout_menu);
        assertEquals(2, menus.getChildCount());
        TextView price = menus.getChildAt(1).findViewById(R.id.text_price);
        // Row 1's original price is struck through by the paint flag, and the discounted price is
        // shown in its own view.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("原价¥82,000", price.getText().toString());
        assertEquals("¥72,000", ((TextView) menus.getChildAt(1).findViewById(R.id.text_lh_price)).getText().toString());

        // highlights: the cover comes first
        click(screen, R.id.btn_liang_dian);
        ListView photos = follow(screen, LiangDianActivity.class).findViewById(R.id.list);
        assertEquals(pkg.getCover(), ((Photo) photos.getAdapter().getItem(0)).getPhoto());

        // address: map app choice; phone: confirm, then call
        screen.findViewById(R.id.address_view).performClick();
        settle();
        // The address opens a dialog listing two choices. Nothing is chosen; the test only counts
        // them.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        click(screen, R.id.text_phone);
        // The phone number has to be confirmed before the call intent starts, and that intent
        // carries a tel: URI of the package phone.
        confirm();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:" + pkg.getPhone(), call.getDataString());

        click(screen, R.id.share);
        // Sharing starts a chooser, and the wrapped intent in EXTRA_INTENT carries text containing
        // the share URL.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(pkg.getShare_url()));

        // the chooser opens at the tapped menu, and buys from there
        menus.getChildAt(1).performClick();
        settle();
        // The chooser is a DialogFragment tagged bottom sheet. Its pager starts at index 1 because
        // row 1 was tapped.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottom sheet");
        assertEquals(1, ((ViewPager) sheet.getDialog().findViewById(R.id.view_pager)).getCurrentItem());
        sheet.getDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        OrderActivity order = follow(screen, OrderActivity.class);
        // The order form opens for the same package, checked by its name.
        assertEquals(pkg.getName(), text(order, R.id.text_name));
    }
}
