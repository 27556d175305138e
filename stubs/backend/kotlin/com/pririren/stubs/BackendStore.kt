// Part of the stand-in for the app's GraphQL backend (test scope only): the data it ships
// (stubs/backend/data.json), the state the mutations change, and the answers built from both.
@file:Suppress("UNCHECKED_CAST")

package com.pririren.stubs

import java.io.File
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeParseException

internal typealias Obj = Map<String, Any?>

internal fun Obj.str(key: String) = this[key] as String?
internal fun Obj.num(key: String) = (this[key] as Number?)?.toDouble()
internal fun Obj.int(key: String) = (this[key] as Number?)?.toInt()
internal fun Obj.bool(key: String) = this[key] as Boolean? ?: false
internal fun Obj.obj(key: String) = this[key] as Obj?
internal fun Obj.objs(key: String) = this[key] as List<Obj>? ?: emptyList()
internal fun Obj.strs(key: String) = this[key] as List<String>? ?: emptyList()

/**
 * Lookups, filters and paging over the data file, and the state the mutations change (saved
 * flags, feature usage counts, feedback). Times in the data are relative ("minutesAgo",
 * "daysAgo", "tradingDaysAgo") and become epoch milliseconds here.
 */
internal class BackendStore(dataFile: File, clock: Clock) {
    companion object {
        const val NEWS_PAGE_SIZE = 8
    }

    private val data = Json.parse(dataFile.readText()) as Obj
    val market = Market(clock)
    val figures = Figures(this)

    private val symbols = data.objs("symbols").associateBy { it.str("symbol")!! }
    private val sectors = data.objs("sectors")
    private val users = (listOf(data.obj("user")!!) + data.objs("users")).associateBy { it.str("id")!! }
    private val watchlists = data.objs("watchlists")
    private val news = data.objs("news").sortedBy { it.num("minutesAgo") }
    private val portfolio = data.obj("portfolio")!!
    val me: Obj = data.obj("user")!!

    /** Ids of saved items, per kind; starts from the data's "saved" flags. */
    private val saved = HashMap<String, MutableSet<String>>().apply {
        for (kind in listOf("news", "summaries", "documents", "transcripts")) {
            put(kind, data.objs(kind).filter { it.bool("saved") }.map { it.str("id")!! }.toMutableSet())
        }
    }
    private val featureUsage = HashMap<String, Int>()
    private val feedback = ArrayList<Map<String, String>>()

    fun featureUsage(name: String) = featureUsage[name] ?: 0
    fun feedback(): List<Map<String, String>> = feedback.toList()

    fun fxToUsd(currency: String) = data.obj("fxToUsd")!!.num(currency) ?: 1.0
    fun currencies(): List<String> = data.obj("fxToUsd")!!.keys.toList()
    fun currencySymbol(currency: String) = data.obj("currencySymbols")!!.str(currency) ?: "$currency "

    private fun minutesAgo(minutes: Double?) = market.nowMillis() - ((minutes ?: 0.0) * 60_000).toLong()
    private fun daysAgo(days: Double?) = minutesAgo((days ?: 0.0) * 24 * 60)

    // ---- symbols and sectors

    fun symbol(code: String?): Obj? = code?.let { symbols[it.uppercase()] }
    fun symbols(codes: List<String?>): List<Obj?> = codes.map { symbol(it) }

    fun sectorByMnemonic(mnemonic: String?) = sectors.firstOrNull { it.str("mnemonic") == mnemonic }

    fun sectors(kind: String) = sectors.filter { it.str("kind") == kind }

    /** Sectors (or factors) ordered by today's change, best first. */
    fun topSectors(kind: String) = sectors(kind).sortedByDescending { changePercent(it) }

    fun mySectors(): List<Obj> = data.objs("followedSectors").mapNotNull { sectorByMnemonic(it.str("mnemonic")) }

    fun followedPosition(sector: Obj) =
        data.objs("followedSectors").firstOrNull { it.str("mnemonic") == sector.str("mnemonic") }?.str("position")

