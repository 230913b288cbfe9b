// Stand-in of the spherical math of Google's maps utilities (not served here): only the members the app calls.
package core;

public final class GeoMath {
    private GeoMath() {
    }

    /** Haversine of x: sin²(x / 2). */
    public static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    /** Haversine of the angular distance between two points, from their latitudes and longitude difference in radians. */
    public static double havDistance(double lat1, double lat2, double dLng) {
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }
}
