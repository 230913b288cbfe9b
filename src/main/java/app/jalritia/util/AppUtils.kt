/*
 * Groups stateless helpers for geographic tests, distance text, fragment transactions, activity
 * launches, notifications, view styling and saving the user id. The geographic tests work in two
 * ways. isLocationInPolygon and isPointInStationArea convert their inputs to LatLng lists. They
 * then pass those lists to isPointInPolygon, which counts edge crossings. The station check also
 * uses isOnBoundary, so a point on the outline counts as inside. The only shared values are
 * VIBRATE_PATTERN and the meter thresholds. saveUserId is the one helper that writes outside
 * state, through AppPreferences. getInputMethodManager supplies the manager that hideKeyboard
 * needs.
 */
package app.jalritia.util

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.input.Coordinate
import app.input.Location as Location2
import app.tags.TintEntry
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import common.Bounds
import com.apollographql.apollo3.api.Optional.Present
import core.AppPreferences
import core.GeoMath
import androidx.fragment.app.Fragment as AboutFragmentRef
import fragments.AnimationSet
import com.mapbox.turf.TurfConversion as UnitConversion
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation
import time.Timestamp

object AppUtils {

    /**
     * Gives callers the manager that hideKeyboard expects, so a view's window token can be passed
     * alongside it.
     */
    fun Context.getInputMethodManager(): InputMethodManager {
        return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Passing 0 as the flags sets none of the optional hide conditions.
     */
    fun hideKeyboard(imm: InputMethodManager, windowToken: IBinder) {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Converts a list of Point objects to a list of LatLng objects.
     * @param points list of Point coordinates.
     *
     * @return list of LatLng objects.
     */
    fun toLatLngList(points: List<Point>): ArrayList<LatLng> {
        val dest = ArrayList<LatLng>()
        // Each Point is read by name, so every LatLng gets latitude first. An empty input gives an
        // empty list.
        dest.addAll(points.map { p -> LatLng(p.latitude(), p.longitude()) })
        return dest
    }

    /**
     * Checks if the given latLng point is inside the polygon.
     *
     * @param latLng user latitude and longitude.
     * @param polygon list of latitude and longitude points.
     *
     * @return true if the point is in the polygon.
     */
    fun isPointInPolygon(
        latLng: LatLng,
        polygon: ArrayList<LatLng>,
    ): Boolean {
        // Counts the edges that a ray going south from the point crosses. The point counts as
        // inside when that count is odd.
        var intersectCount = 0
        val size = polygon.size
        // An empty polygon skips all work and falls through to false.
        if (size != 0) {
            val lat3 = Math.toRadians(latLng.latitude)
            val lng3 = Math.toRadians(latLng.longitude)
            // Starting from the last vertex closes the ring, so the first edge runs from the last
            // vertex to the first.
            var lat1 = Math.toRadians(polygon[size - 1].latitude)
            var lng1 = Math.toRadians(polygon[size - 1].longitude)

            for (point2 in polygon) {
                // Longitudes are taken relative to the edge start and wrapped into [-π, π), so
                // edges that cross the antimeridian compare correctly. Example: 3.5 becomes (3.5 +
                // π) seamod 2π − π ≈ −2.78.
                var dLng3 = lng3 - lng1
                if (!(dLng3 >= -Math.PI && dLng3 < Math.PI)) {
                    dLng3 = (dLng3 + Math.PI).seamod(Math.PI * 2) - Math.PI
                }
                // The point is a vertex of the polygon
                if (lat3 == lat1 && dLng3 == 0.0) {
                    // Every vertex is the start of exactly one edge, so this exact match checks
                    // each vertex once.
                    return true
                }
                val lat2 = Math.toRadians(point2.latitude)
                val lng2 = Math.toRadians(point2.longitude)
                var dLng2 = lng2 - lng1
                if (!(dLng2 >= -Math.PI && dLng2 < Math.PI)) {
                    dLng2 = (dLng2 + Math.PI).seamod(Math.PI * 2) - Math.PI
                }
                // An edge is skipped in three cases. The first is when the point's relative
                // longitude lies outside the half-open range between 0 and dLng2; the half-open
                // range keeps a shared vertex from being counted twice. The second is when any
                // latitude reaches a pole. The third is when the edge spans exactly half the
                // globe.
                if (!(dLng3 >= 0 && dLng3 >= dLng2
                            || dLng3 < 0 && dLng3 < dLng2
                            || lat3 <= -Math.PI / 2
                            || lat1 <= -Math.PI / 2
                            || lat2 <= -Math.PI / 2
                            || lat1 >= Math.PI / 2
                            || lat2 >= Math.PI / 2
                            || dLng2 <= -Math.PI)
                ) {
                    val dLng23 = dLng2 - dLng3
                    // Interpolates latitude linearly at the point's longitude as a cheap first
                    // test. Example: lat1 = 0.1, lat2 = 0.3, dLng2 = 0.4 and dLng3 = 0.1 give
                    // (0.3·0.1 + 0.1·0.3)/0.4 = 0.15.
                    val linearLat = (lat2 * dLng3 + lat1 * dLng23) / dLng2
                    // When both ends are in the northern hemisphere and the point is below the
                    // straight line, the edge does not count.
                    if (!(lat1 >= 0 && lat2 >= 0 && lat3 < linearLat)) {
                        // A southern edge with the point on or above the line counts at once, and
                        // so does a point at the north pole. Every other case goes to the exact
                        // great-circle comparison.
                        if (!(lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) && !(lat3 >= Math.PI / 2)) {
                            val tanLat3 = Math.tan(lat3)
                            val tanLat1 = Math.tan(lat1)
                            val secondCalculation = Math.sin(dLng23) * tanLat1
                            val tanLat2 = Math.tan(lat2)
                            // Compares tan of the point's latitude with tan of the great-circle
                            // edge's latitude at the point's longitude. An edge that lies at or
                            // below the point is crossed by the south-going ray.
                            if (tanLat3 >= (Math.sin(dLng3) * tanLat2 + secondCalculation) / Math.sin(dLng2)) {
                                ++intersectCount
                            }
                        } else {
                            ++intersectCount
                        }
                    }
                }
                // The end vertex of this edge becomes the start of the next one.
                lat1 = lat2
                lng1 = lng2
            }
            // Tests the lowest bit of the count, so an odd number of crossings means inside.
            if (intersectCount and 1 != 0) {
                return true
            }
        }
        return false
    }

    /**
     * Kotlin's % keeps the sign of the dividend, so adding the modulus and taking % again brings a
     * negative remainder back into range. Example: (-1.0).seamod(2π) ≈ 5.28.
     */
    fun Double.seamod(modulus: Double): Double {
        return (this % modulus + modulus) % modulus
    }

    /**
     * Date.from takes an Instant, so value must be one.
     */
    fun Timestamp.toJavaDate(): Date = Date.from(value)

    /**
     * Converts a distance in meters to a human readable string value.
     *
     * @param distance meters in distance between two geographic points.
     * @return a formatted distance value string.
     */
    fun formatDistance(distance: Int): String {
        return when {
            // Zero and negative distances give an empty string, not "0m".
            distance <= 0 -> ""
            // Example: 250 gives "250m".
            distance < METERS_FIVE_HUNDRED -> "${distance}m"
            distance < METERS_ONE_THOUSAND -> {
                // Keeping the first three characters of the decimal text truncates rather than
                // rounds. Example: 750 gives "0.75", which becomes "0.7km".
                val km = (distance * 0.001).toString()
                "${km.substring(0, 3)}km"
            }
            distance <= METERS_TEN_THOUSAND -> {
                // The CEILING rounding mode rounds up to one decimal. Example: 1210 gives 1.21,
                // which becomes "1.3km". The "#.#" pattern drops a zero fraction, so 2000 gives
                // "2km". The separator comes from the default locale.
                DecimalFormat("#.#").run {
                    roundingMode = RoundingMode.CEILING
                    "${this.format(distance / 1000.0)}km"
                }
            }
            else -> ">10km"
        }
    }


    /**
     * Converts Dp to pixel equivalent.
     *
     * @param dp number of dp to be converted.
     * @return pixel equivalent.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        // toInt truncates the result. Example: 3 dp at density 1.5 is 4.5, which becomes 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Passed to setVibrate by buildNotification when showSound is true.
     */
    val VIBRATE_PATTERN = longArrayOf(100)

    /**
     * These are meter boundaries for the cases in formatDistance. Each one is compared with <
     * except the 10 km limit, which uses <=.
     */
    private const val METERS_FIVE_HUNDRED = 500
    private const val METERS_ONE_THOUSAND = 1000
    private const val METERS_TEN_THOUSAND = 10000

    /**
     * Replaces underscores with spaces and capitalizes the first letter of every word.
     */
    fun String.formatUnderScoreName(): String {
        // Each part is lowercased before its first letter is raised, so "BUS_STOP" and "bus_stop"
        // both give "Bus Stop". Consecutive underscores leave empty parts, which show up as extra
        // spaces.
        return split("_").joinToString(" ", transform = CapitalizeFirstLetter)
    }

    /**
     * Converts a user location to a Location2 model object.
     *
     * @param location the user location.
     * @return coordinate of the user location, or null if not set.
     */
    fun toLocationModel(location: UserLocation): Location2? {
        // Only a DefinedUserLocation carries a position. It fills every field, each wrapped in
        // Present. Any other subtype gives null.
        return when (location) {
            is DefinedUserLocation -> {
                Location2(
                    coordinate = Coordinate(
                        lat = Present(location.latitude),
                        lng = Present(location.longitude),
                    ),
                    accuracy = Present(location.accuracy),
                    altitude = Present(location.altitude),
                    generatedAt = Present(Date(location.time)))
            }
            is UnknownUserLocation -> {
                null
            }
            else -> null
        }
    }

    /**
     * The extension below compiles to a static method taking (Activity, Intent) as well, so
     * without a distinct JVM name the two would clash.
     */
    @JvmName("startActivityClearTaskOf")
    fun startActivityClearTask(activity: Activity, intent: Intent) = activity.startActivityClearTask(intent)

    fun Activity.startActivityClearTask(intent: Intent) {
        // NEW_TASK together with CLEAR_TASK empties the existing task before the activity starts,
        // so Back cannot return to earlier screens. The flags are added to the caller's own Intent
        // object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun Activity.startActivityAndFinish(intent: Intent){
        // finish follows startActivity, so the caller leaves the back stack while the new screen
        // opens.
        startActivity(intent)
        finish()
    }

    fun Activity.startActivityClearTaskAndFinish(intent: Intent) {
        // This uses the same flags as startActivityClearTask, and finish additionally ends the
        // caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    fun replaceFragment(
        fm: FragmentManager,
        fragment: AboutFragmentRef,
        containerId: Int = R.id.content_container,
        transitionAnim: AnimationSet? = null,
        tag: String? = null,
        addToBackStack: Boolean = false,
    ) {
        // fm.commit opens a transaction, runs the block and commits it. add puts the fragment into
        // the container without removing fragments already there.
        fm.commit {
            if (transitionAnim != null) {
                // Only enter and exit animations are set here. The pop animations become none, so
                // popping this entry plays no custom animation.
                setCustomAnimations(transitionAnim.enterAnim, transitionAnim.exitAnim)
            }
            add(containerId, fragment, tag)
            // Passes a null entry name. Popping the entry reverses the add.
            if (addToBackStack) {
                this.addToBackStack(null)
            }
        }
    }

    fun replaceFragmentInTransaction(
        fragmentManager: FragmentManager,
        fragment: AboutFragmentRef,
        containerId: Int,
        transitionAnim: AnimationSet? = null,
        tag: String? = null,
        addFloatingActionButton: Boolean,
    ) {
        fragmentManager.beginTransaction()
            .apply {
                if (transitionAnim != null) {
                    // The same flag decides both the back-stack entry and the pop animations. Pop
                    // animations are set only when the transaction goes on the back stack, the
                    // only place they can play.
                    if (addFloatingActionButton)
                        setCustomAnimations(transitionAnim.enterAnim,
                            transitionAnim.exitAnim,
                            transitionAnim.popEnterAnim,
                            transitionAnim.popExitAnim)
                    else
                        setCustomAnimations(transitionAnim.enterAnim, transitionAnim.exitAnim)
                }
                // replace removes every fragment in containerId before adding this one.
                replace(containerId, fragment, tag)
                if (addFloatingActionButton) {
                    addToBackStack(null)
                }
                // Calling commit inside apply schedules the transaction before the function
                // returns. The change itself runs later on the main thread.
                commit()
            }
    }

    fun showFragmentWithAnimation(
        fragmentManager: FragmentManager,
        fragment: AboutFragmentRef,
        showTransition: Boolean = true,
        allowStateLoss: Boolean = false,
    ): Int {
        // Returns the commit result. That result is the back-stack entry id when addToBackStack
        // was called, and a negative number otherwise.
        return fragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.anim.slide_up,
                R.anim.slide_down)
            replace(R.id.fragment_container, fragment, null)
            if (showTransition) {
                addToBackStack(null)
            }
        }.run {
            // commitAllowingStateLoss still commits after the host has saved its state, but the
            // change may be lost on restore. Plain commit throws in that case.
            if (allowStateLoss) {
                commitAllowingStateLoss()
            } else {
                commit()
            }
        }
    }

