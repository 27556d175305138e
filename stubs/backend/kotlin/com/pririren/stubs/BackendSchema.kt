// Part of the stand-in for the app's GraphQL backend (test scope only): binds the fields of
// stubs/backend/schema.graphqls to the answers of BackendStore.
@file:Suppress("UNCHECKED_CAST")

package com.pririren.stubs

import graphql.GraphQLContext
import graphql.schema.Coercing
import graphql.schema.CoercingSerializeException
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.GraphQLSchema
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.TypeRuntimeWiring
import java.util.Date
import java.util.Locale

/**
 * Fields not bound here are read by graphql-java's default fetcher, i.e. the key of the same name
 * in the parent map (the data file's own entries, or the maps BackendStore builds).
 */
internal object BackendSchema {

    /** DateTime goes out as integer epoch milliseconds (what the app's CustomDateTypeAdapter reads). */
    private val dateTime = GraphQLScalarType.newScalar()
        .name("DateTime")
        .coercing(object : Coercing<Any, Long> {
            override fun serialize(value: Any, context: GraphQLContext, locale: Locale): Long = when (value) {
                is Number -> value.toLong()
                is Date -> value.time
                else -> throw CoercingSerializeException("DateTime needs epoch milliseconds, got $value")
            }
        })
        .build()

    fun build(schemaText: String, store: BackendStore): GraphQLSchema {
        val wiring = RuntimeWiring.newRuntimeWiring()
            .scalar(dateTime)
            .type("Query") { query(it, store) }
            .type("Mutation") { mutation(it, store) }
            .type("Symbol") { symbol(it, store) }
            .type("Sector") {
                it.field("position") { env -> store.followedPosition(env.src()) }
                    .field("symbols") { env -> env.src().strs("symbols").mapNotNull { s -> store.symbol(s) } }
                    .field("intradaySnapshot") { env -> store.intradaySnapshot(env.src()) }
            }
            .type("User") {
                it.field("watchlists") { env ->
                    store.memberships(env.src().str("id")).map { (list, member) ->
                        mapOf("watchlist" to list, "type" to member.str("type"), "permissions" to member.str("permissions"))
                    }
                }.field("watchlistInvites") { env ->
                    store.invites().filter { i -> i.str("inviteeId") == env.src().str("id") }.map { invite(it, store) }
                }
            }
            .type("Watchlist") {
                it.field("tickers") { env ->
                    val list = env.src()
                    list.objs("tickers").map { t -> store.trackingTicker(t, list) }
                }.field("members") { env ->
                    env.src().objs("members").map { m ->
                        mapOf("user" to store.user(m.str("userId")), "type" to m.str("type"), "permissions" to m.str("permissions"))
                    }
                }.field("invited") { env ->
                    store.invites().filter { i -> i.str("watchlistId") == env.src().str("id") }.map { invite(it, store) }
                }
            }
            .build()
        return SchemaGenerator().makeExecutableSchema(SchemaParser().parse(schemaText), wiring)
    }

    private fun invite(invite: Obj, store: BackendStore): Obj = mapOf(
        "id" to invite.str("id"),
        "watchlist" to store.watchlist(invite.str("watchlistId")),
        "host" to store.user(invite.str("hostId")),
        "invitee" to store.user(invite.str("inviteeId")),
        "status" to invite.str("status"),
        "type" to invite.str("type"),
        "permissions" to invite.str("permissions")
    )

