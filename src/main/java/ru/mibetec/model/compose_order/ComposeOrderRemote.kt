/*
 * Declares the three server calls the form relies on; each takes the whole form and answers once.
 * calculate prices without creating, submit creates or saves, and optimizeRoute changes nothing.
 */
package ru.mibetec.model.compose_order

import io.reactivex.Single
import ru.mibetec.base.model.money.Money
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderForm

/**
 * The server side of the form: prices what was entered, and creates or edits the order. The
 * optimized route lists the points' indices in their cheapest order, with the amount it saves.
 */
interface ComposeOrderRemote {
    fun calculate(form: ComposeOrderForm): Single<ComposeOrderCalculation>
    fun submit(form: ComposeOrderForm): Single<ComposeOrderCalculation>
    fun optimizeRoute(form: ComposeOrderForm): Single<Pair<List<Int>, Money>>
}
