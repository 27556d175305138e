/*
 * Computes x positions for vertical lines at 9:30 and 16:00 of a trading day. The positions are
 * either epoch-millisecond floats or fractional point positions on an evenly spaced chart. Only
 * the one-day index range and the two-week portfolio range produce markers; every other range gets
 * an empty list.
 */
package com.pririren.views

import com.pririren.common.time.newYorkDateTimeZone
import com.pririren.common.time.toDateTime
import org.joda.time.DateTime
import java.util.Date

class  LimitLineMarkerProvider {

    /**
     * The date must be a java.util.Date, or the result is empty. Open and close are set on that
     * day, in whatever zone toDateTime gives.
     */
    fun getLimitLineMarkers(date: Any?, graphRange: GraphRange): List<Float> {
        when (graphRange) {
            GraphRange.ONE_DAY -> {

                val dateTime: DateTime =  (date as? Date)?.toDateTime() ?: return emptyList()

                // market open and market close time epoch.
                val marketOpenTime = dateTime.withTime(9,30,0,0).millis
                val marketCloseTime = dateTime.withTime(16,0,0,0).millis

                return listOf(marketOpenTime.toFloat(), marketCloseTime.toFloat())
            }
            else -> {
                return emptyList()
            }
        }
    }

    /**
     * Converts open and close to fractions of the start-to-end span, scaled by the point count.
     * Example: start 9:00, end 16:30 and 90 points put open at 30/450 × 90 = 6.0 and close at
     * 420/450 × 90 = 84.0.
     */
    fun getLimitLineMarkersForEvenGraph(startDate: DateTime?, endDate: DateTime?, numberOfPointsInGraph: Int, graphRange: GraphRange): List<Float> {
        when (graphRange) {
            GraphRange.ONE_DAY -> {

                // A missing start or end yields no markers. Both are moved to New York time, so
                // 9:30 is New York's open on the end date's day.
                val dateStart: DateTime =  (startDate?.withZone(newYorkDateTimeZone))?: return emptyList()
                val dateEnd: DateTime  =  (endDate?.withZone(newYorkDateTimeZone))?: return emptyList()

                // market open and market close time epoch.
                val marketOpenTime = dateEnd.withTime(9,30,0,0).millis
                val marketCloseTime = dateEnd.withTime(16,0,0,0).millis

                listOf(marketOpenTime.toFloat(), marketCloseTime.toFloat())

                // The divisor is converted to Float, so equal start and end give an infinite or
                // NaN result rather than an exception.
                val percentBetweenStartAndEnd =
                    (marketOpenTime - dateStart.millis) / (dateEnd.millis - dateStart.millis).toFloat()

                val percentBetweenClosingAndEnd =
                    (marketCloseTime - dateStart.millis) / ( dateEnd.millis - dateStart.millis).toFloat()

                val positionInEvenGraph1 = percentBetweenStartAndEnd * numberOfPointsInGraph
                val positionInEvenGraph2 = percentBetweenClosingAndEnd * numberOfPointsInGraph

                return listOf(positionInEvenGraph1, positionInEvenGraph2)
            }
            else -> {
                return emptyList()
            }
        }
    }

    /**
     * Same epoch-millisecond markers as getLimitLineMarkers, but keyed on the portfolio's TWO_WEEK
     * range.
     */
    fun getLimitLineMarkersPort(date: Any?, graphRange: GraphRangePortfolio): List<Float> {
        when (graphRange) {
            GraphRangePortfolio.TWO_WEEK -> {

                val dateTime: DateTime =  (date as? Date)?.toDateTime() ?: return emptyList()

                // market open and market close time epoch.
                val marketOpenTime = dateTime.withTime(9,30,0,0).millis
                val marketCloseTime = dateTime.withTime(16,0,0,0).millis

                return listOf(marketOpenTime.toFloat(), marketCloseTime.toFloat())
            }
            else -> {
                return emptyList()
            }
        }
    }

}
