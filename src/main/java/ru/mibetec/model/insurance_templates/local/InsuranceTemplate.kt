package ru.mibetec.model.insurance_templates.local

import java.math.BigDecimal

/**
 * A ready-made insurance choice offered on the order form: the insured amount and what it costs,
 * either as a fixed fee or as a percentage of the amount.
 */
data class InsuranceTemplate(
    val templateId: Long,
    val templateCode: String,
    val amount: BigDecimal,
    val absoluteFeeAmount: BigDecimal?,
    val relativeFeePercent: Float?,
    val title: String,
)
