// Stand-in for Huawei's ads identifier (not served by any registry): no Huawei services here.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Always thrown here, while Huawei's client returns the id where its services run.
        throw new IOException("Huawei mobile services are not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
