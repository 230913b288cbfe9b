/*
 * Groups the app's GraphQL calls by area: sign-in and the user, partner accounts, system, stations
 * and vehicles, reservations and trips, and products and payments. Every call goes through query
 * or mutate and then dataOf, so a failure arrives as an exception and callers receive only mapped
 * model objects. Many public methods are thin aliases that forward to another method under a
 * different name. The only mutable state is lastOrderId: chargeOrder and createCheckoutSession set
 * it and fetchActiveCheckout reads it, so a completion check has to follow one of those calls on
 * the same instance.
 */
package app.platform

import app.graphql.ActiveVehicleReservationQuery
import app.graphql.AppProductsQuery
import app.graphql.ApplyDiscountCodeMutation
import app.graphql.ApplyPartnerDiscountMutation
import app.graphql.AreasQuery
import app.graphql.AttachPartnerAccountMutation
import app.graphql.CancelUserDeletionMutation
import app.graphql.CancelVehicleReservationMutation
import app.graphql.CheckEmailConfirmedQuery
import app.graphql.CheckPaymentCompletionQuery
import app.graphql.ConfirmEmailMutation
import app.graphql.CreateCheckoutSessionMutation
import app.graphql.CreatePhoneVerificationMutation
import app.graphql.CurrentTripIdQuery
import app.graphql.CurrentUserQuery
import app.graphql.DamageReportTypesQuery
import app.graphql.DetachPartnerAccountMutation
import app.graphql.DockGroupVehiclesQuery
import app.graphql.DockGroupsQuery
import app.graphql.DockGroupsLightQuery
import app.graphql.EndTripAtLocationMutation
import app.graphql.EndTripMutation
import app.graphql.FeatureTogglesQuery
import app.graphql.FreeFloatingVehiclesQuery
import app.graphql.IntercomSettingsQuery
import app.graphql.LogoutMutation
import app.graphql.PaginatedInvoicesQuery
import app.graphql.PaginatedOrdersQuery
import app.graphql.PartialTripQuery
import app.graphql.PauseTripMutation
import app.graphql.PayInvoiceChargeMutation
import app.graphql.PayOrderChargeMutation
import app.graphql.PayoffUnpaidOrdersMutation
import app.graphql.PersonalSummaryQuery
import app.graphql.PlaceSubscriptionOrderMutation
import app.graphql.ProductQuery
import app.graphql.RateTripMutation
import app.graphql.RedeemValueCodeExisitingUserMutation
import app.graphql.RemovePaymentMethodMutation
import app.graphql.ReplacePaymentMethodMutation
import app.graphql.ReportDamageMutation
import app.graphql.RequestEmailConfirmationMutation
import app.graphql.RequestTripAdditionalMinutesMutation
import app.graphql.RequestUserDeletionMutation
import app.graphql.RequiredUserInputFieldsQuery
import app.graphql.ReserveVehicleMutation
import app.graphql.ResumeTripMutation
import app.graphql.RevokeDiscountCodeMutation
import app.graphql.StartTripWithStationMutation
import app.graphql.StartTripWithVehicleMutation
import app.graphql.SuggestedDockGroupsQuery
import app.graphql.SystemAlertsQuery
import app.graphql.SystemMetadataUpdateQuery
import app.graphql.SystemQuery
import app.graphql.TopupWalletMutation
import app.graphql.TripQuery
import app.graphql.TripsQuery
import app.graphql.UpdateCurrentUserMutation
import app.graphql.UpdateFCMTokenMutation
import app.graphql.UpdateLegalConsentsMutation
import app.graphql.UpdateProductRenewalMutation
import app.graphql.DisableSubscriptionMutation
import app.graphql.UpdateUserEnabledPushNotificationsMutation
import app.graphql.ValidateValueCodeQuery
import app.graphql.VehicleByQrQuery
import app.graphql.VerifyCodeAndAuthenticateMutation
import app.graphql.VirtuallyCapableVehicleCountQuery
import app.graphql.WalletTransactionsQuery
import app.input.Coordinate
import app.input.CreatePhoneVerificationInput
import app.input.LegalConsentType2
import app.input.Location
import app.input.LegalConsentInput as RemoteLegalConsentInput
import app.input.OffsetPagination
import app.input.PartnerMilanATMInput
import app.graphql.SystemAlert2
import app.input.PhoneVerificationInput
import app.input.ReportDamageInput
import app.input.SignupConsent
import app.input.StartTripWithStationInput
import app.input.StartTripWithVehicleInput
import app.input.UserInput
import app.input.Gender
import app.input.VehicleCategory3
import no.talrebex.jalritia.type.VehicleCategory2
import api.ContactUpdateResponse
import app.remote.ErrorResponse
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import java.util.Date
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.model.AsyncProcessCompletion
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.AuthenticatedUser
import no.talrebex.jalritia.model.ChargeCompletedSubscription
import no.talrebex.jalritia.model.CheckoutSession
import no.talrebex.jalritia.model.DamageType
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.EndTripAtLocationResponse
import no.talrebex.jalritia.model.ExtraTime
import no.talrebex.jalritia.model.FcmToken
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.OrderType
import app.adapter.OrderInfoFields
import app.adapter.PaginationInfoFields
import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.PartialTrip
import no.talrebex.jalritia.model.PartnerAccount
import no.talrebex.jalritia.model.PartnerDiscountInput
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PaymentIntentCharge
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.RequiredUserInput
import no.talrebex.jalritia.model.ReservationId
import no.talrebex.jalritia.model.ReserveVehicleResponse
import no.talrebex.jalritia.model.ReserveVehicleSuccess
import no.talrebex.jalritia.model.StartTripError
import no.talrebex.jalritia.model.StartTripSuccess
import no.talrebex.jalritia.model.StartTripResponse
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationUpdate
import no.talrebex.jalritia.model.Subscription
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.model.SystemAlert
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.SystemMetadataUpdate
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleReservation
import no.talrebex.jalritia.model.VerificationToken
import no.talrebex.jalritia.model.WalletTopUpOrder
import no.talrebex.jalritia.model.WalletTransaction
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UpdateProductRenewalServerError

