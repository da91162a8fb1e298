/*
 * Sets appConfig on a DetailOrderActivity by direct field assignment, which needs that field to be
 * visible from this package. The class cannot be instantiated and offers only the static method.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import ru.mibetec.model.appconfig.AppConfigProvider2;

/**
 * Sets DetailOrderActivity's injected fields, as Dagger's generated members injector would.
 */
public final class DetailOrderActivity_MembersInjector {

    private DetailOrderActivity_MembersInjector() {
    }

    public static void injectAppConfig(DetailOrderActivity instance, AppConfigProvider2 appConfig) {
        instance.appConfig = appConfig;
    }
}
