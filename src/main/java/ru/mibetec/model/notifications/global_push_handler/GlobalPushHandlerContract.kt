/*
 * Passes each push to every registered listener and reduces their answers to one action.
 * GlobalPushHandler keeps its listeners in a copy-on-write list, so adding or removing one during
 * a dispatch leaves the loop in progress unchanged.
 */
package ru.mibetec.model.notifications.global_push_handler

import ru.mibetec.model.notifications.PushNotification

/**
 * Lets screens watch pushes as they arrive. A listener that answers THROW_AWAY takes the push, and
 * the default handling (analytics and display) is skipped.
 */
interface GlobalPushHandlerContract {
    enum class Action { NO_ACTION, THROW_AWAY }

    interface PushListener {
        fun onPushReceived(pushNotification: PushNotification): Action
    }

    fun addListener(listener: PushListener)
    fun removeListener(listener: PushListener)
    fun handle(pushNotification: PushNotification): Action
}

class GlobalPushHandler : GlobalPushHandlerContract {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<GlobalPushHandlerContract.PushListener>()

    override fun addListener(listener: GlobalPushHandlerContract.PushListener) {
        // addIfAbsent stops a listener from being registered twice, so it is never called twice
        // for one push.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: GlobalPushHandlerContract.PushListener) {
        listeners.remove(listener)
    }

    /**
     * Every listener sees the push; THROW_AWAY from any of them is the answer.
     */
    override fun handle(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
        var action = GlobalPushHandlerContract.Action.NO_ACTION
        for (listener in listeners) {
            // There is no early exit: the remaining listeners are still called after one of them
            // throws the push away.
            if (listener.onPushReceived(pushNotification) == GlobalPushHandlerContract.Action.THROW_AWAY) {
                action = GlobalPushHandlerContract.Action.THROW_AWAY
            }
        }
        return action
    }
}