    /** The sectors and factors that list [symbol]. */
    fun sectorsOf(symbol: Obj) = sectors.filter { symbol.str("symbol") in it.strs("symbols") }

    fun changePercent(item: Obj) = ratio(item.num("price")!! - item.num("previousClose")!!, item.num("previousClose"))!!

    fun nextEarningsDate(symbol: Obj): Long? = symbol.num("nextEarningsInDays")?.let {
        market.millis(market.now().toLocalDate().plusDays(it.toLong()), LocalTime.of(16, 30))
    }

    /**
     * Metric of a symbol: price, market cap (atomMarketCap in millions of USD, the unit the app's
     * formatMarketCap reads) and today's regular and extended change.
     */
    fun metric(symbol: Obj): Obj {
        val price = symbol.num("price")!!
        val marketCap = price * symbol.num("sharesOutstanding")!!
        val extended = symbol.num("extendedPrice")
        return mapOf(
            "id" to "metric-${symbol.str("symbol")}",
            "price" to price,
            "marketCap" to marketCap,
            "atomMarketCap" to marketCap * fxToUsd(symbol.str("currency") ?: "USD") / 1e6,
            "change" to price - symbol.num("previousClose")!!,
            "changePercent" to changePercent(symbol),
            "extendedPrice" to extended,
            "extendedChange" to extended?.let { it - price },
            "extendedChangePercent" to extended?.let { ratio(it - price, price) }
        )
    }

    /** Snapshot of a symbol or sector: today's change (fractions), quote and times. */
    fun intradaySnapshot(item: Obj): Obj {
        val price = item.num("price")!!
        val extended = item.num("extendedPrice")
        val isSymbol = item.containsKey("symbol")
        val ticks = if (isSymbol) market.intraday(item, 1) else emptyList()
        val spread = maxOf(0.01, price * 0.0002)
        return mapOf(
            "id" to "snapshot-" + (item.str("symbol") ?: item.str("mnemonic")),
            "name" to (item.str("name") ?: item.str("title")),
            "price" to price,
            "change" to price - item.num("previousClose")!!,
            "changePercent" to changePercent(item),
            "extendedPrice" to extended,
            "extendedChangePercent" to extended?.let { ratio(it - price, price) },
            "extendedPriceTime" to extended?.let { market.nowMillis() - 60_000 },
            "bid" to price - spread,
            "ask" to price + spread,
            "volume" to if (isSymbol) market.bars(item).last().volume else null,
            "date" to (ticks.lastOrNull()?.time ?: market.nowMillis())
        )
    }

    fun alert(symbol: Obj): Obj? = data.obj("alerts")?.obj(symbol.str("symbol")!!)

    fun recommendations(symbol: Obj): List<Obj> {
        val counts = (symbol["recommendations"] as List<Number>?) ?: return emptyList()
        val names = listOf("NumberOfStrongBuy", "NumberOfBuy", "NumberOfHold", "NumberOfSell", "NumberOfStrongSell")
        return listOf(names.zip(counts.map { it.toInt() }).toMap())
    }

    fun trending(): List<Obj> = data.strs("trending").mapNotNull { symbol(it) }

    fun allSymbolCodes(): List<String> = symbols.keys.toList()

    fun followedTopics(): List<Obj> = data.objs("topics")

    // ---- watchlists and tracked tickers

    fun user(id: String?) = users[id]

    fun watchlist(id: String?) = watchlists.firstOrNull { it.str("id") == id }

    fun primaryWatchlist() = watchlists.firstOrNull { it.str("ownerId") == me.str("id") && it.str("type") == "Primary" }

    /** The watchlists [userId] is a member of, as (watchlist, membership). */
    fun memberships(userId: String?) = watchlists.flatMap { list ->
        list.objs("members").filter { it.str("userId") == userId }.map { list to it }
    }

    fun invites() = data.objs("invites")

