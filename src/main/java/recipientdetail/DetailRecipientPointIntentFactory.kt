/*
 * Builds the Intent that opens DetailRecipientPointActivity.
 */
package recipientdetail

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.client.ui.recipient_point_detail.DetailRecipientPointActivity

/**
 * Intents that open a recipient point's detail screen.
 */
class DetailRecipientPointIntentFactory {
    /**
     * The point id and the push id go in as extras under these keys.
     */
    fun createIntent(context: Context, recipientPointId: Long, pushId: String = ""): Intent =
        Intent(context, DetailRecipientPointActivity::class.java)
            .putExtra("recipientPointIdKey", recipientPointId)
            .putExtra("push_id", pushId)
}
