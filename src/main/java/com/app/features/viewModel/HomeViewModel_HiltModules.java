/*
 * Places HomeViewModel into two Dagger maps under one lazy class key: a Boolean marker map and a
 * map of ViewModel instances.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
    private HomeViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(HomeViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        /**
         * Exposes whatever binding Dagger has for HomeViewModel under the ViewModel type.
         */
        @Binds
        @IntoMap
        @LazyClassKey(HomeViewModel.class)
        public abstract ViewModel binds(HomeViewModel vm);
    }
}