    /** Tracked tickers: every ticker of the user's own watchlists (primary first), each once. */
    fun trackingTickers(): List<Obj> = watchlists.filter { it.str("ownerId") == me.str("id") }
        .sortedBy { it.str("type") != "Primary" }
        .flatMap { list -> list.objs("tickers").map { trackingTicker(it, list) } }
        .distinctBy { it["ticker"] }

    fun trackingTicker(ticker: String?) = trackingTickers().firstOrNull { it["ticker"] == ticker?.uppercase() }

    fun trackingTicker(entry: Obj, watchlist: Obj): Obj {
        val ticker = entry.str("ticker")!!
        val shares = sharesHeld(ticker)
        return mapOf(
            "ticker" to ticker,
            "position" to entry.str("position"),
            "isPortfolioStock" to (shares != null),
            "portfolioPosition" to shares?.let { if (it >= 0) "Bullish" else "Bearish" },
            "watchlist" to watchlist,
            "symbol" to symbol(ticker)
        )
    }

    /** Symbol.positions: the user's view (from the watchlists) and whether the portfolio holds it. */
    fun positions(symbol: Obj): Obj = mapOf(
        "isPortfolioStock" to (sharesHeld(symbol.str("symbol")!!) != null),
        "position" to trackingTicker(symbol.str("symbol"))?.get("position")
    )

    // ---- news, WIIMs, summaries

    private fun newsView(story: Obj): Obj = mapOf(
        "id" to story.str("id"),
        "headlineText" to story.str("headline"),
        "plainTextHeadline" to plainText(story.str("headline")!!),
        "revised" to minutesAgo(story.num("minutesAgo")),
        "story" to story.str("story"),
        "plainTextStory" to plainText(story.str("story")!!),
        "linkableCompanyRICs" to story.strs("symbols"),
        "linkableSectors" to story.strs("sectors"),
        "type" to story.str("type"),
        "saved" to (story.str("id") in saved["news"]!!),
        "inPlayBIPStory" to story["categories"]?.let { mapOf("categories" to it) },
        "isAtomPlus" to story.bool("premium")
    )

    private fun plainText(html: String) = html.replace(Regex("<[^>]+>"), " ").replace("&amp;", "&")
        .replace(Regex("\\s+"), " ").trim()

    fun news(id: String?) = news.firstOrNull { it.str("id") == id }?.let { newsView(it) }

    /**
     * newsFeed: newest first. Symbols and sectors keep stories linked to any of them ("following"
     * alone uses the tracked tickers and followed sectors); overview, macro and onlyPlus keep only
     * such stories; research stories show only with research or includeResearch (research alone
     * keeps only them); brokerage actions only with includeBrokerageActions. Pages of
     * [NEWS_PAGE_SIZE], counted from 0.
     */
    fun newsFeed(
        symbols: List<String>, sectors: List<String>, page: Int, overview: Boolean?, includeResearch: Boolean?,
        macro: Boolean?, research: Boolean?, enableResearch: Boolean?, onlyPlus: Boolean?,
        includeBrokerageActions: Boolean?, following: Boolean?
    ): Obj {
        val followAll = following == true && symbols.isEmpty() && sectors.isEmpty()
        val wantedSymbols = if (followAll) trackingTickers().map { it["ticker"] as String } else symbols.map { it.uppercase() }
        val wantedSectors = if (followAll) mySectors().map { it.str("mnemonic")!! } else sectors
        val showResearch = enableResearch != false && (research == true || includeResearch == true)
        val matches = news.filter { story ->
            (wantedSymbols.isEmpty() && wantedSectors.isEmpty() && !followAll ||
                story.strs("symbols").any { it in wantedSymbols } || story.strs("sectors").any { it in wantedSectors }) &&
                (overview != true || story.bool("overview")) &&
                (macro != true || story.bool("macro")) &&
                (onlyPlus != true || story.bool("premium")) &&
                (if (research == true) story.bool("research") else showResearch || !story.bool("research")) &&
                (includeBrokerageActions == true || story.str("type") != "BrokerageAction")
        }
        val from = page * NEWS_PAGE_SIZE
        return mapOf(
            "news" to matches.drop(from).take(NEWS_PAGE_SIZE).map { newsView(it) },
            "page" to page,
            "hasMore" to (matches.size > from + NEWS_PAGE_SIZE)
        )
    }

