/*
 * Gson shape of the random-password reply, and its mapping to the app's RandomPassword by copying
 * the one field.
 */
package ru.mibetec.model.reset_password.remote

import com.google.gson.annotations.SerializedName
import ru.mibetec.model.reset_password.local.RandomPassword

class RandomPasswordResponse(@SerializedName("password") val password: String)

fun toRandomPassword(response: RandomPasswordResponse) = RandomPassword(response.password)
