/*
 * Builds the objects the profile edit screen needs: a PhoneVisualTransformation wired to the
 * provider's PhoneFormatUtils, and a ProfileEditViewModel created through ViewModelFactoryHelper
 * against the fragment's viewModelStoreOwner.
 */
package com.zenberel.delivery.client.profile_ui.personal_data.viewmodel

import phoneformat.PhoneFormatProvider
import com.zenberel.delivery.client.profile_ui.personal_data.view.PhoneVisualTransformation
import com.zenberel.delivery.client.profile_ui.personal_data.view.ProfileEditFragment
import com.borzodelivery.base.mvvm.ViewModelFactoryHelper
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.base.strings.StringProvider
import presentation.PresenterProvider

class ProfileEditPresentationModule : PresenterProvider() {

    fun createPhoneVisualTransformation(phoneFormatProvider: PhoneFormatProvider): PhoneVisualTransformation {
        return PhoneVisualTransformation(phoneFormatProvider.getPhoneFormatUtils())
    }

    fun createViewModel(
        fragment: ProfileEditFragment,
        strings: StringProvider,
        authProvider: AuthProviderContract,
        appConfigProvider: AppConfigProvider2
    ): ProfileEditViewModel {
        // ProfileEditViewModel gets the strings, auth and app config providers; the fragment
        // itself only supplies its viewModelStoreOwner.
        return ViewModelFactoryHelper.createViewModel(fragment.viewModelStoreOwner) {
            ProfileEditViewModel(strings, authProvider, appConfigProvider)
        }
    }
}
