/*
 * Apollo interceptor that passes each request down the chain and wraps the resulting flow with
 * NetworkClientsKt.catchErrors, supplying an ErrorLoggingLambda bound to that request.
 */
package app.platform;

import com.apollographql.apollo3.api.ApolloRequest;
import com.apollographql.apollo3.interceptor.ApolloInterceptor;
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain;
import kotlinx.coroutines.flow.Flow;

public final class ErrorLoggingInterceptor implements ApolloInterceptor {
    @Override
    public final Flow intercept(ApolloRequest request, ApolloInterceptorChain chain) {
        Flow flow = chain.proceed(request);
        // Built with a null continuation; its invoke creates a fresh lambda for each error it
        // receives.
        ErrorLoggingLambda errorLoggingLambda = new ErrorLoggingLambda(request, null);
        return NetworkClientsKt.catchErrors(flow, errorLoggingLambda);
    }
}
