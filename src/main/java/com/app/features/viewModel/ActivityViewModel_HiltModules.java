/*
 * Adds ActivityViewModel to two Dagger multibound maps under the same lazy class key: a Boolean
 * marker and the ViewModel instance itself.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivityViewModel_HiltModules {
    private ActivityViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        /**
         * Returns a constant, so the only information this entry carries is the presence of its
         * key in the map.
         */
        @Provides
        @IntoMap
        @LazyClassKey(ActivityViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(ActivityViewModel.class)
        public abstract ViewModel binds(ActivityViewModel vm);
    }
}
