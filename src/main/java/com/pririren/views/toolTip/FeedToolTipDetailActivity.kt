/*
 * Shows a fixed feed tooltip detail screen whose only action is closing. The close image forwards
 * each click to the presenter, which calls closeScreen on this activity, and that finishes it.
 */
package com.pririren.views.toolTip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.pririren.BaseActivity
import com.pririren.R
import kotlinx.coroutines.GlobalScope

class FeedToolTipDetailActivity : BaseActivity(), FeedToolTipDetailPresenter.View {

  private lateinit var presenter: FeedToolTipDetailPresenter
  private lateinit var closeImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

      setContentView(R.layout.activity_feed_tool_tip_detail)
      closeImage = findViewById(R.id.close)
      // The lambda reads presenter only when clicked, which is after onCreate has assigned it
      // below.
      closeImage.setOnClickListener {
        presenter.userClickedCloseButton()
      }

      presenter = FeedToolTipDetailPresenter(this, GlobalScope)
      presenter.initialize()
    }

    override fun render(uiState: FeedToolTipDetailPresenter.UiState) {

    }

    override fun closeScreen() {
      finish()
    }

    companion object {
      /**
       * Set isReactNative when context is not an Activity, since Android needs the new-task flag
       * to start an activity from such a context.
       */
      fun start(context: Context, isReactNative: Boolean = false) {
        val intent = Intent(context, FeedToolTipDetailActivity::class.java).apply {
          if (isReactNative) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }
        }
        context.startActivity(intent)
      }
    }
}
