/*
 * Names a field to encode and carries a map from annotation class to annotation instance, read
 * back through getAnnotation; equality and hashing use both the name and that map.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public final Annotation getAnnotation(Class<?> cls) {
        // For a key the map lacks this returns null; a stored value that is not an Annotation
        // makes the cast throw.
        return (Annotation) this.properties.get(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) obj;
        return this.name.equals(other.name) && this.properties.equals(other.properties);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: descriptors with equal name and properties hash alike, e.g. name
        // hash 3 and map hash 0 give 93.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }
}
