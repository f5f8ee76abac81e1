/*
 * Provides BookPromotionViewModel's key marker, a constant true, through a Dagger Factory kept as
 * one shared, stateless instance.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class BookPromotionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    /**
     * Returns the holder's instance rather than a new one, since the factory has no state that
     * could differ between callers.
     */
    public static BookPromotionViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return BookPromotionViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return BookPromotionViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final BookPromotionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookPromotionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
