package com.nd.hy.android.commune.data.inject.component;

import com.nd.hy.android.commune.data.service.impl.BaseManager;

/**
 * Injects the network members (ClientApi, log) into every manager.
 */
public interface DataComponent {

    void inject(BaseManager baseManager);

    /**
     * Holds the one component that DataLayerManager.init registers at start-up.
     */
    final class Instance {

        private static DataComponent sComponent;

        private Instance() {
        }

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            return sComponent;
        }
    }
}
