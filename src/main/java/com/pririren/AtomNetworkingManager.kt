/*
 * Wraps a nullable ApolloClient in one suspend method per GraphQL operation, covering symbols,
 * news, summaries, documents, transcripts, charts, portfolios, watchlists, sectors and user
 * actions. Each method builds a generated query or mutation from its arguments and turns the
 * Apollo call into a Deferred with toDeferred, then awaits it. That block goes to
 * executeSuspendSafelyWithRetry, or to executeSuspendSafely for the portfolio chart and account
 * calls, with an error string naming the call and usually its arguments. The class holds no state
 * besides the client, and no method depends on another having run first. Optional variables are
 * set in one of two ways: Input.fromNullable marks the variable as defined even when its value is
 * null, while Input.absent leaves it out of the request.
 */
package com.pririren

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.lorrovia.CompsReturnDataQuery
import com.lorrovia.DocumentByIdQuery
import com.lorrovia.FactorsQuery
import com.lorrovia.GetAvailableSummariesQuery
import com.lorrovia.GetChartInterdayQuery
import com.lorrovia.GetChartIntradayQuery
import com.lorrovia.GetChartOverviewInterdayQuery
import com.lorrovia.GetChartOverviewIntradayQuery
import com.lorrovia.GetDocumentsForSymbolsQuery
import com.lorrovia.GetDocumentsQuery
import com.lorrovia.GetFollowedSectorsQuery
import com.lorrovia.GetMyRecentWiimsQuery
import com.lorrovia.GetNewsFeedQuery
import com.lorrovia.GetStoryQuery
import com.lorrovia.GetSummaryQuery
import com.lorrovia.GetSymbolQuery
import com.lorrovia.GetTrackedEntitiesQuery
import com.lorrovia.GetTranscriptQuery
import com.lorrovia.GetTranscriptsForSymbolsQuery
import com.lorrovia.GetTranscriptsQuery
import com.lorrovia.GetTrendingSymbolsQuery
import com.lorrovia.GetWatchlistsQuery
import com.lorrovia.MarketSymbolsQuery
import com.lorrovia.MfReturnChartDataQuery
import com.lorrovia.MyStocksCompsFxQuery
import com.lorrovia.PortfolioAccountQuery
import com.lorrovia.PortfolioChartDataQuery
import com.lorrovia.PortfolioSnapshotQuery
import com.lorrovia.SaveFilingMutation
import com.lorrovia.SaveMarketSummaryMutation
import com.lorrovia.SaveNewsItemMutation
import com.lorrovia.SaveTranscriptMutation
import com.lorrovia.SectorsQuery
import com.lorrovia.SymbolOverviewFormattedDataQuery
import com.lorrovia.TopMoversCompsQuery
import com.lorrovia.TrackFeatureUsageMutation
import com.lorrovia.TrendingCompsQuery
import com.lorrovia.UserFeedbackMutation
import com.pririren.common.executeSuspendSafely
import com.pririren.common.executeSuspendSafelyWithRetry

/**
 * Every method reaches the client through safe calls. With a null client, each request block
 * yields null instead of a Response and sends nothing. What a method finally returns is whatever
 * its wrapping helper produces for that block.
 */
class AtomNetworkingManager(private val apolloClient: ApolloClient?) {
    /**
     * The symbol is both the only query variable and part of the error string, so a failure
     * message says which ticker it was for.
     */
    suspend fun getSymbol(symbol: String) =
            executeSuspendSafelyWithRetry(error = "error during getSymbol call for symbol $symbol") {
                apolloClient?.query(GetSymbolQuery(symbol))?.toDeferred()?.await()
            }

    suspend fun getSymbolOverviewFormattedData(symbol: String) =
        executeSuspendSafelyWithRetry(error = "error during getSymbolOverviewFormattedData call for symbol $symbol") {
            apolloClient?.query(SymbolOverviewFormattedDataQuery(symbol))?.toDeferred()?.await()
        }

