package app.platform;

import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import flow.FlowCollector;
import functions.Function3;
import intrinsics.CoroutineMarker;
import logging.AppLog;
import network.Operation;
import network.Request;
import permissions.PermissionState;
import permissions.ServiceState;
import results.CoroutineResultHelper;
import text.StringFormatter;

import java.io.Serializable;
import java.net.SocketTimeoutException;

public final class ErrorLoggingLambda extends SuspendLambda implements Function3 {
    public Serializable L$0;
    // Selects the merged lambda: 0 logs request errors, 1 checks permission and service state.
    public final int variant;
    public Object L$1;

    /**
     * Always selects variant 1. The arity argument goes only to the superclass.
     */
    public ErrorLoggingLambda(int arity, Continuation continuation) {
        super(arity, continuation);
        this.variant = 1;
    }

    /**
     * Variant 0 is fixed at three parameters and keeps the request in L$1 for the timeout message.
     */
    public ErrorLoggingLambda(Request request, Continuation continuation) {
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
                // Each call works on a fresh copy carrying the throwable, so the shared instance
                // keeps only its request.
                ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda((Request) this.L$1, continuation);
                errorLoggingLambda.L$0 = th;
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is dropped. This variant always returns Unit after
                // logging.
                errorLoggingLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                PermissionState permissionState = (PermissionState) first;
                ServiceState serviceState = (ServiceState) second;
                Continuation continuation = (Continuation) third;
                ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda(3, continuation);
                errorLoggingLambda.L$0 = permissionState;
                errorLoggingLambda.L$1 = serviceState;
                return errorLoggingLambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                CoroutineMarker suspended = CoroutineMarker.COROUTINE_SUSPENDED;
                CoroutineResultHelper.throwOnFailure(obj);
                Throwable th = (Throwable) this.L$0;
                // Timeouts log just the operation name. Any other throwable is logged together
                // with the exception itself.
                if (th instanceof SocketTimeoutException) {
                    AppLog.INSTANCE.log(StringFormatter.concat("Request: ", ((Operation) ((Request) this.L$1).operation).name(), " timed out"));
                } else {
                    AppLog.INSTANCE.error(th, "GenericException occurred");
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineMarker suspended = CoroutineMarker.COROUTINE_SUSPENDED;
                CoroutineResultHelper.throwOnFailure(obj);
                PermissionState permissionState = (PermissionState) this.L$0;
                ServiceState serviceState = (ServiceState) this.L$1;
                // True only for GRANTED together with ENABLED. Every other pair, null included,
                // yields false.
                return permissionState == PermissionState.GRANTED && serviceState == ServiceState.ENABLED;
            }
        }
    }
}
