/*
 * Holds one cached insurance template row, with value equality over its six constructor fields.
 * syncedAt is a mutable field that starts at 0 and is left out of equals, hashCode and toString.
 * So two rows that differ only in syncedAt compare equal and hash alike.
 */
package insurance

import java.math.BigDecimal

class RoomInsuranceTemplate(
        val templateId: Long,
        val templateCode: String,
        val amout: BigDecimal,
        val absoluteFeeAmount: BigDecimal?,
        val relativeFeePercent: Float?,
        val title: String
) {
    var syncedAt: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomInsuranceTemplate) return false

        if (templateId != other.templateId) return false
        if (templateCode != other.templateCode) return false
        if (amout != other.amout) return false
        if (absoluteFeeAmount != other.absoluteFeeAmount) return false
        if (relativeFeePercent != other.relativeFeePercent) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Folds the fields with the 31-multiplier scheme, in the same order as equals. Null fee fields
     * add 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = templateId.hashCode()
        result = 31 * result + templateCode.hashCode()
        result = 31 * result + amout.hashCode()
        result = 31 * result + (absoluteFeeAmount?.hashCode() ?: 0)
        result = 31 * result + (relativeFeePercent?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomInsuranceTemplate(templateId=$templateId, templateCode=$templateCode, amout=$amout, " +
                "absoluteFeeAmount=$absoluteFeeAmount, relativeFeePercent=$relativeFeePercent, title=$title)"
    }
}
