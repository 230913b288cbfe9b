// Stand-in of the sharing system's server (it commands the locks, so it is not rebuilt): a GraphQL
// server on graphql-java over the JDK's HTTP server, answering the app's Apollo POSTs from the state
// in SharingSystem. Tests start it in-process with StubServer.start(); main() starts it by hand
// (on -Dstubs.port, else a free port).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.ExceptionWhileDataFetching;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphQLError;
import graphql.execution.CoercedVariables;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.WiringFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final HttpServer http;
    final SharingSystem sys;
    final GraphQL graphQL;
    /** The push ids whose receipt the app acknowledged, in order. */
    public final List<String> acknowledgedPushes = new java.util.concurrent.CopyOnWriteArrayList<>();

    StubServer(Path dir, int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sys = new SharingSystem(dir.resolve("seed.json"), "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse(Files.readString(dir.resolve("schema.graphqls"))), wiring())).build();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on a free port of 127.0.0.1, with the data in stubs/ (or -Dstubs.dir). */
    public static StubServer start() throws Exception {
        return new StubServer(Path.of(System.getProperty("stubs.dir", "stubs")), 0);
    }

    /** The server's root, e.g. http://127.0.0.1:41234/; GraphQL is at public/api/v1/graphql below it. */
    public String url() {
        return sys.baseUrl;
    }

    /** For tests only: makes the billing service's stand-in answer paid. */
    public void setBillingPaid(boolean paid) {
        synchronized (sys) {
            sys.billingPaid = paid;
        }
    }

    /** For tests only: the system takes on a partner, as the operator would sign one. */
    public void addPartner(String id, String name) {
        synchronized (sys) {
            ((List<Object>) sys.system.get("partners")).add(Map.of("id", id, "name", name));
        }
    }

    /** For tests only: the system asks its riders to confirm their e-mail address. */
    public void setEmailConfirmationRequired(boolean required) {
        synchronized (sys) {
            sys.system.put("userEmailConfirmationRequired", required);
        }
    }

    /** For tests only: the operator stops allowing app builds below [build]. */
    public void setLowestAllowedBuild(int build) {
        synchronized (sys) {
            sys.seed.put("lowestAllowedBuild", build);
        }
    }

    /** The lock of [vehicleId], on a trip, reports it docked at a free dock of [dockGroupId]: the server ends the trip there. */
    public Map<String, Object> dockVehicle(String vehicleId, String dockGroupId) {
        synchronized (sys) {
            return sys.dockVehicle(vehicleId, dockGroupId);
        }
    }

    /** For tests only: the code last sent by SMS to [phone] (the server prints it), null if none. */
    public String codeSentTo(String phone) {
        synchronized (sys) {
            return sys.verifications.values().stream().filter(v -> phone.equals(v.get("phone")))
                    .map(v -> (String) v.get("code")).reduce((first, last) -> last).orElse(null);
        }
    }

    /** For tests only: the server's state, to work out what an answer must be. */
    public SharingSystem state() {
        return sys;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Path.of(System.getProperty("stubs.dir", "stubs")), Integer.getInteger("stubs.port", 0));
        System.out.println("Stand-in server at " + server.url() + "public/api/v1/graphql");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json";
        Object answer;
        int status = 200;
        synchronized (sys) {
            if (path.equals("/public/api/v1/graphql") && exchange.getRequestMethod().equals("POST")) {
                answer = execute(GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class),
                        exchange.getRequestHeaders().getFirst("Authorization"));
            } else if (path.equals("/public/nativeclient/configuration")) {
                // A build below the lowest that the operator still allows must be upgraded.
                java.util.regex.Matcher build = java.util.regex.Pattern.compile("(?:^|&)build=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
                answer = Map.of("valid", build.find() && Integer.parseInt(build.group(1)) >= SharingSystem.num(sys.seed.get("lowestAllowedBuild")));
            } else if (path.startsWith("/public/nativeclient/push_notification/received/")) {
                acknowledgedPushes.add(path.substring(path.lastIndexOf('/') + 1));
                answer = Map.of();
            } else if (path.startsWith("/pay/")) {
                type = "text/html";
                answer = paymentPage(path.substring(5));
            } else {
                status = 404;
                answer = Map.of("message", "Not found");
            }
        }
        byte[] body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The billing service's payment page: it reports the outcome to the app's web view bridge. */
    String paymentPage(String orderId) {
        boolean paid = sys.billingPaid;
        if (paid && sys.orders.containsKey(orderId)) sys.complete(sys.orders.get(orderId));
        if (paid && sys.invoices.containsKey(orderId)) sys.payInvoice(sys.invoices.get(orderId));
        String state = GSON.toJson(Map.of("payment-flow-completed", true, "payment-state", paid ? "success" : "cancelled"));
        return "<html><body><script>Android.purchaseFlowCompleted('" + state + "')</script></body></html>";
    }

    Map<String, Object> execute(Map<String, Object> request, String authorization) {
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
        ExecutionInput input = ExecutionInput.newExecutionInput((String) request.get("query"))
                .operationName((String) request.get("operationName"))
                .variables(request.get("variables") == null ? Map.of() : (Map<String, Object>) request.get("variables"))
                .graphQLContext(Map.of("token", token == null ? "" : token)).build();
        ExecutionResult result = graphQL.execute(input);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", result.getData());
        if (!result.getErrors().isEmpty()) answer.put("errors", result.getErrors().stream().map(StubServer::error).collect(Collectors.toList()));
        return answer;
    }

    /** An error as the app reads it: the server's code in extensions.details.code, with a uuid. */
    static Map<String, Object> error(GraphQLError e) {
        Map<String, Object> spec = e.toSpecification();
        String code = "ERR_GENERIC";
        if (e instanceof ExceptionWhileDataFetching && ((ExceptionWhileDataFetching) e).getException() instanceof SharingSystem.Fail) {
            SharingSystem.Fail fail = (SharingSystem.Fail) ((ExceptionWhileDataFetching) e).getException();
            code = fail.code;
            spec.put("message", fail.getMessage());
        } else if (e.getErrorType() != null && e.getErrorType().toString().equals("ValidationError")) {
            code = "ERR_VALIDATION_FAILED";
        }
        spec.put("extensions", Map.of("code", code, "details", Map.of("code", code, "uuid", UUID.randomUUID().toString())));
        return spec;
    }

    Map<String, Object> user(DataFetchingEnvironment env) {
        Map<String, Object> user = sys.userForToken(env.getGraphQlContext().get("token"));
        if (user == null) throw new SharingSystem.Fail("ERR_MISSING_AUTH_TOKEN", "Sign in first.");
        return user;
    }

    static <T> T arg(DataFetchingEnvironment env, String name) {
        return env.getArgument(name);
    }

    static Map<String, Object> source(DataFetchingEnvironment env) {
        return env.getSource();
    }

    @SuppressWarnings("rawtypes") final Map<String, Map<String, DataFetcher>> fetchers = new LinkedHashMap<>();

    void on(String type, String field, DataFetcher<?> fetcher) {
        fetchers.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(field, fetcher);
    }

    RuntimeWiring wiring() {
        on("Query", "currentUser", this::user);
        on("Query", "requiredUserInputFields", env -> sys.requiredUserInputFields(sys.userForToken(env.getGraphQlContext().get("token"))));
        on("Query", "system", this::system);
        on("Query", "featureToggles", env -> system(env) == null ? null : sys.seed.get("featureToggles"));
        on("Query", "areas", env -> sys.seed.get("areas"));
        on("Query", "systemAlerts", env -> system(env) == null ? null : sys.seed.get("systemAlerts"));
        on("Query", "dockGroups", env -> system(env) == null ? null : sys.dockGroups(arg(env, "superpowers")));
        on("Query", "suggestedDockGroups", env -> system(env) == null ? null : sys.suggestedDockGroups());
        on("Query", "dockGroupVehicles", env -> sys.vehiclesAt(arg(env, "dockGroupId")));
        on("Query", "freeFloatingVehicles", env -> system(env) == null ? null : sys.freeFloatingVehicles());
        on("Query", "vehicleByQrCode", env -> sys.vehicleByQrCode(arg(env, "qrCode")));
        on("Query", "virtuallyCapableVehicleCount", env -> sys.virtuallyCapableVehicleCount(arg(env, "dockGroupId"), arg(env, "vehicleCategory")));
        on("Query", "damageReportTypes", env -> sys.seed.get("damageReportTypes"));
        on("Query", "products", env -> sys.products(arg(env, "channel")));
        on("Query", "product", env -> sys.product(arg(env, "id")));
        on("Query", "validateValueCode", env -> sys.validateValueCode(arg(env, "valueCode")));
        on("Query", "trip", env -> sys.trip(user(env), arg(env, "id")));
        on("Query", "trips", env -> sys.trips(user(env), arg(env, "offset"), arg(env, "limit")));
        on("Query", "personalSummary", env -> sys.personalSummary(user(env)));
        on("Query", "checkPaymentCompletion", env -> sys.checkPaymentCompletion(user(env), arg(env, "orderId")));
        on("Query", "intercomSettings", env -> Map.of("user_id", user(env).get("id")));

        on("Mutation", "createPhoneVerification", env -> sys.createPhoneVerification(arg(env, "input")));
        on("Mutation", "verifyPhoneCodeAndAuthenticate", env -> sys.verifyPhoneCode(arg(env, "input"), sys.userForToken(env.getGraphQlContext().get("token"))));
        on("Mutation", "logOutFromApp", env -> user(env) != null && sys.logOut(env.getGraphQlContext().get("token")));
        on("Mutation", "updateCurrentUser", env -> sys.updateUser(user(env), arg(env, "input")));
        on("Mutation", "updateLegalConsents", env -> sys.updateLegalConsents(user(env), arg(env, "consents")));
        on("Mutation", "updateFCMToken", env -> put(user(env), "fcmToken", arg(env, "token")) != null);
        on("Mutation", "requestEmailConfirmation", env -> sys.requestEmailConfirmation(user(env), arg(env, "email")));
        on("Mutation", "confirmEmail", env -> sys.confirmEmail(user(env), arg(env, "token")));
        on("Mutation", "requestUserDeletion", env -> put(user(env), "deletionRequest", Map.of("requestedAt", SharingSystem.now(), "requestedBy", "USER")));
        on("Mutation", "cancelUserDeletion", env -> put(user(env), "deletionRequest", null));
        on("Mutation", "reserveVehicle", env -> sys.reserveVehicle(user(env), arg(env, "vehicleId")));
        on("Mutation", "cancelVehicleReservation", env -> sys.cancelReservation(user(env), arg(env, "reservationId")));
        on("Mutation", "startTripWithStation", env -> sys.startTripWithStation(user(env), arg(env, "input")));
        on("Mutation", "startTripWithVehicle", env -> sys.startTripWithVehicle(user(env), arg(env, "input")));
        on("Mutation", "pauseTrip", env -> sys.pauseTrip(user(env), arg(env, "id")));
        on("Mutation", "resumeTrip", env -> sys.resumeTrip(user(env), arg(env, "id")));
        on("Mutation", "endTrip", env -> sys.endTrip(user(env), arg(env, "id"), arg(env, "dockGroupId")));
        on("Mutation", "endTripAtLocation", env -> sys.endTripAtLocation(user(env), arg(env, "id"), arg(env, "location")));
        on("Mutation", "requestTripAdditionalMinutes", env -> sys.requestTripAdditionalMinutes(user(env), arg(env, "tripId")));
        on("Mutation", "rateTrip", env -> sys.rateTrip(user(env), arg(env, "tripId"), arg(env, "rating")));
        on("Mutation", "reportDamage", env -> sys.reportDamage(user(env), arg(env, "input")));
        on("Mutation", "placeSubscriptionOrder", env -> sys.placeSubscriptionOrder(user(env), arg(env, "productId")));
        on("Mutation", "applyDiscountCode", env -> sys.applyDiscountCode(user(env), arg(env, "orderId"), arg(env, "code")));
        on("Mutation", "revokeDiscountCode", env -> sys.revokeDiscountCode(user(env), arg(env, "orderId")));
        on("Mutation", "applyPartnerDiscount", env -> sys.applyPartnerDiscount(user(env), arg(env, "orderId"), arg(env, "partnerId"), arg(env, "milanATMInput")));
        on("Mutation", "attachPartnerAccount", env -> sys.attachPartnerAccount(user(env), arg(env, "partnerId"), arg(env, "milanATMInput")));
        on("Mutation", "detachPartnerAccount", env -> sys.detachPartnerAccount(user(env), arg(env, "partnerId")));
        on("Mutation", "disableSubscription", env -> sys.disableSubscription(user(env), arg(env, "subscriptionId")));
        on("Mutation", "updateProductRenewal", env -> sys.updateProductRenewal(user(env), arg(env, "subscriptionId"), arg(env, "autoRenew")));
        on("Mutation", "redeemValueCodeExisitingUser", env -> sys.redeemValueCode(user(env), arg(env, "valueCode"), arg(env, "signupConsent")));
        on("Mutation", "placeWalletDepositOrder", env -> sys.placeWalletDepositOrder(user(env), SharingSystem.num(arg(env, "amount"))));
        on("Mutation", "createCheckoutSession", env -> sys.createCheckoutSession(user(env), arg(env, "orderId")));
        on("Mutation", "payOrderCharge", env -> sys.payOrderCharge(user(env), arg(env, "orderId")));
        on("Mutation", "payInvoiceCharge", env -> sys.payInvoiceCharge(user(env), arg(env, "invoiceId")));
        on("Mutation", "payoffUnpaidOrders", env -> sys.payoffUnpaidOrders(user(env)));
        on("Mutation", "replacePaymentMethod", env -> sys.replacePaymentMethod(user(env)));
        on("Mutation", "removePaymentMethod", env -> sys.removePaymentMethod(user(env)));

        on("User", "currentTrip", env -> sys.currentTrip(source(env)));
        on("User", "currentVehicleReservation", env -> sys.activeReservation(source(env)));
        on("User", "hasUnpaidOrders", env -> !sys.unpaidOrders(source(env)).isEmpty());
        on("User", "hasUnpaidInvoices", env -> ((List<Map<String, Object>>) source(env).get("invoices")).stream()
                .anyMatch(i -> "COLLECTION_FAILED".equals(i.get("status"))));
        on("User", "requiresAddingPaymentCard", env -> source(env).get("paymentMethod") == null);
        on("User", "productRenewals", env -> sys.productRenewals(source(env)));
        on("User", "freeMinutesPerDay", env -> sys.freeMinutesPerDay(source(env)));
        on("User", "paginatedInvoices", env -> paged(env, "invoices"));
        on("User", "paginatedOrders", env -> paged(env, "orders"));
        on("User", "paginatedWalletTransactions", env -> paged(env, "transactions"));
        on("Trip", "duration", env -> sys.duration(source(env)));
        on("Trip", "freePeriodMins", env -> sys.freePeriodMins(source(env)));
        on("Trip", "rentalDetails", env -> sys.rentalDetails(source(env)));
        on("DockGroup", "availabilityInfo", env -> sys.availability(source(env)));
        on("Vehicle", "available", env -> sys.available(source(env), null));
        on("Vehicle", "location", env -> sys.vehicleLocation(source(env)));
        on("SystemAlert", "dockGroups", env -> ((List<String>) source(env).get("dockGroupIds")).stream()
                .map(sys::dockGroup).collect(Collectors.toList()));

        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override
            public boolean providesTypeResolver(UnionWiringEnvironment environment) {
                return true;
            }

            @Override
            public TypeResolver getTypeResolver(UnionWiringEnvironment environment) {
                return byTypename;
            }

            @Override
            public boolean providesTypeResolver(InterfaceWiringEnvironment environment) {
                return true;
            }

            @Override
            public TypeResolver getTypeResolver(InterfaceWiringEnvironment environment) {
                return byTypename;
            }
        });
        for (String name : List.of("DateTime", "Money", "JSON")) wiring.scalar(passThrough(name));
        fetchers.forEach((type, fields) -> wiring.type(TypeRuntimeWiring.newTypeWiring(type).dataFetchers(fields)));
        return wiring.build();
    }

    static final TypeResolver byTypename = env ->
            env.getSchema().getObjectType((String) ((Map<String, Object>) env.getObject()).get("__typename"));

    /** Answers only the seeded system; another id gives null. */
    Map<String, Object> system(DataFetchingEnvironment env) {
        return sys.system.get("id").equals(arg(env, "systemId")) ? sys.system : null;
    }

    static Object put(Map<String, Object> user, String key, Object value) {
        user.put(key, value);
        return user;
    }

    Object paged(DataFetchingEnvironment env, String list) {
        return sys.page((List<Map<String, Object>>) source(env).get(list), arg(env, "pagination"), arg(env, "order"));
    }

    /** DateTime (ISO-8601 text), Money (a number) and JSON travel as they are. */
    static GraphQLScalarType passThrough(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value, GraphQLContext context, Locale locale) {
                return value;
            }

            @Override
            public Object parseValue(Object value, GraphQLContext context, Locale locale) {
                return value;
            }

            @Override
            public Object parseLiteral(Value<?> value, CoercedVariables variables, GraphQLContext context, Locale locale) {
                if (value instanceof StringValue) return ((StringValue) value).getValue();
                if (value instanceof IntValue) return ((IntValue) value).getValue().doubleValue();
                if (value instanceof FloatValue) return ((FloatValue) value).getValue().doubleValue();
                if (value instanceof BooleanValue) return ((BooleanValue) value).isValue();
                return null;
            }
        }).build();
    }
}
