/*
 * Opens a tooltip screen for a given ToolTipType and closes it through the presenter. start puts
 * the type into the Intent as a Serializable extra, and onCreate reads it back lazily to pick the
 * layout. The close button forwards clicks to ToolTipSearchScreenPresenter, which calls back
 * closeScreen, and that finishes the activity. render ignores every UiState it receives.
 */
package com.pririren.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.pririren.BaseActivity
import com.pririren.R
import com.pririren.views.ToolTipView.ToolTipType
import kotlinx.coroutines.GlobalScope
import java.io.Serializable

class ToolTipActivity : BaseActivity(), ToolTipSearchScreenPresenter.View {

    companion object {
        private const val TOOL_TIP_TYPE_KEY = "toolTipTypeKey"

        fun start(context: Context, toolTipType: ToolTipType, isReactNative: Boolean) {
            val intent = Intent(context, ToolTipActivity::class.java)
            if (isReactNative) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // context that is not an Activity; the flag is added only on the isReactNative
                // path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The Serializable cast selects the putExtra(String, Serializable) overload, and the
            // lazy toolTipType reads the value back under the same key.
            intent.putExtra(TOOL_TIP_TYPE_KEY, toolTipType as Serializable)
            context.startActivity(intent)
        }
    }

    private lateinit var closeButton: ImageView
    private lateinit var searchScreenPresenter: ToolTipSearchScreenPresenter
    /**
     * Evaluates to null if there are no extras or the stored value is not a ToolTipType, because
     * of the safe calls and the safe cast.
     */
    private val toolTipType by lazy {
        intent?.extras?.get(TOOL_TIP_TYPE_KEY) as? ToolTipType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The when covers null as well as both enum values; the null branch goes to
        // assertShouldNotReachHere, and its lambda supplies the search layout.
        val layoutId = when (toolTipType) {
            null -> assertShouldNotReachHere("toolTipType should not be null") { R.layout.activity_tool_tip }
            ToolTipType.SEARCH -> R.layout.activity_tool_tip
            ToolTipType.HUBS -> R.layout.activity_hub_tool_tip
        }
        setContentView(layoutId)
        // Must run after setContentView, because the close view only exists once the chosen layout
        // is inflated.
        closeButton = findViewById(R.id.close)
        searchScreenPresenter = ToolTipSearchScreenPresenter(this, GlobalScope)
        searchScreenPresenter.initialize(toolTipType)

        closeButton.setOnClickListener {
            searchScreenPresenter.userClickedCloseButton()
        }
        searchScreenPresenter.initialize(toolTipType)
    }

    override fun render(uiState: ToolTipSearchScreenPresenter.UiState) {
    }

    override fun closeScreen() {
        finish()
    }

}
