/*
 * Carries the type of the form that was opened.
 */
package requests

import com.google.gson.annotations.SerializedName

data class FormOpeningRequest(
    @SerializedName("form_type") val formType: String,
)
