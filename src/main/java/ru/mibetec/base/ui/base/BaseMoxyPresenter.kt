/*
 * Gives Moxy presenters two Rx disposal scopes: one cleared on each view detach, one disposed with
 * the presenter.
 */
package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the Moxy presenters. Subscriptions are tied either to the presenter's life (disposed in
 * onDestroy) or to the attached view (disposed when a view detaches).
 */
abstract class BaseMoxyPresenter<V : MvpView> : MvpPresenter<V>() {

    private val destroyDisposables = CompositeDisposable()
    private val detachDisposables = CompositeDisposable()

    /**
     * addDisposable and both forms of disposeOnDestroy all feed the same presenter-lifetime
     * composite.
     */
    protected fun addDisposable(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    @JvmName("addDisposableExtension")
    protected fun Disposable.addDisposable() {
        destroyDisposables.add(this)
    }

    protected fun disposeOnDestroy(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    @JvmName("disposeOnDestroyExtension")
    protected fun Disposable.disposeOnDestroy() {
        destroyDisposables.add(this)
    }

    protected fun Disposable.disposeOnDetach() {
        detachDisposables.add(this)
    }

    override fun detachView(view: V) {
        super.detachView(view)
        // clear disposes the held subscriptions but leaves the composite open, so the next
        // attached view can add to it again.
        detachDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear, dispose also closes the composites: anything added afterwards is disposed
        // at once.
        detachDisposables.dispose()
        destroyDisposables.dispose()
    }
}
