/*
 * Wraps the KeyModule marker as a single shared Dagger Factory that returns Boolean true on every
 * get().
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class AppStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AppStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return AppStateViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    /**
     * This static path lets callers obtain the marker without a factory instance; get() routes
     * through it and boxes the result.
     */
    public static boolean provide() {
        return AppStateViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final AppStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppStateViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
