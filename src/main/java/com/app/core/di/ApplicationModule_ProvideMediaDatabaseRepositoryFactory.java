/*
 * Binds SessionsRepository.IDatabase for the component. get() pulls a SessionsRepository.Database
 * from its provider and passes it to the module, which returns that same object as the interface.
 * Whether callers share one Database or get a new one on each call depends on the provider given
 * to create, not on this class.
 */
package com.app.core.di;

import com.app.features.repository.SessionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMediaDatabaseRepositoryFactory implements Factory<SessionsRepository.IDatabase> {
  private final ApplicationModule module;

  private final Provider<SessionsRepository.Database> dataSourceProvider;

  public ApplicationModule_ProvideMediaDatabaseRepositoryFactory(ApplicationModule module, Provider<SessionsRepository.Database> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SessionsRepository.IDatabase get() {
    return provideMediaDatabaseRepository(module, dataSourceProvider.get());
  }

  public static ApplicationModule_ProvideMediaDatabaseRepositoryFactory create(ApplicationModule module, Provider<SessionsRepository.Database> dataSourceProvider) {
    return new ApplicationModule_ProvideMediaDatabaseRepositoryFactory(module, dataSourceProvider);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static SessionsRepository.IDatabase provideMediaDatabaseRepository(ApplicationModule instance, SessionsRepository.Database dataSource) {
    // The static form lets the component call the module directly when it already holds the
    // Database instance.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaDatabaseRepository(dataSource));
  }
}
