package app.platform;

import flow.Flow;
import interceptors.Interceptor;
import interceptors.InterceptorChain;
import network.Request;
import operators.FlowOperator;

public final class ErrorLoggingInterceptor implements Interceptor {
    @Override
    public final Flow intercept(Request request, InterceptorChain chain) {
        Flow flow = chain.proceed(request);
        // Built per request, so the logged operation name always matches the request being
        // intercepted.
        ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda(request, null);
        return new FlowOperator(flow, 7, errorLoggingLambda);
    }
}
