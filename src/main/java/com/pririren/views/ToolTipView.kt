/*
 * Tooltip icon view whose tap opens a tooltip screen for its type. init reads the type from XML
 * attributes, defaulting to SEARCH, then inflates the layout, creates the presenter and hands it
 * the type. A click goes to the presenter, which calls back one of the two launch methods.
 * setToolTipType can change the type afterwards.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.pririren.R
import com.pririren.common.ToolTipActivity
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent

class ToolTipView  : FrameLayout, KoinComponent, ToolTipPresenter.View {

    private var toolTip: ImageView? = null
    /**
     * Assigned in init(), which every constructor calls, so setToolTipType is usable once
     * construction ends.
     */
    private lateinit var presenter: ToolTipPresenter

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    enum class ToolTipType {
        SEARCH,
        HUBS
    }

    override fun render(uiState: ToolTipPresenter.UiState) {
    }

    /**
     * Called by the view manager when the view is dropped; it has no body.
     */
    fun unBind() {
    }

    override fun launchSearchToolTipScreen() {
        // Both launch methods pass isReactNative as false.
        ToolTipActivity.start(context, ToolTipType.SEARCH, isReactNative = false)
    }

    override fun launchHubsToolTipScreen() {
        ToolTipActivity.start(context, ToolTipType.HUBS, isReactNative = false)
    }

    fun setToolTipType(toolTipType: ToolTipType) {
        presenter.toolTipType = toolTipType;
    }

    private fun init(attrs: AttributeSet? = null) {
        var toolTipType: ToolTipType = ToolTipType.SEARCH
        attrs?.let {
            val attrsArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.tool_tip,
                0, 0
            )

            // The stored integer indexes values() directly: 0 is SEARCH and 1 is HUBS.
            if(attrsArray.hasValue(0)) {
                toolTipType = ToolTipType.values()[attrsArray.getInt(0,0)]
            }

            // The TypedArray must be recycled once it has been read.
            attrsArray.recycle()
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_tool_tip, this, true)
        presenter = ToolTipPresenter(this, GlobalScope)
        toolTip = rootView.findViewById(R.id.tooltipImage)
        toolTip?.setOnClickListener{
            presenter.userClickedToolTip()
        }
        // Called last, so the presenter holds the parsed type rather than the default.
        presenter.initialize(toolTipType)
    }
}
