package signin;

import client.OptionsBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {
    /**
     * Created once at class load, before the static block below runs.
     */
    public static final OptionsBuilder signInOptions = new OptionsBuilder(1);

    // The scopes are constructed but not kept.
    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
