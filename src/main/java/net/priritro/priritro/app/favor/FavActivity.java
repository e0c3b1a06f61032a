/*
 * Gives the inherited search result screen favorites versions of its two fragments, one for
 * packages and one for venues. Each is reused when the fragment manager already holds one under
 * its class name.
 */
package net.priritro.priritro.app.favor;

import android.support.v4.app.Fragment;

import net.priritro.priritro.app.search.SearchResultActivity;

public class FavActivity extends SearchResultActivity {

    @Override
    protected Fragment getPackageFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FavPackageFragment.class.getName());
        if (fragment == null)
            fragment = new FavPackageFragment();
        return fragment;
    }

    @Override
    protected Fragment getVenueFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FavVenueFragment.class.getName());
        if (fragment == null)
            fragment = new FavVenueFragment();
        return fragment;
    }
}
