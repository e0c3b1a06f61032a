package net.priritro.priritro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import java.util.Locale;

/**
 * The device's last known location, for the nearby place search.
 */
public class LocationUtils {

    // used until a location is known: Shanghai city centre
    private static final double DEFAULT_LATITUDE = 31.230416;
    private static final double DEFAULT_LONGITUDE = 121.473701;
    private static final int RADIUS = 1000;

    private static Location location;

    /**
     * Takes the newest last known location of the enabled providers; asks for the location
     * permission when it is not granted yet.
     */
    public static void getLocation(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
    }

    /**
     * The boundary of the place search: "nearby(latitude,longitude,radius)".
     */
    public static String getQuery() {
        double latitude = location != null ? location.getLatitude() : DEFAULT_LATITUDE;
        double longitude = location != null ? location.getLongitude() : DEFAULT_LONGITUDE;
        return String.format(Locale.US, "nearby(%f,%f,%d)", latitude, longitude, RADIUS);
    }
}
