/*
 * Exposes ApplicationModule.provideGoogleClientsRetrofit as a Factory: get() passes the stored
 * module to the static method. Each call builds a fresh Retrofit from the google_clients_base_url
 * string. The module method takes no arguments, so the factory holds no providers.
 */
package com.app.core.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGoogleClientsRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGoogleClientsRetrofitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideGoogleClientsRetrofit(module);
  }

  public static ApplicationModule_ProvideGoogleClientsRetrofitFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGoogleClientsRetrofitFactory(module);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static Retrofit provideGoogleClientsRetrofit(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleClientsRetrofit());
  }
}
