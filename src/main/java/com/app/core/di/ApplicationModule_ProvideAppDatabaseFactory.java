/*
 * Lets the component obtain the AppDatabase binding. get() takes a Context from the stored
 * provider and hands it, with the module, to the static provideAppDatabase, which calls
 * ApplicationModule.provideAppDatabase. Every get() repeats that call, so any sharing of the
 * database comes from AppDatabase.getDatabase or from the component's scoping. The static form
 * lets the component skip building a factory object.
 */
package com.app.core.di;

import android.content.Context;

import com.app.features.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAppDatabaseFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppDatabaseFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static AppDatabase provideAppDatabase(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
