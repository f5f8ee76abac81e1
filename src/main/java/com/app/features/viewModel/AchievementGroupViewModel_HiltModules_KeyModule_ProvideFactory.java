/*
 * Supplies the constant true marker from KeyModule as a Dagger Factory of Boolean, sharing one
 * stateless instance with every caller.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class AchievementGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AchievementGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return AchievementGroupViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AchievementGroupViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Holds the single instance, built by class initialization on the first create() call, so no
     * locking is needed.
     */
    private static final class InstanceHolder {
        private static final AchievementGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AchievementGroupViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
