/*
 * Supplies HomeRepository.Network objects to Dagger: on each get() call it pulls a NetworkHandler
 * and a HomeService from its providers and hands them to the constructor.
 */
package com.app.features.repository;

import com.app.core.platform.NetworkHandler;
import com.app.features.service.network.HomeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Network_Factory implements Factory<HomeRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<HomeService> serviceProvider;

  public HomeRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<HomeService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HomeRepository.Network get() {
    // Each call builds a new Network. Whether the handler and service are shared between calls
    // depends on how their providers are scoped.
    return newInstance(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static HomeRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider, Provider<HomeService> serviceProvider) {
    return new HomeRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  /**
   * Builds an instance directly from given dependencies without going through the providers.
   */
  public static HomeRepository.Network newInstance(NetworkHandler networkHandler,
      HomeService service) {
    return new HomeRepository.Network(networkHandler, service);
  }
}
