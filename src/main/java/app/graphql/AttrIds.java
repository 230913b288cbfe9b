/*
 * Holds two fixed arrays of attribute resource ids, filled once in the static initializer; element
 * positions follow the order written there.
 */
package app.graphql;

public abstract class AttrIds {
    public static final int[] drawableIds;
    public static final int[] attrIds;

    static {
        attrIds = new int[]{no.talrebex.jalritia.R.attr.batteryTint, no.talrebex.jalritia.R.attr.rangeIconTint, no.talrebex.jalritia.R.attr.sizeVariant};
        drawableIds = new int[]{no.talrebex.jalritia.R.attr.drawableTint, no.talrebex.jalritia.R.attr.iconTint};
    }
}
