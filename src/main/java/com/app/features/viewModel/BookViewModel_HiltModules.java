/*
 * Registers BookViewModel in two Dagger maps keyed lazily by its class, one holding a true marker
 * and one holding the ViewModel.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BookViewModel_HiltModules {
    private BookViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(BookViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        /**
         * Private constructor; this module needs no instance because its only method is an
         * abstract binding.
         */
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(BookViewModel.class)
        public abstract ViewModel binds(BookViewModel vm);
    }
}