    /**
     * Only page is required; every other filter is nullable and forwarded one-to-one, except that
     * isFollowing feeds the query's variable named following.
     */
    suspend fun getNewsFeed(
        symbols: List<String>?,
        sectors: List<String>?,
        page: Int,
        overview: Boolean?,
        includeResearch: Boolean?,
        macro: Boolean?,
        research: Boolean?,
        onlyPlus: Boolean?,
        includeBrokerageActions: Boolean?,
        isFollowing: Boolean?,
    ) = executeSuspendSafelyWithRetry(error = "error during getNewsFeed call") {
        // Each optional filter goes through Input.fromNullable, so a null argument is still sent
        // as a defined variable. For example, sectors = null reaches the server as an explicit
        // null for sectors rather than being left out of the request.
        apolloClient?.query(
            GetNewsFeedQuery(
                symbols = Input.fromNullable(symbols),
                sectors = Input.fromNullable(sectors),
                page = page,
                overview = Input.fromNullable(overview),
                includeResearch = Input.fromNullable(includeResearch),
                macro = Input.fromNullable(macro),
                research = Input.fromNullable(research),
                onlyPlus = Input.fromNullable(onlyPlus),
                includeBrokerageActions = Input.fromNullable(includeBrokerageActions),
                following = Input.fromNullable(isFollowing)
            )
        )?.toDeferred()?.await()
    }

    suspend fun getStory(id: String) =
            executeSuspendSafelyWithRetry(error = "error during getStory call for item $id") {
                apolloClient?.query(GetStoryQuery(id))?.toDeferred()?.await()
            }

    /**
     * Uses mutate rather than query, as do saveSummary, trackFeatureUsage, saveTranscript,
     * saveFiling and submitFeedback; the id is the mutation's only variable.
     */
    suspend fun saveNewsItem(id: String) =
            executeSuspendSafelyWithRetry(error = "error during saveNewsItem call for item $id") {
                apolloClient?.mutate(SaveNewsItemMutation(id))?.toDeferred()?.await()
            }

    suspend fun getSummary(id: String) =
            executeSuspendSafelyWithRetry(error = "error during getSummary call for item $id") {
                apolloClient?.query(GetSummaryQuery(id))?.toDeferred()?.await()
            }

    /**
     * Sends SaveMarketSummaryMutation even though the method is named saveSummary, so search by
     * the mutation name when matching this call to server operations.
     */
    suspend fun saveSummary(id: String) =
            executeSuspendSafelyWithRetry(error = "error during saveSummary call for item $id") {
                apolloClient?.mutate(SaveMarketSummaryMutation(id))?.toDeferred()?.await()
            }

    suspend fun getTrendingSymbols() =
        executeSuspendSafelyWithRetry(error = "error during getTrendingSymbols call") {
            apolloClient?.query(GetTrendingSymbolsQuery())?.toDeferred()?.await()
        }

    /**
     * Takes no variables, unlike the intraday overview below, which always sets a flag.
     */
    suspend fun getChartOverviewInterday() =
        executeSuspendSafelyWithRetry(error = "error during getChartOverviewInterday call") {
            apolloClient?.query(GetChartOverviewInterdayQuery())?.toDeferred()?.await()
        }

    suspend fun getChartOverviewIntraday() =
        executeSuspendSafelyWithRetry(error = "error during getChartOverviewIntraday call") {
            // isNewChart is hard-coded to true, so callers have no way to request the query with
            // that flag false or omitted.
            apolloClient?.query(
                GetChartOverviewIntradayQuery(
                    isNewChart = Input.fromNullable(
                        true
                    )
                )
            )?.toDeferred()?.await()
        }

    /**
     * The ticker list is a required variable and is passed through unchanged; an empty list is
     * sent as an empty list.
     */
    suspend fun getMarketSymbols(tickerList: List<String>) =
        executeSuspendSafelyWithRetry(error = "error during marketSymbols call") {
            apolloClient?.query(MarketSymbolsQuery(symbols = tickerList))?.toDeferred()?.await()
        }

