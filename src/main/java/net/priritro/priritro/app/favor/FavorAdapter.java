/*
 * List adapter that lets each row's favorite control remove its venue from the list and clear the
 * venue's favorite flag.
 */
package net.priritro.priritro.app.favor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.pacific.adapter.AdapterHelper;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.app.location.LocationAdapter;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.view.VenueView;

public class FavorAdapter extends LocationAdapter implements View.OnClickListener {
    public FavorAdapter(Context context) {
        super(context);
    }

    public FavorAdapter(Context context, @Nullable List<? extends Venue> data) {
        super(context, data);
    }

    @Override
    protected void convert(AdapterHelper helper, Venue item) {
        super.convert(helper, item);
        // The tag is set again on every bind because a recycled row would otherwise still point at
        // the venue it showed before.
        VenueView venueView = helper.getView(R.id.venueView);
        venueView.fav.setTag(item);
        venueView.fav.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the venue back from the tag set in convert.
        Venue venue = (Venue) v.getTag();
        remove(venue);
        venue.setFav(false);
    }
}
