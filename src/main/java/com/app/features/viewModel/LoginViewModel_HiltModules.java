/*
 * Registers LoginViewModel in two Dagger maps keyed lazily by its class: one of constant Boolean
 * markers and one of ViewModel instances.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
    private LoginViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        /**
         * Returns a fixed true, so this entry's value carries no information beyond its key.
         */
        @Provides
        @IntoMap
        @LazyClassKey(LoginViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(LoginViewModel.class)
        public abstract ViewModel binds(LoginViewModel vm);
    }
}