/**
 * The app's remote data source: runs each GraphQL operation on the Apollo client and maps the
 * answer to the model classes. A GraphQL error becomes a UipPlatformError carrying the
 * ServerErrorCode from the error's `details.code`; an answer without data is ERR_EMPTY_RESPONSE.
 */
class PlatformRepository(private val apolloClient: ApolloClient) {

    /**
     * Executes the query once and suspends until the response arrives; dataOf then decides between
     * throwing and returning data.
     */
    private suspend fun <D : Query.Data> query(query: Query<D>): D = dataOf(apolloClient.query(query).execute())

    /**
     * Mutations use the same error and empty-response handling as queries.
     */
    private suspend fun <D : Mutation.Data> mutate(mutation: Mutation<D>): D = dataOf(apolloClient.mutation(mutation).execute())

    /**
     * Errors are checked before data, so a response that carries both data and an error still
     * throws. When the server lists several errors, only the first becomes the exception.
     */
    private fun <D : Operation.Data> dataOf(response: ApolloResponse<D>): D {
        response.errors?.firstOrNull()?.let { throw UipPlatformError(it.toErrorResponse()) }
        // A response with neither errors nor data becomes ERR_EMPTY_RESPONSE.
        return response.data ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)
    }

    // ---- user and sign-in

    suspend fun requestVerificationToken(
        phoneNumber: String?,
        mode: AuthVerificationMode?,
        consents: List<LegalConsentInput>?,
    ): VerificationToken {
        // A null phone number is sent as an empty string and a null mode as LOGIN. A null consent
        // list is sent as a present empty list, so the field is always in the request.
        val input = CreatePhoneVerificationInput(
            phoneNumber = phoneNumber ?: "",
            mode = AuthVerificationMode.toRemote(mode ?: AuthVerificationMode.LOGIN),
            legalConsents = Optional.Present(consents.orEmpty().map { it.toRemote() }),
        )
        // The verification created here supplies the token that fetchUserByRegistration and
        // verifyPhoneWithSms later send back with the SMS code.
        return VerificationToken.fromRemote(mutate(CreatePhoneVerificationMutation(input)).createPhoneVerification)
    }

    /** VerifyCodeAndAuthenticate: the SMS code against the verification from requestVerificationToken. */
    suspend fun fetchUserByRegistration(code: String?, verificationToken: String?, termsAccepted: Boolean): AuthenticatedUser {
        // legalConsents is Absent, so the field is left out of the request, while termsAccepted is
        // always sent.
        val input = PhoneVerificationInput(
            twilioVerificationSid = verificationToken ?: "",
            code = code ?: "",
            termsAccepted = Optional.Present(termsAccepted),
            legalConsents = Optional.Absent,
        )
        return AuthenticatedUser.from(mutate(VerifyCodeAndAuthenticateMutation(input)).verifyPhoneCodeAndAuthenticate)
    }

    /** VerifyCodeAndAuthenticate as the SMS screen sends it: the code against the verification, with the consents given on the phone screen. */
    suspend fun verifyPhoneWithSms(code: String?, verificationToken: String?, consents: List<LegalConsentInput>): AuthenticatedUser {
        // The consents are always present, even as an empty list, and termsAccepted is not set
        // here.
        val input = PhoneVerificationInput(twilioVerificationSid = verificationToken ?: "", code = code ?: "", legalConsents = Optional.Present(consents.map { it.toRemote() }))
        return AuthenticatedUser.from(mutate(VerifyCodeAndAuthenticateMutation(input)).verifyPhoneCodeAndAuthenticate)
    }

    suspend fun fetchCurrentUser(): User {
        // A missing currentUser is reported as ERR_MISSING_AUTH_TOKEN rather than
        // ERR_EMPTY_RESPONSE.
        val currentUser = query(CurrentUserQuery()).currentUser
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_MISSING_AUTH_TOKEN)
        // The id of the running trip, if there is one, is passed alongside the user fields.
        return User.from(currentUser.userFields, currentUser.currentTrip?.id)
    }

    /**
     * getCurrentUser, fetchUser and reloadUser all run the same CurrentUserQuery with no caching,
     * so each call is a network request.
     */
    suspend fun getCurrentUser(): User = fetchCurrentUser()

    suspend fun fetchUser(): User = fetchCurrentUser()

    suspend fun reloadUser(): User = fetchCurrentUser()

    /**
     * Gender is matched by its lowercased enum name against the remote raw values, and no match
     * sends null. A yearOfBirth that does not parse as an Int, such as "19x5", is sent as null.
     * Every field is Present, so these nulls are sent explicitly rather than left out.
     */
    suspend fun updateUser(user: User): User = updateCurrentUser(
        UserInput(
            gender = Optional.Present(Gender.values().firstOrNull { it.rawValue == user.gender.name.lowercase() }),
            name = Optional.Present(user.name),
            birthYear = Optional.Present(user.yearOfBirth?.toIntOrNull()),
            email = Optional.Present(user.email),
            postalCode = Optional.Present(user.postalCode),
            agreedToReceiveEmail = Optional.Present(user.agreedToReceiveEmail),
            agreedToReceiveExternalPromotions = Optional.Present(user.agreedToReceiveExternalPromotions),
            agreedToSendDataToThirdParties = Optional.Present(user.agreedToSendDataToThirdParties),
        )
    )

    /**
     * Builds a UserInput in which only walletEnabled is given, and sends it through the same
     * update path as updateUser.
     */
    suspend fun setWalletEnabled(enabled: Boolean): User = updateCurrentUser(UserInput(walletEnabled = Optional.Present(enabled)))

    private suspend fun updateCurrentUser(input: UserInput): User {
        // A null updateCurrentUser inside the data is treated like no data at all.
        val updated = mutate(UpdateCurrentUserMutation(Optional.Present(input))).updateCurrentUser
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)
        // The returned user reflects the server's copy after the update, not the input that was
        // sent.
        return User.from(updated.userFields)
    }

    /** UpdateUserEnabledPushNotifications; the value the server stored. */
    suspend fun updateUserNotifications(enabled: Boolean): Boolean? =
        mutate(UpdateUserEnabledPushNotificationsMutation(Optional.Present(UserInput(enabledPushNotifications = Optional.Present(enabled)))))
            .updateCurrentUser?.enabledPushNotifications

    /**
     * A null stored value reads as false.
     */
    suspend fun updateEnabledPushNotifications(enabled: Boolean): Boolean = updateUserNotifications(enabled) ?: false

    /** UpdateFCMToken: true when the server stored the token (an empty token clears it). */
    suspend fun fetchVerifiedFlag(token: FcmToken): Boolean = mutate(UpdateFCMTokenMutation(token.value)).updateFCMToken ?: false

    suspend fun saveLegalConsents(consents: List<LegalConsentInput>): User {
        // Each consent is converted with LegalConsentInput.toRemote, defined at the end of this
        // file; a null result is ERR_EMPTY_RESPONSE.
        val updated = mutate(UpdateLegalConsentsMutation(consents.map { it.toRemote() })).updateLegalConsents
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)
        return User.from(updated.userFields)
    }

    /**
     * A null email flag means an e-mail is not required.
     */
    suspend fun fetchRequiredUserInput(): RequiredUserInput =
        RequiredUserInput(email = query(RequiredUserInputFieldsQuery()).requiredUserInputFields.email ?: false)

    /** Terms are accepted when the current user has agreed to them. */
    suspend fun hasAcceptedTerms(): Boolean = fetchCurrentUser().agreedToTerms

    /** RequestEmailConfirmation: the server mails a confirmation link to [email]. */
    suspend fun updateContact(email: String): ContactUpdateResponse =
        ContactUpdateResponse(email, mutate(RequestEmailConfirmationMutation(email)).requestEmailConfirmation)

    /** CheckEmailConfirmed. */
    suspend fun fetchUserSettings(): Boolean = query(CheckEmailConfirmedQuery()).currentUser?.emailConfirmed ?: false

    /** ConfirmEmail with the token from the confirmation link. */
    suspend fun fetchRawString(token: String?): User = User.from(mutate(ConfirmEmailMutation(token ?: "")).confirmEmail.userFields)

    /** RequestUserDeletion. */
    suspend fun fetchUserWithPartner(): User = User.from(mutate(RequestUserDeletionMutation()).requestUserDeletion.userFields)

    /**
     * Returns the user as the server reports it after the deletion request is cancelled.
     */
    suspend fun cancelUserDeletion(): User = User.from(mutate(CancelUserDeletionMutation()).cancelUserDeletion.userFields)

    /** Logout: the server forgets the session's token. */
    suspend fun fetchPlatformToken(): Boolean = mutate(LogoutMutation()).logOutFromApp ?: false

    /**
     * A null intercomSettings gives an empty map instead of an error.
     */
    suspend fun fetchIntercomUserHash(userId: String?, platform: String?): Map<String, Any?> =
        query(IntercomSettingsQuery()).intercomSettings?.map ?: emptyMap()

    // ---- partner accounts

    suspend fun attachMilanAtm(input: MilanAtmInput?): MilanAtmCard {
        // A null input fails with ERR_VALIDATION_FAILED before any request is made.
        val milanInput = input ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_VALIDATION_FAILED)
        // The partner sent here is always MILAN_ATM, with the card numbers converted by
        // MilanAtmInput.toRemote.
        return PartnerAccount.fromMilanRemoteAttach(
            mutate(AttachPartnerAccountMutation(PartnerId.MILAN_ATM.toRemote(), Optional.Present(milanInput.toRemote()))).attachPartnerAccount
        )
    }

    /** DetachPartnerAccount: the id of the partner whose account was detached. */
    suspend fun fetchAccountType(partnerId: PartnerId?): PartnerId =
        PartnerAccount.fromRemoteDetach(mutate(DetachPartnerAccountMutation((partnerId ?: PartnerId.MILAN_ATM).toRemote())).detachPartnerAccount)

    // ---- system, stations, vehicles

    suspend fun fetchSystemMetadata(systemId: String?): SystemMetadata {
        // A null systemId is sent as an empty string, and a null system is ERR_EMPTY_RESPONSE.
        val system = query(SystemQuery(systemId ?: "")).system
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)
        return SystemMetadata.fromRemote(system)
    }

    /**
     * Uses the lighter update query with the same null rules as fetchSystemMetadata.
     */
    suspend fun updateSystemMetadata(systemId: String?): SystemMetadataUpdate {
        val system = query(SystemMetadataUpdateQuery(systemId ?: "")).system
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)
        return SystemMetadataUpdate.from(system)
    }

    /**
     * Keeps only the entries of type SystemAlert2, so a null list or other entry types give fewer
     * alerts or an empty list rather than an error.
     */
    suspend fun fetchSystemAlerts(systemId: String?): List<SystemAlert> =
        SystemAlert.fromRemote(query(SystemAlertsQuery(systemId ?: "")).systemAlerts.orEmpty().filterIsInstance<SystemAlert2>())

    /**
     * Returns the generated featureToggles value unmapped, and throws when it is null.
     */
    suspend fun fetchFeatureToggles(systemId: String?) = query(FeatureTogglesQuery(systemId ?: "")).featureToggles
        ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)

    suspend fun fetchAreas(): List<Area> = query(AreasQuery()).areas.map { Area.fromRemote(it) }

    /**
     * superpowers is passed straight into DockGroupsQuery and decides which stations the server
     * includes.
     */
    suspend fun fetchStation(systemId: String, superpowers: Boolean): List<Station> =
        Station.from(query(DockGroupsQuery(systemId, superpowers)))

    suspend fun fetchStationUpdate(systemId: String?, superpowers: Boolean): List<StationUpdate> =
        StationUpdate.from(query(DockGroupsLightQuery(systemId ?: "", superpowers)))

    /** The stations the system suggests, from the full station list. */
    suspend fun fetchStationIdsFromDockGroup(systemId: String?): List<Station> {
        // Makes two requests: first the suggested ids, then the full station list with superpowers
        // false. The result keeps the full list's order and only the stations whose remoteId is
        // among the ids, so a suggested id with no matching station is dropped.
        val ids = Station.stationIdsFromSuggestedDockGroupResponse(query(SuggestedDockGroupsQuery(systemId ?: "")))
        return fetchStation(systemId ?: "", false).filter { it.remoteId in ids }
    }

    /** DockGroupVehicles of the station [dockGroupId], nearest to [location] first. */
    suspend fun fetchVehiclesAtDockGroup(dockGroupId: String?, location: UserLocation?): List<Vehicle> =
        query(DockGroupVehiclesQuery(dockGroupId ?: "", Optional.presentIfNotNull(location?.toRemote())))
            .dockGroupVehicles.orEmpty().filterNotNull().map { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    /**
     * A null list and null entries are dropped, so the result can be empty but is never null.
     */
    suspend fun fetchFreeFloatingVehicles(systemId: String?): List<Vehicle> =
        query(FreeFloatingVehiclesQuery(systemId ?: "")).freeFloatingVehicles.orEmpty().filterNotNull()
            .map { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    /** VehicleByQr: the vehicle whose QR code was scanned, null when none has it. */
    suspend fun fetchVehicle(qrCode: String): Vehicle? =
        query(VehicleByQrQuery(qrCode)).vehicleByQrCode?.let { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    /** VirtuallyCapableVehicleCount at a station for a vehicle category. */
    suspend fun fetchVehicleCount(dockGroupId: String?, category: VehicleCategory?): Int =
        query(VirtuallyCapableVehicleCountQuery(dockGroupId ?: "", VehicleCategory2.values().firstOrNull { it.rawValue == category?.name?.lowercase() } ?: VehicleCategory2.UNKNOWN__))
            .virtuallyCapableVehicleCount

    /**
     * Another name for fetchVehicleCount.
     */
    suspend fun getVirtuallyCapableVehicleCount(dockGroupId: String?, category: VehicleCategory?): Int = fetchVehicleCount(dockGroupId, category)

    /**
     * A null vehicleId leaves the argument absent rather than sending null.
     */
    suspend fun fetchDamageTypes(vehicleId: String?): List<DamageType> =
        DamageType.from(query(DamageReportTypesQuery(Optional.presentIfNotNull(vehicleId))).damageReportTypes.orEmpty().filterNotNull())

    suspend fun submitDamageReport(tripId: String?, vehicleId: String?, damageTypeIds: List<String>?, description: String?): Boolean {
        // A null vehicleId is sent as an empty string. tripId is Present even when null, so a null
        // is sent explicitly, while a null description leaves the comment out.
        val input = ReportDamageInput(
            vehicleId = vehicleId ?: "",
            tripId = Optional.Present(tripId),
            damageTypeIds = Optional.Present(damageTypeIds.orEmpty()),
            comment = Optional.presentIfNotNull(description),
        )
        // A null reportDamage result reads as false.
        return mutate(ReportDamageMutation(input)).reportDamage ?: false
    }

    // ---- reservations and trips

    suspend fun fetchReservation(): VehicleReservation? =
        query(ActiveVehicleReservationQuery()).currentUser?.currentVehicleReservation
            ?.let { VehicleReservation.fromRemote(it.vehicleReservationFields) }

    /**
     * ReserveVehicleResponse.fromRemote decides whether the answer is a success or a refusal; the
     * two-argument overload below expects a success.
     */
    suspend fun reserveVehicle(vehicleId: String): ReserveVehicleResponse =
        ReserveVehicleResponse.fromRemote(mutate(ReserveVehicleMutation(vehicleId)).reserveVehicle)

    /** The reservation of [vehicleId]; a refusal is thrown as its reservation error. */
    suspend fun reserveVehicle(vehicleId: String, productId: String?): VehicleReservation =
        (reserveVehicle(vehicleId) as ReserveVehicleSuccess).vehicleReservation

    /** The trip started with [vehicleId]; a refusal is thrown as the server's error. */
    suspend fun startTrip(subscriptionId: String, vehicleId: String, location: UserLocation?): Trip =
        when (val response = startTripWithVehicle(subscriptionId, vehicleId, location)) {
            is StartTripSuccess -> response.trip
            is StartTripError -> throw response.serverError
        }

    /** The trip [tripId] in full; an unknown trip is ERR_INVALID_TRIP. */
    suspend fun getTrip(systemId: String?, tripId: String?): Trip =
        fetchTrip(systemId, tripId) ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_INVALID_TRIP)

    /**
     * Another name for fetchExtraTime.
     */
    suspend fun requestExtraTime(tripId: String?, stationId: String?): ExtraTime = fetchExtraTime(tripId, stationId)

    /**
     * Returns the server's Boolean unchanged.
     */
    suspend fun cancelReservation(reservationId: ReservationId): Boolean =
        mutate(CancelVehicleReservationMutation(reservationId.value)).cancelVehicleReservation

    /**
     * With no current trip, the TripId holds an empty string rather than null.
     */
    suspend fun fetchTripId(): TripId = TripId(query(CurrentTripIdQuery()).currentUser?.currentTrip?.tripId ?: "")

    suspend fun startTripAtStation(
        subscriptionId: String,
        stationId: String,
        category: VehicleCategory,
        location: UserLocation?,
        preferVirtuallyCapable: Boolean = false,
    ): StartTripResponse {
        // The location is always Present: a null or undefined location is replaced by the zero
        // location from toRemote. A category whose lowercased name has no raw match is sent as
        // UNKNOWN__.
        val input = StartTripWithStationInput(
            subscriptionId = subscriptionId,
            dockGroupId = stationId,
            location = Optional.Present(location.toRemote()),
            vehicleCategory = VehicleCategory3.values().firstOrNull { it.rawValue == category.name.lowercase() } ?: VehicleCategory3.UNKNOWN__,
            preferVirtuallyCapable = Optional.Present(preferVirtuallyCapable),
        )
        // The answer's trip fields go to StartTripResponse.fromRemote, which startTrip later
        // splits into success and error.
        return StartTripResponse.fromRemote(mutate(StartTripWithStationMutation(input)).startTripWithStation.tripResponseFields)
    }

    suspend fun startTripWithVehicle(subscriptionId: String, vehicleId: String, location: UserLocation?): StartTripResponse {
        val input = StartTripWithVehicleInput(subscriptionId, vehicleId, Optional.Present(location.toRemote()))
        return StartTripResponse.fromRemote(mutate(StartTripWithVehicleMutation(input)).startTripWithVehicle.tripResponseFields)
    }

    /**
     * Unlike the trip starts, a null location is left out here rather than replaced by zeros.
     */
    suspend fun pauseTrip(tripId: String, location: UserLocation?): Trip =
        Trip.from(mutate(PauseTripMutation(tripId, Optional.presentIfNotNull(location?.toRemote()))).pauseTrip.tripFields)

    suspend fun resumeTrip(tripId: String, location: UserLocation?): Trip =
        Trip.from(mutate(ResumeTripMutation(tripId, Optional.presentIfNotNull(location?.toRemote()))).resumeTrip.tripFields)

    suspend fun endTripVirtually(tripId: String, stationId: String, location: UserLocation?): Trip =
        Trip.from(mutate(EndTripMutation(tripId, stationId, Optional.presentIfNotNull(location?.toRemote()))).endTrip.tripFields)

    /**
     * The same location rule as pauseTrip: a null location is absent.
     */
    suspend fun endTripAtLocation(tripId: String, location: UserLocation?): EndTripAtLocationResponse =
        EndTripAtLocationResponse.fromRemote(mutate(EndTripAtLocationMutation(tripId, Optional.presentIfNotNull(location?.toRemote()))).endTripAtLocation)

    /**
     * Unwraps the TripId and forwards it to fetchIntValue.
     */
    suspend fun rateTrip(tripId: TripId, rating: Int): Int? = fetchIntValue(tripId.value, rating)

    /** RateTrip: the rating the server stored for the trip. */
    suspend fun fetchIntValue(tripId: String?, rating: Int): Int? = mutate(RateTripMutation(tripId ?: "", rating)).userRating?.rating

    /** The trip [tripId] in the system, in full. */
    suspend fun fetchTrip(systemId: String?, tripId: String?): Trip? =
        query(TripQuery(systemId ?: "", tripId ?: "")).trip?.let { Trip.from(it) }

    /** PartialTrip: state, duration, battery and cost of a running trip. */
    suspend fun fetchPartialTrip(systemId: String?, tripId: String?): PartialTrip? =
        query(PartialTripQuery(systemId ?: "", tripId ?: "")).trip?.let { PartialTrip.fromRemote(it) }

    /** PartialTrip of [tripId]; an unknown trip is ERR_INVALID_TRIP. */
    suspend fun fetchPartialTrip(systemId: String?, tripId: TripId): PartialTrip =
        fetchPartialTrip(systemId, tripId.value) ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_INVALID_TRIP)

    /** One page of the user's past trips ([page] of 20), as the history lists them. */
    suspend fun fetchTripHistoryItem(systemId: String?, page: Int): List<app.graphql.Trip> =
        query(TripsQuery(systemId ?: "", Optional.Present(page * TRIP_PAGE), Optional.Present(TRIP_PAGE))).trips.orEmpty().filterNotNull()

    /** The most recent trip of the user, as the history lists it. */
    suspend fun fetchNearestTrip(systemId: String?, limit: Int?): app.graphql.Trip? =
        query(TripsQuery(systemId ?: "", Optional.Present(0), Optional.Present(limit ?: 1))).trips.orEmpty().filterNotNull().firstOrNull()

    /** requestTripAdditionalMinutes for the trip, asked at the station [stationId]; an error answer is thrown as ExtraTimeError. */
    suspend fun fetchExtraTime(tripId: String?, stationId: String?): ExtraTime =
        ExtraTime.fromRemote(mutate(RequestTripAdditionalMinutesMutation(tripId ?: "")).requestTripAdditionalMinutes)

    /**
     * Returns the generated personalSummary value as is, without mapping.
     */
    suspend fun fetchPersonalSummary(systemId: String?) = query(PersonalSummaryQuery(systemId ?: "")).personalSummary

    // ---- products and orders

    suspend fun fetchProducts(): List<Product> = query(AppProductsQuery()).products.orEmpty().filterNotNull().map { Product.from(it.productFields) }

    /**
     * Another name for fetchProduct.
     */
    suspend fun fetchProductById(productId: String): Product = fetchProduct(productId)

    /**
     * A null productId is sent as an empty string, and a null product is ERR_EMPTY_RESPONSE.
     */
    suspend fun fetchProduct(productId: String?): Product {
        val product = query(ProductQuery(productId ?: "")).product
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_EMPTY_RESPONSE)
        return Product.from(product.productFields)
    }

    /**
     * Runs the same request as fetchProduct(productId).
     */
    suspend fun fetchSystemProductById(systemId: String?, productId: String?): Product = fetchProduct(productId)

    /** validateValueCode: the product a voucher code gives. */
    suspend fun validateValueCode(systemId: String, valueCode: String): Product {
        // An unknown voucher comes back as null and becomes ERR_VALUE_CODE_UNKNOWN rather than
        // ERR_EMPTY_RESPONSE.
        val product = query(ValidateValueCodeQuery(systemId, valueCode)).validateValueCode
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_VALUE_CODE_UNKNOWN)
        return Product.from(product.productFields)
    }

    /** RedeemValueCodeExisitingUser: the voucher [valueCode] activates its product for the signed-in user. */
    suspend fun activateCredit(systemId: String, valueCode: String, allowAutoRenew: Boolean): User =
        User.from(mutate(RedeemValueCodeExisitingUserMutation(systemId, valueCode, SignupConsent(autoRenew = Optional.Present(allowAutoRenew)))).redeemValueCodeExisitingUser.user.userFields)

    /** PlaceSubscriptionOrder for a product; an order error is thrown. */
    suspend fun fetchSubscriptionOrder(productId: String?): SubscriptionOrder =
        SubscriptionOrder.fromRemote(mutate(PlaceSubscriptionOrderMutation(productId ?: "")).placeSubscriptionOrder)

    /** ApplyDiscountCode on an order, or RevokeDiscountCode when [code] is null. */
    suspend fun fetchSubscriptionOrderById(orderId: String?, code: String?): SubscriptionOrder =
        if (code == null) {
            // The revoke branch reads the order fields directly, while the apply branch goes
            // through fromRemote, as PlaceSubscriptionOrder does.
            SubscriptionOrder.from(mutate(RevokeDiscountCodeMutation(orderId ?: "")).revokeDiscountCode.subscriptionOrderFields)
        } else {
            SubscriptionOrder.fromRemote(mutate(ApplyDiscountCodeMutation(orderId ?: "", code)).applyDiscountCode)
        }

    /**
     * A null partner defaults to MILAN_ATM, and a null input leaves the partner input out of the
     * request.
     */
    suspend fun applyPartnerDiscount(orderId: String?, partnerId: PartnerId?, input: MilanAtmInput?): SubscriptionOrder =
        SubscriptionOrder.fromRemote(
            mutate(ApplyPartnerDiscountMutation(orderId ?: "", (partnerId ?: PartnerId.MILAN_ATM).toRemote(), Optional.presentIfNotNull(input?.toRemote())))
                .applyPartnerDiscount
        )

    /** disableSubscription: the subscription [subscriptionId], no longer renewed; null when the server has none. */
    suspend fun disableSubscription(subscriptionId: String): Subscription? =
        mutate(DisableSubscriptionMutation(subscriptionId)).disableSubscription?.let { Subscription.from(it.subscriptionFields) }

    /** updateProductRenewal: true when the server changed the renewal; a renewal error is thrown. */
    suspend fun updateProductRenewal(subscriptionId: String, autoRenew: Boolean): Boolean {
        // The result has an error member and a user member.
        val result = mutate(UpdateProductRenewalMutation(subscriptionId, autoRenew)).updateProductRenewal
        // An error member is thrown as UpdateProductRenewalServerError before the user member is
        // looked at.
        result.onUpdateProductRenewalError?.let { throw UpdateProductRenewalServerError.from(it) }
        // True only when the user member is set; a result with neither member gives false.
        return result.onUser != null
    }

    /**
     * Another name for createWalletTopUpOrder.
     */
    suspend fun createTopUpOrder(amount: Double): WalletTopUpOrder = createWalletTopUpOrder(amount)

    /**
     * The amount is sent unchanged as a Double.
     */
    suspend fun createWalletTopUpOrder(amount: Double): WalletTopUpOrder =
        WalletTopUpOrder.from(mutate(TopupWalletMutation(amount)).placeWalletDepositOrder)

    /** payOrderCharge: the saved card (or wallet) pays the order. */
    suspend fun chargeOrder(orderId: String, savePaymentMethod: Boolean): PaymentIntentCharge {
        // Recorded before the request, so fetchActiveCheckout checks this order even when the
        // charge call throws.
        lastOrderId = orderId
        // handlePaymentIntentChargeResponse() returns a function, which is applied here to the
        // charge fields.
        return ChargeCompletedSubscription.handlePaymentIntentChargeResponse()(mutate(PayOrderChargeMutation(orderId)).payOrderCharge.paymentIntentChargeFields)
    }

    /** PayInvoiceCharge. */
    suspend fun handlePaymentIntentCharge(invoiceId: String?): PaymentIntentCharge =
        ChargeCompletedSubscription.handlePaymentIntentChargeResponse()(mutate(PayInvoiceChargeMutation(invoiceId ?: "")).payInvoiceCharge.paymentIntentChargeFields)

    /**
     * Forwards to createCheckoutSession; the non-null orderId is stored as lastOrderId there.
     */
    suspend fun startCheckout(orderId: String, savePaymentMethod: Boolean, method: PaymentMethodType?): CheckoutSession =
        createCheckoutSession(orderId, savePaymentMethod, method)

    /** The payment page (checkout session) of an order. */
    suspend fun createCheckoutSession(orderId: String?, savePaymentMethod: Boolean, method: PaymentMethodType?): CheckoutSession {
        // Stored even when null; fetchActiveCheckout then sends an empty token.
        lastOrderId = orderId
        // A null method leaves the method argument absent; otherwise its enum name is sent in
        // lower case.
        return CheckoutSession.from(
            mutate(CreateCheckoutSessionMutation(orderId ?: "", Optional.Present(savePaymentMethod), Optional.presentIfNotNull(method?.name?.lowercase())))
                .createCheckoutSession
        )
    }

    /** ReplacePaymentMethod: the card setup page; with [remove] the card is removed instead. */
    suspend fun handleSetupIntentCharge(unused: String?, remove: Boolean): CheckoutSession =
        if (remove) { removePaymentMethod(); CheckoutSession("") }
        else CheckoutSession.fromRemote(mutate(ReplacePaymentMethodMutation()).replacePaymentMethod.paymentSetupSessionFields)

    /** RemovePaymentMethod; a payment-method error is thrown. */
    suspend fun removePaymentMethod(): Boolean {
        // The result has an error member and a deletion member.
        val result = mutate(RemovePaymentMethodMutation()).removePaymentMethod
        // An error member is thrown as a UipPlatformError with the server's message.
        result.onPaymentMethodError?.let { throw UipPlatformError(it.message) }
        // True only when the deletion member is set.
        return result.onObjectDeleted != null
    }

    /** checkPaymentCompletion of the last order paid. */
    suspend fun fetchCheckoutSession(): AsyncProcessCompletion = fetchActiveCheckout()

    /**
     * Reads lastOrderId; before any charge or checkout on this instance it is null and an empty
     * token is sent.
     */
    suspend fun fetchActiveCheckout(): AsyncProcessCompletion =
        AsyncProcessCompletion.fromRemote(query(CheckPaymentCompletionQuery(lastOrderId ?: "")).checkPaymentCompletion)

    /** checkPaymentCompletion of the order or invoice [token]. */
    suspend fun checkPaymentCompletion(token: String, type: PaymentDocumentType): AsyncProcessCompletion =
        AsyncProcessCompletion.fromRemote(query(CheckPaymentCompletionQuery(token)).checkPaymentCompletion)

    /**
     * Runs the same request as checkPaymentCompletion.
     */
    suspend fun getCompletion(token: String, type: PaymentDocumentType): AsyncProcessCompletion = checkPaymentCompletion(token, type)

    /**
     * Runs the same request as checkPaymentCompletion.
     */
    suspend fun pollPayoffCompletion(token: String, type: PaymentDocumentType): AsyncProcessCompletion = checkPaymentCompletion(token, type)

    /**
     * Another name for fetchSubscriptionOrder.
     */
    suspend fun createOrder(productId: String?): SubscriptionOrder = fetchSubscriptionOrder(productId)

    /**
     * Calls fetchSubscriptionOrderById with a non-null code, so the apply branch runs.
     */
    suspend fun applyDiscountCode(orderId: String?, code: String): SubscriptionOrder = fetchSubscriptionOrderById(orderId, code)

    /**
     * Passing a null code selects the RevokeDiscountCode branch.
     */
    suspend fun revokeDiscountCode(orderId: String?): SubscriptionOrder = fetchSubscriptionOrderById(orderId, null)

    /**
     * Only the Milan card numbers from the input are sent.
     */
    suspend fun applyPartnerDiscount(orderId: String?, partnerId: PartnerId?, input: PartnerDiscountInput): SubscriptionOrder =
        applyPartnerDiscount(orderId, partnerId, input.milanAtmInput)

    /**
     * Revoking a partner discount uses the same RevokeDiscountCode mutation as revoking a plain
     * code.
     */
    suspend fun revokePartnerDiscount(orderId: String?): SubscriptionOrder = revokeDiscountCode(orderId)

    /**
     * Another name for chargeOrder, so it also sets lastOrderId.
     */
    suspend fun charge(orderId: String, savePaymentMethod: Boolean): PaymentIntentCharge = chargeOrder(orderId, savePaymentMethod)

    /**
     * Another name for startCheckout, so it also sets lastOrderId.
     */
    suspend fun checkout(orderId: String, savePaymentMethod: Boolean, method: PaymentMethodType?): CheckoutSession =
        startCheckout(orderId, savePaymentMethod, method)

    /**
     * Another name for handlePaymentIntentCharge.
     */
    suspend fun payInvoice(invoiceId: String?): PaymentIntentCharge = handlePaymentIntentCharge(invoiceId)

    /**
     * Another name for fetchOrderInfos; it runs a mutation, not a query.
     */
    suspend fun requestPayoffs(): List<OrderInfo> = fetchOrderInfos()

    /**
     * Adding a card and replacing a card both open the ReplacePaymentMethod setup page.
     */
    suspend fun addCard(): CheckoutSession = handleSetupIntentCharge(null, false)

    suspend fun replaceCard(): CheckoutSession = handleSetupIntentCharge(null, false)

    /**
     * Another name for removePaymentMethod.
     */
    suspend fun removeCard(): Boolean = removePaymentMethod()

    /** Order id of the last charge or checkout, which fetchActiveCheckout checks. */
    var lastOrderId: String? = null

    /** PayoffUnpaidOrders. */
    suspend fun fetchOrderInfos(): List<OrderInfo> =
        mutate(PayoffUnpaidOrdersMutation()).payoffUnpaidOrders.map { it.orderInfoFields.toOrderInfo() }

    /**
     * Drops the pagination info and keeps only the rows.
     */
    suspend fun fetchOrders(offset: Int, limit: Int): List<OrderInfo> = getOrders(offset, limit).second

    /** One page of the user's orders, with whether more pages follow. */
    suspend fun getOrders(offset: Int, limit: Int): Pair<PaginationInfoFields.PaginationInfo, List<OrderInfo>> {
        // OffsetPagination takes limit first and offset second; the second query argument is left
        // absent.
        val page = query(PaginatedOrdersQuery(Optional.Present(OffsetPagination(Optional.Present(limit), Optional.Present(offset))), Optional.Absent))
            .currentUser?.paginatedOrders
        // No current user or no page gives hasNextPage false with an empty list, so callers stop
        // paging.
        return Pair(
            page?.pagination?.paginationInfo ?: PaginationInfoFields.PaginationInfo(hasNextPage = false),
            page?.rows.orEmpty().filterNotNull().map { it.orderInfoFields.toOrderInfo() },
        )
    }

    /**
     * Drops the pagination info and keeps only the invoices.
     */
    suspend fun fetchInvoices(offset: Int, limit: Int): List<Invoice> = getInvoices(offset, limit).second

    /** One page of the user's invoices, with whether more pages follow. */
    suspend fun getInvoices(offset: Int, limit: Int): Pair<PaginationInfoFields.PaginationInfo, List<Invoice>> {
        // Same paging arguments as getOrders; for example, offset 40 and limit 20 ask for the
        // third page of 20.
        val page = query(PaginatedInvoicesQuery(Optional.Present(OffsetPagination(Optional.Present(limit), Optional.Present(offset))), Optional.Absent))
            .currentUser?.paginatedInvoices
        // Missing data gives hasNextPage false and an empty list; null rows are dropped.
        return Pair(
            page?.paginationInfoFields?.paginationInfo ?: PaginationInfoFields.PaginationInfo(hasNextPage = false),
            page?.rows.orEmpty().filterNotNull().map { Invoice.fromRemote(it) },
        )
    }

    /** The user's most recent wallet transaction; none is NoSuchElementException. */
    suspend fun fetchLatestWalletTransaction(): WalletTransaction = fetchWalletTransactions(0, 1).first()

    /** One page of the user's wallet transactions, with whether more pages follow. */
    suspend fun getWalletTransactions(offset: Int, limit: Int): Pair<PaginationInfoFields.PaginationInfo, List<WalletTransaction>> {
        // Same paging arguments as getOrders and getInvoices.
        val page = query(WalletTransactionsQuery(Optional.Present(OffsetPagination(Optional.Present(limit), Optional.Present(offset))), Optional.Absent))
            .currentUser?.paginatedWalletTransactions
        // The rows are mapped as a list by WalletTransaction.from after null rows are dropped.
        return Pair(
            page?.paginationInfoFields?.paginationInfo ?: PaginationInfoFields.PaginationInfo(hasNextPage = false),
            WalletTransaction.from(page?.rows.orEmpty().filterNotNull()),
        )
    }

    /**
     * Drops the pagination info; fetchLatestWalletTransaction calls this with offset 0 and limit
     * 1.
     */
    suspend fun fetchWalletTransactions(offset: Int, limit: Int): List<WalletTransaction> = getWalletTransactions(offset, limit).second

    companion object {
        /**
         * Page size of fetchTripHistoryItem: page 2 starts at offset 40 and asks for 20 trips.
         */
        const val TRIP_PAGE = 20
    }
}

