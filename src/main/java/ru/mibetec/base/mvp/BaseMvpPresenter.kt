/*
 * Gives each presenter one CompositeDisposable that every add helper feeds and that onDestroy
 * disposes after Moxy's own teardown.
 */
package ru.mibetec.base.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Базовый класс для всех презентеров в приложении.
 */
abstract class BaseMvpPresenter<V : MvpView> : MvpPresenter<V>() {

    override fun onDestroy() {
        super.onDestroy()
        // Once the container is disposed, it disposes anything added later at once.
        disposables.dispose()
    }

    private val disposables = CompositeDisposable()

    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    protected fun getDisposables() = disposables

    /**
     * Keeps [disposable] until the presenter is destroyed.
     */
    protected fun disposeOnDestroy(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The JVM name keeps this from clashing with the extension above, which also compiles to
     * addDisposable(Disposable).
     */
    @JvmName("addDisposableOf")
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
