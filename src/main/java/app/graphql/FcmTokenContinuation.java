package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import no.talrebex.jalritia.model.FcmToken;

public final class FcmTokenContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FcmTokenManager owner;

    public FcmTokenContinuation(FcmTokenManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells fetchFcmToken it is being resumed and should continue from the saved
        // label.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.fetchFcmToken((Continuation)this);
        // The suspension marker must be returned unchanged so the caller suspends as well.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        } else {
            String token = (String)value;
            // A null token stays null; any other string is wrapped as an FcmToken.
            return token != null ? FcmToken.box_impl(token) : null;
        }
    }
}
