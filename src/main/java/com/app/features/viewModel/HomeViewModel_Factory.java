/*
 * Builds HomeViewModel from a network handler and seven session, category and feeling use cases.
 * The constructor stores one Provider per dependency. get() resolves all eight and passes them to
 * newInstance, which forwards them to the ViewModel constructor in the same order. create() builds
 * a factory from the providers, and newInstance serves callers that already hold the dependencies.
 * The factory keeps no state beyond the eight providers.
 */
package com.app.features.viewModel;

import com.app.core.platform.NetworkHandler;
import com.app.features.useCase.GetFeaturedNewSessionsUseCase;
import com.app.features.useCase.GetFeelingUseCase;
import com.app.features.useCase.GetFreeSessionsUseCase;
import com.app.features.useCase.GetPopularCategoriesUseCase;
import com.app.features.useCase.GetPopularSessionsUseCase;
import com.app.features.useCase.SetFeaturedInteractionUseCase;
import com.app.features.useCase.SetFeelingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
    /**
     * Providers are stored instead of resolved values so that each get() can obtain its
     * dependencies afresh.
     */
    private final Provider<NetworkHandler> networkHandlerProvider;

    /**
     * Each provider field below is read exactly once per get() call.
     */
    private final Provider<GetPopularSessionsUseCase> getPopularSessionsUseCaseProvider;

    private final Provider<GetPopularCategoriesUseCase> getPopularCategoriesUseCaseProvider;

    private final Provider<GetFeaturedNewSessionsUseCase> getFeaturedNewSessionsUseCaseProvider;

    private final Provider<SetFeaturedInteractionUseCase> setFeaturedInteractionUseCaseProvider;

    private final Provider<GetFeelingUseCase> getFeelingUseCaseProvider;

    private final Provider<SetFeelingUseCase> setFeelingUseCaseProvider;

    private final Provider<GetFreeSessionsUseCase> getFreeSessionsUseCaseProvider;

    /**
     * All eight parameter types are distinct, so a misordered argument here, in create() or in
     * newInstance() fails to compile rather than wiring the wrong dependency.
     */
    public HomeViewModel_Factory(Provider<NetworkHandler> networkHandlerProvider,
            Provider<GetPopularSessionsUseCase> getPopularSessionsUseCaseProvider,
            Provider<GetPopularCategoriesUseCase> getPopularCategoriesUseCaseProvider,
            Provider<GetFeaturedNewSessionsUseCase> getFeaturedNewSessionsUseCaseProvider,
            Provider<SetFeaturedInteractionUseCase> setFeaturedInteractionUseCaseProvider,
            Provider<GetFeelingUseCase> getFeelingUseCaseProvider,
            Provider<SetFeelingUseCase> setFeelingUseCaseProvider,
            Provider<GetFreeSessionsUseCase> getFreeSessionsUseCaseProvider) {
        this.networkHandlerProvider = networkHandlerProvider;
        this.getPopularSessionsUseCaseProvider = getPopularSessionsUseCaseProvider;
        this.getPopularCategoriesUseCaseProvider = getPopularCategoriesUseCaseProvider;
        this.getFeaturedNewSessionsUseCaseProvider = getFeaturedNewSessionsUseCaseProvider;
        this.setFeaturedInteractionUseCaseProvider = setFeaturedInteractionUseCaseProvider;
        this.getFeelingUseCaseProvider = getFeelingUseCaseProvider;
        this.setFeelingUseCaseProvider = setFeelingUseCaseProvider;
        this.getFreeSessionsUseCaseProvider = getFreeSessionsUseCaseProvider;
    }

    /**
     * Resolves the eight providers left to right, network handler first and free sessions last,
     * then builds a new HomeViewModel. Each call returns a distinct ViewModel; whether
     * dependencies are shared depends on how their providers are scoped.
     */
    @Override
    public HomeViewModel get() {
        return newInstance(networkHandlerProvider.get(), getPopularSessionsUseCaseProvider.get(), getPopularCategoriesUseCaseProvider.get(), getFeaturedNewSessionsUseCaseProvider.get(), setFeaturedInteractionUseCaseProvider.get(), getFeelingUseCaseProvider.get(), setFeelingUseCaseProvider.get(), getFreeSessionsUseCaseProvider.get());
    }

    /**
     * The static counterpart of the constructor adds no checks, so a null provider is noticed only
     * when get() calls it.
     */
    public static HomeViewModel_Factory create(Provider<NetworkHandler> networkHandlerProvider,
            Provider<GetPopularSessionsUseCase> getPopularSessionsUseCaseProvider,
            Provider<GetPopularCategoriesUseCase> getPopularCategoriesUseCaseProvider,
            Provider<GetFeaturedNewSessionsUseCase> getFeaturedNewSessionsUseCaseProvider,
            Provider<SetFeaturedInteractionUseCase> setFeaturedInteractionUseCaseProvider,
            Provider<GetFeelingUseCase> getFeelingUseCaseProvider,
            Provider<SetFeelingUseCase> setFeelingUseCaseProvider,
            Provider<GetFreeSessionsUseCase> getFreeSessionsUseCaseProvider) {
        return new HomeViewModel_Factory(networkHandlerProvider, getPopularSessionsUseCaseProvider, getPopularCategoriesUseCaseProvider, getFeaturedNewSessionsUseCaseProvider, setFeaturedInteractionUseCaseProvider, getFeelingUseCaseProvider, setFeelingUseCaseProvider, getFreeSessionsUseCaseProvider);
    }

    /**
     * A direct construction path that bypasses the providers; callers must supply all eight
     * dependencies themselves.
     */
    public static HomeViewModel newInstance(NetworkHandler networkHandler,
            GetPopularSessionsUseCase getPopularSessionsUseCase,
            GetPopularCategoriesUseCase getPopularCategoriesUseCase,
            GetFeaturedNewSessionsUseCase getFeaturedNewSessionsUseCase,
            SetFeaturedInteractionUseCase setFeaturedInteractionUseCase,
            GetFeelingUseCase getFeelingUseCase, SetFeelingUseCase setFeelingUseCase,
            GetFreeSessionsUseCase getFreeSessionsUseCase) {
        return new HomeViewModel(networkHandler, getPopularSessionsUseCase, getPopularCategoriesUseCase, getFeaturedNewSessionsUseCase, setFeaturedInteractionUseCase, getFeelingUseCase, setFeelingUseCase, getFreeSessionsUseCase);
    }
}
