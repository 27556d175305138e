/*
 * Kotlin extensions for Android views, adapters and contexts cover deferred re-layout, visibility
 * toggles, fade and rotation animations, colour overrides, guarded RecyclerView notifications and
 * touch-area growth. Several receivers are nullable and return early on null. The JvmName
 * functions at the end expose two of the inline extensions as plain static calls.
 */
package com.pririren.common

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.view.TouchDelegate
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * Value in pixels, because it is added directly to hit-rect coordinates.
 */
private const val ADDITIONAL_SPACING = 100

inline fun View.refreshViewChildrenLayout() {
    // Handler() binds to the calling thread's Looper. The measure and layout pass reuses the
    // current measured size with EXACTLY specs and the current bounds, so children are laid out
    // again without the view changing size. Any exception is only logged.
    Handler().post {
        try {
            this.measure(View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.EXACTLY))
            this.layout(this.left, this.top, this.right, this.bottom)
        } catch (e: Exception) {
            Timber.w(e, "Error while refreshing View")
        }
    }
}

inline fun View.setDisplayed(isDisplayed: Boolean) {
    // Uses INVISIBLE rather than GONE, so the view keeps its layout space.
    this.visibility = if (isDisplayed) View.VISIBLE else View.INVISIBLE
}

inline fun View.setNotDisplayed(isNotDisplayed: Boolean) {
    setDisplayed(isNotDisplayed.not())
}

inline fun RecyclerView.postRemoveItem(index: Int) {
    // Posting delays the removal notice until the RecyclerView's message queue runs it, outside
    // the current pass.
    post {
        adapter?.notifyItemRemoved(index)
    }
}

inline fun Context.displayToastMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun View.overrideSolidColor(@ColorRes colorId: Int) {
    (this.background as GradientDrawable).run {
        // mutate stops the colour change from reaching other views that share this drawable's
        // state. A background that is not a GradientDrawable throws a ClassCastException at the
        // cast.
        mutate()
        setColor(context.getColor(colorId))
    }
}

fun View?.fadeViewOut() {
    if (this == null) {
        return
    }

    // Only visible views fade. The view ends GONE with alpha still at 0, and fadeViewIn animates
    // it back to 1.
    if (this.visibility != View.VISIBLE)
    {
        return
    }

    this.animate()
            .alpha(0.0f)
            .setDuration(300L)
            .setInterpolator(LinearInterpolator())
            .setListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@fadeViewOut?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            .start()
}

fun View?.fadeViewIn() {
    if (this == null) {
        return
    }

    if (this.visibility == View.VISIBLE)
    {
        return
    }

    // The view has to be VISIBLE before the alpha animation starts, or the fade from 0 would not
    // be seen.
    this.visibility = View.VISIBLE
    this.animate()
            .alpha(1.0f)
            .setDuration(300L)
            .setInterpolator(LinearInterpolator())
            .setListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    this@fadeViewIn?.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

            })
            .start()
}

fun View?.rotateClockwise() {
    // Animates rotation from 180 to 0 degrees over 300 ms. rotateAntiClockwise animates 0 to 180
    // over 500 ms.
    val animation = ObjectAnimator.ofFloat(this, "rotation", 180.0f, 0.0f)
    animation.setDuration(300L)
    animation.start()
}

fun View?.rotateAntiClockwise() {
    val animation = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 180.0f)
    animation.setDuration(500L)
    animation.start()
}

fun ImageView?.overrideTintColor(@ColorRes colorRes: Int) {
    if (this == null) {
        return
    }

    this.setColorFilter(resources.getColor(colorRes))
}

fun RecyclerView.Adapter<*>.notifyDataSetChangedSafely(recyclerView: RecyclerView?) {
    if (recyclerView == null) {
        return
    }

    // If layout is being computed or the list is scrolling, the notification is dropped rather
    // than retried.
    if ((recyclerView.isComputingLayout.not()) &&
            (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE)) {
        this.notifyDataSetChanged()
    }
}

// Grows the view's clickable area by ADDITIONAL_SPACING on every side via the parent's touch delegate.
fun View?.increaseTouchArea() {
    // Needs a View parent, since the delegate is installed on it. The post waits for layout so
    // that getHitRect returns real bounds. For example, a hit rect of (10, 20, 60, 70) becomes
    // (-90, -80, 160, 170). A parent holds one touchDelegate, so this replaces any earlier one.
    if (this == null)
        return
    val parent = parent
    if (parent !is View) {
        return
    }

    parent.post{
        val rect = Rect()
        this.getHitRect(rect)
        rect.top -= ADDITIONAL_SPACING
        rect.bottom += ADDITIONAL_SPACING
        rect.left -= ADDITIONAL_SPACING
        rect.right += ADDITIONAL_SPACING
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 * The extension compiles to the same static signature, so JvmName gives each wrapper a distinct
 * JVM name to avoid the clash.
 */
@JvmName("refreshViewChildrenLayoutOf")
fun refreshViewChildrenLayout(scrollView: View) = scrollView.refreshViewChildrenLayout()

@JvmName("postRemoveItemOf")
fun postRemoveItem(recyclerView: RecyclerView, index: Int) = recyclerView.postRemoveItem(index)
