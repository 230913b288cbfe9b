/*
 * Acts as a named key into the map held in a c_2's field a, with get and set helpers. Keys compare
 * and hash by name alone, so two separate instances with the same name reach the same entry.
 */
package spans;

import r1.r_2;
import t7.c_2;

public final class PropertyKey {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }

    /**
     * A missing key and a key mapped to null both end in a NullPointerException carrying the key's
     * name as its message.
     */
    public final Object get(c_2 properties) {
        Object value = properties.a.get(this);
        if (value != null) {
            return value;
        }
        throw new NullPointerException(this.name);
    }

    public final void set(c_2 properties, Object value) {
        // Null removes the entry instead of storing it, so a later get with this key throws.
        if (value == null) {
            properties.a.remove(this);
        } else {
            properties.a.put(this, value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PropertyKey.class != other.getClass()) {
            return false;
        }
        return this.name.equals(((PropertyKey) other).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Prop{name='");
        return r_2.h(this.name, "'}", builder);
    }
}