    fun saveNewsItem(id: String) = toggle("news", id)?.let { news(id) }

    private fun wiimView(wiim: Obj): Obj {
        val wiimSymbols = wiim.strs("symbols").mapNotNull { symbol(it) }
        return mapOf(
            "id" to wiim.str("id"),
            "benzingaId" to wiim.int("benzingaId"),
            "created" to minutesAgo(wiim.num("minutesAgo")),
            "updated" to minutesAgo(wiim.num("updatedMinutesAgo")),
            "newsHeadline" to news(wiim.str("newsId")),
            "symbols" to wiimSymbols,
            "wiimType" to wiimSymbols.firstOrNull()?.let { if (changePercent(it) >= 0) "Up" else "Down" }
        )
    }

    fun wiimsOf(symbol: Obj) = data.objs("wiims").filter { symbol.str("symbol") in it.strs("symbols") }
        .sortedBy { it.num("minutesAgo") }.map { wiimView(it) }

    /** WIIMs of the tracked tickers, newest first. */
    fun myRecentWiims(): List<Obj> {
        val tracked = trackingTickers().map { it["ticker"] }
        return data.objs("wiims").filter { w -> w.strs("symbols").any { it in tracked } }
            .sortedBy { it.num("minutesAgo") }.map { wiimView(it) }
    }

    /** Summaries that have been published by now, oldest first. */
    private fun publishedSummaries(): List<Obj> {
        val now = market.nowMillis()
        return data.objs("summaries").map { s ->
            val day = market.weekdaysBefore(market.latestWeekday(), s.int("tradingDaysAgo") ?: 0)
            val time = market.millis(day, LocalTime.parse(s.str("time")))
            mapOf(
                "id" to s.str("id"), "summaryTitle" to s.str("title"), "text" to s.str("text"),
                "dayOf" to day.toString(), "briefingDotComDate" to time,
                "saved" to (s.str("id") in saved["summaries"]!!)
            )
        }.filter { it["briefingDotComDate"] as Long <= now }.sortedBy { it["briefingDotComDate"] as Long }
    }

    /** The summaries of [date] (its first 10 characters, yyyy-MM-dd), else of the latest day that has any. */
    fun summaries(date: String?, first: Boolean?): List<Obj> {
        val all = publishedSummaries()
        val day = try {
            date?.take(10)?.let { LocalDate.parse(it).toString() }
        } catch (e: DateTimeParseException) {
            null
        } ?: all.lastOrNull()?.get("dayOf")
        val ofDay = all.filter { it["dayOf"] == day }
        return if (first == true) ofDay.take(1) else ofDay
    }

    fun summary(id: String?) = publishedSummaries().firstOrNull { it["id"] == id }

    fun saveMarketSummary(id: String) = toggle("summaries", id)?.let { summary(id) }

    // ---- documents and transcripts

    private fun documentView(doc: Obj): Obj = mapOf(
        "id" to doc.str("id"),
        "DocID" to doc.str("docId"),
        "formName" to doc.str("formName"),
        "periodEndDate" to doc.num("periodEndDaysAgo")?.let { daysAgo(it) },
        "releaseDate" to daysAgo(doc.num("daysAgo")),
        "atomType" to doc.str("atomType"),
        "atomTitle" to doc.str("title"),
        "location" to data.str("fileBaseUrl") + "documents/" + doc.str("id") + ".pdf",
        "symbol" to doc.str("symbol"),
        "symbols" to listOfNotNull(symbol(doc.str("symbol"))),
        "downloadStatus" to doc.str("status"),
        "saved" to (doc.str("id") in saved["documents"]!!)
    )

