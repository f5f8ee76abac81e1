/*
 * Binds AuthRepository.INetwork for the component. get() asks the provider for an
 * AuthRepository.Network and hands it to the module, which returns the same object typed as the
 * interface. Whether the Network object is shared or rebuilt on each call is decided by the
 * provider passed to create.
 */
package com.app.core.di;

import com.app.features.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNetworkAuthRepositoryFactory implements Factory<AuthRepository.INetwork> {
  private final ApplicationModule module;

  private final Provider<AuthRepository.Network> dataSourceProvider;

  public ApplicationModule_ProvideNetworkAuthRepositoryFactory(ApplicationModule module, Provider<AuthRepository.Network> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AuthRepository.INetwork get() {
    return provideNetworkAuthRepository(module, dataSourceProvider.get());
  }

  public static ApplicationModule_ProvideNetworkAuthRepositoryFactory create(ApplicationModule module, Provider<AuthRepository.Network> dataSourceProvider) {
    return new ApplicationModule_ProvideNetworkAuthRepositoryFactory(module, dataSourceProvider);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static AuthRepository.INetwork provideNetworkAuthRepository(ApplicationModule instance, AuthRepository.Network dataSource) {
    // The component can call this static form directly when it already holds the Network instance,
    // without a factory object.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkAuthRepository(dataSource));
  }
}
