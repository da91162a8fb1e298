/*
 * Pairs enter and exit animation resources; NONE passes zero, which a fragment transaction takes
 * as no animation.
 */
package com.zenberel.delivery.client.ui

import androidx.annotation.AnimRes
import com.zenberel.delivery.client.R

/**
 * How a fragment shown by [RoutingActivity] enters and leaves.
 */
enum class FragmentAnimation(@AnimRes val enter: Int, @AnimRes val exit: Int) {
    NONE(0, 0),
    SLIDE(R.anim.screen_enter, R.anim.screen_exit)
}
