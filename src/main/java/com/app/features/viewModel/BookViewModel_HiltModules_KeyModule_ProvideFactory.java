/*
 * Hands out BookViewModel's constant true key marker as a Dagger Factory backed by one lazily
 * created instance.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class BookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static BookViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return BookViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    /**
     * Delegates to KeyModule so that the marker value is defined in a single place.
     */
    public static boolean provide() {
        return BookViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final BookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
