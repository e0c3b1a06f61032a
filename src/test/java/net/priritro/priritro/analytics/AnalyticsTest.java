package net.priritro.priritro.analytics;

import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.app.location.VenueMap;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The venue screens log their events with a VenueMap of the venue, the device and the user,
 * and Flurry, started by the app, records them.
 */
public class AnalyticsTest extends AppTestBase {

    @Test
    public void venueMapCarriesTheVenueTheDeviceAndTheUser() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "analytics-udid");
        User user = login("13900003636");
        final Venue[] venue = new Venue[1];
        API.getService().venue("v1").subscribe(v -> venue[0] = v);
        settleUntil(() -> venue[0] != null);
        // the screen logs "Venue Detail" with this map as it opens
        VenueDetailActivity detail = start(VenueDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VenueDetailActivity.class)
                        .putExtra(VenueDetailActivity.ARG_DATA, (Parcelable) venue[0]));

        VenueMap map = new VenueMap(detail, venue[0]);
        assertEquals("v1", map.get("VenueID"));
        assertEquals(venue[0].getName(), map.get("VenueName"));
        assertEquals("analytics-udid", map.get("UDID/ other token"));
        assertEquals(user.getPhone(), map.get("UserPhoneNum"));
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryAgent.logEvent("Venue Detail", map));
    }
}
