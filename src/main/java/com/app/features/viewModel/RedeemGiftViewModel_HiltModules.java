/*
 * Enters RedeemGiftViewModel into two Dagger multibound maps keyed by its class through
 * @LazyClassKey. The abstract BindsModule binds the view model as a ViewModel entry, and KeyModule
 * adds a matching true Boolean entry under the same key.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RedeemGiftViewModel_HiltModules {
  private RedeemGiftViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RedeemGiftViewModel.class)
    public abstract ViewModel binds(RedeemGiftViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RedeemGiftViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
