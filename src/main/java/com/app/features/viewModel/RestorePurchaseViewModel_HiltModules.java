/*
 * Registers RestorePurchaseViewModel in Dagger multibindings keyed by its class through
 * @LazyClassKey. BindsModule makes the view model an entry of the ViewModel map, and KeyModule
 * makes a true Boolean the entry under the same key, so the class shows up in both maps.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RestorePurchaseViewModel_HiltModules {
  private RestorePurchaseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RestorePurchaseViewModel.class)
    public abstract ViewModel binds(RestorePurchaseViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RestorePurchaseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
