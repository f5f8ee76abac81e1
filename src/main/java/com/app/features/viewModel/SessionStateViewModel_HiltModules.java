/*
 * Puts SessionStateViewModel into Dagger multibound maps under its class via @LazyClassKey.
 * BindsModule contributes the view model itself as a ViewModel entry, while KeyModule contributes
 * a true Boolean under the identical key, keeping the two maps in step.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionStateViewModel_HiltModules {
  private SessionStateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SessionStateViewModel.class)
    public abstract ViewModel binds(SessionStateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SessionStateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
