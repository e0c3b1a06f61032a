/*
 * Shared steps for the package and order tests: fetching and opening a package, tapping and
 * confirming, and reading view text and the order a screen returns. Each helper that triggers work
 * settles before it returns, so callers can assert right away.
 */
package net.priritro.priritro.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.model.Package;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the package, order and payment tests. */
abstract class OrderTestBase extends AppTestBase {

    /** The first request of a JVM is slow; wait for one so later settles suffice. */
    @Before
    public void warmUp() {
        // Runs before each test, and fetch blocks until the package arrives.
        fetch("p1");
    }

    /** Settles until the condition holds (the backend answers on other threads). */
    static void until(BooleanSupplier condition) {
        // The assert after settleUntil makes a condition that never comes true fail the test here,
        // instead of letting the test go on without the data.
        settleUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    static Package fetch(String id) {
        // A one-element array lets the subscriber lambda hand back its value. The package is the
        // first object of the list requested with 0 and the id.
        final Package[] pkg = new Package[1];
        API.getService().getPackages(0, id).subscribe(list -> pkg[0] = list.getObjects().get(0));
        until(() -> pkg[0] != null);
        return pkg[0];
    }

    /** Opens a package as its card (VenueView) does. */
    static PackageActivity open(String id) {
        return start(PackageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PackageActivity.class)
                .putExtra("data", (android.os.Parcelable) fetch(id)));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static Order resultOf(Activity a) {
        // Fails unless the screen set RESULT_OK, and only then reads the Order from the data
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getParcelableExtra("data");
    }
}