    /**
     * Documents of any of [symbols] whose atomType is one of [atomTypes], newest first.
     * "NON_OWNERSHIP" (the app's latest filings) stands for every filing but the ownership forms.
     */
    fun documents(symbols: List<String>, atomTypes: List<String>): List<Obj> {
        val wanted = symbols.map { it.uppercase() }
        val nonOwnership = "NON_OWNERSHIP" in atomTypes
        return data.objs("documents")
            .filter { it.str("symbol") in wanted && (it.str("atomType") in atomTypes ||
                nonOwnership && it.str("atomType") !in listOf("OWNERSHIP", "INVESTOR_PRESENTATION")) }
            .sortedBy { it.num("daysAgo") }.map { documentView(it) }
    }

    fun document(id: String?) = data.objs("documents")
        .firstOrNull { it.str("id") == id || it.str("docId") == id }?.let { documentView(it) }

    fun saveFiling(id: String) = document(id)?.let { doc ->
        toggle("documents", doc["id"] as String)
        document(id)
    }

    private fun transcriptView(t: Obj): Obj = mapOf(
        "id" to t.str("id"),
        "EventId" to t.str("eventId"),
        "name" to t.str("name"),
        "eventType" to t.str("eventType"),
        "readableEventType" to t.str("readableEventType"),
        "transcriptId" to t.str("transcriptId"),
        "countryCode" to t.str("countryCode"),
        "locale" to t.str("locale"),
        "startDate" to daysAgo(t.num("daysAgo")),
        "lastUpdate" to daysAgo(t.num("updatedDaysAgo")),
        "symbols" to t.strs("symbols"),
        "tickers" to t.strs("symbols").mapNotNull { symbol(it) },
        "location" to data.str("fileBaseUrl") + "transcripts/" + t.str("transcriptId") + ".pdf",
        "htmlUrl" to data.str("fileBaseUrl") + "transcripts/" + t.str("transcriptId") + ".html",
        "transcriptDownloadStatus" to t.str("status"),
        "saved" to (t.str("id") in saved["transcripts"]!!)
    )

    /** Transcripts of any of [symbols], newest first. */
    fun transcripts(symbols: List<String>): List<Obj> {
        val wanted = symbols.map { it.uppercase() }
        return data.objs("transcripts").filter { t -> t.strs("symbols").any { it in wanted } }
            .sortedBy { it.num("daysAgo") }.map { transcriptView(it) }
    }

    fun transcript(id: String?) = data.objs("transcripts")
        .firstOrNull { it.str("id") == id || it.str("transcriptId") == id }?.let { transcriptView(it) }

    fun saveTranscript(id: String) = transcript(id)?.let { t ->
        toggle("transcripts", t["id"] as String)
        transcript(id)
    }

    /** Flips the saved flag of [id]; null if the data has no such item. */
    private fun toggle(kind: String, id: String): Boolean? {
        if (data.objs(kind).none { it.str("id") == id }) return null
        val set = saved[kind]!!
        return if (set.remove(id)) false else set.add(id)
    }

    // ---- mutations without items

    fun trackFeatureUsage(name: String): Obj {
        val count = (featureUsage[name] ?: 0) + 1
        featureUsage[name] = count
        return mapOf("succeeded" to true, "message" to "$name used $count time" + if (count == 1) "" else "s")
    }

    fun userFeedback(message: String, type: String, platform: String, version: String): String {
        feedback.add(mapOf("message" to message, "type" to type, "platform" to platform, "version" to version))
        return "feedback-${feedback.size}"
    }

    // ---- portfolio

    private fun accounts(accountId: String?): List<Obj> = portfolio.objs("accounts")
        .filter { accountId == null || it.str("id") == accountId || it.str("userId") == accountId }

    private fun holdings(accounts: List<Obj>) = accounts.flatMap { it.objs("holdings") }

