/*
 * Puts BillingViewModel into two Dagger maps under one lazy class key: a marker map of Boolean and
 * a map from key to ViewModel.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BillingViewModel_HiltModules {
    private BillingViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        /**
         * This static provider method needs no module instance, which is why KeyModule has only a
         * private constructor.
         */
        @Provides
        @IntoMap
        @LazyClassKey(BillingViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(BillingViewModel.class)
        public abstract ViewModel binds(BillingViewModel vm);
    }
}
