/*
 * Registers VideoExplanationViewModel in two Dagger map multibindings under one lazily loaded
 * class key. KeyModule adds a Boolean entry and BindsModule adds the ViewModel binding, so a
 * lookup by this class finds an entry in each map.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoExplanationViewModel_HiltModules {
    private VideoExplanationViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(VideoExplanationViewModel.class)
        public static boolean provide() {
            // The value is a constant; what this entry contributes is its class key.
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        /**
         * Maps VideoExplanationViewModel under the same lazily loaded class key.
         */
        @Binds
        @IntoMap
        @LazyClassKey(VideoExplanationViewModel.class)
        public abstract ViewModel binds(VideoExplanationViewModel vm);
    }
}
