/*
 * Registers AchievementGroupViewModel in two Dagger maps under one lazy class key: a map of
 * Boolean markers and a map of ViewModel instances.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AchievementGroupViewModel_HiltModules {
    private AchievementGroupViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(AchievementGroupViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        /**
         * Binding the subclass to ViewModel lets the map hold it under the shared supertype; its
         * key must match the one in KeyModule.
         */
        @Binds
        @IntoMap
        @LazyClassKey(AchievementGroupViewModel.class)
        public abstract ViewModel binds(AchievementGroupViewModel vm);
    }
}
