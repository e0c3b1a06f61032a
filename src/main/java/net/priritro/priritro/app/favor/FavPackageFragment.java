/*
 * Reuses the favorite venues screen but swaps its query for a package request, filtered by the
 * current user's favorite package ids.
 */
package net.priritro.priritro.app.favor;

import android.text.TextUtils;

import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.LocationAdapter;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

public class FavPackageFragment extends FavVenueFragment {

    @Override
    protected void query(int offset) {
        // The ids are joined with commas, so favorites [3, 7] send "3,7"; the result goes to the
        // inherited next, as in the venue query.
        API.getService()
                .getPackages(0, TextUtils.join(",", User.getCurrUser().getFav_packages()))
                .compose(new MyTransformer<BaseList<Package>>())
                .subscribe(new MySubscriber<BaseList<Package>>() {
                    @Override
                    public void onNext(BaseList<Package> packageBaseList) {
                        next(packageBaseList);
                    }
                });
    }

    @Override
    protected LocationAdapter getAdapter() {
        return new FavorAdapter(getActivity());
    }
}
