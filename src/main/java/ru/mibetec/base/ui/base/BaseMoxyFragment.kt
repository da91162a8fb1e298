/*
 * Common base for Moxy fragments: an injected presenter factory plus a back-press hook that the
 * flow asks first.
 */
package ru.mibetec.base.ui.base

import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter

/**
 * Base of the fragments with a Moxy presenter. The presenter is made by [presenterProvider]
 * (set by the fragment's injector) inside the fragment's moxyPresenter delegate.
 */
abstract class BaseMoxyFragment<P : MvpPresenter<*>> : MvpAppCompatFragment() {

    /**
     * Must be injected before the presenter is first created, or reading this lateinit throws.
     */
    @Inject
    lateinit var presenterProvider: Provider<P>

    abstract val presenter: P

    /**
     * Offered a back press by the hosting flow; returning true consumes it.
     */
    open fun onBackPressed(): Boolean = false
}
