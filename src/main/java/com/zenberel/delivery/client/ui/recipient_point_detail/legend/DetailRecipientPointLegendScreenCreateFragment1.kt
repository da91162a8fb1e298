package com.zenberel.delivery.client.ui.recipient_point_detail.legend

import r5.n_2
import s5.d_2

/**
 * Each invocation builds a new legend fragment instance.
 */
internal val createLegendScreen: () -> n_2 = {
    d_2.b { DetailRecipientPointLegendFragment.create() }
}