/** One GraphQL error as the server sent it: its message and `extensions.details`. */
@Suppress("UNCHECKED_CAST")
fun Error.toErrorResponse(): ErrorResponse = ErrorResponse(message, extensions?.get("details") as? Map<String, Any?>)

/** A consent as the server takes it; the type goes by name. */
fun LegalConsentInput.toRemote(): RemoteLegalConsentInput = RemoteLegalConsentInput(
    type = LegalConsentType2.values().firstOrNull { it.rawValue == consent.type.name } ?: LegalConsentType2.UNKNOWN__,
    enforcement = consent.enforcement.toRemote(),
    accepted = Optional.Present(accepted == true),
)

/** The transit card's numbers as the server takes them. */
fun MilanAtmInput.toRemote(): PartnerMilanATMInput = PartnerMilanATMInput(identificationNumber, serialNumber, fiscalCode)

/** An order as the orders list shows it; statuses and types go by name. */
fun OrderInfoFields.toOrderInfo(): OrderInfo = OrderInfo(
    orderToken = token,
    orderStatus = OrderStatus.values().firstOrNull { it.name == status?.rawValue } ?: OrderStatus.CREATED,
    type = OrderType.values().firstOrNull { it.name == type.rawValue } ?: OrderType.UNKNOWN,
    date = completedAt,
    itemCost = amount ?: 0.0,
)

/** The location input of a user location; an unknown location is sent as 0, 0 with accuracy and altitude 0, as the trip start inputs need one. */
fun UserLocation?.toRemote(): Location {
    // Any location that is not a DefinedUserLocation, including null, is treated as unknown.
    val defined = this as? DefinedUserLocation
    // generatedAt falls back to the current time, so an unknown location carries the time it was
    // sent.
    return Location(
        coordinate = Coordinate(Optional.Present(defined?.latitude ?: 0.0), Optional.Present(defined?.longitude ?: 0.0)),
        accuracy = Optional.Present(defined?.accuracy ?: 0.0),
        altitude = Optional.Present(defined?.altitude ?: 0.0),
        generatedAt = Optional.Present(Date(defined?.time ?: System.currentTimeMillis())),
    )
}
