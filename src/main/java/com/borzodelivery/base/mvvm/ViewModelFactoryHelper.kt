/*
 * Wraps a lambda as a ViewModelProvider.Factory and asks the owner's provider for VM by its class,
 * so the owner's store decides whether the lambda runs.
 */
package com.borzodelivery.base.mvvm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gets the owner's view model of type [VM], creating it with [create] only when the owner has
 * none yet (so it survives configuration changes).
 */
object ViewModelFactoryHelper {

    inline fun <reified VM : androidx.lifecycle.ViewModel> createViewModel(
        owner: ViewModelStoreOwner,
        crossinline create: () -> VM
    ): VM {
        val factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory answers any requested class with the VM
            // from create(); here it is only asked for VM.
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = create() as T
        }
        return ViewModelProvider(owner, factory)[VM::class.java]
    }
}
