package com.zenberel.delivery.client.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.resources.StyleableIds

/**
 * Меняет alpha view в зависимости от положения AppBarLayout.
 */
class FadeLayoutBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Конечное значение Alpha эффекта. От него отталкиваемся при высчитывании итогового значения
     * alpha.
     */
    private var endAlpha = 1f

    /**
     * Начальное значение Alpha эффекта. От него отталкиваемся при высчитывании итогового значения
     * alpha
     */
    private var startAlpha = 0f

    /**
     * Доля раскрытия dependency, при которой и ниже которой alpha равна [startAlpha].
     */
    private var startFraction = 0f

    /**
     * Доля раскрытия dependency, при которой и выше которой alpha равна [endAlpha].
     */
    private var endFraction = 1f

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, StyleableIds.fadeLayoutBehaviorStyleable)
            // Attributes left unset keep the defaults: transparent when collapsed, opaque when
            // expanded.
            startAlpha = typedArray.getFloat(StyleableIds.fadeLayoutStartAlpha, startAlpha)
            endAlpha = typedArray.getFloat(StyleableIds.fadeLayoutEndAlpha, endAlpha)
            startFraction = typedArray.getFloat(StyleableIds.fadeLayoutStartFraction, startFraction)
            endFraction = typedArray.getFloat(StyleableIds.fadeLayoutEndFraction, endFraction)
            typedArray.recycle()
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // View завязана на toolbar.
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Когда dependency view меняется, расчитывается состояние alpha, и устанавливается
        if (dependency is AppBarLayout) {

            // top works out to height minus scroll range, so total equals totalScrollRange. With
            // height 300 and range 200, top is 100. A bottom of 300 gives 1, 100 gives 0, and 200
            // gives 0.5.
            val top = dependency.height - dependency.totalScrollRange.toFloat()
            val total = dependency.height.toFloat() - top
            val value = (dependency.bottom - top) / total

            // Проекция реального значения value на линию отрезка от startFraction до endFraction,
            // делаем это для того чтобы пользователь не видел изменения в alpha, когда она ниже чем
            // startFraction или выше чем endFraction.
            val trueValue =
                ((value - startFraction) / (endFraction - startFraction)).coerceIn(0f, 1f)

            // Теперь при помощи значения trueValue устанавливаем новое значение alpha.
            // trueValue за пределами отрезка от startFraction до endFraction не изменяется,
            // соответственно, получаем одинаковое поведение в этой области.
            val calculatedAlpha = startAlpha + trueValue * (endAlpha - startAlpha)

            child.alpha = calculatedAlpha
        }
        // Returns false because only alpha changes here; the child's size and position stay the
        // same.
        return false
    }
}
