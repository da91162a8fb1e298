/*
 * Collects alert settings in mutable fields, and each setter returns the builder for chaining.
 * create copies the current state into an AlertMessage, and build wraps that in an Alert that
 * makes a fresh dialog each time it is shown. Setting the same part twice keeps the last value.
 */
package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import ru.mibetec.base.utils.buildAlert

/**
 * Puts an [AlertMessage] together step by step, with texts given directly or as string
 * resources; [create] gives the message, [build] one that can be shown at once.
 */
class AlertMessageBuilder(private val context: Context) {
    private var type: AlertType? = null
    private var icon: AlertIcon? = null
    /**
     * Tells an explicit icon, even null, apart from no call: setIcon(null) removes the icon a type
     * would give, while never calling setIcon keeps the type's icon.
     */
    private var iconSet = false
    private var title: String? = null
    private var message: String? = null
    private var option: AlertMessageOption? = null
    private var secondaryOption: AlertMessageOption? = null
    private var cancelable = true

    fun setType(type: AlertType) = apply { this.type = type }

    fun setIcon(icon: AlertIcon?) = apply { this.icon = icon; iconSet = true }

    fun setTitle(title: String?) = apply { this.title = title }

    fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

    fun setMessage(message: String?) = apply { this.message = message }

    fun setMessage(@StringRes message: Int) = setMessage(context.getString(message))

    fun setMessageResource(@StringRes message: Int) = setMessage(message)

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    /**
     * Positive buttons default to the PRIMARY style and negative ones to NEUTRAL.
     */
    fun setPositiveButton(text: String, listener: ((DialogInterface?, Int) -> Unit)?) =
        setPositiveButton(text, AlertMessageOption.Style.PRIMARY, listener)

    fun setPositiveButton(@StringRes text: Int, listener: ((DialogInterface?, Int) -> Unit)?) =
        setPositiveButton(context.getString(text), listener)

    fun setPositiveButtonResource(@StringRes text: Int, style: AlertMessageOption.Style, listener: ((DialogInterface?, Int) -> Unit)?) =
        setPositiveButton(context.getString(text), style, listener)

    fun setNegativeButton(text: String, listener: ((DialogInterface?, Int) -> Unit)?) =
        setNegativeButton(text, AlertMessageOption.Style.NEUTRAL, listener)

    fun setNegativeButton(@StringRes text: Int, listener: ((DialogInterface?, Int) -> Unit)?) =
        setNegativeButton(context.getString(text), listener)

    fun setNegativeButtonResource(@StringRes text: Int, style: AlertMessageOption.Style, listener: ((DialogInterface?, Int) -> Unit)?) =
        setNegativeButton(context.getString(text), style, listener)

    private fun setPositiveButton(text: String, style: AlertMessageOption.Style, listener: ((DialogInterface?, Int) -> Unit)?) = apply {
        // The option's click passes a null dialog and BUTTON_POSITIVE to the listener; a null
        // listener leaves a button that only closes the alert.
        option = AlertMessageOption(text, style) { listener?.invoke(null, DialogInterface.BUTTON_POSITIVE) }
    }

    private fun setNegativeButton(text: String, style: AlertMessageOption.Style, listener: ((DialogInterface?, Int) -> Unit)?) = apply {
        secondaryOption = AlertMessageOption(text, style) { listener?.invoke(null, DialogInterface.BUTTON_NEGATIVE) }
    }

    /**
     * additionalText and onDismiss have no setter here, so messages from this builder keep their
     * null defaults.
     */
    fun create(): AlertMessage = AlertMessage(
        type = type,
        icon = if (iconSet) icon else type?.icon,
        title = title,
        message = message,
        option = option,
        secondaryOption = secondaryOption,
        cancelable = cancelable,
    )

    fun build(): Alert = Alert(create())

    /** A put-together alert, shown as a dialog in the given context. */
    class Alert(val message: AlertMessage) {
        // Each call builds a new dialog from the same message, so showing twice shows two dialogs.
        fun show(context: Context) {
            buildAlert(
                context, message.icon, message.title, message.message, message.option,
                message.secondaryOption, message.cancelable, {}, {}
            ).show()
        }
    }
}
