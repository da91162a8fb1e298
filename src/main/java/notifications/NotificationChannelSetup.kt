package notifications

/**
 * Holds the helper that AppNotificationChannel works through; App sets it first thing in onCreate.
 */
object NotificationChannelSetup {
    lateinit var helper: NotificationsHelper
        private set

    fun init(helper: NotificationsHelper) {
        this.helper = helper
    }
}
