/*
 * Contributes AnimatedExpandableListViewModel to a Boolean marker map and to a ViewModel map. Both
 * are keyed lazily by its class, so the class is referred to by name until the entry is needed.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AnimatedExpandableListViewModel_HiltModules {
    private AnimatedExpandableListViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(AnimatedExpandableListViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        /**
         * The private constructor keeps this abstract module from being subclassed or instantiated
         * outside the enclosing class.
         */
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(AnimatedExpandableListViewModel.class)
        public abstract ViewModel binds(AnimatedExpandableListViewModel vm);
    }
}
