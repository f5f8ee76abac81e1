/*
 * Sets networkHandler on an ExerciseViewModel. injectMembers takes the handler from a stored
 * provider, and ExerciseViewModel_Factory.get calls the static method directly after construction.
 */
package com.app.features.viewModel;

import com.app.core.platform.NetworkHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ExerciseViewModel. The component calls only the static inject methods.
 */
public final class ExerciseViewModel_MembersInjector implements MembersInjector<ExerciseViewModel> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  public ExerciseViewModel_MembersInjector(Provider<NetworkHandler> networkHandlerProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
  }

  public static MembersInjector<ExerciseViewModel> create(Provider<NetworkHandler> networkHandlerProvider) {
    return new ExerciseViewModel_MembersInjector(networkHandlerProvider);
  }

  @Override
  public void injectMembers(ExerciseViewModel instance) {
    // Asks the provider on every call rather than caching, so each instance gets the provider's
    // current handler.
    injectNetworkHandler(instance, networkHandlerProvider.get());
  }

  public static void injectNetworkHandler(ExerciseViewModel instance, NetworkHandler networkHandler) {
    // Assigns the lateinit property directly from Java; calling it again replaces the handler
    // already set.
    instance.networkHandler = networkHandler;
  }
}
