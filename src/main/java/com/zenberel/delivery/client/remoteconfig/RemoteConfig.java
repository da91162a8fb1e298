/*
 * Creates one shared instance on first request. Nothing assigns useNewForm after its initializer,
 * so shouldUseNewForm always answers false.
 */
package com.zenberel.delivery.client.remoteconfig;

/**
 * Switches of the older screens that the service can turn remotely. The build has no remote
 * config service, so each switch keeps its default.
 */
public class RemoteConfig {

    private static RemoteConfig instance;

    private boolean useNewForm = false;

    /**
     * synchronized makes two first calls from different threads get the same instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Whether new orders are made in the single-list form rather than the older paged one.
     */
    public boolean shouldUseNewForm() {
        return useNewForm;
    }
}
