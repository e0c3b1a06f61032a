/*
 * List adapter whose rows are inflated from item_location; convert hands each Venue to the row's
 * VenueView, which does the drawing. The data list can be passed at construction, may be null, or
 * can be left out with the one-argument constructor.
 */
package net.priritro.priritro.app.location;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.view.VenueView;

public class LocationAdapter<T extends Venue> extends Adapter<T> {

    public LocationAdapter(Context context) {
        super(context, R.layout.item_location);
    }

    public LocationAdapter(Context context, @Nullable List<T> data) {
        super(context, data, R.layout.item_location);
    }

    @Override
    protected void convert(AdapterHelper helper, Venue item) {
        VenueView venueView = (VenueView) helper.getView(R.id.venueView);
        venueView.setVenue(item);
    }
}
