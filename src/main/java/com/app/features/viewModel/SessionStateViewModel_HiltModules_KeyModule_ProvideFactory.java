/*
 * Provides KeyModule's true flag for SessionStateViewModel as a Dagger Factory. get and the static
 * provide both end in KeyModule.provide, and create returns one shared instance held by
 * InstanceHolder.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class SessionStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SessionStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SessionStateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SessionStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionStateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
