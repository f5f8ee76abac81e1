/*
 * Fills MainActivity's two use-case fields from providers. The constructor and create only store
 * the providers, so nothing is resolved until injectMembers runs. injectMembers then calls get()
 * on addFcmTokenUseCaseProvider first and deleteUserProfileUseCaseProvider second, and hands each
 * value to a static setter. The setters assign the activity's fields directly, so those fields
 * must be reachable from this package.
 */
package com.app.features.view.activity;

import com.app.features.useCase.AddFckTokenUseCase;
import com.app.features.useCase.DeleteUserProfileUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of MainActivity. The component calls only the static inject methods.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AddFckTokenUseCase> addFcmTokenUseCaseProvider;

  private final Provider<DeleteUserProfileUseCase> deleteUserProfileUseCaseProvider;

  public MainActivity_MembersInjector(Provider<AddFckTokenUseCase> addFcmTokenUseCaseProvider, Provider<DeleteUserProfileUseCase> deleteUserProfileUseCaseProvider) {
    this.addFcmTokenUseCaseProvider = addFcmTokenUseCaseProvider;
    this.deleteUserProfileUseCaseProvider = deleteUserProfileUseCaseProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AddFckTokenUseCase> addFcmTokenUseCaseProvider, Provider<DeleteUserProfileUseCase> deleteUserProfileUseCaseProvider) {
    return new MainActivity_MembersInjector(addFcmTokenUseCaseProvider, deleteUserProfileUseCaseProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() runs again on every injectMembers call; whether it returns a shared instance depends
    // on the provider's binding.
    injectAddFcmTokenUseCase(instance, addFcmTokenUseCaseProvider.get());
    injectDeleteUserProfileUseCase(instance, deleteUserProfileUseCaseProvider.get());
  }

  public static void injectAddFcmTokenUseCase(MainActivity instance, AddFckTokenUseCase addFcmTokenUseCase) {
    instance.addFcmTokenUseCase = addFcmTokenUseCase;
  }

  public static void injectDeleteUserProfileUseCase(MainActivity instance, DeleteUserProfileUseCase deleteUserProfileUseCase) {
    instance.deleteUserProfileUseCase = deleteUserProfileUseCase;
  }
}
