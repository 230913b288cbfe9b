package app.datastore

import D4.a_2
import D4.c_2
import D4.m_2

import H4.d_2
import H4.e_2

import logging.AppLog

import no.talrebex.jalritia.model.ApolloJsonScalar

class ApolloJsonScalarAdapter : a_2<ApolloJsonScalar> {
    override fun a(
        writer: e_2,
        customScalarAdapters: m_2,
        value: ApolloJsonScalar
    ) {
        c_2.g.a(writer, customScalarAdapters, value.map)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): ApolloJsonScalar {
        val map = c_2.g.b(reader, customScalarAdapters)
        // Type arguments are erased, so any Map passes this cast. A null or non-map value becomes
        // an empty map and is logged.
        return ApolloJsonScalar(map as? Map<String, Any> ?: emptyMap<String, Any>().also {
            AppLog.logger.i("Could not cast incoming map to Map<String, Any>: $map")
        })
    }
}