    /** Total shares of [ticker] across the accounts, null if none holds it. */
    fun sharesHeld(ticker: String): Double? =
        holdings(accounts(null)).filter { it.str("ticker") == ticker }.takeIf { it.isNotEmpty() }?.sumOf { it.num("shares")!! }

    private fun usd(symbol: Obj, amount: Double) = amount * fxToUsd(symbol.str("currency") ?: "USD")

    /** Value (USD) of the holdings and today's change; with [ticker] only that position. */
    fun portfolioSnapshot(ticker: String?): Obj? {
        val positions = holdings(accounts(null)).filter { ticker == null || it.str("ticker") == ticker.uppercase() }
        if (positions.isEmpty()) return null
        var value = 0.0
        var change = 0.0
        var cost = 0.0
        for (h in positions) {
            val s = symbol(h.str("ticker"))!!
            val shares = h.num("shares")!!
            value += usd(s, shares * s.num("price")!!)
            change += usd(s, shares * (s.num("price")!! - s.num("previousClose")!!))
            cost += usd(s, shares * h.num("averageCost")!!)
        }
        return mapOf(
            "quantity" to if (ticker == null) null else positions.sumOf { it.num("shares")!! },
            "totalValue" to value,
            "valueGainLoss" to change,
            "percentGainLoss" to ratio(change, value - change),
            "totalValueGainLoss" to value - cost,
            "totalPercentGainLoss" to ratio(value - cost, cost)
        )
    }

    fun portfolioStatus(): Obj {
        val all = portfolio.objs("accounts")
        return mapOf(
            "active" to portfolio.bool("active"),
            "needsReconnect" to (portfolio.int("needsReconnect") ?: 0),
            "linkedAccounts" to all.count { !it.bool("isCustom") && !it.bool("mockAccount") },
            "realManualAccounts" to all.count { it.bool("isCustom") && !it.bool("mockAccount") },
            "mockManualAccounts" to all.count { it.bool("mockAccount") }
        )
    }

    private fun openedMillis(accounts: List<Obj>) = daysAgo(accounts.maxOf { it.num("openedDaysAgo") ?: 0.0 })

    /** Overview of an account, or of all accounts of a user when [accountId] is a user id. */
    fun accountOverview(accountId: String): Obj? {
        val chosen = accounts(accountId).takeIf { it.isNotEmpty() } ?: return null
        var value = chosen.sumOf { it.num("cash") ?: 0.0 }
        var change = 0.0
        for (h in holdings(chosen)) {
            val s = symbol(h.str("ticker"))!!
            value += usd(s, h.num("shares")!! * s.num("price")!!)
            change += usd(s, h.num("shares")!! * (s.num("price")!! - s.num("previousClose")!!))
        }
        return mapOf(
            "id" to accountId,
            "name" to chosen.joinToString(" + ") { it.str("name")!! },
            "isCustom" to chosen.all { it.bool("isCustom") },
            "mockAccount" to chosen.all { it.bool("mockAccount") },
            "totalValue" to value,
            "valueGainLoss" to change,
            "percentGainLoss" to ratio(change, value - change),
            "startDate" to openedMillis(chosen)
        )
    }

