/*
 * Shows a static chart-info screen whose only action is closing. A click on the close image goes
 * to the presenter, which calls closeScreen back on this activity to finish it.
 */
package com.pririren.views.toolTip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.pririren.BaseActivity
import com.pririren.R
import kotlinx.coroutines.GlobalScope

class AboutChartInfo : BaseActivity(), AboutChartInfoPresenter.View {

  private lateinit var presenter: AboutChartInfoPresenter
  private lateinit var closeImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

      setContentView(R.layout.layout_about_info_chart)
      closeImage = findViewById(R.id.closeAboutInfo)
      // The lambda reads presenter only when clicked, which is after onCreate has assigned it
      // below.
      closeImage.setOnClickListener {
        presenter.userClickedCloseButton()
      }

      presenter = AboutChartInfoPresenter(this, GlobalScope)
      presenter.initialize()
    }

    override fun render(uiState: AboutChartInfoPresenter.UiState) {

    }

    override fun closeScreen() {
      finish()
    }

    companion object {
      /**
       * Pass true when context is not an Activity, because Android needs the new-task flag to
       * start an activity from such a context.
       */
      fun start(context: Context, isReactNative: Boolean = false) {
        val intent = Intent(context, AboutChartInfo::class.java).apply {
          if (isReactNative) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }
        }
        context.startActivity(intent)
      }
    }
}
