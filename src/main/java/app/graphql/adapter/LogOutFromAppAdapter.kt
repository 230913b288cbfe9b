package app.graphql.adapter

import app.graphql.LogOutFromApp

object LogOutFromAppAdapter : D4.a_2<LogOutFromApp> {

    val RESPONSE_NAMES = listOf(
        "logOutFromApp",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): LogOutFromApp {
        // Left nullable: an absent "logOutFromApp" yields null rather than an exception.
        var logOutFromApp: Boolean? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> logOutFromApp = D4.c_2.l_2.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return LogOutFromApp(
            logOutFromApp = logOutFromApp
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: LogOutFromApp) {
        writer.p0("logOutFromApp")
        D4.c_2.l_2.a(writer, customScalarAdapters, value.logOutFromApp)
    }
}
