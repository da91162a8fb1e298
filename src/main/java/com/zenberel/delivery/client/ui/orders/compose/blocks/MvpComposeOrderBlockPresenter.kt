/*
 * Keeps a block presenter's view model in step with its form. On first attach it renders once,
 * then rebuilds the model on every data or calculation update and renders only when the new model
 * differs. Subclasses supply createViewModel and usually renderViewModel, and the subscriptions
 * live until the presenter is destroyed.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import schedulers.AppSchedulers

/**
 * Base of every block presenter: on each data or calculation update of the form it builds the
 * block's view model again and renders it when it changed.
 */
abstract class MvpComposeOrderBlockPresenter<V : MvpView, VM : ComposeOrderBlockViewModel>(
    val form: ComposeOrderForm,
) : MvpPresenter<V>() {

    /** The form under the name some blocks read it by. */
    @JvmName("formOf")
    fun getForm(): ComposeOrderForm = form

    private val disposables = CompositeDisposable()
    /**
     * Null until the first update, so the first model built is always rendered.
     */
    private var lastViewModel: VM? = null


    /** The latest view model; read only after the first render. */
    val viewModel: VM get() = lastViewModel ?: createViewModel(form.settings, form.data, form.calculation)

    /**
     * Must give equal models for equal input, since update compares them with equals to skip
     * renders.
     */
    abstract fun createViewModel(settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?): VM

    /**
     * The default passes the model on to onViewModelUpdated; overriding this method skips that
     * hook.
     */
    open fun renderViewModel(viewModel: VM) = onViewModelUpdated(viewModel)

    /** The name the address block renders its view model by. */
    open fun onViewModelUpdated(viewModel: VM) = Unit

    /** Called on each data update before the view model is rebuilt. */
    open fun onDataUpdated(data: ComposeOrderData) = Unit

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Rendered before subscribing, so the view has a state even if no update ever arrives.
        update()
        Observable.merge(form.dataUpdates.map { Unit }, form.calculationUpdates.map { Unit })
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                // Called for calculation updates too, with the form's current data.
                onDataUpdated(form.data)
                update()
            }
            .disposeOnExit()
    }

    /** Builds the view model again and renders it when it changed, e.g. after the block loaded more. */
    protected fun update() {
        val viewModel = createViewModel(form.settings, form.data, form.calculation)
        if (viewModel != lastViewModel) {
            lastViewModel = viewModel
            renderViewModel(viewModel)
        }
    }

    protected fun Disposable.disposeOnExit() {
        disposables.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
