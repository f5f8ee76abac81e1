/*
 * Builds SessionsViewModel objects for Dagger from nineteen javax.inject Providers, one per
 * constructor dependency. create wraps the constructor, which only stores the Providers in final
 * fields. Each get call pulls a value from every Provider in a fixed order and passes them to
 * newInstance. newInstance calls the SessionsViewModel constructor directly, so code that already
 * holds the dependencies can skip the Providers. The Providers are the only state kept between
 * calls, and newInstance always uses new, so two get calls yield two separate view model objects.
 */
package com.app.features.viewModel;

import android.content.Context;

import com.app.core.platform.NetworkHandler;
import com.app.features.useCase.AddFavoritesUseCase;
import com.app.features.useCase.AddSessionListenedUseCase;
import com.app.features.useCase.AddUserAchievementActivityUseCase;
import com.app.features.useCase.AddUserSecondsListenUseCase;
import com.app.features.useCase.ClearActivityUseCase;
import com.app.features.useCase.DeleteSessionFromDownloadsUseCase;
import com.app.features.useCase.DeleteSessionItemFromDownloadsUseCase;
import com.app.features.useCase.GetAllSessionsUseCase;
import com.app.features.useCase.GetFavoritesUseCase;
import com.app.features.useCase.GetUserAchievementActivityUseCase;
import com.app.features.useCase.GetUserProfileUseCase;
import com.app.features.useCase.InitalServerSyncUseCase;
import com.app.features.useCase.InsertSessionInDownloadsUseCase;
import com.app.features.useCase.RemoveFavoritesUseCase;
import com.app.features.useCase.UpdateUserAchievementDayStreakUseCase;
import com.app.features.useCase.UpdateUserAchievementSecondsListenedUseCase;
import com.app.features.useCase.UpdateUserAchievementSessionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which is a Provider, so holders call get only when they need a
 * SessionsViewModel. Building the factory itself constructs nothing.
 */
public final class SessionsViewModel_Factory implements Factory<SessionsViewModel> {
  /**
   * Source of the Android Context given as the first view model argument. Every Provider field is
   * final, set once in the constructor and read only inside get.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the use case for loading all sessions, the second argument. The next three fields
   * supply the download insert use case and the two download delete use cases, in the same order
   * as the constructor arguments.
   */
  private final Provider<GetAllSessionsUseCase> getAllSessionsUseCaseProvider;

  private final Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider;

  private final Provider<DeleteSessionFromDownloadsUseCase> deleteSessionFromDownloadsUseCaseProvider;

  private final Provider<DeleteSessionItemFromDownloadsUseCase> deleteSessionItemFromDownloadsUseCaseProvider;

  /**
   * Supplies the user profile use case, which is passed as the sixth view model argument.
   */
  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  /**
   * This field and the next three provide arguments seven to ten: achievement activity add and
   * get, listened session recording and listening seconds.
   */
  private final Provider<AddUserAchievementActivityUseCase> addUserAchievementActivityUseCaseProvider;

  private final Provider<GetUserAchievementActivityUseCase> getUserAchievementActivityUseCaseProvider;

  private final Provider<AddSessionListenedUseCase> addSessionListenedUseCaseProvider;

  private final Provider<AddUserSecondsListenUseCase> addUserSecondsListenUseCaseProvider;

  /**
   * Supplies the NetworkHandler, the eleventh argument. Besides the Context, it is the only
   * dependency that is not a use case.
   */
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<UpdateUserAchievementDayStreakUseCase> updateUserAchievementDayStreakUseCaseProvider;

  private final Provider<UpdateUserAchievementSessionsUseCase> updateUserAchievementSessionsUseCaseProvider;

  /**
   * Feeds the fourteenth argument. With the two fields above it, it covers the day streak,
   * sessions and seconds listened achievement updates, in that order.
   */
  private final Provider<UpdateUserAchievementSecondsListenedUseCase> updateUserAchievementSecondsListenedUseCaseProvider;

  /**
   * This field and the next two supply the favorites add, remove and get use cases, which are
   * arguments fifteen to seventeen.
   */
  private final Provider<AddFavoritesUseCase> addToFavoritesUseCaseProvider;

  private final Provider<RemoveFavoritesUseCase> removeFavoritesUseCaseProvider;

  private final Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider;

  /**
   * Supplies the server sync use case as the eighteenth argument. clearActivityUseCaseProvider
   * below supplies the nineteenth and last one.
   */
  private final Provider<InitalServerSyncUseCase> initalServerSyncUseCaseProvider;

  private final Provider<ClearActivityUseCase> clearActivityUseCaseProvider;

