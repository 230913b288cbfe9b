/*
 * Picks platformImpl once at class load: b_2 when g9.a_2.a is non-null and below 34, and o9.a_2
 * otherwise, including when it is null.
 */
package platform;

import platform.a_2;
import platform.b_2;
import platform.c_2;

public abstract class PlatformSupport {

    public static final a_2 platformImpl;

    public static final c_2 sharedInstance = new c_2();

    static {
        platformImpl = (g9.a_2.a != null && g9.a_2.a < 34) ? new b_2() : new o9.a_2();
    }
}
