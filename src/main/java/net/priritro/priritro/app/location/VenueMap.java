/*
 * Flurry event parameters for a venue: its id and name, the activity's device id and the current
 * user's phone. Callers may add more entries.
 */
package net.priritro.priritro.app.location;

import java.util.HashMap;

import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;

public class VenueMap extends HashMap<String, String> {
    public VenueMap(BaseActivity activity, Venue venue){
        put("VenueID", venue.getObject_id());
        put("VenueName", venue.getName());
        put("UDID/ other token", activity.getUDID());
        put("UserPhoneNum", User.getCurrUser().getPhone());
    }
}
