/*
 * Creates the API client through the shared builder and wraps it in a new repository on each call.
 */
package ru.mibetec.model.address_book

import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.model.address_book.remote.AddressBookApi

/** Makes the address book's repository over the server's call. */
class AddressBookModule {
    fun provideAddressBookRepository(apiBuilder: ApiBuilder): AddressBookRepository =
        AddressBookRepository(apiBuilder.create(AddressBookApi::class.java))
}
