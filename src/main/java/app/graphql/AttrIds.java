package app.graphql;

/**
 * Both arrays are filled once, when the class loads.
 */
public abstract class AttrIds {
    public static final int[] drawableIds;
    public static final int[] attrIds;

    static {
        attrIds = new int[]{2130968693, 2130969728, 2130969847};
        drawableIds = new int[]{2130968986, 2130969200};
    }
}
