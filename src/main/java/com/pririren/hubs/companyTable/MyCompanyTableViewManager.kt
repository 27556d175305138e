/*
 * A React Native view manager that exposes the table under the name MyCompanyTableView and unbinds
 * each table when React Native drops it.
 */
package com.pririren.hubs.companyTable

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class MyCompanyTableViewManager : SimpleViewManager<MyCompaniesTableView>() {

  override fun createViewInstance(reactContext: ThemedReactContext): MyCompaniesTableView = MyCompaniesTableView(reactContext)

  override fun onDropViewInstance(view: MyCompaniesTableView) {
    super.onDropViewInstance(view)
    // Removes the listeners the table registered in init.
    view.unBind()
  }

  override fun getName(): String = "MyCompanyTableView"
}
