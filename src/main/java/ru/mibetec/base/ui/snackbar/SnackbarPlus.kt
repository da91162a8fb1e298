/*
 * Wraps a material Snackbar behind a small builder. make picks the parent and colour; the setters
 * change the wrapped snackbar and return this for chaining; show and dismiss pass straight
 * through.
 */
package ru.mibetec.base.ui.snackbar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zenberel.delivery.client.R
import org.joda.time.Duration

/**
 * A snackbar coloured by its [Style], with at most one action.
 */
class SnackbarPlus private constructor(private val snackbar: Snackbar) {

    enum class Style(@ColorRes val backgroundColor: Int) {
        SUCCESS(R.color.snackbar_success),
        ERROR(R.color.snackbar_error),
        NEUTRAL(R.color.snackbar_neutral)
    }

    class Action(val title: String, val onClicked: () -> Unit)

    fun setAction(action: Action): SnackbarPlus {
        /**
         * A Snackbar holds one action, so a later call replaces the earlier one.
         */
        snackbar.setAction(action.title) { action.onClicked() }
        return this
    }

    fun setDuration(duration: Duration): SnackbarPlus {
        // The Joda milliseconds become the snackbar's duration in ms; make starts with
        // LENGTH_LONG.
        snackbar.duration = duration.millis.toInt()
        return this
    }

    /**
     * Called once when the snackbar is gone, however it was dismissed.
     */
    fun setOnDismissListener(listener: () -> Unit): SnackbarPlus {
        // addCallback adds rather than replaces, so each call registers another listener.
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                listener()
            }
        })
        return this
    }

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    companion object {

        /**
         * Shown over [view]'s screen, or inside [host] when that is a ViewGroup (above it when it
         * is another view).
         */
        @JvmStatic
        @JvmOverloads
        fun make(
            view: View,
            style: Style,
            text: CharSequence,
            host: View? = null,
            block: SnackbarPlus.() -> Unit = {}
        ): SnackbarPlus {
            // The search for a parent starts from host when it is a ViewGroup, and otherwise from
            // view.
            val snackbar = Snackbar.make(host as? ViewGroup ?: view, text, Snackbar.LENGTH_LONG)
            if (host != null && host !is ViewGroup) snackbar.anchorView = host
            // The colour resource is resolved with view's context even when host is given.
            snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, style.backgroundColor))
            // block runs before make returns, so the caller still has to call show.
            return SnackbarPlus(snackbar).apply(block)
        }

        // Uses the activity's content view, and throws when that view is not found.
        @JvmStatic
        @JvmOverloads
        fun make(
            activity: Activity,
            style: Style,
            text: CharSequence,
            host: View? = null,
            block: SnackbarPlus.() -> Unit = {}
        ): SnackbarPlus = make(activity.findViewById<View>(android.R.id.content)!!, style, text, host, block)
    }
}
