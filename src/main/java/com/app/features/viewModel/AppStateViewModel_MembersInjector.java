/*
 * Puts the network handler into an AppStateViewModel, either through injectMembers with a stored
 * provider or through the static method that the factory calls after construction.
 */
package com.app.features.viewModel;

import com.app.core.platform.NetworkHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of AppStateViewModel. The component calls only the static inject methods.
 */
public final class AppStateViewModel_MembersInjector implements MembersInjector<AppStateViewModel> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  public AppStateViewModel_MembersInjector(Provider<NetworkHandler> networkHandlerProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
  }

  public static MembersInjector<AppStateViewModel> create(Provider<NetworkHandler> networkHandlerProvider) {
    return new AppStateViewModel_MembersInjector(networkHandlerProvider);
  }

  @Override
  public void injectMembers(AppStateViewModel instance) {
    // Asks the provider again on each call, so each instance gets whatever the provider supplies
    // at that moment.
    injectNetworkHandler(instance, networkHandlerProvider.get());
  }

  public static void injectNetworkHandler(AppStateViewModel instance, NetworkHandler networkHandler) {
    // Writes the field directly, so it has to stay accessible from this package; a second call
    // replaces the earlier handler.
    instance.networkHandler = networkHandler;
  }
}
