/*
 * Holds, in a companion object, read and write routines for an error object with one "errorCode"
 * enum field; other adapters call these functions directly rather than through an instance.
 * Reading maps the string through safeValueOf, and writing emits the enum's rawValue.
 */
package app.graphql.adapter

import app.graphql.OnTripStationAvailabilityError
import app.input.StationAvailabilityErrorCode as ErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ErrorCodeAdapter : Adapter<OnTripStationAvailabilityError> {
  companion object {
    val fieldNames = listOf("errorCode")
    
    fun readErrorCode(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                OnTripStationAvailabilityError {
          var errorCode: ErrorCode? = null
          while (true) {
            when (reader.selectName(fieldNames)) {
            // The !! rejects a null string result before safeValueOf is called.
            0 -> errorCode = ErrorCode.safeValueOf(reader.nextString()!!)
            
            else -> break
            }
          }
          // An object lacking "errorCode" reaches here with null, and the !! throws.
          return OnTripStationAvailabilityError(
            errorCode!!
          )
        }
    

       fun writeErrorCode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OnTripStationAvailabilityError
        ) {
          writer.name("errorCode")
          writer.value(value.errorCode.rawValue)
          
        }
    }
  }
