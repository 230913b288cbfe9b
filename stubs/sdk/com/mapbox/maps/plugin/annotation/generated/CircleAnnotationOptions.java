// Stand-in of Mapbox's map SDK (a renderer, not served): a circle marker's options, as the map screen builds them.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;

import java.util.Objects;

/**
 * Holds only a point and colour, while Mapbox's options also set radius, opacity, stroke and blur.
 */
public final class CircleAnnotationOptions {
    private Point point;
    private String circleColor;

    public CircleAnnotationOptions withPoint(Point point) {
        this.point = point;
        return this;
    }

    public CircleAnnotationOptions withCircleColor(String circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public Point getPoint() { return point; }
    public String getCircleColor() { return circleColor; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleAnnotationOptions)) return false;
        CircleAnnotationOptions other = (CircleAnnotationOptions) o;
        return Objects.equals(point, other.point) && Objects.equals(circleColor, other.circleColor);
    }

    @Override
    public int hashCode() { return Objects.hash(point, circleColor); }
}
