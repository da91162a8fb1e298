/*
 * Keeps a registry of error handlers and asks all of them about each ApiException, reducing their
 * answers to one action; register and unregister are aliases of addHandler and removeHandler.
 */
package ru.mibetec.base.model.network.global_error_handler

import java.util.concurrent.CopyOnWriteArrayList
import ru.mibetec.base.model.network.error.ApiException

/**
 * Lets screens react to server errors of any call, e.g. a product that went unavailable while its
 * form was open. The network side reports each ApiException to onApiError.
 */
interface GlobalApiErrorHandlerContract {

    fun interface ErrorHandler {
        fun handle(error: ApiException): Action
    }

    /** What the app should do after the handlers saw an error. */
    enum class Action { NO_ACTION, LOGOUT }

    fun addHandler(handler: ErrorHandler)
    fun removeHandler(handler: ErrorHandler)
    fun register(handler: ErrorHandler) = addHandler(handler)
    fun unregister(handler: ErrorHandler) = removeHandler(handler)

    /** Shows the error to every handler; the strongest action asked for wins. */
    fun onApiError(error: ApiException): Action
}

class GlobalApiErrorHandler : GlobalApiErrorHandlerContract {

    /**
     * A copy-on-write list, so handlers may be added or removed while onApiError iterates, even by
     * a handler itself; adding a handler that is already present does nothing.
     */
    private val handlers = CopyOnWriteArrayList<GlobalApiErrorHandlerContract.ErrorHandler>()

    override fun addHandler(handler: GlobalApiErrorHandlerContract.ErrorHandler) {
        handlers.addIfAbsent(handler)
    }

    override fun removeHandler(handler: GlobalApiErrorHandlerContract.ErrorHandler) {
        handlers.remove(handler)
    }

    /**
     * Every handler is called and none short-circuits; the highest ordinal wins, so one LOGOUT
     * outweighs any number of NO_ACTION, and with no handlers the result is NO_ACTION.
     */
    override fun onApiError(error: ApiException): GlobalApiErrorHandlerContract.Action =
        handlers.map { it.handle(error) }.maxByOrNull { it.ordinal } ?: GlobalApiErrorHandlerContract.Action.NO_ACTION
}
