/*
 * Retrofit endpoints and Gson models for the notification center. One endpoint returns the list,
 * and one returns a single notification by id. Each reply wraps its payload under a named key.
 * Every notification field except the id may be missing, and Gson then leaves it null.
 */
package ru.mibetec.client.model.notification_center

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The client's notifications from the service (news, offers with a promo code), newest first.
 */
interface NotificationCenterApi {
    /**
     * The list arrives wrapped in an object under "notifications".
     */
    @GET("notifications")
    fun getNotifications(): Single<Notifications>

    /**
     * The id is sent as the notification_id query parameter.
     */
    @GET("notification")
    fun getNotification(@Query("notification_id") id: Long): Single<NotificationReply>
}

/**
 * The list is null when the reply has no "notifications" key.
 */
class Notifications(@SerializedName("notifications") val notifications: List<Notification>?)

/**
 * Unwraps the "notification" object of the single-notification reply.
 */
class NotificationReply(@SerializedName("notification") val notification: Notification)

/** One notification; the fields it leaves out (null, as Gson leaves them) are not shown. */
class Notification(
    @SerializedName("notification_id") val id: Long,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    /** The discount the offer gives, in percent. */
    @SerializedName("discount") val discount: Int? = null,
    /** The last day of the offer, as the server writes it. */
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("promo_code") val promoCode: String? = null,
    /** The label of the order form the offer opens ([ru.mibetec.base.model.order.OrderFormType]). */
    @SerializedName("form_type") val formType: String? = null,
    @SerializedName("link") val link: String? = null,
)
