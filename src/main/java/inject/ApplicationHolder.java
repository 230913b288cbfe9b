/*
 * Gives the Application behind any context through Hilt's Contexts helper; the private constructor
 * keeps the class from being instantiated.
 */
package inject;

import android.app.Application;
import android.content.Context;
import dagger.hilt.android.internal.Contexts;

/** The application behind a context (Hilt's Contexts.getApplication). */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Application get(Context context) {
        return Contexts.getApplication(context);
    }
}
