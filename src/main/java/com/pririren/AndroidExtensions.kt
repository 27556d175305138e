/*
 * Extension helpers for an Android app hosting React Native: loading DIN font variants, sharing
 * text and opening URLs through intents, finding the current React context, reading intent extras
 * lazily, and showing alert dialogs. Intent launches from an Activity go through
 * startActivitySafely, which reports failures through displayError or a generic alert. Both
 * failure paths end in displayAlertMessage, which does nothing once the activity is finishing.
 */
package com.pririren

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactContext
import timber.log.Timber

/**
 * A missing font is logged and returned as null rather than thrown, so callers must handle a null
 * face.
 */
fun Context.getDinTypeFace(): Typeface? {
    val face = ResourcesCompat.getFont(this, R.font.din)
    if (face == null) {
        Timber.e("unable to find DIN typeface on context=$this")
    }
    return face
}

fun Context.getNormalDinTypeFace(): Typeface? {
    val face = ResourcesCompat.getFont(this, R.font.din_regular)
    if (face == null) {
        Timber.e("unable to find DIN typeface on context=$this")
    }
    return face
}

fun Context.getBoldDinTypeFace(): Typeface? {
    val face = ResourcesCompat.getFont(this, R.font.din_bold)
    if (face == null) {
        Timber.e("unable to find DIN typeface on context=$this")
    }
    return face
}

fun View.getDinTypeFace(): Typeface? {
    return this.context.getDinTypeFace()
}


fun View.getBoldDinTypeFace(): Typeface? {
    return this.context.getBoldDinTypeFace()
}

fun Context.shareText(text: String) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    // The chooser has a null title, unlike the Activity overload below, which also supplies a
    // subject.
    startActivity(Intent.createChooser(intent, null))
}

fun Application.getReactContext(): ReactContext? {
    // The unchecked cast is a precondition: an Application that does not implement
    // ReactApplication throws ClassCastException here.
    return (this as ReactApplication)
            .reactNativeHost
            .reactInstanceManager
            .currentReactContext
}


fun Activity.getReactContext(): ReactContext? {
    return this.application.getReactContext()
}

fun Context.getReactContext(): ReactContext? {
    // Checks run in order: a context that is itself a ReactContext is returned as is, then
    // Activity, then Application. Any other context, such as a Service, yields null.
    return (this as? ReactContext)
            ?: (this as? Activity)?.getReactContext()
            ?: (this as? Application)?.getReactContext()
}

/**
 * The extra is read on first access, so the property can be declared as a field before the intent
 * exists. A value of the wrong type falls back to default; for example, extra<Int>("count", 0)
 * with a String stored gives 0.
 */
inline fun <reified T> Activity.extra(key: String, default: T? = null) =
        lazy { this.intent?.extras?.get(key) as? T ?: default }

inline fun <reified T : Any> Activity.extraNotNull(key: String, default: T? = null) =
        lazy {
                // Throws with the key as message when the extra is absent or mistyped and no
                // default is given.
                this.intent?.extras?.get(key) as? T ?: default ?: throw IllegalArgumentException(key)
        }

fun Activity.shareText(message: String, subject: String = "") {
        val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, message)

        }
        val intent4 = Intent.createChooser(intent, "Share Using")
        this.startActivitySafely(intent4)
}

/**
 * A caller's block fully replaces the default alert. On a finishing activity nothing runs, not
 * even the log.
 */
private fun Activity.displayError(intent: Intent, function: (() -> Unit)?) {
        if (this.isFinishing) return

        val errorBlock = function ?: {
                this.displayAlertMessage("Unable to find App on phone to handle action.")
        }

        Timber.w("Could not resolve intent: $intent")
        errorBlock()
}

fun Activity.startActivitySafely(intent: Intent, onErrorBlock: (() -> Unit)? = null) {
        // resolveActivity is checked first. The ActivityNotFoundException catch covers a launch
        // that fails even so.
        if (intent.resolveActivity(this.packageManager) == null) {
                this.displayError(intent, onErrorBlock)
        } else {
                try {
                        this.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                        this.displayError(intent, onErrorBlock)
                } catch (e: Exception) {
                        // This path shows the generic alert and ignores onErrorBlock.
                        Timber.e(e)
                        this.displayGenericErrorMessage()
                }
        }
}


private fun Activity.displayGenericErrorMessage() {
        this.displayAlertMessage(R.string.error_generic_message)
}

/**
 * The block runs from both OK and cancel, so it fires however the dialog is dismissed. It never
 * runs if the activity is finishing.
 */
fun Activity.displayAlertMessage(@StringRes messageId: Int, title: String = "Alert", block: (() -> Unit)? = null) {
        if (this.isFinishing) return

        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(messageId)
                .setPositiveButton("ok") { _, _ ->
                        block?.invoke()
                }
                .setOnCancelListener {
                        block?.invoke()
                }
                .show()
}

fun Activity.displayAlertMessage(message: String, title: String = "Alert", block: (() -> Unit)? = null) {
        if (this.isFinishing) return

        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("ok") { _, _ ->
                        block?.invoke()
                }
                .setOnCancelListener {
                        block?.invoke()
                }
                .show()

}

/**
 * When no app can view the URL, the default "Unable to find App" alert is shown.
 */
fun Activity.sendOutUrlIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
        }
        this.startActivitySafely(intent)

}
