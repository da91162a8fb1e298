/*
 * PhoneFormatUtils comes only from the create lambda.
 */
package phoneformat

/**
 * Gives the phone format of the current country; [create] is asked on each call, so a change of
 * country takes effect at once.
 */
class PhoneFormatProvider(private val create: () -> PhoneFormatUtils) {

    fun get(): PhoneFormatUtils = create()

    val formatter: PhoneFormatUtils
        get() = get()

    /**
     * This function and the one below are other names for get.
     */
    fun phoneUtils(): PhoneFormatUtils = get()

    fun getPhoneFormatUtils(): PhoneFormatUtils = get()
}
