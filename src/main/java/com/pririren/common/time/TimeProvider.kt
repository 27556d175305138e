/*
 * Declares the clock source that time-dependent code reads, plus relative-time string helpers. The
 * two extension properties forward to the getters so they can be used as properties.
 */
package com.pririren.common.time

import org.joda.time.DateTime
import org.joda.time.LocalDate

interface TimeProvider {

    fun getCurrentTimeMillis() : Long

    fun getCurrentDateTime() : DateTime

    fun getCurrentLocalDate() : LocalDate

    fun getTimeAgoStringFromLong(time: Long) : String
    fun getTimeAgoStringFromLong(dateTime: DateTime): String
}

val TimeProvider.currentLocalDate: LocalDate
    get() = getCurrentLocalDate()

val TimeProvider.currentDateTime: DateTime
    get() = getCurrentDateTime()
