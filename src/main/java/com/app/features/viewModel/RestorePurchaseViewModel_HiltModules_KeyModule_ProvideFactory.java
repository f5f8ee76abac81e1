/*
 * Supplies KeyModule's true flag for RestorePurchaseViewModel through Dagger's Factory interface.
 * get boxes the result of the static provide, which calls KeyModule.provide, and create always
 * returns the single factory that InstanceHolder creates when first touched.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class RestorePurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RestorePurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RestorePurchaseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RestorePurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RestorePurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
