/*
 * Supplies SessionsRepository.NetworkDatabase objects to Dagger by pulling a Context, a
 * NetworkHandler and a SessionService from three providers and passing them to the constructor in
 * that order. create() wraps the providers, get() builds one instance per call, and newInstance()
 * builds one from ready values.
 */
package com.app.features.repository;

import android.content.Context;

import com.app.core.platform.NetworkHandler;
import com.app.features.service.network.SessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionsRepository_NetworkDatabase_Factory implements Factory<SessionsRepository.NetworkDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public SessionsRepository_NetworkDatabase_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public SessionsRepository.NetworkDatabase get() {
    // Providers are queried on every call in constructor-argument order, so each get() makes a new
    // NetworkDatabase.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), sessionServiceProvider.get());
  }

  public static SessionsRepository_NetworkDatabase_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new SessionsRepository_NetworkDatabase_Factory(contextProvider, networkHandlerProvider, sessionServiceProvider);
  }

  /**
   * Lets callers that already hold the three dependencies construct the repository without
   * providers.
   */
  public static SessionsRepository.NetworkDatabase newInstance(Context context,
      NetworkHandler networkHandler, SessionService sessionService) {
    return new SessionsRepository.NetworkDatabase(context, networkHandler, sessionService);
  }
}
