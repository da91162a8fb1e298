package ru.mibetec.model.compose_order.local

/** The form's settings name the insurance template from its own package. */
typealias InsuranceTemplate = ru.mibetec.model.insurance_templates.local.InsuranceTemplate
