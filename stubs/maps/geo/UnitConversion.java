// Stand-in of Turf's unit conversion (its factor table is not public in the served Turf): only the members the app calls.
package geo;

import java.util.HashMap;
import java.util.Map;

public final class UnitConversion {
    private UnitConversion() {
    }

    /** The earth's radius in each unit, as Turf measures it. */
    public static final Map<String, Double> factors = new HashMap<>();

    static {
        factors.put("kilometers", 6373.0);
        factors.put("meters", 6373000.0);
        factors.put("miles", 3960.0);
    }

    public static double degreesToRadians(double degrees) {
        return degrees % 360 * Math.PI / 180;
    }
}