  /**
   * Stores the Providers without calling any of them and without null checks. A null Provider
   * therefore only shows up as a NullPointerException once get runs.
   */
  public SessionsViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetAllSessionsUseCase> getAllSessionsUseCaseProvider,
      Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider,
      Provider<DeleteSessionFromDownloadsUseCase> deleteSessionFromDownloadsUseCaseProvider,
      Provider<DeleteSessionItemFromDownloadsUseCase> deleteSessionItemFromDownloadsUseCaseProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<AddUserAchievementActivityUseCase> addUserAchievementActivityUseCaseProvider,
      Provider<GetUserAchievementActivityUseCase> getUserAchievementActivityUseCaseProvider,
      Provider<AddSessionListenedUseCase> addSessionListenedUseCaseProvider,
      Provider<AddUserSecondsListenUseCase> addUserSecondsListenUseCaseProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<UpdateUserAchievementDayStreakUseCase> updateUserAchievementDayStreakUseCaseProvider,
      Provider<UpdateUserAchievementSessionsUseCase> updateUserAchievementSessionsUseCaseProvider,
      Provider<UpdateUserAchievementSecondsListenedUseCase> updateUserAchievementSecondsListenedUseCaseProvider,
      Provider<AddFavoritesUseCase> addToFavoritesUseCaseProvider,
      Provider<RemoveFavoritesUseCase> removeFavoritesUseCaseProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<InitalServerSyncUseCase> initalServerSyncUseCaseProvider,
      Provider<ClearActivityUseCase> clearActivityUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.getAllSessionsUseCaseProvider = getAllSessionsUseCaseProvider;
    this.insertSessionInDownloadsUseCaseProvider = insertSessionInDownloadsUseCaseProvider;
    this.deleteSessionFromDownloadsUseCaseProvider = deleteSessionFromDownloadsUseCaseProvider;
    this.deleteSessionItemFromDownloadsUseCaseProvider = deleteSessionItemFromDownloadsUseCaseProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.addUserAchievementActivityUseCaseProvider = addUserAchievementActivityUseCaseProvider;
    this.getUserAchievementActivityUseCaseProvider = getUserAchievementActivityUseCaseProvider;
    this.addSessionListenedUseCaseProvider = addSessionListenedUseCaseProvider;
    this.addUserSecondsListenUseCaseProvider = addUserSecondsListenUseCaseProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.updateUserAchievementDayStreakUseCaseProvider = updateUserAchievementDayStreakUseCaseProvider;
    this.updateUserAchievementSessionsUseCaseProvider = updateUserAchievementSessionsUseCaseProvider;
    this.updateUserAchievementSecondsListenedUseCaseProvider = updateUserAchievementSecondsListenedUseCaseProvider;
    this.addToFavoritesUseCaseProvider = addToFavoritesUseCaseProvider;
    this.removeFavoritesUseCaseProvider = removeFavoritesUseCaseProvider;
    this.getFavoritesUseCaseProvider = getFavoritesUseCaseProvider;
    this.initalServerSyncUseCaseProvider = initalServerSyncUseCaseProvider;
    this.clearActivityUseCaseProvider = clearActivityUseCaseProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Providers are asked in field order, Context
   * first and clear activity last. If one throws, the later Providers are not asked and no view
   * model is created. Every call repeats all nineteen lookups, so whether two view models share a
   * dependency depends only on how that Provider was bound.
   */
  @Override
  public SessionsViewModel get() {
    return newInstance(contextProvider.get(), getAllSessionsUseCaseProvider.get(), insertSessionInDownloadsUseCaseProvider.get(), deleteSessionFromDownloadsUseCaseProvider.get(), deleteSessionItemFromDownloadsUseCaseProvider.get(), getUserProfileUseCaseProvider.get(), addUserAchievementActivityUseCaseProvider.get(), getUserAchievementActivityUseCaseProvider.get(), addSessionListenedUseCaseProvider.get(), addUserSecondsListenUseCaseProvider.get(), networkHandlerProvider.get(), updateUserAchievementDayStreakUseCaseProvider.get(), updateUserAchievementSessionsUseCaseProvider.get(), updateUserAchievementSecondsListenedUseCaseProvider.get(), addToFavoritesUseCaseProvider.get(), removeFavoritesUseCaseProvider.get(), getFavoritesUseCaseProvider.get(), initalServerSyncUseCaseProvider.get(), clearActivityUseCaseProvider.get());
  }