    private fun query(type: TypeRuntimeWiring.Builder, store: BackendStore) = type
        .field("symbol") { store.symbol(it.arg("symbol")) }
        .field("symbols") { store.symbols(it.arg("symbols")) }
        .field("primaryWatchlist") { store.primaryWatchlist() }
        .field("trackingTicker") { store.trackingTicker(it.arg<String>("ticker")) }
        .field("trackingTickers") { store.trackingTickers() }
        .field("symbolsInterday") { env ->
            env.arg<List<String>>("symbols").map { s ->
                mapOf("symbol" to s, "chartData" to (store.symbol(s)?.let { store.interday(it, null, null) } ?: emptyList()))
            }
        }
        .field("symbolsIntraday") { env ->
            env.arg<List<String>>("symbols").map { s ->
                mapOf("symbol" to s, "chartData" to (store.symbol(s)?.let { store.intraday(it, 1) } ?: emptyList()))
            }
        }
        .field("symbolOverviewFormattedData") { env -> store.symbol(env.arg("symbol"))?.let { store.figures.overviewFormatted(it) } }
        .field("trendingSymbols") { store.trending() }
        .field("trendingComps") { store.trending() }
        .field("topMoversComps") { topMovers(store) }
        .field("myStocksCompsFx") {
            compsFx(store, store.trackingTickers().mapNotNull { t -> t["symbol"] as Obj? }).let { fx ->
                mapOf("exchangeRates" to fx.rates, "hasMixedCurrencies" to fx.mixed, "symbols" to fx.symbols)
            }
        }
        .field("intraday") { env -> store.symbol(env.arg("symbol"))?.let { store.intraday(it, env.arg("rangeCount")) } ?: emptyList<Obj>() }
        .field("interday") { env ->
            store.symbol(env.arg("symbol"))?.let { store.interday(it, env.arg("rangeUnit"), env.arg("rangeCount")) } ?: emptyList<Obj>()
        }
        .field("overviewInterday") {
            store.overviewIndexes.entries.associate { (key, code) ->
                "${key}Interday" to store.market.interday(store.symbol(code)!!).map { bar -> store.chartPoint(bar) }
            }
        }
        .field("overviewIntraday") { env ->
            // isNewChart: the last five sessions (the app draws 1D and 5D from them); else the latest one
            val sessions = if (env.arg<Boolean?>("isNewChart") == true) 5 else 1
            store.overviewIndexes.entries.associate { (key, code) -> "${key}Intraday" to store.intraday(store.symbol(code)!!, sessions) }
        }
        .field("mfReturnChartData") { env -> store.symbol(env.arg("mfSymbol"))?.let { store.mfReturnChartData(it) } }
        .field("newsFeed") { env ->
            store.newsFeed(
                symbols = env.arg<List<String?>?>("symbols").orEmpty().filterNotNull(),
                sectors = env.arg<List<String?>?>("sectors").orEmpty().filterNotNull(),
                page = env.arg("page"),
                overview = env.arg("overview"), includeResearch = env.arg("includeResearch"), macro = env.arg("macro"),
                research = env.arg("research"), enableResearch = env.arg("enableResearch"), onlyPlus = env.arg("onlyPlus"),
                includeBrokerageActions = env.arg("includeBrokerageActions"), following = env.arg("following")
            )
        }
        .field("news") { store.news(it.arg("id")) }
        .field("summary") { store.summary(it.arg("id")) }
        .field("summaries") { store.summaries(it.arg("date"), it.arg("first")) }
        .field("myRecentWiims") { store.myRecentWiims() }
        .field("mySectors") { store.mySectors() }
        .field("topics") { store.followedTopics() }
        .field("loggedIn") { true }
        .field("sectors") { store.sectors("sector") }
        .field("topSectors") { store.topSectors("sector") }
        .field("topFactors") { store.topSectors("factor") }
        .field("documentsForSymbols") { store.documents(it.arg("symbols"), it.arg("atomTypes")) }
        .field("documents") { store.documents(listOf(it.arg("symbol")), listOf(it.arg("atomType"))) }
        .field("documentById") { store.document(it.arg("id")) }
        .field("transcriptsFromSymbols") { store.transcripts(it.arg<List<String?>>("symbols").filterNotNull()) }
        .field("transcripts") { store.transcripts(listOf(it.arg("symbol"))) }
        .field("transcript") { store.transcript(it.arg("DocID")) }
        .field("me") { store.me }
        .field("portfolioSnapshot") { store.portfolioSnapshot(it.arg("ticker")) }
        .field("portfolioStatusV2") { store.portfolioStatus() }
        .field("portfolioOverviewChart") { store.portfolioChart(it.arg("accountId"), it.arg("index"), it.arg("range")) }
        .field("portfolioAccountOverview") { store.accountOverview(it.arg("accountId")) }

    private fun mutation(type: TypeRuntimeWiring.Builder, store: BackendStore) = type
        .field("saveNewsItem") { store.saveNewsItem(it.arg("id")) }
        .field("saveMarketSummary") { store.saveMarketSummary(it.arg("id")) }
        .field("saveTranscript") { store.saveTranscript(it.arg("id")) }
        .field("saveFiling") { store.saveFiling(it.arg("id")) }
        .field("trackFeatureUsage") { store.trackFeatureUsage(it.arg("featureName")) }
        .field("userFeedback") { store.userFeedback(it.arg("message"), it.arg("type"), it.arg("platform"), it.arg("version")) }

