/*
 * Renders a reset-password screen in Compose from one ResetPasswordViewState and reports user
 * input through callbacks, holding no state of its own. ResetPasswordLayout adds the theme, a top
 * bar bound to state.title and back handling, then hands the body to ResetPasswordView. The body
 * shows the phone number, the code and password fields, an error line, a progress spinner, the
 * change button and optional resend controls, each driven by a state field. The fields display
 * state.code and state.password, so typed text appears only after the caller feeds the changed
 * value back as a new state.
 */
package ru.mibetec.model.reset_password

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.borzodelivery.base.ui.compose.components.Button
import com.borzodelivery.base.ui.compose.components.ButtonStyle
import com.borzodelivery.base.ui.compose.components.TextField
import com.borzodelivery.base.ui.compose.components.TopAppBar
import com.borzodelivery.base.ui.compose.theme.DesignTheme
import com.borzodelivery.base.ui.compose.theme.Theme
import com.zenberel.delivery.client.R

/**
 * Builds the full screen; every callback except onBackPressed passes unchanged to
 * ResetPasswordView.
 */
@Composable
fun ResetPasswordLayout(
    state: ResetPasswordViewState,
    onPasswordChanged: (String) -> Unit,
    onVerificationCodeChanged: (String) -> Unit,
    onChangePasswordClicked: (String, String) -> Unit,
    onResendCodeClicked: () -> Unit,
    onBackPressed: () -> Unit
) {
    DesignTheme.Theme {
        // The column fills the screen so the top bar sits above the body content.
        Column(modifier = Modifier.fillMaxSize()) {
            DesignTheme.TopAppBar(
                title = state.title,
                onBackPressed = onBackPressed
            )

            ResetPasswordView(
                state = state,
                onPasswordChanged = onPasswordChanged,
                onVerificationCodeChanged = onVerificationCodeChanged,
                onChangePasswordClicked = onChangePasswordClicked,
                onResendCodeClicked = onResendCodeClicked
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ResetPasswordView(
    state: ResetPasswordViewState,
    onPasswordChanged: (String) -> Unit,
    onVerificationCodeChanged: (String) -> Unit,
    onChangePasswordClicked: (String, String) -> Unit,
    onResendCodeClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // orEmpty shows a null phoneNumber as an empty line instead of failing, so the caller may
        // leave it null.
        Text(
            text = state.phoneNumber.orEmpty(),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            color = Color.Black,
            fontSize = 16.sp
        )

        // The controller can be null, so each hide call below uses a safe call; this one value is
        // shared by both fields and the change button.
        val softwareKeyboardController = LocalSoftwareKeyboardController.current

        // Pressing Done here only hides the keyboard and submits nothing; the change button is the
        // only way to submit.
        DesignTheme.TextField(
            value = state.code,
            onValueChange = onVerificationCodeChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            placeholder = stringResource(R.string.reset_password_code_hint),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { softwareKeyboardController?.hide() })
        )

        // PasswordVisualTransformation masks only what is drawn; the raw text still reaches
        // onPasswordChanged and comes back in state.password.
        DesignTheme.TextField(
            value = state.password,
            onValueChange = onPasswordChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            placeholder = stringResource(R.string.reset_password_password_hint),
            trailingIcon = {
                // The error icon is shown only while there is a password error
                if (state.passwordError.isNotEmpty()) {
                    // "Error" is the icon's content description, for accessibility services.
                    Icon(
                        Icons.Filled.Error,
                        "Error",
                        tint = DesignTheme.colors.error
                    )
                }
            },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { softwareKeyboardController?.hide() })
        )

        // This line is always composed. An empty passwordError shows no text, and a non-empty one
        // also turns on the trailing icon in the password field.
        Text(
            text = state.passwordError,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, end = 16.dp),
            color = DesignTheme.colors.error,
            textAlign = TextAlign.End,
            style = DesignTheme.typography.caption.regular
        )

        // The fixed 24dp box takes the same space whether or not the spinner shows, so the content
        // below does not shift when showProgress toggles.
        Box(modifier = Modifier.size(24.dp)) {
            if (state.showProgress) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize()
                )
            }
        }

        Text(
            text = stringResource(R.string.reset_password_password_requirements),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = Color.Cyan,
            fontSize = 10.sp
        )

        // The button does not check showProgress, so repeated taps while a request runs each fire
        // the callback. Arguments go in password-then-code order to match the (String, String)
        // parameter, and the keyboard is hidden only after the callback returns.
        DesignTheme.Button(
            onClick = {
                onChangePasswordClicked(state.password, state.code)
                softwareKeyboardController?.hide()
            },
            modifier = Modifier.padding(top = 16.dp)
        ) {
            Text(text = stringResource(R.string.reset_password_change_password_button))
        }

        // The two resend flags are independent: the button and the rules text can show together,
        // alone, or not at all. The outer top padding stays even when both are hidden.
        Column(modifier = Modifier.padding(top = 16.dp)) {
            if (state.resendSmsButtonVisible) {
                // ButtonStyle.Secondary sets this button apart from the default style of the
                // change button above.
                val style = ButtonStyle.Secondary
                DesignTheme.Button(
                    onClick = onResendCodeClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    style = style
                ) {
                    Text(text = stringResource(R.string.reset_password_resend_code_button))
                }
            }

            if (state.resendRulesTextViewVisible) {
                // Centered under the resend button; resendRules is shown as given, with no
                // formatting applied here.
                Text(
                    text = state.resendRules,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 2.dp, end = 16.dp),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = DesignTheme.typography.caption.medium
                )
            }
        }
    }
}

/**
 * The preview renders the body without the top bar, using empty strings, the resend button shown,
 * the rules hidden and no-op callbacks.
 */
@Preview
@Composable
fun ResetPasswordViewPreview() {
    DesignTheme.Theme {
        ResetPasswordView(
            state = ResetPasswordViewState(
                title = "",
                phoneNumber = "",
                code = "",
                password = "",
                passwordError = "",
                showProgress = false,
                resendSmsButtonVisible = true,
                resendRulesTextViewVisible = false,
                resendRules = ""
            ),
            onPasswordChanged = {},
            onVerificationCodeChanged = {},
            onChangePasswordClicked = { _, _ -> },
            onResendCodeClicked = {}
        )
    }
}
