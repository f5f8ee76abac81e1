/*
 * Serves KeyModule's constant true as a Dagger Factory backed by one shared instance.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class MigrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static MigrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MigrationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first create() call only.
   */
  private static final class InstanceHolder {
    private static final MigrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MigrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
