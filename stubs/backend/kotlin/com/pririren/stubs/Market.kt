// Part of the stand-in for the app's GraphQL backend (test scope only): trading calendar and the
// price series it generates from each symbol's base values, relative to the current time.
package com.pririren.stubs

import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Random
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/** One trading day. changePercent is in percent (1.5 means +1.5 %) against the previous close. */
internal class Bar(
    val day: LocalDate, val time: Long, val open: Double, val high: Double, val low: Double,
    val close: Double, val volume: Double, val changePercent: Double
)

/** One intraday point (every [Market.TICK_MINUTES] minutes); changePercent in percent against the previous close. */
internal class Tick(
    val time: Long, val price: Double, val open: Double, val high: Double, val low: Double,
    val volume: Double, val changePercent: Double
)

/**
 * Weekdays are trading days (no holidays); the session runs 9:30-16:00 New York time. Series end
 * at the current price: the bar of [latestSessionDay] closes at `price`, the bar before it at
 * `previousClose`; older bars are a seeded random walk back from there, to the weekday on or
 * before [HISTORY_YEARS] years back.
 */
internal class Market(private val clock: Clock) {
    companion object {
        val ZONE: ZoneId = ZoneId.of("America/New_York")
        val OPEN: LocalTime = LocalTime.of(9, 30)
        val CLOSE: LocalTime = LocalTime.of(16, 0)
        const val TICK_MINUTES = 5L
        const val HISTORY_YEARS = 5L
        private val TICKS_PER_SESSION = ((CLOSE.toSecondOfDay() - OPEN.toSecondOfDay()) / 60 / TICK_MINUTES).toInt()
    }

    private val barCache = HashMap<String, Pair<LocalDate, List<Bar>>>()

    fun now(): ZonedDateTime = ZonedDateTime.now(clock).withZoneSameInstant(ZONE)

    fun nowMillis(): Long = clock.millis()

    fun millis(day: LocalDate, time: LocalTime): Long = day.atTime(time).atZone(ZONE).toInstant().toEpochMilli()

    fun isWeekday(day: LocalDate) = day.dayOfWeek != DayOfWeek.SATURDAY && day.dayOfWeek != DayOfWeek.SUNDAY

    fun previousWeekday(day: LocalDate): LocalDate {
        var d = day.minusDays(1)
        while (!isWeekday(d)) d = d.minusDays(1)
        return d
    }

    /** The latest weekday on or before today. */
    fun latestWeekday(): LocalDate {
        val today = now().toLocalDate()
        return if (isWeekday(today)) today else previousWeekday(today)
    }

    /** The latest day whose session has started: today from 9:30 on a weekday, else the weekday before. */
    fun latestSessionDay(): LocalDate {
        val now = now()
        val today = now.toLocalDate()
        return if (isWeekday(today) && !now.toLocalTime().isBefore(OPEN)) today else previousWeekday(today)
    }

    /** The trading day [count] trading days before [day]. */
    fun weekdaysBefore(day: LocalDate, count: Int): LocalDate {
        var d = day
        repeat(count) { d = previousWeekday(d) }
        return d
    }

    /** Daily bars of [symbol], oldest first; the last one is [latestSessionDay] (closing at the current price). */
    fun bars(symbol: Obj): List<Bar> {
        val code = symbol.str("symbol")!!
        val last = latestSessionDay()
        barCache[code]?.let { (day, bars) -> if (day == last) return bars }
        val bars = makeBars(symbol, last)
        barCache[code] = last to bars
        return bars
    }

    /** The closed daily bars (all but the running session), as the interday charts show them. */
    fun interday(symbol: Obj): List<Bar> = bars(symbol).dropLast(1)

    /** Intraday ticks of the last [sessions] sessions, oldest first; the latest session stops at now. */
    fun intraday(symbol: Obj, sessions: Int): List<Tick> {
        if (symbol.bool("noIntraday")) return emptyList()
        val bars = bars(symbol)
        return (max(1, bars.size - sessions) until bars.size).flatMap { ticks(symbol, bars[it - 1], bars[it]) }
    }

    /** Close of the last bar on or before [day] (the oldest bar's close if [day] is older). */
    fun closeOnOrBefore(bars: List<Bar>, day: LocalDate): Double =
        (bars.lastOrNull { !it.day.isAfter(day) } ?: bars.first()).close

    private fun makeBars(symbol: Obj, last: LocalDate): List<Bar> {
        val days = ArrayList<LocalDate>()
        var d = last
        val first = last.minusYears(HISTORY_YEARS)
        while (d.isAfter(first)) {
            days.add(0, d)
            d = previousWeekday(d)
        }
        days.add(0, d) // the weekday on or before: the app offers 5Y only for history that old
        val n = days.size
        val sigma = symbol.num("volatility") ?: 0.015
        val drift = ln(1 + (symbol.num("yearlyGrowth") ?: 0.0)) / 252
        val random = Random(symbol.str("symbol").hashCode().toLong())
        val closes = DoubleArray(n)
        closes[n - 1] = symbol.num("price")!!
        closes[n - 2] = symbol.num("previousClose")!!
        for (i in n - 3 downTo 0) closes[i] = closes[i + 1] / exp(drift + sigma * random.nextGaussian())

        val averageVolume = symbol.num("averageVolume") ?: 0.0
        return days.mapIndexed { i, day ->
            val close = closes[i]
            val open = if (i == 0) close else closes[i - 1] * exp(0.25 * sigma * random.nextGaussian())
            val wick = 1 + 0.4 * sigma * abs(random.nextGaussian())
            Bar(
                day = day,
                time = millis(day, CLOSE),
                open = open,
                high = max(open, close) * wick,
                low = min(open, close) / wick,
                close = close,
                volume = averageVolume * (0.6 + 0.8 * random.nextDouble()),
                changePercent = if (i == 0) 0.0 else (close / closes[i - 1] - 1) * 100
            )
        }
    }

    /** A random path (Brownian bridge) from the bar's open to its close; the running session stops at now. */
    private fun ticks(symbol: Obj, previous: Bar, bar: Bar): List<Tick> {
        val start = millis(bar.day, OPEN)
        val elapsed = ((nowMillis() - start) / 60_000 / TICK_MINUTES).toInt()
        val count = min(TICKS_PER_SESSION, max(0, elapsed)) + 1
        val sigma = symbol.num("volatility") ?: 0.015
        val random = Random(symbol.str("symbol").hashCode() * 31L + bar.day.toEpochDay())
        val walk = DoubleArray(count)
        for (k in 1 until count) walk[k] = walk[k - 1] + random.nextGaussian()
        val scale = bar.open * sigma / sqrt(TICKS_PER_SESSION.toDouble())
        val tickVolume = bar.volume / (TICKS_PER_SESSION + 1)
        var last = bar.open
        return (0 until count).map { k ->
            val t = if (count == 1) 1.0 else k.toDouble() / (count - 1)
            val price = bar.open + (bar.close - bar.open) * t + scale * (walk[k] - t * walk[count - 1])
            val tick = Tick(
                time = start + k * TICK_MINUTES * 60_000,
                price = price,
                open = last,
                high = max(last, price) * (1 + sigma / 20),
                low = min(last, price) * (1 - sigma / 20),
                volume = tickVolume * (0.5 + random.nextDouble()),
                changePercent = (price / previous.close - 1) * 100
            )
            last = price
            tick
        }
    }
}
