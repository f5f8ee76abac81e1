/*
 * Exposes ApplicationModule.provideGoogleRetrofit as a Factory: get() forwards the stored module
 * to the static method. Each call builds a new Retrofit from the google_base_url string, and no
 * providers are held because the module method takes none.
 */
package com.app.core.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGoogleRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGoogleRetrofitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideGoogleRetrofit(module);
  }

  public static ApplicationModule_ProvideGoogleRetrofitFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGoogleRetrofitFactory(module);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static Retrofit provideGoogleRetrofit(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleRetrofit());
  }
}
