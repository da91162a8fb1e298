/*
 * Defines the attach and detach contract for presenters.
 */
package qi

/**
 * A presenter that a view attaches to while it is shown and detaches from when it goes away.
 */
interface BasePresenter<V> {
    fun attachView(view: V)
    fun detachView()
}
