/*
 * Turns a survey answer code into a user type, ignoring case.
 */
package ru.mibetec.client.model.shared.survey

/**
 * Who the user orders for, as answered in the survey: the answer's code names the type.
 */
enum class UserType(val surveyCode: String, val analyticsValue: String?) {
    PERSON("person", "person"),
    BUSINESS("business", "business");

    companion object {
        /**
         * "Business" and "BUSINESS" both give BUSINESS; null or any other code gives null.
         */
        @JvmStatic
        fun fromSurveyCode(code: String?): UserType? = values().firstOrNull { it.surveyCode.equals(code, true) }
    }
}
