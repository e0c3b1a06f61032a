package net.priritro.priritro;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchLoadsBaseDataAndHandsOverToTabs() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        assertFalse(Common.citys.isEmpty());
        assertFalse(Common.features.isEmpty());
        assertFalse(Common.payTypes.isEmpty());
        assertFalse(Common.eventTypes.isEmpty());
        assertFalse(launch.isFinishing());

        idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(launch.isFinishing());
        TabActivity tabs = follow(launch, TabActivity.class);
        assertEquals(net.priritro.priritro.view.MainTabView.MODE1, tabs.mTabView.getCurMode());
    }
}
