package app.adapter

/**
 * Reads and writes [ProductRenewal2] as JSON, with one fragment per renewal type.
 */
object ProductRenewalAdapter : D4.a_2<ProductRenewal2> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): ProductRenewal2 {
    var typename: String? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> typename = D4.c_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws IllegalStateException when __typename is absent, because every fragment test below
    // needs it.
    check(typename != null) {
      "__typename was not found"
    }

    // A fragment is only read when its type condition matches the typename.
    val context = customScalarAdapters.b
    val pendingRenewal = if (H5.H0_2.b(H5.H0_2.c("ProductRenewalPending"), context.q(), typename, context)) {
      reader.h0()
      ProductSelectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    // The tests are separate, not else-if. Every fragment whose condition matches is read, and a
    // typename that matches none leaves all three null.
    val scheduledRenewal = if (H5.H0_2.b(H5.H0_2.c("ProductRenewalScheduled"), context.q(), typename, context)) {
      reader.h0()
      ScheduledProductAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    val failedRenewal = if (H5.H0_2.b(H5.H0_2.c("ProductRenewalFailed"), context.q(), typename, context)) {
      reader.h0()
      OrderProductAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    return ProductRenewal2(
      typename = typename,
      pendingRenewal = pendingRenewal,
      scheduledRenewal = scheduledRenewal,
      failedRenewal = failedRenewal
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    value: ProductRenewal2,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.typename)
    // Only non-null fragments are written. They follow __typename, in the same order read checks
    // them.
    value.pendingRenewal?.let {
      ProductSelectionAdapter.writeFragment(
        writer, customScalarAdapters, it)
    }
    value.scheduledRenewal?.let {
      ScheduledProductAdapter.writeFragment(
        writer, customScalarAdapters, it)
    }
    value.failedRenewal?.let {
      OrderProductAdapter.writeFragment(
        writer, customScalarAdapters, it)
    }
  }
}