    suspend fun getTrackedEntities() =
        executeSuspendSafelyWithRetry(error = "error during getTrackedEntities call") {
            apolloClient?.query(GetTrackedEntitiesQuery())?.toDeferred()?.await()
        }

    suspend fun trackFeatureUsage(featureName: String) =
            executeSuspendSafelyWithRetry(error = "error during trackFeatureUsage mutation") {
                apolloClient?.mutate(TrackFeatureUsageMutation(featureName))?.toDeferred()?.await()
            }

    suspend fun getChartIntraday(ticker: String) =
            executeSuspendSafelyWithRetry(error = "error during getChartIntraday call for ticker=$ticker") {
                // chartType and rangeCount are both absent, so neither variable appears in the
                // request. getCandleChartIntraday uses the same query but fills both.
                val chartType = Input.absent<String>()
                val rangeCount = Input.absent<Int>()
                apolloClient?.query(GetChartIntradayQuery(ticker, chartType, rangeCount))?.toDeferred()?.await()
            }

    suspend fun getChartInterday(ticker: String) =
        executeSuspendSafelyWithRetry(error = "error during getChartIntraday call for ticker=$ticker") {
            // All three optional variables are absent here. getCandleChartInterday sends the same
            // generated query with a chart type, a range unit and possibly a count.
            val chartType = Input.absent<String>()
            val rangeUnit = Input.absent<String>()
            val rangeCount = Input.absent<Int>()
            apolloClient?.query(
                GetChartInterdayQuery(
                    ticker,
                    chartType,
                    rangeUnit,
                    rangeCount
                )
            )?.toDeferred()?.await()
        }

    /**
     * The ticker argument is sent as the query's mfSymbol variable.
     */
    suspend fun getMutualFundReturnChartData(ticker: String) =
            executeSuspendSafelyWithRetry(error = "error while getting mutual fund data for ticker= $ticker") {
                apolloClient?.query(
                        MfReturnChartDataQuery(
                                mfSymbol = ticker
                        )
                )?.toDeferred()?.await()
            }

    /**
     * rangeUnit is required, but rangeCount may be omitted by callers and defaults to null; that
     * null case is handled specially below.
     */
    suspend fun getCandleChartInterday(
            ticker: String,
            rangeUnit: String,
            rangeCount: Int? = null,
    ) =
            executeSuspendSafelyWithRetry(
                    error = "error during getChartIntraday call for ticker=$ticker " +
                            "rangeUnit=$rangeUnit rangeCount=$rangeCount"
            ) {
                // The chart type is fixed to the string CANDLESTICK; this and
                // getCandleChartIntraday are the only methods that set it.
                val chartType = Input.fromNullable("CANDLESTICK")
                val rangeUnitInput = Input.fromNullable(rangeUnit)
                // Picks between omitting and sending the count. rangeCount = 5 sends rangeCount:
                // 5. rangeCount = null leaves the variable out entirely rather than sending the
                // explicit null that Input.fromNullable(null) would produce.
                val rangeCountInput =
                        if (rangeCount == null) Input.absent<Int>() else Input.fromNullable(rangeCount)
                apolloClient?.query(GetChartInterdayQuery(ticker, chartType, rangeUnitInput, rangeCountInput))
                        ?.toDeferred()?.await()
            }

    suspend fun getCandleChartIntraday(ticker: String, rangeCount: Int) =
            executeSuspendSafelyWithRetry(
                    error = "error during getChartIntraday call for ticker=$ticker " +
                            "rangeCount=$rangeCount"
            ) {
                val chartType = Input.fromNullable("CANDLESTICK")
                // rangeCount is a non-null Int in this method, so the count is always sent, unlike
                // the interday candle call.
                val rangeCountInput = Input.fromNullable(rangeCount)
                apolloClient?.query(GetChartIntradayQuery(ticker, chartType, rangeCountInput))
                        ?.toDeferred()?.await()
            }

    /**
     * The symbol list is the single required variable and also appears whole in the error string.
     */
    suspend fun getCompsReturnData(symbols: List<String>) =
            executeSuspendSafelyWithRetry(error = "error during getCompsReturnData symbols=$symbols") {
                apolloClient?.query(CompsReturnDataQuery(symbols))?.toDeferred()?.await()
            }

