// Stand-in of the map SDK's location engine (not served; the location is a device): starts and stops updates.
package locationengine;

public interface LocationClient {
    void requestLocationUpdates(LocationCallback<LocationResult> callback);

    void removeLocationUpdates(LocationCallback<LocationResult> callback);
}
