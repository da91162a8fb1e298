/*
 * Normalizes and lays out one country's numbers. formatOrNull and toDialablePhone both build on
 * normalizePhone.
 */
package phoneformat

/**
 * Phone numbers of one country: [countryCode] is its calling code in digits ("7"), [mask] the
 * national part where '*' stands for a digit ("(***) ***-**-**").
 */
class PhoneFormatUtils(
    private val countryCode: String,
    private val mask: String,
) {
    /**
     * For example, "(***) ***-**-**" holds 10 digit places.
     */
    private val nationalDigits = mask.count { it == '*' }

    /**
     * "+" with the calling code and the national digits, or null when the text holds no complete
     * number of this country.
     */
    fun normalizePhone(phone: String?): String? {
        val digits = phone?.filter { it.isDigit() } ?: return null
        return when {
            // The text counts as a full international number only when it has the right length and
            // starts with the calling code. With code "7", "+7 (912) 345-67-89" gives the digits
            // "79123456789"; that is 11 digits starting with "7", so the result is "+79123456789".
            // Eleven digits starting with "8" give null.
            digits.length == countryCode.length + nationalDigits && digits.startsWith(countryCode) -> "+$digits"
            // A bare national number gets the calling code added: "9123456789" becomes
            // "+79123456789".
            digits.length == nationalDigits -> "+$countryCode$digits"
            else -> null
        }
    }

    fun normalize(phone: String?): String? = normalizePhone(phone)

    /**
     * The number laid out by the mask; a text that is no complete number comes back as it was.
     */
    fun formatPhone(phone: String?): String? = formatOrNull(phone) ?: phone

    fun format(phone: String?): String? = formatPhone(phone)

    fun formatRaw(raw: String?): String? = formatPhone(raw)

    fun formatOrNull(phone: String?): String? {
        val normalized = normalizePhone(phone) ?: return null
        // The national digits number exactly as many as the mask has places, so next() never runs
        // out.
        val national = normalized.substring(1 + countryCode.length).iterator()
        val result = StringBuilder("+").append(countryCode).append(' ')
        // With code "7" and the mask above, the result is "+7 (912) 345-67-89".
        mask.forEach { result.append(if (it == '*') national.next() else it) }
        return result.toString()
    }

    fun formatOrNullFromOriginal(original: String?): String? = formatOrNull(original)

    /**
     * The number as a dialer takes it: "+" and digits.
     */
    fun toDialablePhone(raw: String): String =
        normalizePhone(raw) ?: raw.filter { it.isDigit() || it == '+' }
}
