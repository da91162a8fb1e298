package orderspage

import android.net.Uri

/**
 * A link offered from the orders page: its button title and the address it opens.
 */
data class OrderOption(val title: String, private val link: Uri) {
    fun uri(): Uri = link
}
