/*
 * Builds an AddressBookRepository on demand: get() pulls an ApiBuilder from the stored provider
 * and hands it, with the module, to the static provide method. That method calls the module and
 * uses Preconditions.checkNotNullFromProvides, so a null result becomes a NullPointerException.
 */
package ru.mibetec.model.address_book;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.network.ApiBuilder;

public final class AddressBookRepositoryFactory implements Factory {

    private final AddressBookModule module;

    /**
     * Raw provider: get() casts whatever it yields to ApiBuilder, so any other type fails with a
     * ClassCastException.
     */
    private final Provider networkProvider;

    public AddressBookRepositoryFactory(AddressBookModule module, Provider networkProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
    }

    public static AddressBookRepository provideAddressBookRepository(AddressBookModule module, ApiBuilder apiBuilder) {
        return Preconditions.checkNotNullFromProvides(module.provideAddressBookRepository(apiBuilder));
    }

    public static AddressBookRepositoryFactory create(AddressBookModule module, Provider networkProvider) {
        return new AddressBookRepositoryFactory(module, networkProvider);
    }

    @Override
    public AddressBookRepository get() {
        return provideAddressBookRepository(this.module, (ApiBuilder) this.networkProvider.get());
    }
}