    suspend fun getAvailableSummaries(mostRecentMarketDay: String) =
            executeSuspendSafelyWithRetry(error = "error during getAvailableSummaries mostRecentMarketDay=$mostRecentMarketDay") {
                // The string is passed through without any format check here, and the second
                // variable is always sent as false, so callers control only the market day.
                apolloClient?.query(
                        GetAvailableSummariesQuery(Input.fromNullable(mostRecentMarketDay), Input.fromNullable(false))
                )?.toDeferred()?.await()
            }

    suspend fun getMyRecentWiims() =
            executeSuspendSafelyWithRetry(error = "error during getMyRecentWiims") {
                apolloClient?.query(GetMyRecentWiimsQuery())?.toDeferred()?.await()
            }

    /**
     * The symbol list goes straight into the query; any filtering or deduplication must happen
     * before this call.
     */
    suspend fun getTranscriptsForSymbols(symbols: List<String>) =
            executeSuspendSafelyWithRetry(error = "error during getTranscriptsForSymbols symbols=$symbols") {
                apolloClient?.query(GetTranscriptsForSymbolsQuery(symbols))?.toDeferred()?.await()
            }

    /**
     * Defaults the atom types to FINANCIAL, NEWS and INVESTOR_PRESENTATION. The two-argument call
     * below resolves to the other overload, so this is delegation, not recursion.
     */
    suspend fun getDocumentsForSymbols(symbols: List<String>) =
            getDocumentsForSymbols(
                    symbols,
                    listOf(
                            "FINANCIAL",
                            "NEWS",
                            "INVESTOR_PRESENTATION",
                    )
            )

    /**
     * Both lists are required variables. Passing an empty atomTypes list sends an empty list, not
     * the defaults from the overload above.
     */
    suspend fun getDocumentsForSymbols(symbols: List<String>, atomTypes: List<String>) =
            executeSuspendSafelyWithRetry(error = "error during getDocumentsForSymbols symbols=$symbols with atomTypes=$atomTypes") {
                apolloClient?.query(GetDocumentsForSymbolsQuery(symbols, atomTypes))?.toDeferred()?.await()
            }

    suspend fun saveTranscript(transcriptId: String) =
            executeSuspendSafelyWithRetry(error = "error during saveTranscript transcriptId=$transcriptId") {
                apolloClient?.mutate(SaveTranscriptMutation(transcriptId))?.toDeferred()?.await()
            }

    suspend fun saveFiling(documentId: String) =
            executeSuspendSafelyWithRetry(error = "error during saveFiling documentId=$documentId") {
                apolloClient?.mutate(SaveFilingMutation(documentId))?.toDeferred()?.await()
            }

    suspend fun getPortfolioSnapShot() =
            executeSuspendSafelyWithRetry(error = "error during getPortfolioSnapShot") {
                // ticker is left absent, so the snapshot is requested without
                // that variable.
                apolloClient?.query(PortfolioSnapshotQuery(ticker = Input.absent()))
                    ?.toDeferred()?.await()
            }

    /**
     * The docId argument feeds the generated query's docID parameter; only the letter case of the
     * name differs.
     */
    suspend fun getTranscript(docId: String) =
            executeSuspendSafelyWithRetry(error = "error during getTranscript docId=$docId") {
                apolloClient?.query(GetTranscriptQuery(docID = docId))?.toDeferred()?.await()
            }

    /**
     * The id is the only variable; the result comes back through the same retrying wrapper as the
     * other document lookups.
     */
    suspend fun getDocumentById(id: String) =
        executeSuspendSafelyWithRetry(error = "error during getDocumentById id=$id") {
            apolloClient?.query(DocumentByIdQuery(id))?.toDeferred()?.await()
        }

