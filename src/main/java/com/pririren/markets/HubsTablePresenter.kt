/*
 * Loads the user's watchlists and followed sectors on the IO context, turns both into HubUiState
 * rows, merges them with combineLists and renders on the main context. Row clicks are routed by
 * mnemonic: rows without one open hub detail, others open the sector.
 */
package com.pririren.markets

import com.lorrovia.GetFollowedSectorsQuery
import com.lorrovia.GetWatchlistsQuery
import com.lorrovia.type.WatchlistType
import com.pririren.AtomNetworkingManager
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.combineLists
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HubsTablePresenter(view: View,
                         coroutineScope: CoroutineScope,
                         val coroutineContextProvider: CoroutineContextProvider,
                         val atomNetworkingManager: AtomNetworkingManager) :
        BasePresenter<HubsTablePresenter.View, HubsTablePresenter.UiState>(view, coroutineScope) {

    var hubUiState: List<HubUiState> = listOf()

    override fun initialize() {
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                val sectors = atomNetworkingManager.getFollowedSectors()?.data()?.sectors
                // LANDING watchlists are dropped; null entries pass this filter but are removed by
                // mapNotNull below.
                val watchlists = atomNetworkingManager.getWatchlists()?.data()?.me?.watchlists?.filter { it?.watchlist?.type != WatchlistType.LANDING }

                // A fetch that yields no data contributes an empty list, so the other kind of row
                // can still show.
                hubUiState = combineLists(watchlists?.mapNotNull { it?.toUiState() } ?: listOf(),
                        sectors?.mapNotNull { it?.toUiState() } ?: listOf())
            }

            withContext(coroutineContextProvider.main) {
                renderView()
            }
        }
    }

    fun renderView() {
        weakRefview?.render(UiState(hubUiState))
    }

    fun userClickedPlusIcon() {
        weakRefview?.launchCreateNewHubScreen()
    }

    /**
     * Watchlist rows always carry a null mnemonic, so they take the hub path with their id. Sector
     * rows take it only if their mnemonic is null or blank.
     */
    fun userClickedHub(uiState: HubUiState) {
        if (uiState.mnemonic.isNullOrBlank()) {
            // this is a hub
            weakRefview?.launchHubDetailScreen(uiState.id)
        } else {
            // this is a sector
            weakRefview?.launchSector(uiState.mnemonic)
        }
    }

    fun onUserSessionChanged(userSession: NativeUserSessionManager.UserSession) {
    }

    interface View : BasePresenter.BaseView<UiState> {
        fun launchCreateNewHubScreen()
        fun launchHubDetailScreen(hubId: String)
        fun launchSector(mnemonic: String)
    }

    data class UiState(val factorUiStates: List<HubUiState>) : BasePresenter.BaseUiState

    data class HubUiState(val id: String,
                          val hubName: String = "",
                          val createdBy: String = "",
                          val mnemonic: String?
                          )
}

/**
 * A missing id or title becomes an empty string and createdBy gets a fixed label. The mnemonic is
 * kept so the click opens the sector.
 */
private fun GetFollowedSectorsQuery.Sector.toUiState(): HubsTablePresenter.HubUiState = HubsTablePresenter.HubUiState(
        this.id ?: "",
        this.title ?: "",
        "Sector by Atom Finance",
        this.mnemonic,
)

/**
 * Id and title come from the nested watchlist and default to empty strings. The null mnemonic
 * sends the click to hub detail.
 */
private fun GetWatchlistsQuery.Watchlist.toUiState(): HubsTablePresenter.HubUiState = HubsTablePresenter.HubUiState(
        this.watchlist?.id ?: "",
        this.watchlist?.title ?: "",
        "created by me",
        null
)
