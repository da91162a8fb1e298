/*
 * Holds two flags shared across threads: whether the chat was initialized, and whether chat
 * messages may show over the current screen. handleMessage needs onApplicationCreated or
 * ensureInitialized to have run first, and opens the chat screen only while the visibility flag is
 * set.
 */
package ru.mibetec.client.ui.chat

import android.content.Context
import android.content.Intent

/**
 * The support chat: opening it, and telling its pushes apart from the app's own. Chat pushes come
 * from the chat service as sender, or carry the chat message type.
 */
class ChatFeature(private val context: Context) {
    @Volatile
    private var initialized = false

    /** Whether new chat messages may pop up over the current screen. */
    @Volatile
    var isMessageVisible = false
        private set

    fun onApplicationCreated() {
        ensureInitialized()
    }

    fun ensureInitialized() {
        initialized = true
    }

    fun setMessageVisibility(visible: Boolean) {
        isMessageVisible = visible
    }

    /**
     * Either test is enough: the sender "chat" with any data, or a type of chatMessage from any
     * sender.
     */
    fun isChatMessage(data: Map<String, String>, sender: String?): Boolean =
        sender == CHAT_SENDER || data["type"] == CHAT_MESSAGE_TYPE

    /**
     * A chat message while messages may show opens the chat at once; otherwise it waits in the chat
     * until the user opens it.
     */
    fun handleMessage(data: Map<String, String>, sender: String?) {
        // Throws IllegalStateException if called before initialization.
        check(initialized) { "Chat is not initialized" }
        if (isMessageVisible) displayMessenger(context)
    }

    fun displayMessenger(context: Context) {
        // The chat screen is reached by its action, as the screen of a feature of its own.
        val intent = Intent(CHAT_ACTION).setPackage(context.packageName)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application, or the call throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private companion object {
        const val CHAT_SENDER = "chat"
        const val CHAT_MESSAGE_TYPE = "chatMessage"
        const val CHAT_ACTION = "com.zenberel.delivery.client.action.CHAT"
    }
}
