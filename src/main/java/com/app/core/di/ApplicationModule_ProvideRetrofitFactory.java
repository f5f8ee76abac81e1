/*
 * Wraps ApplicationModule.provideRetrofit so the component can request the Retrofit built on the
 * base_url string. get() forwards the stored module to the static method, which calls the module
 * method again each time.
 */
package com.app.core.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module);
  }

  public static ApplicationModule_ProvideRetrofitFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRetrofitFactory(module);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static Retrofit provideRetrofit(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit());
  }
}
