/*
 * Registers MigrationViewModel with Dagger: BindsModule binds it into a map of ViewModel
 * instances, and KeyModule adds a constant true under the same class key.
 */
package com.app.features.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MigrationViewModel_HiltModules {
  private MigrationViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MigrationViewModel.class)
    public abstract ViewModel binds(MigrationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MigrationViewModel.class)
    public static boolean provide() {
      // Constant true, so the entry carries its meaning in the class key, not in the value.
      return true;
    }
  }
}
