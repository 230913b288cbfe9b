/*
 * Converts a paginated wallet transactions object, made of __typename, a list of transaction rows,
 * and pagination fields that PaginationInfoFieldsAdapter reads from the same object. fromJson
 * first reads __typename and rows, then rewinds to the object's start so the pagination fragment
 * sees every field. toJson writes __typename, rows and then the pagination fields flat into one
 * object. Each row is read by TransactionRowAdapter and its order by the private OrderAdapter,
 * both wrapped with obj(false) because neither of them rewinds.
 */
package app.graphql.adapter

import app.adapter.PaginationInfoFieldsAdapter
import app.graphql.TransactionOrder
import app.graphql.PaginatedWalletTransactions
import app.graphql.TransactionRow
import app.input.OrderStatus
import app.input.OrderType
import app.input.TransactionType
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.util.Date

/**
 * paginatedWalletTransactions { __typename ...paginationInfoFields rows { ... } }: the pagination
 * fragment is read again from the object's start, so the caller buffers the object (obj(true)).
 */
object WalletTransactionsPageAdapter : Adapter<PaginatedWalletTransactions> {
  /**
   * Only these two names are taken in the first pass; the pagination fields are read later, in the
   * rewound pass.
   */
  private val RESPONSE_NAMES = listOf("__typename", "rows")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedWalletTransactions {
    var typename: String? = null
    var rows: ArrayList<TransactionRow>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> {
          // One wrapper instance is built for each rows array and reused for every element.
          val rowAdapter = TransactionRowAdapter.obj(false)
          // rows is set even for an empty array, so [] yields an empty list, while a missing field
          // leaves null and fails at !!.
          rows = ArrayList()
          reader.beginArray()
          while (reader.hasNext()) {
            rows.add(rowAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
        }
        else -> break
      }
    }
    // After the loop the reader is past the last field. Rewind returns it to the first field, and
    // this only works with the buffered reader that obj(true) supplies.
    reader.rewind()
    val paginationInfoFields = PaginationInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PaginatedWalletTransactions(typename!!, rows!!, paginationInfoFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginatedWalletTransactions) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("rows")
    writer.beginArray()
    // An empty rows list is written as [], which keeps this required field present for a later
    // read.
    value.rows.forEach { TransactionRowAdapter.obj(false).toJson(writer, customScalarAdapters, it) }
    writer.endArray()
    // The pagination fields are appended after rows without a nested object, mirroring the rewound
    // read.
    PaginationInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.paginationInfoFields)
  }

  /** rows { __typename id createdAt amount type order { type status token } } */
  private object TransactionRowAdapter : Adapter<TransactionRow> {
    /**
     * Each name's index selects the when branch below, so the order of this list matters.
     */
    private val RESPONSE_NAMES = listOf("__typename", "id", "createdAt", "amount", "type", "order")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TransactionRow {
      var typename: String? = null
      var id: String? = null
      var createdAt: Date? = null
      var amount: Double? = null
      var type: TransactionType? = null
      var order: TransactionOrder? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> createdAt = DateTimeScalar.fromJson(reader, customScalarAdapters)
          3 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // An unknown transaction type becomes UNKNOWN__, and a JSON null throws on !!.
          4 -> type = reader.nextString()!!.let { rawValue -> TransactionType.values().find { it.rawValue == rawValue } ?: TransactionType.UNKNOWN__ }
          5 -> order = OrderAdapter.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every row field is required, so a missing one makes its !! throw and fails the whole page.
      return TransactionRow(typename!!, id!!, createdAt!!, amount!!, type!!, order!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TransactionRow) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("createdAt")
      DateTimeScalar.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("amount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("type")
      writer.value(value.type.rawValue)
      writer.name("order")
      OrderAdapter.obj(false).toJson(writer, customScalarAdapters, value.order)
    }
  }

  /** order { type status token } */
  private object OrderAdapter : Adapter<TransactionOrder> {
    private val RESPONSE_NAMES = listOf("type", "status", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TransactionOrder {
      var type: OrderType? = null
      var status: OrderStatus? = null
      var token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> type = reader.nextString()!!.let { rawValue -> OrderType.values().find { it.rawValue == rawValue } ?: OrderType.UNKNOWN__ }
          // A JSON null status stays null, whereas an unrecognised non-null string becomes
          // UNKNOWN__.
          1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            ?.let { rawValue -> OrderStatus.values().find { it.rawValue == rawValue } ?: OrderStatus.UNKNOWN__ }
          2 -> token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only type is required; status and token may be null or absent.
      return TransactionOrder(type!!, status, token)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TransactionOrder) {
      writer.name("type")
      writer.value(value.orderType.rawValue)
      writer.name("status")
      // status is written back as its rawValue, or as JSON null when absent. A status read as
      // UNKNOWN__ is therefore written as the string UNKNOWN__, not as the server's original
      // value.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status?.rawValue)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
}
