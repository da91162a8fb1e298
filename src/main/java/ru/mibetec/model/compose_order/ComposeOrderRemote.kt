package ru.mibetec.model.compose_order

import io.reactivex.Single
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderForm

/** The server side of the form: prices what was entered, and creates or edits the order. */
interface ComposeOrderRemote {
    fun calculate(form: ComposeOrderForm): Single<ComposeOrderCalculation>
    fun submit(form: ComposeOrderForm): Single<ComposeOrderCalculation>
}
