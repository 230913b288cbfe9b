// Stand-in of the map SDK's location engine (not served; the location is a device): one update, as the engine reports it.
package locationengine;

import android.location.Location;

public final class LocationResult {
    /** The engine's own result, which holds the last location. */
    public static final class EngineResult {
        private final Location lastLocation;

        public EngineResult(Location lastLocation) {
            this.lastLocation = lastLocation;
        }

        public Location getLastLocation() {
            return lastLocation;
        }
    }

    private final EngineResult engineResult;

    public LocationResult(Location lastLocation) {
        this.engineResult = new EngineResult(lastLocation);
    }

    public EngineResult getEngineResult() {
        return engineResult;
    }
}
