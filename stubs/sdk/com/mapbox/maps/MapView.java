// Stand-in of Mapbox's map view (a renderer, not served): a plain view that holds the markers the map
// screen puts on it and the area its camera shows, and hands a marker's tap to a listener. It draws nothing.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {
    public interface OnMarkerClickListener {
        void onMarkerClick(String id);
    }

    private final Map<String, PointAnnotationOptions> points = new LinkedHashMap<>();
    private final Map<String, CircleAnnotationOptions> circles = new LinkedHashMap<>();
    private List<Point> cameraBounds = Collections.emptyList();
    private EdgeInsets cameraPadding;
    private OnMarkerClickListener listener;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointAnnotations(Map<String, PointAnnotationOptions> options) {
        points.clear();
        points.putAll(options);
    }

    public Map<String, PointAnnotationOptions> getPointAnnotations() {
        return Collections.unmodifiableMap(points);
    }

    public void setCircleAnnotations(Map<String, CircleAnnotationOptions> options) {
        circles.clear();
        circles.putAll(options);
    }

    public Map<String, CircleAnnotationOptions> getCircleAnnotations() {
        return Collections.unmodifiableMap(circles);
    }

    public void setCamera(List<Point> bounds, EdgeInsets padding) {
        cameraBounds = bounds;
        cameraPadding = padding;
    }

    public List<Point> getCameraBounds() {
        return cameraBounds;
    }

    public EdgeInsets getCameraPadding() {
        return cameraPadding;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.listener = listener;
    }

    /** A tap on the marker with this id; markers that the map does not hold are not tapped. */
    public boolean performMarkerClick(String id) {
        if (listener == null || (!points.containsKey(id) && !circles.containsKey(id))) return false;
        listener.onMarkerClick(id);
        return true;
    }
}
