/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean; get() and the static provide()
 * both delegate to KeyModule.provide().
 */
package com.app.features.viewModel;

import dagger.internal.Factory;

public final class AnimatedExpandableListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AnimatedExpandableListViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return AnimatedExpandableListViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AnimatedExpandableListViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * This nested holder defers creating the shared factory until create() first touches it, and
     * the JVM initializes the holder class only once.
     */
    private static final class InstanceHolder {
        private static final AnimatedExpandableListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnimatedExpandableListViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
