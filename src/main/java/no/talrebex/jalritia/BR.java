/*
 * Fixed int ids of bindable properties, used to tell a binding which property changed. The id 0,
 * _all, stands for every property at once.
 */
package no.talrebex.jalritia;

/**
 * Ids of the bindable variables that the data-binding classes notify.
 */
public class BR {
  public static final int _all = 0;

  public static final int primaryEnabled = 16;

  public static final int titleRes = 17;

  public static final int tertiaryEnabled = 23;

  public static final int secondaryTextRes = 24;

  public static final int secondaryEnabled = 25;

  public static final int title = 28;

  public static final int subtitle = 29;

  public static final int iconTint = 36;

  public static final int visible = 37;
}
