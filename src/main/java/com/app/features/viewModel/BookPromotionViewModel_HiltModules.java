/*
 * Contributes BookPromotionViewModel to a Dagger Boolean key map and a ViewModel map. Both entries
 * share the lazy class key, so a lookup for the class finds both.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BookPromotionViewModel_HiltModules {
    private BookPromotionViewModel_HiltModules() {}

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(BookPromotionViewModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        /**
         * Upcasts the injected BookPromotionViewModel to ViewModel so it can sit in a map whose
         * values all share that type.
         */
        @Binds
        @IntoMap
        @LazyClassKey(BookPromotionViewModel.class)
        public abstract ViewModel binds(BookPromotionViewModel vm);
    }
}
