/*
 * Lists the native pieces the React Native host registers for the JS side: three native modules
 * that JS calls as methods, and the view managers whose views JS places by name. MainApplication's
 * host asks for both lists alongside the core package. Each call builds new instances, so no
 * module or manager is shared between two React contexts. Those built with reactContext can reach
 * the bridge, for example to send events back to JS.
 */
package com.pririren

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.pririren.common.analytics.AdvertisingModule
import com.pririren.common.navigation.ActivityModalNavigator
import com.pririren.common.user.UserSessionManager
import com.pririren.header.HomeViewManager
import com.pririren.home.HomeHeaderViewManager
import com.pririren.home.HomeTabViewBottomManager
import com.pririren.company.CompanyDetailsTabModule
import com.pririren.company.CompanyDocumentsViewManager
import com.pririren.hubs.HubCompanyChartViewManager
import com.pririren.hubs.companyTable.MyCompanyTableViewManager
import com.pririren.markets.MarketsTabViewManager
import com.pririren.mutualFunds.MutualFundChartViewManager
import com.pririren.news.NewsTabManager
import com.pririren.news.SymbolsNewsSubtabViewManager
import com.pririren.news.SymbolsResearchSubtabViewManager
import com.pririren.portfolio.PortfolioChartViewManager
import com.pririren.portfolio.PortfolioSnapshotViewManager
import com.pririren.views.CompanyChartFooterManager
import com.pririren.views.CompanyChartViewManager
import com.pririren.views.MutualFundStickyHeaderViewManager
import com.pririren.views.SecurityScreenHeaderViewManager
import com.pririren.views.ToolTipViewManager
import com.pririren.views.HappeningNowViewManager
import com.pririren.documents.DocumentsFeedViewManager

/** What the app hands React Native: its native modules and view managers. */
class AppReactPackage : ReactPackage {

    /**
     * Each module is exposed to JS under the name its getName returns; ProgramStartTest checks
     * these names and their order.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        UserSessionManager(reactContext),
        AdvertisingModule(reactContext),
        ActivityModalNavigator(reactContext)
    )

    /**
     * CompanyDetailsTabModule sits among the view managers, so JS renders it as a view rather than
     * calling it as a module.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        ToolTipViewManager(),
        MyCompanyTableViewManager(),
        HomeHeaderViewManager(),
        HubCompanyChartViewManager(),
        HomeViewManager(),
        HomeTabViewBottomManager(),
        NewsTabManager(reactContext),
        SymbolsNewsSubtabViewManager(),
        SymbolsResearchSubtabViewManager(),
        CompanyDetailsTabModule(reactContext),
        CompanyChartViewManager(),
        CompanyChartFooterManager(),
        SecurityScreenHeaderViewManager(),
        MutualFundStickyHeaderViewManager(),
        HappeningNowViewManager(),
        DocumentsFeedViewManager(),
        CompanyDocumentsViewManager(),
        MarketsTabViewManager(),
        MutualFundChartViewManager(),
        PortfolioSnapshotViewManager(),
        PortfolioChartViewManager()
    )
}