    /**
     * Takes no variables, so the watchlists returned depend only on what the server associates
     * with the client's session.
     */
    suspend fun getWatchlists() =
            executeSuspendSafelyWithRetry(error = "error during getWatchlists") {
                apolloClient?.query(GetWatchlistsQuery())?.toDeferred()?.await()
            }

    /**
     * The full feedback message is interpolated into the error string, so whatever that helper
     * does with the string also receives the message text.
     */
    suspend fun submitFeedback(message: String, version: String) =
            executeSuspendSafelyWithRetry(error = "error during submitFeedback message=$message") {
                // type and platform are fixed. Only message and version come from the
                // caller.
                apolloClient?.mutate(
                        UserFeedbackMutation(
                                message = message,
                                type = "FEEDBACK",
                                platform = "ANDROID",
                                version = version
                        )
                )?.toDeferred()?.await()
            }

    /**
     * Takes a single symbol and a single atom type as plain strings, whereas
     * getDocumentsForSymbols takes lists of both.
     */
    suspend fun getDocuments(symbol: String, atomType: String) =
            executeSuspendSafelyWithRetry(error = "error during getDocumentsForSymbol symbol=$symbol atomType=$atomType") {
                apolloClient?.query(GetDocumentsQuery(symbol, atomType))?.toDeferred()?.await()
            }

    /**
     * Per-symbol counterpart of getTranscriptsForSymbols, with one required symbol variable.
     */
    suspend fun getTranscripts(symbol: String) =
            executeSuspendSafelyWithRetry(error = "error during getTranscripts symbol=$symbol") {
                apolloClient?.query(GetTranscriptsQuery(symbol))?.toDeferred()?.await()
            }

    suspend fun getMyStocksCompFx() =
            executeSuspendSafelyWithRetry(error = "error during getMyStocksComp") {
                apolloClient?.query(MyStocksCompsFxQuery())?.toDeferred()?.await()
            }

    /**
     * Uses executeSuspendSafely rather than the WithRetry helper used elsewhere. The three strings
     * are passed positionally as accountId, index, range, so swapped arguments still compile but
     * send the wrong variables.
     */
    suspend fun getPortfolioChartData(accountId: String, index: String, range: String) =
            executeSuspendSafely(error = "error during PortfolioChartDataQuery") {
                apolloClient?.query(PortfolioChartDataQuery(accountId, index, range))?.toDeferred()?.await()
            }

    /**
     * Also uses executeSuspendSafely; accountId is the only variable and is not included in the
     * error string.
     */
    suspend fun getPortfolioAccountOverview(accountId: String) =
            executeSuspendSafely(error = "error during PortfolioAccountOverview") {
                apolloClient?.query(PortfolioAccountQuery(accountId))?.toDeferred()?.await()
            }

    /**
     * Takes no variables; the server decides which comps count as trending.
     */
    suspend fun getTrendingComp() =
        executeSuspendSafelyWithRetry(error = "error during trendingCompsQuery") {
            apolloClient?.query(TrendingCompsQuery())?.toDeferred()?.await()
        }
    
    /**
     * Takes no variables and differs from getTrendingComp only in the generated query it sends.
     */
    suspend fun getTopMoversComp() =
        executeSuspendSafelyWithRetry(error = "error during trendingCompsQuery") {
            apolloClient?.query(TopMoversCompsQuery())?.toDeferred()?.await()
        }

    /**
     * Takes no variables; the error string here names the query rather than a method.
     */
    suspend fun getFactors() =
            executeSuspendSafelyWithRetry(error = "get Factors query") {
                apolloClient?.query(FactorsQuery())?.toDeferred()?.await()
            }

    suspend fun getSectors() =
            executeSuspendSafelyWithRetry(error = "get sectors query") {
                apolloClient?.query(SectorsQuery())?.toDeferred()?.await()
            }

    /**
     * Takes no variables; which sectors come back as followed is decided on the server, not from
     * any argument.
     */
    suspend fun getFollowedSectors() =
            executeSuspendSafelyWithRetry(error = "get sectors query") {
                apolloClient?.query(GetFollowedSectorsQuery())?.toDeferred()?.await()
            }
}
