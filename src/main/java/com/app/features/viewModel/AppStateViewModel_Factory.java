package com.app.features.viewModel;

import com.app.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AppStateViewModel with its no-argument constructor and then sets its
 * networkHandler field.
 */
public final class AppStateViewModel_Factory implements Factory<AppStateViewModel> {
    private final Provider<NetworkHandler> networkHandlerProvider;

    public AppStateViewModel_Factory(Provider<NetworkHandler> networkHandlerProvider) {
        this.networkHandlerProvider = networkHandlerProvider;
    }

    @Override
    public AppStateViewModel get() {
        AppStateViewModel instance = newInstance();
        AppStateViewModel_MembersInjector.injectNetworkHandler(instance, networkHandlerProvider.get());
        return instance;
    }

    public static AppStateViewModel_Factory create(Provider<NetworkHandler> networkHandlerProvider) {
        return new AppStateViewModel_Factory(networkHandlerProvider);
    }

    /**
     * Constructs the view model only; the caller must still inject networkHandler.
     */
    public static AppStateViewModel newInstance() {
        return new AppStateViewModel();
    }
}
