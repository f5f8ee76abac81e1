/*
 * Serves ExerciseViewModel's key marker, the constant true from KeyModule, as a Dagger Factory
 * with one shared instance.
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class ExerciseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    /**
     * Autoboxes the primitive returned by provide() to satisfy Factory of Boolean, so every call
     * returns the boxed value of true.
     */
    @Override
    public Boolean get() {
        return provide();
    }

    public static ExerciseViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return ExerciseViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ExerciseViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final ExerciseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExerciseViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
