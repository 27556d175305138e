/*
 * Drives a table of sector or factor rows. initialize records the table type, fetches the matching
 * query on the IO context, maps each entry to a FactorUiState and renders on the main context.
 * Each render wraps splicedRows, which first trims the list when collapsed and then applies the
 * current sort. Show more/less and header clicks change displayAmount or sortType and render
 * again. Sector clicks pass the row's iexMnemonic and the table-name resource to the view.
 */
package com.pririren.markets

import com.lorrovia.FactorsQuery
import com.lorrovia.SectorsQuery
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.formatChangePercentage
import com.pririren.common.time.MarketStatusProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.home.toDeltaColor
import com.pririren.hubs.companyTable.MyCompaniesPresenter
import com.pririren.hubs.companyTable.MyCompaniesPresenter.DisplayAmount
import com.pririren.hubs.companyTable.toCompTableDisplayName
import com.pririren.views.BasePresenter
import com.pririren.views.BasePresenter.BaseUiState
import com.pririren.views.BasePresenter.BaseView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both the row count at which the show more/less toggle appears and the number of rows kept when
 * collapsed.
 */
private const val MAX_NONE_TOGGLE_SIZE = 5

class FactorsTablePresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val atomNetworkingManager: AtomNetworkingManager,
    val marketStatusProvider: MarketStatusProvider
) : BasePresenter<FactorsTablePresenter.View, FactorsTablePresenter.UiState>(view, coroutineScope) {

    enum class SortType {
        NAME_ASCENDING, NAME_DESCENDING, CHANGE_ASCENDING, CHANGE_DESCENDING
    }

    /**
     * Null keeps rows in fetched order; updateSortType cycles it on header clicks.
     */
    private var sortType: SortType? = null
    /**
     * Written on the IO context in initialize, then read on the main context by renderView and
     * splicedRows.
     */
    internal var topFactors: List<FactorUiState> = emptyList()
    private var tableType: FactorsTableView.FactorTableType = FactorsTableView.FactorTableType.FACTORS


    /**
     * The collapsed default applies only while displayAmount is still None, so a later ShowMore
     * choice survives re-renders caused by sorting. With four rows it stays None and neither
     * toggle shows; with eight rows the first render switches to ShowLess.
     */
    internal fun renderView() {
        if(topFactors.size >= MAX_NONE_TOGGLE_SIZE && displayAmount == DisplayAmount.None){
            // Only set the default to Show Less the first time.
            displayAmount = DisplayAmount.ShowLess
        }

        weakRefview?.render(
            FactorsTablePresenter.UiState(
                splicedRows, tableName, displayAmount, topFactors.size
            )
        )
    }

    /**
     * Stays None until a render sees at least five rows; from then on it only moves between
     * ShowLess and ShowMore.
     */
    private var displayAmount : DisplayAmount = DisplayAmount.None

     /**
      * Trimming runs before sorting, so when collapsed a sort reorders only the first five rows as
      * fetched. Rows with a null change amount sort lowest, because Kotlin's nullable comparison
      * puts null before any number.
      */
     val splicedRows: List<FactorUiState>
         get() {
            var rows = topFactors
            if(displayAmount is DisplayAmount.ShowLess){
                rows = topFactors.take(MAX_NONE_TOGGLE_SIZE)
            }
            when (sortType) {
                SortType.NAME_ASCENDING -> {
                    return rows.sortedBy { it.menumonicTitle }
                }
                SortType.NAME_DESCENDING -> {
                    return rows.sortedByDescending { it.menumonicTitle }
                }
                SortType.CHANGE_ASCENDING -> {
                    return rows.sortedBy { it.intradayChangeAmount }
                }
                SortType.CHANGE_DESCENDING -> {
                    return rows.sortedByDescending { it.intradayChangeAmount }
                }
                else -> return rows
            }
        }

    /**
     * String resource id for the header, chosen from tableType; it is also handed to the view as
     * the secondary source when a sector opens.
     */
    private val tableName: Int
        get() {
            when (tableType) {
                FactorsTableView.FactorTableType.FACTORS -> return R.string.factors
                FactorsTableView.FactorTableType.SECTORS -> return R.string.sectors
            }
        }


    fun initialize(factorTableType: FactorsTableView.FactorTableType) {
        // Set before the launch so the render that follows the fetch shows the right header.
        tableType = factorTableType
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                when (factorTableType) {
                    FactorsTableView.FactorTableType.SECTORS -> {
                        val sectorsQueryResponse = atomNetworkingManager.getSectors()
                        val data: SectorsQuery.Data? = sectorsQueryResponse?.data()
                        // A missing response, data or list leaves topFactors empty, giving an
                        // empty table with no toggle.
                        topFactors = data?.topSectors?.map { sector ->
                            toUiState(sector)
                        } ?: emptyList()
                    }
                    FactorsTableView.FactorTableType.FACTORS -> {

                        val factorsQueryResponse = atomNetworkingManager.getFactors()
                        val data: FactorsQuery.Data? = factorsQueryResponse?.data()
                        topFactors = data?.topFactors?.map { factor ->
                            toUiState(factor)
                        } ?: emptyList()
                    }
                }


                // Switches back to the main context for the view update; topFactors is already
                // assigned by this point.
                withContext(coroutineContextProvider.main) {
                    renderView()
                }
            }
        }
    }

    data class UiState(
        val factorUiStates: List<FactorUiState>,
        val tableName: Int,
        val displayAmount : DisplayAmount,
        val totalRows : Int
    ) : BaseUiState {
        val isShowMoreDisplayed: Boolean
            get() = displayAmount is DisplayAmount.ShowLess

        /**
         * With twelve rows collapsed this reads "Show More (7)", the count hidden beyond the first
         * five. It is empty in every other state.
         */
        val showMoreText: String
            get() = if (displayAmount is DisplayAmount.ShowLess) "Show More (${totalRows - MAX_NONE_TOGGLE_SIZE})" else ""

        val isShowLessDisplayed: Boolean
            get() = displayAmount is DisplayAmount.ShowMore
    }

    data class FactorUiState(
        val menumonicTitle: String,
        val intradayChangeAmount: Double?,
        val mnemonic: String?,
        val iexMnemonic: String?,
        val extendedData: MyCompaniesPresenter.ExtendedData?

    ) {
        val formattedChangeAmount: String
            get() =
                intradayChangeAmount.formatChangePercentage(
                    2, true, true
                )

        val indicatorColor: Int
            get() {
                return intradayChangeAmount.toDeltaColor()
            }
    }

    /**
     * Returns null while the market status is OPEN or when there is no extended change. The status
     * is read once per row while mapping, on the IO context. The first formatting argument is 1
     * here, not the 2 used by formattedChangeAmount.
     */
    fun getExtendedData(
        extendedChangePercent: Double?
    ): MyCompaniesPresenter.ExtendedData? {
        val status = marketStatusProvider.status
        if (status == MarketStatusProvider.MarketStatus.OPEN) return null
        if (extendedChangePercent == null) return null
        return MyCompaniesPresenter.ExtendedData(
            extendedChangePercent,
            true,
            extendedChangePercent.formatChangePercentage(1, true, true),
            status.toCompTableDisplayName()
        )
    }


    /**
     * Carries the number of rows beyond the collapsed five, e.g. 8 rows give ShowMore(3).
     */
    private fun getShowMoreDisplayAmount(): DisplayAmount {
        return DisplayAmount.ShowMore((topFactors.size - MAX_NONE_TOGGLE_SIZE))
    }

    fun userClickedShowMore() {
        displayAmount = getShowMoreDisplayAmount()
        renderView()
    }

    fun userClickedShowLess() {
        displayAmount = DisplayAmount.ShowLess
        renderView()
    }

    fun userClickedSector(uiState : FactorUiState) {
        uiState.iexMnemonic?.let { weakRefview?.launchSectorDetailScreen(it, tableName) }
    }

    interface View : BaseView<UiState> {
        fun launchSectorDetailScreen(mnemonic: String, secondarySource: Int)
    }

    /**
     * A null entry still yields a row, with an empty title and every other field null.
     */
    private fun toUiState(sector: SectorsQuery.TopSector?) = FactorUiState(
        menumonicTitle = sector?.title.orEmpty(),
        intradayChangeAmount = sector?.intradaySnapshot?.changePercent,
        extendedData = getExtendedData(extendedChangePercent = sector?.intradaySnapshot?.extendedChangePercent),
        mnemonic = sector?.mnemonic,
        iexMnemonic = sector?.iexMnemonic
    )

    private fun toUiState(factor: FactorsQuery.TopFactor?) = FactorUiState(
        menumonicTitle = factor?.title.orEmpty(),
        intradayChangeAmount = factor?.intradaySnapshot?.changePercent,
        extendedData = getExtendedData(extendedChangePercent = factor?.intradaySnapshot?.extendedChangePercent),
        mnemonic = factor?.mnemonic,
        iexMnemonic = factor?.iexMnemonic
    )

    fun userClickedNameTitle() {
        updateSortType(SortType.NAME_ASCENDING, SortType.NAME_DESCENDING)
        renderView()
    }

    /**
     * Each header cycles ascending, then descending, then unsorted. If the other header's sort is
     * active, the click starts at ascending: CHANGE_DESCENDING followed by a name click gives
     * NAME_ASCENDING.
     */
    private fun updateSortType(
        initialSortType: SortType,
        secondClickSortType: SortType
    ) {
        sortType = if (sortType == initialSortType) {
            secondClickSortType
        } else if (sortType == secondClickSortType) {
            null
        } else {
            initialSortType
        }
    }

    fun userClickedChangeLabel() {
        updateSortType(SortType.CHANGE_ASCENDING, SortType.CHANGE_DESCENDING)
        renderView()
    }

    fun checkNewStocks() {

    }

    fun onUserSessionChanged(userSession: NativeUserSessionManager.UserSession) {
    }

}
