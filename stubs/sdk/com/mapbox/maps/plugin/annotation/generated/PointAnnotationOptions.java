// Stand-in of Mapbox's map SDK (a renderer, not served): a point marker's options, as the map screen builds them.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;

import java.util.Objects;

/**
 * Holds only a point, icon name and text, while Mapbox's options also set sizes and colours and
 * accept bitmap icons.
 */
public final class PointAnnotationOptions {
    private Point point;
    private String iconImage;
    private String textField;

    public PointAnnotationOptions withPoint(Point point) {
        this.point = point;
        return this;
    }

    public PointAnnotationOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public PointAnnotationOptions withTextField(String textField) {
        this.textField = textField;
        return this;
    }

    public Point getPoint() { return point; }
    public String getIconImage() { return iconImage; }
    public String getTextField() { return textField; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PointAnnotationOptions)) return false;
        PointAnnotationOptions other = (PointAnnotationOptions) o;
        return Objects.equals(point, other.point) && Objects.equals(iconImage, other.iconImage)
                && Objects.equals(textField, other.textField);
    }

    @Override
    public int hashCode() { return Objects.hash(point, iconImage, textField); }
}
