/*
 * Registers SignUpViewModel with Dagger multibindings. BindsModule maps its class, through
 * @LazyClassKey, to the view model as a ViewModel entry, and KeyModule puts a true Boolean under
 * the same key so the class appears in both maps.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignUpViewModel.class)
    public abstract ViewModel binds(SignUpViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignUpViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
