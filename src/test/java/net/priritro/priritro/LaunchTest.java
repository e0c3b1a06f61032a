/*
 * Checks the launch screen end to end against the test backend. It registers the device's
 * ANDROID_ID, fills the shared Common lists and stays open meanwhile. It then finishes and hands
 * over to TabActivity in its first tab mode.
 */
package net.priritro.priritro;

import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchLoadsBaseDataAndHandsOverToTabs() {
        // a device has an ANDROID_ID; Robolectric's has none until set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "launch-udid");
        LaunchActivity launch = start(LaunchActivity.class, null);
        // Waits on both the event types and the registration, because their requests finish in no
        // fixed order. The wait gives up after 30 settles.
        settleUntil(() -> !Common.eventTypes.isEmpty() && backend.registrationFor("launch-udid") != null);
        assertNotNull(backend.registrationFor("launch-udid"));
        assertFalse(Common.citys.isEmpty());
        assertFalse(Common.features.isEmpty());
        assertFalse(Common.payTypes.isEmpty());
        assertFalse(Common.eventTypes.isEmpty());
        assertFalse(launch.isFinishing());

        // The hand-off runs from a main-looper task due within two seconds; until it runs,
        // isFinishing stays false.
        idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(launch.isFinishing());
        TabActivity tabs = follow(launch, TabActivity.class);
        assertEquals(net.priritro.priritro.view.MainTabView.MODE1, tabs.mTabView.getCurMode());
    }
}
