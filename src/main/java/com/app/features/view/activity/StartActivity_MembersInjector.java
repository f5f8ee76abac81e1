/*
 * Fills StartActivity's sync use-case field. The constructor and create only keep the provider.
 * injectMembers calls get() once and hands the value to the static setter, which assigns the field
 * directly. The field is lateinit, so reading it before injection throws
 * UninitializedPropertyAccessException.
 */
package com.app.features.view.activity;

import com.app.features.useCase.InitalServerSyncUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of StartActivity. The component calls only the static inject methods.
 */
public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<InitalServerSyncUseCase> initalServerSyncUseCaseProvider;

  public StartActivity_MembersInjector(Provider<InitalServerSyncUseCase> initalServerSyncUseCaseProvider) {
    this.initalServerSyncUseCaseProvider = initalServerSyncUseCaseProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<InitalServerSyncUseCase> initalServerSyncUseCaseProvider) {
    return new StartActivity_MembersInjector(initalServerSyncUseCaseProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    injectInitalServerSyncUseCase(instance, initalServerSyncUseCaseProvider.get());
  }

  public static void injectInitalServerSyncUseCase(StartActivity instance, InitalServerSyncUseCase initalServerSyncUseCase) {
    instance.initalServerSyncUseCase = initalServerSyncUseCase;
  }
}
