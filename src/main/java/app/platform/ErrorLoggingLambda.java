/*
 * Holds two unrelated suspend lambdas in one class, selected by variant. Variant 0 receives a flow
 * collector, a throwable and a continuation, and logs that throwable against the Apollo request it
 * was built with. Variant 1 receives a permission status and a location service state and yields
 * whether location can be used. In both, invoke copies its arguments into L$0 and L$1 of a fresh
 * instance and then runs invokeSuspend on it.
 */
package app.platform;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.AppLog;
import com.apollographql.apollo3.api.Operation;
import com.apollographql.apollo3.api.ApolloRequest;
import locationstate.PermissionStatus;
import locationstate.LocationServiceState;
import kotlin.ResultKt;

import java.io.Serializable;
import java.net.SocketTimeoutException;

public final class ErrorLoggingLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Throwable for variant 0, permission status for variant 1; typed Serializable so either fits.
     */
    public Serializable L$0;
    // Selects the merged lambda: 0 logs request errors, 1 checks permission and service state.
    public final int variant;
    /**
     * ApolloRequest for variant 0, location service state for variant 1.
     */
    public Object L$1;

    public ErrorLoggingLambda(int arity, Continuation continuation) {
        super(arity, continuation);
        this.variant = 1;
    }

    public ErrorLoggingLambda(ApolloRequest request, Continuation continuation) {
        super(3, continuation);
        this.variant = 0;
        this.L$1 = request;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (variant) {
            case 0: {
                FlowCollector flowCollector = (FlowCollector) first;
                Throwable th = (Throwable) second;
                Continuation continuation = (Continuation) third;
                ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda((ApolloRequest) this.L$1, continuation);
                errorLoggingLambda.L$0 = th;
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is dropped and Unit returned, since logging has
                // nothing to pass on.
                errorLoggingLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                PermissionStatus permissionState = (PermissionStatus) first;
                LocationServiceState serviceState = (LocationServiceState) second;
                Continuation continuation = (Continuation) third;
                ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda(3, continuation);
                errorLoggingLambda.L$0 = permissionState;
                errorLoggingLambda.L$1 = serviceState;
                // Returns the Boolean from invokeSuspend, e.g. GRANTED with ENABLED gives true,
                // GRANTED with any other service state gives false.
                return errorLoggingLambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th = (Throwable) this.L$0;
                // A timeout yields a short line naming the operation; any other throwable goes to
                // AppLog.error together with the throwable itself.
                if (th instanceof SocketTimeoutException) {
                    AppLog.INSTANCE.log("Request: " + ((Operation) ((ApolloRequest) this.L$1).getOperation()).name() + " timed out");
                } else {
                    AppLog.INSTANCE.error(th, "GenericException occurred");
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                PermissionStatus permissionState = (PermissionStatus) this.L$0;
                LocationServiceState serviceState = (LocationServiceState) this.L$1;
                return permissionState == PermissionStatus.GRANTED && serviceState == LocationServiceState.ENABLED;
            }
        }
    }
}