    /**
     * Daily change (fractions) since the start of [range] (2W, 1M, 3M, 6M, YTD, 1Y, MAX or
     * NUMBER+D/W/M/Y), no earlier than the account's opening, of the account's value (cash plus
     * holdings at each day's close) and of the [index] symbol.
     */
    fun portfolioChart(accountId: String, index: String, range: String): Obj? {
        val chosen = accounts(accountId).takeIf { it.isNotEmpty() } ?: return null
        val indexSymbol = symbol(index) ?: symbol("SPY")!!
        val days = market.bars(indexSymbol).map { it.day }
        val last = days.last()
        val opened = java.time.Instant.ofEpochMilli(openedMillis(chosen)).atZone(Market.ZONE).toLocalDate()
        val start = maxOf(rangeStart(range, last) ?: opened, opened)
        val shown = days.filter { it.isAfter(start) }.ifEmpty { listOf(last) }

        val cash = chosen.sumOf { it.num("cash") ?: 0.0 }
        val positions = holdings(chosen).map { h -> symbol(h.str("ticker"))!! to h.num("shares")!! }
        fun close(symbol: Obj, day: LocalDate) = market.closeOnOrBefore(market.bars(symbol), day)
        fun value(day: LocalDate) = cash + positions.sumOf { (s, shares) -> usd(s, shares * close(s, day)) }

        fun series(of: (LocalDate) -> Double): List<Obj> {
            val base = of(shown.first())
            return shown.map { day -> mapOf("date" to market.millis(day, Market.CLOSE), "changePercent" to of(day) / base - 1) }
        }
        val portfolioData = series(::value)
        val indexData = series { close(indexSymbol, it) }
        return mapOf(
            "portfolioData" to portfolioData,
            "indexData" to indexData,
            "portfolioChangePercent" to portfolioData.last()["changePercent"],
            "indexChangePercent" to indexData.last()["changePercent"],
            "oldestBalanceDate" to openedMillis(chosen)
        )
    }

    private fun rangeStart(range: String, last: LocalDate): LocalDate? {
        val r = range.trim().uppercase()
        if (r == "YTD") return LocalDate.of(last.year, 1, 1).minusDays(1)
        val match = Regex("(\\d+)([DWMY])").matchEntire(r) ?: return null
        val n = match.groupValues[1].toLong()
        return when (match.groupValues[2]) {
            "D" -> last.minusDays(n)
            "W" -> last.minusWeeks(n)
            "M" -> last.minusMonths(n)
            else -> last.minusYears(n)
        }
    }

    // ---- chart series

    fun chartPoint(bar: Bar): Obj = mapOf(
        "date" to bar.time, "price" to bar.close, "volume" to bar.volume, "changePercent" to bar.changePercent,
        "open" to bar.open, "close" to bar.close, "high" to bar.high, "low" to bar.low
    )

    fun chartPoint(tick: Tick): Obj = mapOf(
        "date" to tick.time, "price" to tick.price, "volume" to tick.volume, "changePercent" to tick.changePercent,
        "marketStatus" to "Open", "open" to tick.open, "close" to tick.price, "high" to tick.high, "low" to tick.low
    )

    /** Closed daily bars of [symbol] within the range: day N = last N bars; week/month/year N, ytd; none or max = all. */
    fun interday(symbol: Obj, rangeUnit: String?, rangeCount: Int?): List<Obj> {
        val bars = market.interday(symbol)
        val last = market.latestSessionDay()
        val n = (rangeCount ?: 1).toLong()
        val start = when (rangeUnit?.lowercase()) {
            "day" -> return bars.takeLast(n.toInt()).map { chartPoint(it) }
            "week" -> last.minusWeeks(n)
            "month" -> last.minusMonths(n)
            "year" -> last.minusYears(n)
            "ytd" -> LocalDate.of(last.year, 1, 1).minusDays(1)
            else -> null
        }
        return bars.filter { start == null || it.day.isAfter(start) }.map { chartPoint(it) }
    }

    /** Ticks of the last [sessions] sessions (default 5: the app filters one and five days from them). */
    fun intraday(symbol: Obj, sessions: Int?) = market.intraday(symbol, sessions ?: 5).map { chartPoint(it) }

    /** Mutual fund daily values (NAV) including the latest session. */
    fun mfReturnChartData(symbol: Obj) = market.bars(symbol).map {
        mapOf("id" to "${symbol.str("symbol")}-${it.day}", "lastTimestamp" to it.time, "last" to it.close, "volume" to it.volume)
    }

    /** Index series of the market overview: S&P 500 (SPY), Russell 2000 (IWM), Nasdaq (QQQ), Dow (DIA). */
    val overviewIndexes = mapOf("sp" to "SPY", "russell" to "IWM", "nasdaq" to "QQQ", "dow" to "DIA")
}
