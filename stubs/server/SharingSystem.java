// Stand-in of the sharing system's server (it commands the locks, so it is not rebuilt): the state
// in memory, seeded from stubs/seed.json, and the rules that the GraphQL operations run.
package stubs.server;

import com.google.gson.Gson;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public class SharingSystem {

    /** A refusal that the server sends as a GraphQL error carrying the code in extensions.details.code. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Map<String, Object> seed;
    final Map<String, Object> system;
    final List<Map<String, Object>> dockGroups;
    final List<Map<String, Object>> vehicles;
    final List<Map<String, Object>> products;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> verifications = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> invoices = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> trips = new LinkedHashMap<>();
    final List<Map<String, Object>> reservations = new ArrayList<>();
    final List<Map<String, Object>> damageReports = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final String baseUrl;
    int sequence;
    /** The billing service's answer: unpaid unless a test switches it. */
    boolean billingPaid;

    public SharingSystem(Path seedFile, String baseUrl) throws Exception {
        this.baseUrl = baseUrl;
        seed = new Gson().fromJson(Files.readString(seedFile), Map.class);
        system = (Map<String, Object>) seed.get("system");
        dockGroups = (List<Map<String, Object>>) seed.get("dockGroups");
        vehicles = (List<Map<String, Object>>) seed.get("vehicles");
        products = (List<Map<String, Object>>) seed.get("products");
        for (Map<String, Object> dg : dockGroups) {
            for (Map<String, Object> dock : docks(dg)) {
                if (dock.get("vehicleId") != null) park(vehicle((String) dock.get("vehicleId")), dg, (String) dock.get("number"));
            }
            for (Object id : (List<Object>) dg.getOrDefault("vehicleIds", List.of())) park(vehicle((String) id), dg, null);
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String now() {
        return Instant.now().toString();
    }

    static double num(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    String nextId(String prefix) {
        return prefix + (++sequence);
    }

    static <T> T find(List<Map<String, Object>> list, String key, Object value) {
        return (T) list.stream().filter(m -> Objects.equals(m.get(key), value)).findFirst().orElse(null);
    }

    // ---- sign-in ----

    public Map<String, Object> createPhoneVerification(Map<String, Object> input) {
        String phone = ((String) input.get("phoneNumber")).replace(" ", "");
        if (!phone.matches("\\+?[0-9]{6,15}")) {
            return map("__typename", "PhoneVerificationError", "errorCode", "ERR_VALIDATION_FAILED", "message", "Invalid phone number.");
        }
        String sid = "VE" + Long.toHexString(random.nextLong());
        String code = String.format("%06d", random.nextInt(1_000_000));
        verifications.put(sid, map("phone", phone, "code", code, "mode", input.get("mode"), "request", input));
        System.out.println("SMS to " + phone + ": your code is " + code);
        return map("__typename", "PhoneVerification", "sid", sid, "to", phone);
    }

    public Map<String, Object> verifyPhoneCode(Map<String, Object> input, Map<String, Object> signedIn) {
        Map<String, Object> v = verifications.get(input.get("twilioVerificationSid"));
        if (v == null) {
            return map("__typename", "PhoneVerificationError", "errorCode", "ERR_PHONE_VERIFICATION_EXPIRED", "message", "The verification has expired.");
        }
        if (!v.get("code").equals(input.get("code"))) {
            return map("__typename", "PhoneVerificationError", "errorCode", "ERR_INVALID_PHONE_VERIFICATION_CODE", "message", "Wrong code.");
        }
        verifications.remove(input.get("twilioVerificationSid"));
        String phone = (String) v.get("phone");
        Map<String, Object> user;
        if ("update".equals(v.get("mode")) && signedIn != null) {
            user = signedIn;
            user.put("phoneNumber", phone);
        } else {
            user = users.values().stream().filter(u -> phone.equals(u.get("phoneNumber"))).findFirst().orElseGet(() -> newUser(phone));
        }
        for (Map<String, Object> given : List.of((Map<String, Object>) v.get("request"), input)) {
            if (Boolean.TRUE.equals(given.get("termsAccepted"))) user.put("agreedToTerms", true);
            if (given.get("legalConsents") != null) updateLegalConsents(user, (List<Map<String, Object>>) given.get("legalConsents"));
        }
        String jwt = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(jwt, (String) user.get("id"));
        return map("__typename", "SuccessfulAuthentication", "jwt", jwt, "user", user);
    }

    Map<String, Object> newUser(String phone) {
        Map<String, Object> user = map("__typename", "User", "id", nextId("u"), "name", null, "email", null,
                "emailConfirmed", false, "gender", null, "birthYear", null, "phoneNumber", phone, "postalCode", null,
                "superpowers", false, "agreedToTerms", false, "agreedToRegistrationAgreementWithdrawal", false,
                "agreedToSubscriptionAgreementWithdrawal", false, "penaltyStatus", "NONE", "penaltyCount", 0,
                "remainingGiveaways", new ArrayList<>(), "isObosMember", false, "paymentMethod", null,
                "agreedToReceiveEmail", false, "agreedToReceiveExternalPromotions", false,
                "agreedToSendDataToThirdParties", false, "partnerAccounts", new ArrayList<>(), "hasMissingVehicle", false,
                "enabledPushNotifications", false, "deletionRequest", null, "canAddAtmCard", true,
                "wallet", map("enabled", "FORCED".equals(system.get("walletEnablement")), "balance", 0.0,
                        "currency", system.get("currency")),
                "orders", new ArrayList<>(), "invoices", new ArrayList<>(), "transactions", new ArrayList<>(),
                "trips", new ArrayList<>());
        user.put("currentSubscription", subscribe(user, product((String) seed.get("signupProductId"))));
        users.put((String) user.get("id"), user);
        return user;
    }

    public Map<String, Object> user(String id) {
        return users.get(id);
    }

    /** The user a request's token stands for; null without a token. */
    public Map<String, Object> userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = tokens.get(token);
        if (id == null) throw new Fail("ERR_INVALID_AUTH_TOKEN", "Invalid auth token.");
        return users.get(id);
    }

    public boolean logOut(String token) {
        return tokens.remove(token) != null;
    }

    // ---- the user ----

    public Map<String, Object> updateUser(Map<String, Object> user, Map<String, Object> input) {
        if (input == null) return user;
        for (Map.Entry<String, Object> e : input.entrySet()) {
            if (e.getKey().equals("walletEnabled")) {
                ((Map<String, Object>) user.get("wallet")).put("enabled", e.getValue());
            } else {
                if (e.getKey().equals("email") && !Objects.equals(e.getValue(), user.get("email"))) user.put("emailConfirmed", false);
                user.put(e.getKey(), e.getValue());
            }
        }
        return user;
    }

    /** The user's flag that each consent type sets. */
    static final Map<String, String> CONSENT_FIELDS = Map.of("TERMS_OF_USE_AND_PRIVACY_POLICY", "agreedToTerms",
            "REGISTRATION_AGREEMENT_WITHDRAWAL", "agreedToRegistrationAgreementWithdrawal",
            "SUBSCRIPTION_AGREEMENT_WITHDRAWAL", "agreedToSubscriptionAgreementWithdrawal",
            "SEND_DATA_TO_THIRD_PARTIES", "agreedToSendDataToThirdParties");

    public Map<String, Object> updateLegalConsents(Map<String, Object> user, List<Map<String, Object>> consents) {
        Map<String, Object> given = (Map<String, Object>) user.computeIfAbsent("legalConsents", k -> new LinkedHashMap<>());
        for (Map<String, Object> c : consents) {
            given.put((String) c.get("type"), c.get("accepted"));
            String field = CONSENT_FIELDS.get(c.get("type"));
            if (field != null) user.put(field, Boolean.TRUE.equals(c.get("accepted")));
        }
        return user;
    }

    public boolean requestEmailConfirmation(Map<String, Object> user, String email) {
        String token = Long.toHexString(random.nextLong());
        user.put("email", email);
        user.put("emailConfirmed", false);
        user.put("emailToken", token);
        // The confirmation token is only printed to standard output here, instead of being mailed
        // to the address.
        System.out.println("E-mail to " + email + ": confirmation token " + token);
        return true;
    }

    public Map<String, Object> confirmEmail(Map<String, Object> user, String token) {
        if (!token.equals(user.get("emailToken"))) throw new Fail("ERR_VALIDATION_FAILED", "Unknown confirmation token.");
        user.put("emailConfirmed", true);
        user.remove("emailToken");
        return user;
    }

    /** Signed out, the system asks for everything that a new user must give. */
    public Map<String, Object> requiredUserInputFields(Map<String, Object> user) {
        return map("email", user == null || user.get("email") == null);
    }

    public Map<String, Object> personalSummary(Map<String, Object> user) {
        List<Map<String, Object>> ended = ((List<Map<String, Object>>) user.get("trips")).stream()
                .filter(t -> "ended".equals(t.get("state"))).collect(Collectors.toList());
        long stations = ended.stream().flatMap(t -> List.of(dockGroupIdOf(t.get("startDock")), dockGroupIdOf(t.get("endDock"))).stream())
                .filter(Objects::nonNull).distinct().count();
        return map("numberOfTrips", ended.size(), "stationsVisited", (int) stations);
    }

    static Object dockGroupIdOf(Object dock) {
        return dock == null || ((Map<String, Object>) dock).get("dockGroup") == null ? null
                : ((Map<String, Object>) ((Map<String, Object>) dock).get("dockGroup")).get("id");
    }

    public Map<String, Object> freeMinutesPerDay(Map<String, Object> user) {
        int total = (int) num(subscriptionProduct(user).get("freeMinutesPerDay"));
        String today = now().substring(0, 10);
        long used = ((List<Map<String, Object>>) user.get("trips")).stream()
                .filter(t -> ((String) t.get("startedAt")).startsWith(today)).mapToLong(t -> minutes(t)).sum();
        return map("used", (int) Math.min(used, total), "total", total);
    }

    public List<Map<String, Object>> productRenewals(Map<String, Object> user) {
        Map<String, Object> sub = (Map<String, Object>) user.get("currentSubscription");
        if (sub == null || !Boolean.TRUE.equals(sub.get("autoRenew")) || sub.get("validTo") == null) return List.of();
        return List.of(map("__typename", "ProductRenewalScheduled", "product", sub.get("product"), "scheduledAt", sub.get("validTo")));
    }

    // ---- stations and vehicles ----

    public Map<String, Object> product(String id) {
        return find(products, "id", id);
    }

    Map<String, Object> vehicle(String id) {
        return find(vehicles, "id", id);
    }

    public Map<String, Object> dockGroup(String id) {
        return find(dockGroups, "id", id);
    }

    static List<Map<String, Object>> docks(Map<String, Object> dg) {
        return (List<Map<String, Object>>) dg.get("docks");
    }

    void park(Map<String, Object> v, Map<String, Object> dg, String dockNumber) {
        v.put("dockGroupId", dg == null ? null : dg.get("id"));
        v.put("dock", dockNumber);
    }

    public List<Map<String, Object>> dockGroups(Boolean superpowers) {
        return dockGroups.stream().filter(dg -> Boolean.TRUE.equals(superpowers) || Boolean.TRUE.equals(dg.get("enabled")))
                .collect(Collectors.toList());
    }

    public List<Map<String, Object>> vehiclesAt(String dockGroupId) {
        return vehicles.stream().filter(v -> dockGroupId.equals(v.get("dockGroupId"))).collect(Collectors.toList());
    }

    public List<Map<String, Object>> freeFloatingVehicles() {
        return vehicles.stream().filter(v -> v.get("dockGroupId") == null && v.get("tripId") == null).collect(Collectors.toList());
    }

    /** Free to take: not on a trip and not held by another user's reservation. */
    public boolean available(Map<String, Object> v, Map<String, Object> forUser) {
        if (v.get("tripId") != null) return false;
        Map<String, Object> r = find(activeReservations(), "vehicleId", v.get("id"));
        return r == null || (forUser != null && r.get("userId").equals(forUser.get("id")));
    }

    public Map<String, Object> vehicleLocation(Map<String, Object> v) {
        Map<String, Object> dg = v.get("dockGroupId") == null ? null : dockGroup((String) v.get("dockGroupId"));
        return dg != null ? map("location", dg.get("coord")) : (Map<String, Object>) v.get("location");
    }

    public Map<String, Object> availability(Map<String, Object> dg) {
        List<Map<String, Object>> here = vehiclesAt((String) dg.get("id"));
        List<Map<String, Object>> free = here.stream().filter(v -> available(v, null)).collect(Collectors.toList());
        long brokenDocks = docks(dg).stream().filter(d -> Boolean.TRUE.equals(d.get("broken"))).count();
        int freeDocks = freeDocks(dg).size();
        long virtualUsed = here.stream().filter(v -> v.get("dock") == null).count();
        int freeVirtual = (int) Math.max(0, num(dg.get("virtualDocks")) - virtualUsed);
        return map("totalNumberOfDocks", docks(dg).size() + (int) num(dg.get("virtualDocks")),
                "availableDocks", freeDocks + freeVirtual, "availableVirtualDocks", freeVirtual,
                "availablePhysicalDocks", freeDocks, "availableVehicles", free.size(), "brokenDocks", (int) brokenDocks,
                "brokenVehicles", 0, "virtualOverflowAllowed", dg.get("virtualOverflowAllowed"),
                "availableVehicleCategories", countByCategory(free),
                "unavailableVehicleCategories", countByCategory(here.stream().filter(v -> !free.contains(v)).collect(Collectors.toList())));
    }

    static List<Map<String, Object>> countByCategory(List<Map<String, Object>> vs) {
        return vs.stream().collect(Collectors.groupingBy(v -> (String) v.get("category"), LinkedHashMap::new, Collectors.counting()))
                .entrySet().stream().map(e -> map("category", e.getKey(), "count", e.getValue().intValue())).collect(Collectors.toList());
    }

    List<Map<String, Object>> freeDocks(Map<String, Object> dg) {
        List<Map<String, Object>> here = vehiclesAt((String) dg.get("id"));
        return docks(dg).stream().filter(d -> !Boolean.TRUE.equals(d.get("broken"))
                && here.stream().noneMatch(v -> d.get("number").equals(v.get("dock")))).collect(Collectors.toList());
    }

    public int virtuallyCapableVehicleCount(String dockGroupId, String category) {
        return (int) vehiclesAt(dockGroupId).stream().filter(v -> category.equals(v.get("category"))
                && Boolean.TRUE.equals(v.get("virtuallyCapable")) && available(v, null)).count();
    }

    /** The stations with the most vehicles free to take. */
    public List<Map<String, Object>> suggestedDockGroups() {
        return dockGroups(false).stream().filter(dg -> (int) availability(dg).get("availableVehicles") > 0)
                .sorted(Comparator.comparingInt(dg -> -(int) availability(dg).get("availableVehicles")))
                .limit(3).collect(Collectors.toList());
    }

    public Map<String, Object> vehicleByQrCode(String qrCode) {
        Map<String, Object> v = find(vehicles, "number", qrCode);
        if (v == null) throw new Fail("ERR_UNKNOWN_QRCODE_FORMAT", "No vehicle has this code.");
        return v;
    }

    // ---- reservations ----

    List<Map<String, Object>> activeReservations() {
        String now = now();
        return reservations.stream().filter(r -> r.get("cancelledAt") == null && r.get("completedAt") == null
                && ((String) r.get("expiresAt")).compareTo(now) > 0).collect(Collectors.toList());
    }

    public Map<String, Object> activeReservation(Map<String, Object> user) {
        return find(activeReservations(), "userId", user.get("id"));
    }

    public Map<String, Object> reserveVehicle(Map<String, Object> user, String vehicleId) {
        Map<String, Object> v = vehicle(vehicleId);
        if (activeReservation(user) != null) {
            return map("__typename", "ReservationLimitError", "errorCode", "USER_ALREADY_HAS_RESERVATION", "maxReservationCount", 1);
        }
        if (v == null || !available(v, user)) {
            return map("__typename", "TripVehicleAvailabilityError", "errorCode", "VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION", "vehicleId", vehicleId);
        }
        Instant now = Instant.now();
        Map<String, Object> r = map("__typename", "VehicleReservation", "id", nextId("r"), "userId", user.get("id"),
                "vehicleId", vehicleId, "vehicle", v, "dockGroupId", v.get("dockGroupId"), "createdAt", now.toString(),
                "expiresAt", now.plus(Duration.ofMinutes((long) num(seed.get("reservationMinutes")))).toString(),
                "cancelledAt", null, "completedAt", null);
        reservations.add(r);
        return r;
    }

    public boolean cancelReservation(Map<String, Object> user, String reservationId) {
        Map<String, Object> r = find(activeReservations(), "id", reservationId);
        if (r == null || !r.get("userId").equals(user.get("id"))) return false;
        r.put("cancelledAt", now());
        return true;
    }

    // ---- trips ----

    public Map<String, Object> currentTrip(Map<String, Object> user) {
        return ((List<Map<String, Object>>) user.get("trips")).stream().filter(t -> !"ended".equals(t.get("state"))).findFirst().orElse(null);
    }

    public Map<String, Object> trip(Map<String, Object> user, String id) {
        Map<String, Object> t = trips.get(id);
        if (t == null || !t.get("userId").equals(user.get("id"))) throw new Fail("ERR_INVALID_TRIP", "No such trip.");
        return t;
    }

    public List<Map<String, Object>> trips(Map<String, Object> user, Integer offset, Integer limit) {
        List<Map<String, Object>> all = new ArrayList<>((List<Map<String, Object>>) user.get("trips"));
        java.util.Collections.reverse(all);
        int from = Math.min(offset == null ? 0 : offset, all.size());
        return all.subList(from, Math.min(all.size(), from + (limit == null ? 20 : limit)));
    }

    Map<String, Object> tripRefusal(Map<String, Object> user, String subscriptionId) {
        if (!Boolean.TRUE.equals(system.get("insideOpeningHours"))) {
            return map("__typename", "TripSystemAvailabilityError", "errorCode", "SYSTEM_CLOSED");
        }
        if (currentTrip(user) != null) {
            return map("__typename", "TripMaxVehicleCountError", "errorCode", "MAX_VEHICLE_COUNT_REACHED", "currentVehicleCount", 1, "maxVehicleCount", 1);
        }
        Map<String, Object> sub = (Map<String, Object>) user.get("currentSubscription");
        if (sub == null || !sub.get("id").equals(subscriptionId) || !"ACTIVATED".equals(sub.get("state"))) {
            return map("__typename", "TripSubscriptionError", "errorCode", "SUBSCRIPTION_INACTIVE", "subscriptionId", subscriptionId);
        }
        Map<String, Object> card = (Map<String, Object>) user.get("paymentMethod");
        if (card != null && Boolean.TRUE.equals(card.get("expired"))) {
            return map("__typename", "TripPaymentMethodError", "errorCode", "USER_CARD_EXPIRED", "expiredAt", card.get("expiresAt"), "last4", card.get("last4"));
        }
        return null;
    }

    public Map<String, Object> startTripWithStation(Map<String, Object> user, Map<String, Object> input) {
        Map<String, Object> refusal = tripRefusal(user, (String) input.get("subscriptionId"));
        if (refusal != null) return refusal;
        Map<String, Object> dg = dockGroup((String) input.get("dockGroupId"));
        if (dg == null || !Boolean.TRUE.equals(dg.get("enabled"))) {
            return map("__typename", "TripStationAvailabilityError", "errorCode", "DOCKGROUP_CLOSED");
        }
        Map<String, Object> v = vehiclesAt((String) dg.get("id")).stream()
                .filter(x -> input.get("vehicleCategory").equals(x.get("category")) && available(x, user))
                .sorted(Comparator.comparing(x -> Boolean.TRUE.equals(input.get("preferVirtuallyCapable")) != Boolean.TRUE.equals(x.get("virtuallyCapable"))))
                .findFirst().orElse(null);
        if (v == null) return map("__typename", "TripVehicleAvailabilityError", "errorCode", "NO_VEHICLES_AVAILABLE");
        return startTrip(user, v);
    }

    public Map<String, Object> startTripWithVehicle(Map<String, Object> user, Map<String, Object> input) {
        Map<String, Object> refusal = tripRefusal(user, (String) input.get("subscriptionId"));
        if (refusal != null) return refusal;
        Map<String, Object> v = vehicle((String) input.get("vehicleId"));
        if (v == null || !available(v, user)) {
            return map("__typename", "TripVehicleAvailabilityError", "errorCode", "VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION", "vehicleId", input.get("vehicleId"));
        }
        return startTrip(user, v);
    }

    Map<String, Object> startTrip(Map<String, Object> user, Map<String, Object> v) {
        Map<String, Object> dg = v.get("dockGroupId") == null ? null : dockGroup((String) v.get("dockGroupId"));
        Map<String, Object> r = activeReservation(user);
        if (r != null && r.get("vehicleId").equals(v.get("id"))) r.put("completedAt", now());
        Map<String, Object> trip = map("__typename", "Trip", "id", nextId("t"), "userId", user.get("id"), "state", "started",
                "startedAt", now(), "endedAt", null, "startDock", dg == null ? null : dock(dg, (String) v.get("dock")),
                "startLocation", map("address", dg == null ? coordText(vehicleLocation(v)) : dg.get("title")),
                "endDock", null, "endLocation", null, "vehicle", v, "subscription", user.get("currentSubscription"),
                "paymentDocument", null, "userVehicleState", "RIDING", "lastTripAdditionalMinutes", null,
                "additionalMinutesCount", 0, "userRating", null);
        v.put("tripId", trip.get("id"));
        park(v, null, null);
        v.remove("location");
        trips.put((String) trip.get("id"), trip);
        ((List<Object>) user.get("trips")).add(trip);
        return trip;
    }

    static Map<String, Object> dock(Map<String, Object> dg, String number) {
        return map("number", number, "type", number == null ? "virtual" : "physical", "dockGroup", dg);
    }

    static String coordText(Map<String, Object> location) {
        if (location == null || location.get("location") == null) return null;
        Map<String, Object> c = (Map<String, Object>) location.get("location");
        return c.get("lat") + ", " + c.get("lng");
    }

    Map<String, Object> ongoingTrip(Map<String, Object> user, String id) {
        Map<String, Object> t = trip(user, id);
        if ("ended".equals(t.get("state"))) throw new Fail("ERR_INVALID_TRIP", "The trip has ended.");
        return t;
    }

    public Map<String, Object> pauseTrip(Map<String, Object> user, String id) {
        Map<String, Object> t = ongoingTrip(user, id);
        t.put("state", "paused");
        t.put("userVehicleState", "STOPPED");
        return t;
    }

    public Map<String, Object> resumeTrip(Map<String, Object> user, String id) {
        Map<String, Object> t = ongoingTrip(user, id);
        t.put("state", "started");
        t.put("userVehicleState", "RIDING");
        return t;
    }

    public Map<String, Object> endTrip(Map<String, Object> user, String id, String dockGroupId) {
        Map<String, Object> t = ongoingTrip(user, id);
        Map<String, Object> dg = dockGroup(dockGroupId);
        if (dg == null || !Boolean.TRUE.equals(dg.get("enabled"))) throw new Fail("ERR_INVALID_DOCKGROUP", "No such station.");
        List<Map<String, Object>> free = freeDocks(dg);
        if (free.isEmpty() && (int) availability(dg).get("availableVirtualDocks") == 0 && !Boolean.TRUE.equals(dg.get("virtualOverflowAllowed"))) {
            throw new Fail("ERR_NO_AVAILABLE_DOCKS", "The station is full.");
        }
        String number = free.isEmpty() ? null : (String) free.get(0).get("number");
        Map<String, Object> v = (Map<String, Object>) t.get("vehicle");
        park(v, dg, number);
        t.put("endDock", dock(dg, number));
        t.put("endLocation", map("address", dg.get("title")));
        return finish(user, t, 0);
    }

    /** The vehicle's lock reports it docked at the station: its trip ends there, as an end at the station does. */
    public Map<String, Object> dockVehicle(String vehicleId, String dockGroupId) {
        Map<String, Object> t = trips.get((String) vehicle(vehicleId).get("tripId"));
        if (t == null) throw new Fail("ERR_INVALID_TRIP", "The vehicle is on no trip.");
        return endTrip(users.get((String) t.get("userId")), (String) t.get("id"), dockGroupId);
    }

    public Map<String, Object> endTripAtLocation(Map<String, Object> user, String id, Map<String, Object> location) {
        Map<String, Object> t = ongoingTrip(user, id);
        if (location == null) return map("__typename", "TripUnknownError", "message", "A location is needed to end here.");
        Map<String, Object> v = (Map<String, Object>) t.get("vehicle");
        v.put("location", map("location", location.get("coordinate")));
        t.put("endLocation", map("address", coordText((Map<String, Object>) v.get("location"))));
        return finish(user, t, num(subscriptionProduct(user).get("freeFloatingDockingFeeAmount")));
    }

    Map<String, Object> finish(Map<String, Object> user, Map<String, Object> t, double fee) {
        Map<String, Object> v = (Map<String, Object>) t.get("vehicle");
        v.remove("tripId");
        t.put("endedAt", now());
        t.put("state", "ended");
        t.put("userVehicleState", "ENDED");
        double cost = tripCost(t) + fee;
        Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) t.get("subscription")).get("product");
        if (Boolean.TRUE.equals(product.get("invoiced"))) {
            Map<String, Object> invoice = openInvoice(user);
            ((List<Object>) invoice.get("items")).add(map("__typename", "InvoiceItemTrip", "trip", t));
            invoice.put("total", (int) num(invoice.get("total")) + (int) Math.round(cost));
            t.put("paymentDocument", invoice);
        } else {
            Map<String, Object> order = newOrder(user, "TRIP", cost, "Trip " + t.get("id"));
            if (cost == 0 || payFromWallet(user, order)) complete(order);
            else charge(order);
            t.put("paymentDocument", order);
        }
        return t;
    }

    static long minutes(Map<String, Object> t) {
        Instant end = t.get("endedAt") == null ? Instant.now() : Instant.parse((String) t.get("endedAt"));
        return (Duration.between(Instant.parse((String) t.get("startedAt")), end).getSeconds() + 59) / 60;
    }

    public int duration(Map<String, Object> t) {
        Instant end = t.get("endedAt") == null ? Instant.now() : Instant.parse((String) t.get("endedAt"));
        return (int) Duration.between(Instant.parse((String) t.get("startedAt")), end).getSeconds();
    }

    /** The price of a trip so far, from its product's price matrix for the vehicle's category. */
    public double tripCost(Map<String, Object> t) {
        Map<String, Object> matrix = priceMatrix(t);
        if (matrix == null) return 0;
        List<Map<String, Object>> steps = (List<Map<String, Object>>) matrix.get("matrix");
        double cost = 0;
        long left = minutes(t);
        for (int i = 0; i < steps.size(); i++) {
            Map<String, Object> step = steps.get(i);
            if ("UNLOCK".equals(step.get("type"))) {
                cost += num(step.get("price"));
                continue;
            }
            boolean repeats = i == steps.size() - 1 && Boolean.TRUE.equals(matrix.get("lastStepInfinite"));
            for (long k = 0; (repeats || k < num(step.get("quantity"))) && left > 0; k++) {
                cost += num(step.get("price"));
                left -= Math.max(1, (long) num(step.get("minutes")));
            }
        }
        return cost;
    }

    Map<String, Object> priceMatrix(Map<String, Object> t) {
        Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) t.get("subscription")).get("product");
        String category = (String) ((Map<String, Object>) t.get("vehicle")).get("category");
        return ((List<Map<String, Object>>) product.get("connectionPriceMatrixes")).stream()
                .filter(c -> "TRIP".equals(c.get("type")) && category.equals(c.get("vehicleCategory")))
                .map(c -> (Map<String, Object>) c.get("priceMatrix")).findFirst().orElse(null);
    }

    /** Minutes at the start of the matrix that cost nothing. */
    public int freePeriodMins(Map<String, Object> t) {
        Map<String, Object> matrix = priceMatrix(t);
        int free = 0;
        for (Map<String, Object> step : matrix == null ? List.<Map<String, Object>>of() : (List<Map<String, Object>>) matrix.get("matrix")) {
            if ("UNLOCK".equals(step.get("type"))) continue;
            if (num(step.get("price")) != 0) break;
            free += (int) (num(step.get("quantity")) * num(step.get("minutes")));
        }
        return free;
    }

    public Map<String, Object> rentalDetails(Map<String, Object> t) {
        return map("totalCostIncurred", tripCost(t), "duration", duration(t),
                "tripAdditionalMinutesPeriodCount", t.get("additionalMinutesCount"),
                "tripAdditionalMinutesSettings", seed.get("tripAdditionalMinutesSettings"));
    }

    public Map<String, Object> requestTripAdditionalMinutes(Map<String, Object> user, String tripId) {
        Map<String, Object> t = ongoingTrip(user, tripId);
        Map<String, Object> settings = (Map<String, Object>) seed.get("tripAdditionalMinutesSettings");
        int count = (int) t.get("additionalMinutesCount");
        if (!Boolean.TRUE.equals(settings.get("enabled")) || count >= num(settings.get("maxTripAdditionaMinutesPeriodCount"))) {
            return map("__typename", "TripAdditionalMinutesError", "code", "ERR_MAX_PERIODS_REACHED", "message", "No more extra time can be added.");
        }
        Map<String, Object> added = map("__typename", "TripAdditionalMinutes", "value", (int) num(settings.get("tripAdditionalMinutesPeriod")), "createdAt", now());
        t.put("additionalMinutesCount", count + 1);
        t.put("lastTripAdditionalMinutes", added);
        return added;
    }

    public Map<String, Object> rateTrip(Map<String, Object> user, String tripId, int rating) {
        Map<String, Object> t = trip(user, tripId);
        t.put("userRating", rating);
        return t;
    }

    public boolean reportDamage(Map<String, Object> user, Map<String, Object> input) {
        if (vehicle((String) input.get("vehicleId")) == null) throw new Fail("ERR_VALIDATION_FAILED", "No such vehicle.");
        damageReports.add(map("userId", user.get("id"), "input", input, "createdAt", now()));
        return true;
    }

    // ---- products and subscriptions ----

    Map<String, Object> subscribe(Map<String, Object> user, Map<String, Object> product) {
        Instant now = Instant.now();
        return map("__typename", "ProductSubscription", "id", nextId("s"), "systemId", system.get("id"), "state", "ACTIVATED",
                "validFrom", now.toString(), "validTo", now.plus(Duration.ofMinutes((long) num(product.get("durationMins")))).toString(),
                "product", product, "autoRenew", "OPT_OUT".equals(product.get("renewOptMethod")));
    }

    Map<String, Object> subscriptionProduct(Map<String, Object> user) {
        Map<String, Object> sub = (Map<String, Object>) user.get("currentSubscription");
        return sub == null ? Map.of() : (Map<String, Object>) sub.get("product");
    }

    public List<Map<String, Object>> products(String channel) {
        return products.stream().filter(p -> channel == null || ((List<Object>) p.get("channels")).contains(channel)).collect(Collectors.toList());
    }

    public Map<String, Object> validateValueCode(String code) {
        Map<String, Object> vc = find((List<Map<String, Object>>) seed.get("valueCodes"), "code", code);
        if (vc == null) throw new Fail("ERR_VALUE_CODE_UNKNOWN", "Unknown value code.");
        if (vc.get("usedBy") != null) throw new Fail("ERR_VALUE_CODE_USED", "The value code has been used.");
        return product((String) vc.get("productId"));
    }

    public Map<String, Object> redeemValueCode(Map<String, Object> user, String code, Map<String, Object> consent) {
        Map<String, Object> product = validateValueCode(code);
        Map<String, Object> vc = find((List<Map<String, Object>>) seed.get("valueCodes"), "code", code);
        vc.put("usedBy", user.get("id"));
        Map<String, Object> sub = subscribe(user, product);
        sub.put("autoRenew", Boolean.TRUE.equals(consent.get("autoRenew")));
        user.put("currentSubscription", sub);
        return map("user", user);
    }

    Map<String, Object> subscriptionOf(Map<String, Object> user, String subscriptionId) {
        Map<String, Object> sub = (Map<String, Object>) user.get("currentSubscription");
        if (sub == null || !sub.get("id").equals(subscriptionId)) throw new Fail("ERR_SUBSCRIPTION_INACTIVE", "No such subscription.");
        return sub;
    }

    public Map<String, Object> disableSubscription(Map<String, Object> user, String subscriptionId) {
        Map<String, Object> sub = subscriptionOf(user, subscriptionId);
        sub.put("autoRenew", false);
        return sub;
    }

    public Map<String, Object> updateProductRenewal(Map<String, Object> user, String subscriptionId, boolean autoRenew) {
        Map<String, Object> sub = (Map<String, Object>) user.get("currentSubscription");
        if (sub == null || !sub.get("id").equals(subscriptionId)) {
            return map("__typename", "UpdateProductRenewalError", "errorCode", "ERR_SUBSCRIPTION_INACTIVE", "message", "No such subscription.");
        }
        sub.put("autoRenew", autoRenew);
        return user;
    }

    // ---- partners ----

    public Map<String, Object> attachPartnerAccount(Map<String, Object> user, String partnerId, Map<String, Object> input) {
        if (input == null) return map("__typename", "AttachPartnerAccountError", "errorCode", "ERR_VALIDATION_FAILED", "message", "Card details are missing.");
        List<Map<String, Object>> accounts = (List<Map<String, Object>>) user.get("partnerAccounts");
        accounts.removeIf(a -> partnerId.equals(a.get("partnerId")));
        Map<String, Object> card = map("__typename", "MilanATMCard", "partnerId", partnerId,
                "identificationNumber", input.get("identificationNumber"), "serialNumber", input.get("serialNumber"), "isValid", true);
        accounts.add(card);
        return card;
    }

    public Map<String, Object> detachPartnerAccount(Map<String, Object> user, String partnerId) {
        if (!((List<Map<String, Object>>) user.get("partnerAccounts")).removeIf(a -> partnerId.equals(a.get("partnerId")))) {
            return map("__typename", "DetachPartnerAccountError", "errorCode", "ERR_VALIDATION_FAILED", "message", "No such partner account.");
        }
        return map("__typename", "PartnerAccountDetached", "partnerId", partnerId);
    }

    // ---- orders, payment and the wallet ----

    Map<String, Object> newOrder(Map<String, Object> user, String type, double amount, String title) {
        Map<String, Object> order = map("__typename", "Order", "id", nextId("o"), "token", "ORD-" + (sequence + 1000),
                "userId", user.get("id"), "amount", amount, "baseAmount", amount, "type", type, "status", "CREATED",
                "completedAt", null, "createdAt", now(), "availablePaymentMethods", system.get("availablePaymentMethods"),
                "discount", null, "orderLines", new ArrayList<>(List.of(map("totalAmount", amount, "title", title, "type", type, "discount", null))));
        orders.put((String) order.get("id"), order);
        ((List<Object>) user.get("orders")).add(order);
        return order;
    }

    Map<String, Object> order(Map<String, Object> user, String id) {
        Map<String, Object> o = orders.get(id);
        if (o == null || !o.get("userId").equals(user.get("id"))) throw new Fail("ERR_VALIDATION_FAILED", "No such order.");
        return o;
    }

    public Map<String, Object> placeSubscriptionOrder(Map<String, Object> user, String productId) {
        Map<String, Object> product = product(productId);
        if (product == null || !Boolean.TRUE.equals(product.get("purchasable"))) {
            return map("__typename", "SubscriptionOrderError", "errorCode", "ERR_VALIDATION_FAILED", "message", "The product cannot be bought.");
        }
        Map<String, Object> order = newOrder(user, "SUBSCRIPTION", num(product.get("price")), (String) product.get("name"));
        order.put("productId", productId);
        return order;
    }

    public Map<String, Object> applyDiscountCode(Map<String, Object> user, String orderId, String code) {
        Map<String, Object> order = order(user, orderId);
        Map<String, Object> dc = find((List<Map<String, Object>>) seed.get("discountCodes"), "code", code);
        if (dc == null) return map("__typename", "DiscountCodeError", "errorCode", "ERR_DISCOUNT_NOT_AVAILABLE", "message", "Unknown discount code.");
        boolean relative = Boolean.TRUE.equals(dc.get("relative"));
        return discount(order, code, relative, num(dc.get("amount")), null);
    }

    public Map<String, Object> applyPartnerDiscount(Map<String, Object> user, String orderId, String partnerId, Map<String, Object> input) {
        Map<String, Object> order = order(user, orderId);
        Map<String, Object> product = product((String) order.get("productId"));
        Map<String, Object> partner = product == null ? null : find((List<Map<String, Object>>) product.get("partners"), "id", partnerId);
        if (partner == null) return map("__typename", "PartnerDiscountError", "errorCode", "ERR_DISCOUNT_NOT_AVAILABLE", "message", "No discount for this partner.");
        if (input != null) attachPartnerAccount(user, partnerId, input);
        if (find((List<Map<String, Object>>) user.get("partnerAccounts"), "partnerId", partnerId) == null) {
            return map("__typename", "PartnerDiscountError", "errorCode", "ERR_VALIDATION_FAILED", "message", "No partner account.");
        }
        return discount(order, null, true, num(product.get("partnerDiscountPercent")), partner);
    }

    Map<String, Object> discount(Map<String, Object> order, String code, boolean relative, double amount, Map<String, Object> partner) {
        double base = num(order.get("baseAmount"));
        double off = Math.min(base, relative ? base * amount / 100 : amount);
        // totalAmountDiscounted is the total once discounted (what is charged), as the checkout quotes it
        Map<String, Object> d = map("discountAmount", map("__typename", relative ? "RelativeDiscountAmount" : "AbsoluteDiscountAmount", "amount", amount),
                "totalAmountDiscounted", base - off, "code", code, "partner", partner);
        order.put("discount", d);
        order.put("amount", base - off);
        ((List<Map<String, Object>>) order.get("orderLines")).get(0).put("discount", d);
        return order;
    }

    public Map<String, Object> revokeDiscountCode(Map<String, Object> user, String orderId) {
        Map<String, Object> order = order(user, orderId);
        order.put("discount", null);
        order.put("amount", order.get("baseAmount"));
        ((List<Map<String, Object>>) order.get("orderLines")).get(0).put("discount", null);
        return order;
    }

    public Map<String, Object> placeWalletDepositOrder(Map<String, Object> user, double amount) {
        Map<String, Object> wallet = (Map<String, Object>) user.get("wallet");
        if (!Boolean.TRUE.equals(wallet.get("enabled"))) {
            return map("__typename", "WalletDepositOrderError", "message", "The wallet is not enabled.", "description", null);
        }
        if (amount <= 0) return map("__typename", "WalletDepositOrderError", "message", "The amount must be above zero.", "description", null);
        return newOrder(user, "WALLET_DEPOSIT", amount, "Wallet top-up");
    }

    boolean payFromWallet(Map<String, Object> user, Map<String, Object> order) {
        Map<String, Object> wallet = (Map<String, Object>) user.get("wallet");
        double amount = num(order.get("amount"));
        if ("WALLET_DEPOSIT".equals(order.get("type")) || !Boolean.TRUE.equals(wallet.get("enabled")) || num(wallet.get("balance")) < amount) return false;
        wallet.put("balance", num(wallet.get("balance")) - amount);
        transaction(user, -amount, "DEBIT", order);
        return true;
    }

    void transaction(Map<String, Object> user, double amount, String type, Map<String, Object> order) {
        ((List<Object>) user.get("transactions")).add(map("id", nextId("w"), "createdAt", now(), "amount", amount, "type", type, "order", order));
    }

    /** Marks an order paid and gives what it bought; returns the subscription it started, if any. */
    Map<String, Object> complete(Map<String, Object> order) {
        order.put("status", "COMPLETED");
        order.put("completedAt", now());
        Map<String, Object> user = users.get(order.get("userId"));
        if ("WALLET_DEPOSIT".equals(order.get("type"))) {
            Map<String, Object> wallet = (Map<String, Object>) user.get("wallet");
            wallet.put("balance", num(wallet.get("balance")) + num(order.get("amount")));
            transaction(user, num(order.get("amount")), "CREDIT", order);
        } else if ("SUBSCRIPTION".equals(order.get("type"))) {
            Map<String, Object> sub = subscribe(user, product((String) order.get("productId")));
            user.put("currentSubscription", sub);
            return sub;
        }
        return null;
    }

    /** Asks the billing service to take the order's amount; its stand-in refuses unless set to paid. */
    Map<String, Object> charge(Map<String, Object> order) {
        if (!billingPaid) {
            order.put("status", "PAYMENT_FAILED");
            return map("__typename", "PaymentIntentError", "errorCode", "ERR_PAYMENT_DECLINED", "message", "The payment was declined.");
        }
        Map<String, Object> sub = complete(order);
        return sub == null ? map("__typename", "ChargeCompleted", "orderId", order.get("id"))
                : map("__typename", "ChargeCompletedSubscription", "subscription", sub);
    }

    public Map<String, Object> payOrderCharge(Map<String, Object> user, String orderId) {
        Map<String, Object> order = order(user, orderId);
        if (payFromWallet(user, order)) {
            Map<String, Object> sub = complete(order);
            return sub == null ? map("__typename", "ChargeCompleted", "orderId", orderId) : map("__typename", "ChargeCompletedSubscription", "subscription", sub);
        }
        return charge(order);
    }

    public Map<String, Object> createCheckoutSession(Map<String, Object> user, String orderId) {
        order(user, orderId).put("status", "IN_PROGRESS");
        String provider = (String) ((Map<String, Object>) system.get("paymentProvider")).get("__typename");
        return map("__typename", provider.endsWith("Payex") ? "CheckoutSessionPayex" : "CheckoutSessionStripe", "redirectUrl", baseUrl + "pay/" + orderId);
    }

    /** The app asks by an order's or invoice's id or token, as its screens hold it. */
    public Map<String, Object> checkPaymentCompletion(Map<String, Object> user, String orderId) {
        Map<String, Object> invoice = byIdOrToken(invoices.values(), user, orderId);
        if (invoice != null) {
            if ("PAID".equals(invoice.get("status"))) return map("__typename", "AsyncProcessCompleted", "completedAt", invoice.get("paidAt"));
            return "COLLECTION_FAILED".equals(invoice.get("status")) ? map("__typename", "AsyncProcessFailed", "paymentFailureReason", "processing_error")
                    : map("__typename", "AsyncProcessCompletionPending", "checkAfterMilliseconds", 3000);
        }
        Map<String, Object> byToken = byIdOrToken(orders.values(), user, orderId);
        Map<String, Object> order = byToken != null ? byToken : order(user, orderId);
        if (!"COMPLETED".equals(order.get("status")) && "PaymentIntentError".equals(charge(order).get("__typename"))) {
            return map("__typename", "AsyncProcessFailed", "paymentFailureReason", "processing_error");
        }
        return map("__typename", "AsyncProcessCompleted", "completedAt", order.get("completedAt"));
    }

    /** The user's order or invoice that [key] names by its id or its token; null if none. */
    static Map<String, Object> byIdOrToken(java.util.Collection<Map<String, Object>> documents, Map<String, Object> user, String key) {
        return documents.stream().filter(d -> d.get("userId").equals(user.get("id")) && (key.equals(d.get("id")) || key.equals(d.get("token"))))
                .findFirst().orElse(null);
    }

    public List<Map<String, Object>> payoffUnpaidOrders(Map<String, Object> user) {
        List<Map<String, Object>> unpaid = unpaidOrders(user);
        unpaid.forEach(this::charge);
        return unpaid;
    }

    public List<Map<String, Object>> unpaidOrders(Map<String, Object> user) {
        return ((List<Map<String, Object>>) user.get("orders")).stream()
                .filter(o -> List.of("PENDING_PAYMENT", "PAYMENT_FAILED").contains(o.get("status")) && "TRIP".equals(o.get("type")))
                .collect(Collectors.toList());
    }

    Map<String, Object> openInvoice(Map<String, Object> user) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) user.get("invoices");
        Map<String, Object> open = find(list, "status", "OPEN");
        if (open != null) return open;
        ZonedDateTime month = ZonedDateTime.now(ZoneOffset.UTC).withDayOfMonth(1).toLocalDate().atStartOfDay(ZoneOffset.UTC);
        open = map("__typename", "InvoiceTrip", "id", nextId("i"), "token", "INV-" + (sequence + 1000), "userId", user.get("id"),
                "status", "OPEN", "periodStart", month.toInstant().toString(), "periodEnd", month.plusMonths(1).toInstant().toString(),
                "total", 0, "totalLimit", seed.get("invoiceTotalLimit"), "paidAt", null, "payable", true, "items", new ArrayList<>(), "createdAt", now());
        invoices.put((String) open.get("id"), open);
        list.add(open);
        return open;
    }

    public Map<String, Object> payInvoiceCharge(Map<String, Object> user, String invoiceId) {
        Map<String, Object> invoice = invoices.get(invoiceId);
        if (invoice == null || !invoice.get("userId").equals(user.get("id"))) throw new Fail("ERR_VALIDATION_FAILED", "No such invoice.");
        if (!billingPaid) {
            // the card was not charged: the card holder is to confirm the payment on the billing page
            invoice.put("status", "COLLECTION_FAILED");
            return map("__typename", "ConfirmationSessionStripe", "redirectUrl", baseUrl + "pay/" + invoiceId);
        }
        payInvoice(invoice);
        return map("__typename", "ChargeCompleted", "orderId", invoiceId);
    }

    void payInvoice(Map<String, Object> invoice) {
        invoice.put("status", "PAID");
        invoice.put("paidAt", now());
        invoice.put("payable", false);
    }

    public Map<String, Object> replacePaymentMethod(Map<String, Object> user) {
        if (billingPaid) user.put("paymentMethod", seed.get("testCard"));
        String provider = (String) ((Map<String, Object>) system.get("paymentProvider")).get("__typename");
        return map("__typename", provider.endsWith("Payex") ? "SetupSessionPayex" : "SetupSessionStripe", "redirectUrl", baseUrl + "pay/setup");
    }

    public Map<String, Object> removePaymentMethod(Map<String, Object> user) {
        if (user.get("paymentMethod") == null) {
            return map("__typename", "PaymentMethodError", "errorCode", "ERR_VALIDATION_FAILED", "message", "No payment method.");
        }
        user.put("paymentMethod", null);
        return map("__typename", "ObjectDeleted", "id", user.get("id"));
    }

    /** One page of a user's list, newest first unless the sort asks for ASC. */
    public Map<String, Object> page(List<Map<String, Object>> rows, Map<String, Object> pagination, Map<String, Object> order) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        if (order == null || !"ASC".equals(order.get("orderDirection"))) java.util.Collections.reverse(sorted);
        int offset = pagination == null || pagination.get("offset") == null ? 0 : (int) pagination.get("offset");
        int limit = pagination == null || pagination.get("limit") == null ? 20 : (int) pagination.get("limit");
        int from = Math.min(offset, sorted.size());
        int to = Math.min(sorted.size(), from + limit);
        return map("paginationInfo", map("hasNextPage", to < sorted.size()), "rows", sorted.subList(from, to));
    }
}
