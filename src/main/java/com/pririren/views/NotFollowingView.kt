/*
 * A placeholder view that inflates the not-following layout and shows a message taken from its XML
 * attributes. Its button fires a navigation event to find stocks. All setup happens once in init,
 * which each constructor calls. The view has no setters, so the message can only come from the
 * NotFollowingView styleable attributes it was created with.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.pririren.R
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class NotFollowingView : FrameLayout, KoinComponent {
    private val eventEmitter: ReactNativeEventEmitterWrapper by inject()
    private var rootContainer: ViewGroup? = null

    /**
     * With no AttributeSet, obtainStyledAttributes receives null, so the message read below is
     * null.
     */
    constructor(context: Context) : super(context) { init(null, 0) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs, 0) }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { init(attrs, defStyle) }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflate view
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_not_following, this, true)
        rootContainer = findViewById(R.id.rootContainer);

        // Load attributes
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.NotFollowingView, defStyle, 0)
        // Index 0 is the first attribute declared in the NotFollowingView styleable. It is null
        // when that attribute is absent, which leaves the message text empty.
        val message = typedArray.getString(0)
        // The string is read before recycle, because a TypedArray must not be read after it is
        // recycled.
        typedArray.recycle()

        rootContainer?.findViewById<Button>(R.id.findStocks)?.setOnClickListener {
            // The NOT_FOLLOWING source tells the emitter which screen the click came from.
            eventEmitter.navigateToFindStocks(context, ReactNativeEventEmitterWrapper.ClickSource.NOT_FOLLOWING)
        }

        rootContainer?.findViewById<TextView>(R.id.messageText)?.text = message

        // The layout refresh runs after the message text is set, so its new size is laid out.
        rootContainer?.let {
            refreshViewChildrenLayout(it)
        };
    }
}
