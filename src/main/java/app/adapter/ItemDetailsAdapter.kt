/*
 * Converts ItemDetails to and from a product JSON object of fifteen keys. fromJson fills one
 * variable per key, in any key order, then builds the data class, requiring __typename, id, name,
 * price and purchasable. toJson writes all fifteen keys in list order, nulls included. Nested
 * partners go through PartnerAdapter, which rewinds inside a buffered element to hand the whole
 * object to ProfileAdapter; price matrices go through ConnectionPriceMatrixAdapter and
 * TransitionMatrixAdapter.
 */
package app.adapter

import app.graphql.PartnerInfo
import app.input.adapter.SponsorAdapter
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * Reads and writes the productFields fragment from the enclosing Product object.
 */
object ItemDetailsAdapter : Adapter<ItemDetails> {
    /**
     * A name's index in this list is its branch number in fromJson; inserting or reordering a name
     * means renumbering those branches.
     */
    val responseNames = listOf("__typename", "id", "name", "descriptionText", "price", "validFrom", "validTo",
        "durationMethod", "durationMins", "purchasable", "renewOptMethod", "partners", "connectionPriceMatrixes",
        "freeFloatingDockingFeeAmount", "freeMinutesPerDay")

    /**
     * Each variable starts null so that an absent key can be detected; only the five required ones
     * are checked, with !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemDetails {
        var __typename: String? = null
        var id: String? = null
        var name: String? = null
        var descriptionText: String? = null
        var price: Double? = null
        var validFrom: java.util.Date? = null
        var validTo: java.util.Date? = null
        var durationMethod: String? = null
        var durationMins: Int? = null
        var purchasable: Boolean? = null
        var renewOptMethod: String? = null
        var partners: List<PartnerInfo>? = null
        var connectionPriceMatrixes: List<ItemDetails.ConnectionPriceMatrix>? = null
        var freeFloatingDockingFeeAmount: Double? = null
        var freeMinutesPerDay: Int? = null
        // The loop stops once selectName returns an index with no branch below.
        while (true) {
            when (reader.selectName(responseNames)) {
                // __typename is read here as a plain field, unlike in PartnerAdapter, because the
                // whole product object is parsed in one pass.
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> descriptionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
                // Dates go through DateTimeScalar, wrapped as nullable so that a JSON null gives a
                // null Date.
                5 -> validFrom = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                6 -> validTo = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                7 -> durationMethod = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> durationMins = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                9 -> purchasable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                10 -> renewOptMethod = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers each partner object, which PartnerAdapter's rewind relies on.
                11 -> partners = PartnerAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                // Plain obj() is enough here because ConnectionPriceMatrixAdapter never rewinds;
                // the whole list may be null.
                12 -> connectionPriceMatrixes = ConnectionPriceMatrixAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                13 -> freeFloatingDockingFeeAmount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                14 -> freeMinutesPerDay = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Example: a product missing purchasable throws on purchasable!! even if every other key
        // is present, while a missing descriptionText just stays null.
        return ItemDetails(
            __typename = __typename!!, id = id!!, name = name!!, descriptionText = descriptionText, price = price!!,
            validFrom = validFrom, validTo = validTo, durationMethod = durationMethod, durationMins = durationMins,
            purchasable = purchasable!!, renewOptMethod = renewOptMethod, partners = partners,
            connectionPriceMatrixes = connectionPriceMatrixes, freeFloatingDockingFeeAmount = freeFloatingDockingFeeAmount,
            freeMinutesPerDay = freeMinutesPerDay,
        )
    }

    /**
     * Each key is written even when its value is null, so the output always has the fifteen names
     * of responseNames.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemDetails) {
        writer.name("__typename"); StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name"); StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("descriptionText"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.descriptionText)
        writer.name("price"); DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
        // Dates are written back through the same DateTimeScalar, so its format governs both
        // directions.
        writer.name("validFrom"); DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.validFrom)
        writer.name("validTo"); DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.validTo)
        writer.name("durationMethod"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.durationMethod)
        writer.name("durationMins"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.durationMins)
        writer.name("purchasable"); BooleanAdapter.toJson(writer, customScalarAdapters, value.purchasable)
        writer.name("renewOptMethod"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.renewOptMethod)
        // The adapters are composed again on every call, in the same way as when reading, so the
        // written shapes match the read ones.
        writer.name("partners"); PartnerAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.partners)
        writer.name("connectionPriceMatrixes")
        ConnectionPriceMatrixAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.connectionPriceMatrixes)
        writer.name("freeFloatingDockingFeeAmount")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.freeFloatingDockingFeeAmount)
        writer.name("freeMinutesPerDay"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.freeMinutesPerDay)
    }

    /** partners { __typename ...partnerFields } */
    private object PartnerAdapter : Adapter<PartnerInfo> {
        /**
         * Only __typename is picked out directly; the partner's other fields come from
         * ProfileAdapter after the rewind.
         */
        val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerInfo {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Goes back to the element's start so that ProfileAdapter sees all its keys,
            // __typename included.
            reader.rewind()
            val partnerFields = ProfileAdapter.fromJson(reader, customScalarAdapters)
            // If __typename was never seen, this throws, even though ProfileAdapter has already
            // parsed the element.
            return PartnerInfo(typename = __typename!!, partnerFields = partnerFields)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PartnerInfo) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            // ProfileAdapter appends the partner fields to the same object, right after
            // __typename.
            ProfileAdapter.toJson(writer, customScalarAdapters, value.partnerFields)
        }
    }

    /**
     * Reads one connectionPriceMatrixes element: a required priceMatrix object, plus optional type
     * and vehicleCategory.
     */
    private object ConnectionPriceMatrixAdapter : Adapter<ItemDetails.ConnectionPriceMatrix> {
        /**
         * The index order here must match the three branches in fromJson.
         */
        val RESPONSE_NAMES = listOf("priceMatrix", "type", "vehicleCategory")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemDetails.ConnectionPriceMatrix {
            var priceMatrix: RemotePriceMatrix? = null
            var type: String? = null
            var vehicleCategory: VehicleCategory2? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // priceMatrix is a nested object, so TransitionMatrixAdapter is wrapped in
                    // obj() to open and close it.
                    0 -> priceMatrix = TransitionMatrixAdapter.obj().fromJson(reader, customScalarAdapters)
                    1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // vehicleCategory shares SponsorAdapter's enum adapter with
                    // AvailabilityDataAdapter, made nullable here.
                    2 -> vehicleCategory = SponsorAdapter.VehicleCategoryAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing priceMatrix throws on !!: {"type":"x"} alone fails, while an element
            // holding only priceMatrix gives type and vehicleCategory null.
            return ItemDetails.ConnectionPriceMatrix(priceMatrix = priceMatrix!!, type = type, vehicleCategory = vehicleCategory)
        }

        /**
         * Writes all three keys in list order; a null type or vehicleCategory is written as JSON
         * null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemDetails.ConnectionPriceMatrix) {
            writer.name("priceMatrix")
            TransitionMatrixAdapter.obj().toJson(writer, customScalarAdapters, value.priceMatrix)
            writer.name("type")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
            writer.name("vehicleCategory")
            SponsorAdapter.VehicleCategoryAdapter.nullable().toJson(writer, customScalarAdapters, value.vehicleCategory)
        }
    }
}
