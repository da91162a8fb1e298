/*
 * What the presenter drives on the popup: texts, image, the required layout, dismissal and closing
 * the app.
 */
package ru.mibetec.ui.migration_popup

interface MigrationPopupView {
    fun loadImage(url: String)
    fun setTexts(title: String, description: String)
    fun setTitle(title: CharSequence)
    fun setSubtitle(title: CharSequence)
    fun hideSubtitle()
    fun showRequiredLayout()
    fun dismissPopup()
    fun closeApp()
}
