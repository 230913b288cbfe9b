// Stand-in of the map SDK's location engine (not served; the location is a device): it hands on to
// Android's LocationManager, reporting each fix of the GPS or network provider to the callback.
package locationengine;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class LocationClientSource implements LocationClient {
    private static final long INTERVAL_MS = 1000L;

    private final LocationManager locationManager;
    private final Map<LocationCallback<LocationResult>, LocationListener> listeners = new HashMap<>();

    public LocationClientSource(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void requestLocationUpdates(LocationCallback<LocationResult> callback) {
        if (listeners.containsKey(callback)) return;
        LocationListener listener = (Location location) -> callback.onSuccess(new LocationResult(location));
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0f, listener, Looper.getMainLooper());
                }
            }
            listeners.put(callback, listener);
        } catch (SecurityException e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void removeLocationUpdates(LocationCallback<LocationResult> callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
    }
}
