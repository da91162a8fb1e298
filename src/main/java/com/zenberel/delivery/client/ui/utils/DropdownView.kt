/*
 * A dropdown container that styles itself entirely in init: rounded corners, background colour,
 * symmetric padding, minimum height and, on API 23 and above, a borderless ripple foreground. It
 * then inflates its child layout into itself. The binding is bound lazily, so text reads and
 * writes work only after that inflation has added the text view.
 */
package com.zenberel.delivery.client.ui.utils

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.resources.ColorIds
import app.resources.DimenIds
import app.resources.ResourceIds
import com.zenberel.delivery.client.databinding.DropdownViewBinding
import ru.mibetec.base.ui.base.BaseConstraintLayout
import ru.mibetec.base.utils.DensityUtils
import ru.mibetec.base.utils.dpToPxFloat

/**
 * Базовый вид для выпадающего списка.
 */
class DropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: DropdownViewBinding by lazy { DropdownViewBinding.bind(this) }

    /**
     * Текст который отображается в выпадающем списке
     */
    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    private val verticalPadding: Int
    private val horizontalPadding: Int

    init {
        // Only in the layout editor preview is DensityUtils refreshed from this context, before
        // dpToPxFloat is used below.
        if (isInEditMode) {
            DensityUtils.updateDensity(context)
        }

        verticalPadding = context.resources.getDimensionPixelSize(DimenIds.dropdownVerticalPadding)
        horizontalPadding = context.resources.getDimensionPixelSize(DimenIds.dropdownHorizontalPadding)

        setCornerRadius(dpToPxFloat(12f))
        setBackgroundColor(ContextCompat.getColor(context, ColorIds.dropdownBackground))

        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )

        minimumHeight = context.resources.getDimensionPixelSize(DimenIds.dropdownMinHeight)

        // View.foreground exists for non-FrameLayout views only from API 23, so older devices get
        // no ripple; the theme attribute is resolved with references followed, giving a drawable
        // resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                typedValue,
                true
            )
            foreground = ContextCompat.getDrawable(context, typedValue.resourceId)
        }

        // Passing this as root attaches the layout's children directly to this view, which the
        // lazy binding relies on.
        LayoutInflater.from(context).inflate(ResourceIds.dropdownViewLayout, this)
    }
}