    fun removeFragment(fm: FragmentManager, fragment: Fragment, transitionAnim: AnimationSet?) {
        fm.commit {
            if (transitionAnim != null) {
                setCustomAnimations(transitionAnim.enterAnim, transitionAnim.exitAnim)
            }
            // The exit animation given here plays on the fragment being removed.
            remove(fragment)
        }
    }

    fun addFragment(
        fm: FragmentManager,
        fragment: Fragment,
        transitionAnim: AnimationSet?,
    ) {
        fm.commit {
            if (transitionAnim != null) {
                setCustomAnimations(transitionAnim.enterAnim, transitionAnim.exitAnim)
            }
            // This only marks the fragment as the primary navigation fragment and attaches nothing
            // to a container. The fragment must already be active in fm.
            setPrimaryNavigationFragment(fragment)
        }
    }

    /**
     * Returns true if the app is not allowed to post notifications.
     */
    fun areNotificationsDisabled(context: Context, notificationManager: NotificationManagerCompat): Boolean {
        // From Android 13 on, the runtime POST_NOTIFICATIONS permission decides. Earlier versions
        // read the app-level notification switch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        } else {
            !notificationManager.areNotificationsEnabled()
        }
    }

    /**
     * Builds a notification.
     *
     * @param context the system context.
     * @param channelId the channel of the notification.
     * @param title the title of the notification.
     * @param text the text of the notification.
     * @param priority the priority of the notification.
     * @param showSound set to true if the notification should vibrate.
     * @return the notification builder to be used to build the notification.
     */
    fun buildNotification(
        context: Context,
        channelId: String,
        title: String?,
        text: String,
        priority: Int,
        showSound: Boolean,
    ): NotificationCompat.Builder {
        // Returns the builder unbuilt, so callers can still change it before build().
        val builder = NotificationCompat.Builder(context, channelId)
        builder.apply {
            setSmallIcon(R.drawable.ic_jalritia_notification)
            setColor(ContextCompat.getColor(context, R.color.jalritiaPrimary))
            setOngoing(false)
            // The main screen by name, so that these utilities build apart from the screens.
            val intent = Intent().setClassName(context, "no.talrebex.jalritia.ui.main.MainActivity")
            // Tapping the notification starts the main screen in a fresh task that replaces the
            // current one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The request code and intent are the same on every call, so FLAG_UPDATE_CURRENT makes
            // all these notifications share one PendingIntent. FLAG_IMMUTABLE declares its
            // mutability, which Android 12 and later require.
            val pendingIntent = PendingIntent.getActivity(
                context,
                4,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE)
            setContentIntent(pendingIntent)
            // Public visibility shows the full content on the lock screen.
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(priority)
            // No sound is set here; showSound only adds VIBRATE_PATTERN.
            if (showSound) {
                setVibrate(VIBRATE_PATTERN)
            }
            // A null or blank title leaves the title unset.
            if (!title.isNullOrBlank()) {
                setContentTitle(title)
            }
            // A blank text sets neither content text nor the expanded style.
            if (!text.isBlank()) {
                setContentText(text)
                // We only want the BigTextStyle on texts longer than 40 characters
                if (text.length > 40) {
                    setStyle(NotificationCompat.BigTextStyle().bigText(text))
                }
            }

        }
        return builder
    }

    /**
     * Calculates the distance in meters between two locations based
     * on the distance in radians.
     *
     * @return distance in meters (rounded integer).
     */
    fun distanceMeters(point1: Point, point2: Point): Int {
        // This is the haversine formula: a is the haversine of the central angle, and c is that
        // angle in radians. Example: points 0.001° of latitude apart on one meridian give c ≈
        // 1.745e-5 rad. With Turf's mean earth radius that is about 111 m.
        val dLat = UnitConversion.degreesToRadians(point2.latitude() - point1.latitude())
        val dLon = UnitConversion.degreesToRadians(point2.longitude() - point1.longitude())
        val lat1 = UnitConversion.degreesToRadians(point1.latitude())
        val lat2 = UnitConversion.degreesToRadians(point2.latitude())
        val a = sin(dLat / 2).pow(2) + sin(dLon / 2).pow(2) * cos(lat1) * cos(lat2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        // The angle in kilometers times 1000 gives meters; toInt drops the fraction, so 99.9 becomes 99.
        return (UnitConversion.radiansToLength(c, "kilometers") * 1000).toInt()
    }

    /**
     * The Points are converted to LatLng on every call. Unknown and other location types are never
     * inside.
     */
    fun isLocationInPolygon(location: UserLocation, polygon: ArrayList<Point>): Boolean {
        return when (location) {
            is UnknownUserLocation -> false
            is DefinedUserLocation -> isPointInPolygon(
                latLng = LatLng(location.latitude, location.longitude),
                polygon = toLatLngList(polygon)
            )
            else -> false
        }
    }

    /**
     * Checks if a user position is within a station area.
     *
     * @param userLocation user location.
     * @param bounds bounds that represent a station area.
     * @param stationCenterPoint station location.
     * @return true if the user is located inside the station area.
     */
    fun isPointInStationArea(
        userLocation: Point,
        bounds: List<Coord>,
        stationCenterPoint: Point,
    ): Boolean {
        val userLatLng = LatLng(userLocation.latitude(), userLocation.longitude())
        val polygon = bounds.latLngList()
        // An empty bounds list switches to a 100-meter radius test around stationCenterPoint.
        // Otherwise the polygon decides.
        return if (bounds.isEmpty()) {
            // No bounds polygon set, checks if the user location is
            // 100 meters or less away from the station
            distanceMeters(userLocation, stationCenterPoint) <= 100
        } else { // Bounds polygon set, checks if the user is inside or on the edge of the polygon.
            // isOnBoundary runs only when the crossing count says outside. This lets points on, or
            // within a small tolerance of, the outline count as inside.
            isPointInPolygon(userLatLng, polygon) ||
                    polygon.isNotEmpty() && isOnBoundary(userLatLng,
                polygon)
        }
    }

    /**
     * Checks if the point lies on one of the polygon edges, within a small tolerance.
     */
    private fun isOnBoundary(
        point: LatLng,
        polygon: ArrayList<LatLng>,
    ): Boolean {
        // Walks each edge, starting with last-to-first. It returns true as soon as the point is
        // within tolerance of an endpoint or of the great-circle segment between them.
        val size = polygon.size
        if (size == 0) {
            return false
        }
        // Tolerance as an angle in radians
        val sinTolerance = Math.sin(1.569610088449098e-06)
        // Squaring the sine lets the tests below compare directly with the havDistance values,
        // with no roots or arcsines.
        val havTolerance = sinTolerance * sinTolerance
        val lat3 = Math.toRadians(point.latitude)
        val lng3 = Math.toRadians(point.longitude)
        var lat1 = Math.toRadians(polygon[size - 1].latitude)
        var lng1 = Math.toRadians(polygon[size - 1].longitude)
        for (point2 in polygon) {
            val lat2 = Math.toRadians(point2.latitude)
            val lng2 = Math.toRadians(point2.longitude)
            // Nearness to either endpoint settles the question before any cross-track math.
            val hav13 = GeoMath.havDistance(lat1, lat3, lng1 - lng3)
            if (hav13 <= havTolerance) {
                return true
            }
            val hav23 = GeoMath.havDistance(lat2, lat3, lng2 - lng3)
            if (hav23 <= havTolerance) {
                return true
            }
            val sinLat1 = Math.sin(lat1)
            val cosLat2 = Math.cos(lat2)
            val cosLat3 = Math.cos(lat3)
            val dLng3 = lng3 - lng1
            val dLng2 = lng2 - lng1
            // The x and y terms are the components of the initial bearings from the edge start
            // toward the point (3) and toward the edge end (2).
            val x3 = Math.sin(dLng3) * cosLat3
            val x2 = Math.sin(dLng2) * cosLat2
            val sinDLat3 = Math.sin(lat3 - lat1)
            val twoSinLat1 = sinLat1 * 2.0
            val halfSin3 = Math.sin(dLng3 * 0.5)
            val y3 = halfSin3 * halfSin3 * (cosLat3 * twoSinLat1) + sinDLat3
            val sinDLat2 = Math.sin(lat2 - lat1)
            val halfSin2 = Math.sin(dLng2 * 0.5)
            val y2 = halfSin2 * halfSin2 * (twoSinLat1 * cosLat2) + sinDLat2
            val norm = (y2 * y2 + x2 * x2) * (y3 * y3 + x3 * x3)
            // The normalized cross product gives the sine of the angle between the two bearings. A
            // zero norm falls back to 1, the largest value.
            val sinBearing = if (norm <= 0.0) 1.0 else (x3 * y2 - y3 * x2) / Math.sqrt(norm)
            // The sine of the cross-track distance is the sine of the distance to the start times
            // the bearing sine. Here 2·√((1−h)·h) is the sine of the angle whose haversine is h.
            val sinCrossTrack = Math.sqrt((1.0 - hav13) * hav13) * 2.0 * sinBearing
            val sinCrossTrackSquared = sinCrossTrack * sinCrossTrack
            // Turns the squared sine back into a haversine with s²/(2(1+√(1−s²))). This equals
            // (1−cos)/2 but avoids cancellation when the angle is small.
            val havCrossTrack = sinCrossTrackSquared / (Math.sqrt(1.0 - sinCrossTrackSquared) + 1.0) * 0.5
            if (!(havCrossTrack > havTolerance)) {
                val hav12 = GeoMath.havDistance(lat1, lat2, lng1 - lng2)
                // havLimit combines the edge length with the cross-track offset, using hav c = hav
                // a + hav b − 2·hav a·hav b. An endpoint distance beyond it puts the point's foot
                // on the great circle outside the segment.
                val havLimit = (1.0 - hav12 * 2.0) * havCrossTrack + hav12
                if (!(hav13 > havLimit || hav23 > havLimit)) {
                    // Edges below this haversine length are accepted here. Longer edges also go
                    // through the along-track test.
                    if (hav12 < 0.74) {
                        return true
                    }
                    val cosCrossTrack = 1.0 - havCrossTrack * 2.0
                    // Along-track haversines come from each end through the spherical
                    // right-triangle relation cos d = cos along · cos cross.
                    val havAlongTrack1 = (hav13 - havCrossTrack) / cosCrossTrack
                    val havAlongTrack2 = (hav23 - havCrossTrack) / cosCrossTrack
                    val sinAlongTrack1 = Math.sqrt((1.0 - havAlongTrack1) * havAlongTrack1)
                    val sinAlongTrack2 = Math.sqrt((1.0 - havAlongTrack2) * havAlongTrack2)
                    // Because cos a = 1 − 2·hav a, this expression equals 2·sin(a1 + a2). It is
                    // positive when the two along-track arcs add up to less than π.
                    if ((sinAlongTrack1 + sinAlongTrack2
                                - (sinAlongTrack2 * havAlongTrack1 + sinAlongTrack1 * havAlongTrack2) * 2.0) * 2.0 > 0.0
                    ) {
                        return true
                    }
                }
            }
            lat1 = lat2
            lng1 = lng2
        }
        return false
    }

    /**
     * Converts a list of coordinates into a list of latitude and longitude objects.
     *
     * @return list of coordinates.
     */
    private fun List<Coord>.latLngList(): ArrayList<LatLng> {
        val dest = ArrayList<LatLng>()
        // This mirrors toLatLngList, but reads the fields of Coord.
        dest.addAll(this.map { c -> LatLng(c.latitude, c.longitude) })
        return dest
    }

    /**
     * Sets the text size from a dimension resource.
     *
     * @param resource the resource id to set the size of the [TextView] to.
     */
    fun TextView.setTextSizeFromResource(@DimenRes resource: Int) {
        // getDimensionPixelSize rounds to whole pixels. COMPLEX_UNIT_PX keeps setTextSize from
        // scaling the value again by density or font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(resource)
            .toFloat())
    }

    /**
     * Sets tinted compound drawables, each placed by the direction of its entry.
     */
    fun TextView.setCompoundDrawables(directions: Array<TintEntry>) {
        // Slots are indexed by the direction's ordinal, which must be 0 to 3 and match the start,
        // top, end, bottom order used below. A later entry with the same direction overwrites an
        // earlier one.
        val drawables = arrayOfNulls<Drawable?>(4)
        val bounds = arrayOfNulls<Bounds?>(4)
        val colorStateLists = arrayOfNulls<ColorStateList?>(4)
        directions.forEach { entry ->
            val index = entry.direction.ordinal
            drawables[index] = entry.drawable
            bounds[index] = entry.bounds
            colorStateLists[index] = entry.colorStateList
        }
        // Only drawables with a tint list are mutated, tinted and sized. mutate keeps the tint off
        // other users of the same drawable state.
        colorStateLists.forEachIndexed { index, colorStateList ->
            drawables[index]
                ?.takeIf { colorStateList != null }
                ?.mutate()
                ?.run {
                    setTintList(colorStateList)
                    // Entry bounds take priority, and the intrinsic size is used only when they
                    // are null. apply returns its non-null receiver, so the ?: branch cannot also
                    // run.
                    bounds[index]
                        ?.apply { this@run.setBounds(0, 0, width, height) }
                        ?: this.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
        }
        // setCompoundDrawablesRelative uses each drawable's current bounds, so untinted drawables
        // show with whatever bounds they already had.
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }

    fun saveUserId(userId: String?) {
        // A null or blank id is stored as the literal "?".
        val newUserId = if (userId.isNullOrBlank()) "?" else userId

        arrayOf<Pair<String, Any?>>("userId" to newUserId).let { preferences ->
            with(AppPreferences) {
                val editor = prefs.edit()
                // Each pair is written to the editor by its runtime type and mirrored into
                // logger.properties. The logger then holds the same value that is stored.
                preferences.forEach { (key, value) ->
                    when (value) {
                        null -> editor.remove(key)
                        is String -> editor.putString(key, value)
                        is Int -> editor.putInt(key, value)
                        is Float -> editor.putFloat(key, value)
                        is Long -> editor.putLong(key, value)
                        is Boolean -> editor.putBoolean(key, value)
                        else -> throw IllegalArgumentException("Invalid value type for key $key")
                    }
                    if (value == null) {
                        logger.properties.remove(key)
                    } else {
                        logger.properties[key] = value
                    }
                }
                // Edits queued on the editor take effect only here, after every pair is handled.
                editor.apply()
            }
        }
    }
}
