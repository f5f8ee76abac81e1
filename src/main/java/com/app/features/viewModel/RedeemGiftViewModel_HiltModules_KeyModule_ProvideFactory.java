/*
 * Dagger Factory for the true flag that KeyModule contributes for RedeemGiftViewModel. Both get
 * and the static provide delegate to KeyModule.provide, and every create call returns one shared
 * factory built lazily inside InstanceHolder.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class RedeemGiftViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RedeemGiftViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RedeemGiftViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RedeemGiftViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RedeemGiftViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