    private fun symbol(type: TypeRuntimeWiring.Builder, store: BackendStore) = type
        .field("id") { it.src().str("symbol") }
        .field("trOldQuoteRICs") { it.src().strs("trOldQuoteRICs") }
        .field("previousListings") { it.src().strs("previousListings") }
        .field("sector") { store.sectorByMnemonic(it.src().str("sector"))?.str("title") }
        .field("currentFY") { store.figures.fiscal(it.src())?.int("currentFY") }
        .field("currentFQ") { store.figures.fiscal(it.src())?.int("currentFQ") }
        .field("nextEarningsDate") { store.nextEarningsDate(it.src()) }
        .field("metric") { store.metric(it.src()) }
        .field("intradaySnapshot") { store.intradaySnapshot(it.src()) }
        .field("topSector") { store.sectorByMnemonic(it.src().str("sector")) }
        .field("sectors") { env ->
            store.sectorsOf(env.src()).filter { env.arg<Boolean?>("onlyWithMnemonics") != true || it.str("mnemonic") != null }
        }
        .field("ratiosData") { env ->
            val s = env.src()
            val reporting = s.str("reportingCurrency") ?: s.str("currency") ?: "USD"
            mapOf(
                "reportingCurrency" to reporting,
                "currencySymbol" to store.currencySymbol(s.str("currency") ?: "USD"),
                "exchangeRate" to store.figures.reportingToTrading(s),
                "priceAndVolume" to mapOf("MKTCAP" to s.num("price")!! * s.num("sharesOutstanding")!!)
            )
        }
        .field("peers") { env -> env.src().strs("peers").mapNotNull { store.symbol(it) } }
        .field("ltmConsensuses") { store.figures.ltmConsensuses(it.src(), it.arg<Boolean?>("withFy0") == true) }
        .field("relativeConsensuses") { env ->
            store.figures.relativeConsensuses(env.src(), env.arg<Int?>("startInclusive") ?: 0, env.arg<Int?>("endExclusive") ?: 3)
        }
        .field("recommendationConsensuses") { store.recommendations(it.src()) }
        .field("positions") { store.positions(it.src()) }
        .field("portfolioStats") { env -> store.sharesHeld(env.src().str("symbol")!!)?.let { mapOf("shares" to it) } }
        .field("alert") { store.alert(it.src()) }
        .field("wiims") { store.wiimsOf(it.src()) }
        .field("compsData") { store.figures.compsData(it.src()) }

    private class Fx(val rates: List<Obj>, val mixed: Boolean, val symbols: List<Obj>)

    /**
     * Exchange rates from USD to each currency of the data, USD first (the app reads position 1 as
     * USD to CAD); mixed when there is more than one currency among [symbols].
     */
    private fun compsFx(store: BackendStore, symbols: List<Obj>): Fx {
        val currencies = symbols.map { it.str("currency") ?: "USD" }.distinct()
        val rates = store.currencies().sortedBy { it != "USD" }.map { mapOf("from" to "USD", "to" to it, "rate" to 1 / store.fxToUsd(it)) }
        return Fx(rates, currencies.size > 1, symbols)
    }

    /** Winners: equities up today, best first; losers: equities down today, worst first (five each). */
    private fun topMovers(store: BackendStore): Obj {
        val equities = store.symbols(store.allSymbolCodes()).filterNotNull().filter { it.str("trAssetCategory") == "ORD" }
        val winners = compsFx(store, equities.filter { store.changePercent(it) > 0 }.sortedByDescending { store.changePercent(it) }.take(5))
        val losers = compsFx(store, equities.filter { store.changePercent(it) < 0 }.sortedBy { store.changePercent(it) }.take(5))
        return mapOf(
            "winnersHaveMixedCurrencies" to winners.mixed, "winners" to winners.symbols,
            "losersHaveMixedCurrencies" to losers.mixed, "losers" to losers.symbols,
            "exchangeRates" to (winners.rates + losers.rates).distinct()
        )
    }

    private fun TypeRuntimeWiring.Builder.field(name: String, fetch: (DataFetchingEnvironment) -> Any?) =
        dataFetcher(name, DataFetcher { fetch(it) })

    private fun <T> DataFetchingEnvironment.arg(name: String): T = getArgument<T>(name) as T

    private fun DataFetchingEnvironment.src(): Obj = getSource<Obj>()!!
}