  /**
   * Static wrapper around the constructor. Each call returns a new factory, unlike the KeyModule
   * factories, whose create reuses one instance.
   */
  public static SessionsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetAllSessionsUseCase> getAllSessionsUseCaseProvider,
      Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider,
      Provider<DeleteSessionFromDownloadsUseCase> deleteSessionFromDownloadsUseCaseProvider,
      Provider<DeleteSessionItemFromDownloadsUseCase> deleteSessionItemFromDownloadsUseCaseProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
      Provider<AddUserAchievementActivityUseCase> addUserAchievementActivityUseCaseProvider,
      Provider<GetUserAchievementActivityUseCase> getUserAchievementActivityUseCaseProvider,
      Provider<AddSessionListenedUseCase> addSessionListenedUseCaseProvider,
      Provider<AddUserSecondsListenUseCase> addUserSecondsListenUseCaseProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<UpdateUserAchievementDayStreakUseCase> updateUserAchievementDayStreakUseCaseProvider,
      Provider<UpdateUserAchievementSessionsUseCase> updateUserAchievementSessionsUseCaseProvider,
      Provider<UpdateUserAchievementSecondsListenedUseCase> updateUserAchievementSecondsListenedUseCaseProvider,
      Provider<AddFavoritesUseCase> addToFavoritesUseCaseProvider,
      Provider<RemoveFavoritesUseCase> removeFavoritesUseCaseProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<InitalServerSyncUseCase> initalServerSyncUseCaseProvider,
      Provider<ClearActivityUseCase> clearActivityUseCaseProvider) {
    return new SessionsViewModel_Factory(contextProvider, getAllSessionsUseCaseProvider, insertSessionInDownloadsUseCaseProvider, deleteSessionFromDownloadsUseCaseProvider, deleteSessionItemFromDownloadsUseCaseProvider, getUserProfileUseCaseProvider, addUserAchievementActivityUseCaseProvider, getUserAchievementActivityUseCaseProvider, addSessionListenedUseCaseProvider, addUserSecondsListenUseCaseProvider, networkHandlerProvider, updateUserAchievementDayStreakUseCaseProvider, updateUserAchievementSessionsUseCaseProvider, updateUserAchievementSecondsListenedUseCaseProvider, addToFavoritesUseCaseProvider, removeFavoritesUseCaseProvider, getFavoritesUseCaseProvider, initalServerSyncUseCaseProvider, clearActivityUseCaseProvider);
  }

  /**
   * Constructs the view model straight from ready dependencies, with no Providers involved; get
   * delegates here after unwrapping them. No two of the nineteen parameter types are the same, so
   * any reordering of the arguments in the constructor call below fails to compile instead of
   * silently swapping two dependencies.
   */
  public static SessionsViewModel newInstance(Context context,
      GetAllSessionsUseCase getAllSessionsUseCase,
      InsertSessionInDownloadsUseCase insertSessionInDownloadsUseCase,
      DeleteSessionFromDownloadsUseCase deleteSessionFromDownloadsUseCase,
      DeleteSessionItemFromDownloadsUseCase deleteSessionItemFromDownloadsUseCase,
      GetUserProfileUseCase getUserProfileUseCase,
      AddUserAchievementActivityUseCase addUserAchievementActivityUseCase,
      GetUserAchievementActivityUseCase getUserAchievementActivityUseCase,
      AddSessionListenedUseCase addSessionListenedUseCase,
      AddUserSecondsListenUseCase addUserSecondsListenUseCase, NetworkHandler networkHandler,
      UpdateUserAchievementDayStreakUseCase updateUserAchievementDayStreakUseCase,
      UpdateUserAchievementSessionsUseCase updateUserAchievementSessionsUseCase,
      UpdateUserAchievementSecondsListenedUseCase updateUserAchievementSecondsListenedUseCase,
      AddFavoritesUseCase addToFavoritesUseCase, RemoveFavoritesUseCase removeFavoritesUseCase,
      GetFavoritesUseCase getFavoritesUseCase, InitalServerSyncUseCase initalServerSyncUseCase,
      ClearActivityUseCase clearActivityUseCase) {
    return new SessionsViewModel(context, getAllSessionsUseCase, insertSessionInDownloadsUseCase, deleteSessionFromDownloadsUseCase, deleteSessionItemFromDownloadsUseCase, getUserProfileUseCase, addUserAchievementActivityUseCase, getUserAchievementActivityUseCase, addSessionListenedUseCase, addUserSecondsListenUseCase, networkHandler, updateUserAchievementDayStreakUseCase, updateUserAchievementSessionsUseCase, updateUserAchievementSecondsListenedUseCase, addToFavoritesUseCase, removeFavoritesUseCase, getFavoritesUseCase, initalServerSyncUseCase, clearActivityUseCase);
  }
}
