/*
 * Apollo adapter that maps a GraphQL custom scalar to java.util.Date as epoch milliseconds in both
 * directions.
 */
package com.pririren.common

import com.apollographql.apollo.response.CustomTypeAdapter
import com.apollographql.apollo.response.CustomTypeValue
import timber.log.Timber
import java.util.Date

class CustomDateTypeAdapter : CustomTypeAdapter<Date> {

    override fun decode(value: CustomTypeValue<*>): Date? {
        // A value whose string form isn't a whole number, e.g. "12.5", is logged and decoded as
        // null instead of throwing.
        try {
            val milliSeconds = value.value.toString()
            return Date(milliSeconds.toLong())
        } catch (e: Exception) {
            Timber.e(e, "error while decoding date. value=$value")
            return null
        }
    }

    override fun encode(value: Date): CustomTypeValue<*> {
        return CustomTypeValue.GraphQLString(value.time.toString())
    }
}
