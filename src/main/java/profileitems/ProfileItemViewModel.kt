/*
 * Describes one row of the profile screen; ProfileItemsAdapter draws it.
 */
package profileitems

/**
 * A row of the profile screen: what it opens, its title, an optional subtitle and its icon.
 */
data class ProfileItemViewModel(
    val type: Type,
    val title: String,
    val subtitle: String? = null,
    val iconRes: Int,
) {
    /**
     * Names the screen or action the row leads to.
     */
    enum class Type {
        PERSONAL_DATA,
        PAYMENT_METHODS,
        NOTIFICATION_SETTINGS,
        NOTIFICATION_CENTER,
        STATISTICS,
        REGION,
        HELP,
        ABOUT,
        TEST_UTILS,
        LOGOUT,
    }
}
