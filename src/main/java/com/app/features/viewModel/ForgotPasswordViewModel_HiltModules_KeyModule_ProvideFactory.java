/*
 * Yields ForgotPasswordViewModel's constant true key marker through a Dagger Factory whose only
 * instance lives in a nested holder.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ForgotPasswordViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Class initialization creates this instance once, when create() first reads it, and never
     * again.
     */
    private static final class InstanceHolder {
        private static final ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
