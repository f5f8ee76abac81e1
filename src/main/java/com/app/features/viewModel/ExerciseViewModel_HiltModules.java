/*
 * Adds ExerciseViewModel to a Dagger Boolean marker map and a ViewModel map, both under the same
 * lazy class key.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExerciseViewModel_HiltModules {
    private ExerciseViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        /**
         * This is a marker entry: what matters is that the key is present, not the value, which is
         * fixed at true and never varies between calls.
         */
        @Provides
        @IntoMap
        @LazyClassKey(ExerciseViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(ExerciseViewModel.class)
        public abstract ViewModel binds(ExerciseViewModel vm);
    }
}
