/*
 * Turns the inherited venue search list into a favorites list: it queries venues by the current
 * user's favorite venue ids, inflates its own layout and shows rows through FavorAdapter so each
 * row can be unfavorited.
 */
package net.priritro.priritro.app.favor;

import android.text.TextUtils;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.LocationAdapter;
import net.priritro.priritro.app.search.SearchVenueFragment;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

public class FavVenueFragment extends SearchVenueFragment {
    @Override
    protected void query(int offset) {
        // Sends one request at offset 0 with all favorite ids in a comma-joined string, and hands
        // the page to the inherited next.
        API.getService()
                .venue(0, TextUtils.join(",", User.getCurrUser().getFav_venues()))
                .compose(new MyTransformer<BaseList<Venue>>())
                .subscribe(new MySubscriber<BaseList<Venue>>() {
                    @Override
                    public void onNext(BaseList<Venue> venueBaseList) {
                        next(venueBaseList);
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fav_venue;
    }

    @Override
    protected LocationAdapter getAdapter() {
        return new FavorAdapter(getActivity());
    }
}
