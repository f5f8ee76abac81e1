/*
 * Builds ActivityViewModel from three injected dependencies. The constructor stores one Provider
 * per dependency. Each get() asks every provider for a value and passes the values to newInstance,
 * which calls the ViewModel constructor. create() is the static entry point that wraps the
 * providers in a new factory, and newInstance can be called directly when the dependencies are
 * already in hand.
 */
package com.app.features.viewModel;

import com.app.core.platform.NetworkHandler;
import com.app.features.useCase.GetActivitiesServerUseCase;
import com.app.features.useCase.GetActivityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityViewModel_Factory implements Factory<ActivityViewModel> {
    private final Provider<GetActivityUseCase> getActivityUseCaseProvider;

    private final Provider<GetActivitiesServerUseCase> getActivitiesServerUseCaseProvider;

    private final Provider<NetworkHandler> networkHandlerProvider;

    public ActivityViewModel_Factory(Provider<GetActivityUseCase> getActivityUseCaseProvider,
                                     Provider<GetActivitiesServerUseCase> getActivitiesServerUseCaseProvider,
                                     Provider<NetworkHandler> networkHandlerProvider) {
        this.getActivityUseCaseProvider = getActivityUseCaseProvider;
        this.getActivitiesServerUseCaseProvider = getActivitiesServerUseCaseProvider;
        this.networkHandlerProvider = networkHandlerProvider;
    }

    /**
     * Creates a new ViewModel on each call; whether the use cases and network handler are fresh or
     * shared depends on how their providers are scoped.
     */
    @Override
    public ActivityViewModel get() {
        return newInstance(getActivityUseCaseProvider.get(), getActivitiesServerUseCaseProvider.get(), networkHandlerProvider.get());
    }

    public static ActivityViewModel_Factory create(Provider<GetActivityUseCase> getActivityUseCaseProvider,
                                                   Provider<GetActivitiesServerUseCase> getActivitiesServerUseCaseProvider,
                                                   Provider<NetworkHandler> networkHandlerProvider) {
        return new ActivityViewModel_Factory(getActivityUseCaseProvider, getActivitiesServerUseCaseProvider, networkHandlerProvider);
    }

    /**
     * Passes the three arguments straight to the constructor in the same order; all three have
     * distinct types, so a misordered argument fails to compile.
     */
    public static ActivityViewModel newInstance(GetActivityUseCase getActivityUseCase, GetActivitiesServerUseCase getActivitiesServerUseCase, NetworkHandler networkHandler) {
        return new ActivityViewModel(getActivityUseCase, getActivitiesServerUseCase, networkHandler);
    }
}
