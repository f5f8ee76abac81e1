/*
 * Registers ForgotPasswordViewModel under a lazy class key in two Dagger maps: one of Boolean
 * markers and one of ViewModel instances supplied by the binding Dagger has for the class.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForgotPasswordViewModel_HiltModules {
    private ForgotPasswordViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(ForgotPasswordViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        /**
         * The map key here must equal KeyModule's key so that both entries describe the same
         * class.
         */
        @Binds
        @IntoMap
        @LazyClassKey(ForgotPasswordViewModel.class)
        public abstract ViewModel binds(ForgotPasswordViewModel vm);
    }
}
