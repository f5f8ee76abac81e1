/*
 * Assembles a PlaylistViewModel from a Context, a NetworkHandler and twenty further collaborators
 * that cover playlists, sessions, listening statistics, achievements and the user profile. The
 * constructor and create() take the dependencies as providers and keep them in final fields. Only
 * get() resolves them, and it passes them in a fixed order to newInstance. newInstance calls the
 * PlaylistViewModel constructor directly, so a caller that already holds every instance can skip
 * the providers. The factory keeps no other state, so separate get() calls share only what the
 * providers themselves hand back.
 */
package com.app.features.viewModel;

import android.content.Context;

import com.app.core.platform.NetworkHandler;
import com.app.features.useCase.AddSessionListenedUseCase;
import com.app.features.useCase.AddUserSecondsListenUseCase;
import com.app.features.useCase.DeletePlaylistFromServer;
import com.app.features.useCase.DeletePlaylistUseCase;
import com.app.features.useCase.DeleteSessionFromPlaylistUseCase;
import com.app.features.useCase.GetAllPlaylistsUseCase;
import com.app.features.useCase.GetAllSessionsUseCase;
import com.app.features.useCase.GetPlaylistSessionsByIdUseCase;
import com.app.features.useCase.GetPlaylistUseCase;
import com.app.features.useCase.GetUserProfileUseCase;
import com.app.features.useCase.InsertSessionInActivityUseCase;
import com.app.features.useCase.InsertSessionInDownloadsUseCase;
import com.app.features.useCase.InsertSessionInPlaylistUseCase;
import com.app.features.useCase.RenamePlaylistUseCase;
import com.app.features.useCase.UpdatePlaylistNameUseCase;
import com.app.features.useCase.UpdatePlaylistSessionsToServerUseCase;
import com.app.features.useCase.UpdateSessionInPlaylistUseCase;
import com.app.features.useCase.UpdateUserAchievementDayStreakUseCase;
import com.app.features.useCase.UpdateUserAchievementSecondsListenedUseCase;
import com.app.features.useCase.UpdateUserAchievementSessionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PlaylistViewModel from twenty-two providers, one per newInstance parameter. None of them
 * is resolved when the factory is built.
 */
public final class PlaylistViewModel_Factory implements Factory<PlaylistViewModel> {
  /**
   * Final like every provider field here and assigned only in the constructor; the Context it
   * yields becomes the first argument to the ViewModel.
   */
  private final Provider<Context> contextProvider;

  /**
   * The factory never caches what a provider returns, so whether two get() calls see the same
   * GetPlaylistUseCase object depends only on how this provider is bound.
   */
  private final Provider<GetPlaylistUseCase> getPlaylistUseCaseProvider;

  /**
   * Named getSessions but typed GetAllSessionsUseCase, and that name recurs in the constructor,
   * create() and newInstance, so a rename has to touch each of those places and this field.
   */
  private final Provider<GetAllSessionsUseCase> getSessionsUseCaseProvider;

  private final Provider<InsertSessionInPlaylistUseCase> insertSessionInPlaylistUseCaseProvider;

  private final Provider<DeleteSessionFromPlaylistUseCase> deleteSessionFromPlaylistUseCaseProvider;

  private final Provider<UpdateSessionInPlaylistUseCase> updateSessionInPlaylistUseCaseProvider;

  private final Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider;

  private final Provider<InsertSessionInActivityUseCase> insertSessionInActivityUseCaseProvider;

  /**
   * The fields keep the same order as the parameters of the constructor, create() and newInstance
   * and the arguments in get(), so the long lists can be checked against each other position by
   * position.
   */
  private final Provider<AddUserSecondsListenUseCase> addUserSecondsListenUseCaseProvider;

  private final Provider<AddSessionListenedUseCase> addSessionListenedUseCaseProvider;

  private final Provider<UpdateUserAchievementDayStreakUseCase> updateUserAchievementDayStreakUseCaseProvider;

  private final Provider<UpdateUserAchievementSessionsUseCase> updateUserAchievementSessionsUseCaseProvider;

  private final Provider<UpdateUserAchievementSecondsListenedUseCase> updateUserAchievementSecondsListenedUseCaseProvider;

  private final Provider<RenamePlaylistUseCase> renamePlaylistUseCaseProvider;

  private final Provider<DeletePlaylistUseCase> deletePlaylistUseCaseProvider;

  /**
   * Typed DeletePlaylistFromServer without a UseCase suffix; it sits between
   * deletePlaylistUseCaseProvider and getAllPlaylistsUseCaseProvider in every argument list.
   */
  private final Provider<DeletePlaylistFromServer> deletePlaylistFromServerProvider;

  private final Provider<GetAllPlaylistsUseCase> getAllPlaylistsUseCaseProvider;

  private final Provider<GetPlaylistSessionsByIdUseCase> getPlaylistSessionsByIdUseCaseProvider;

  private final Provider<UpdatePlaylistNameUseCase> updatePlaylistNameUseCaseProvider;

  private final Provider<UpdatePlaylistSessionsToServerUseCase> updatePlaylistSessionsToServerUseCaseProvider;

  /**
   * The factory only passes this handler along and never calls it itself; it is the second-to-last
   * argument to the ViewModel.
   */
  private final Provider<NetworkHandler> networkHandlerProvider;

  /**
   * Last of the 22 providers, and so the last argument to newInstance and to PlaylistViewModel.
   */
  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  /**
   * Only copies references: no provider is called and none is null-checked, so a missing provider
   * shows up as a NullPointerException from get(), not here.
   */
  public PlaylistViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetPlaylistUseCase> getPlaylistUseCaseProvider,
      Provider<GetAllSessionsUseCase> getSessionsUseCaseProvider,
      Provider<InsertSessionInPlaylistUseCase> insertSessionInPlaylistUseCaseProvider,
      Provider<DeleteSessionFromPlaylistUseCase> deleteSessionFromPlaylistUseCaseProvider,
      Provider<UpdateSessionInPlaylistUseCase> updateSessionInPlaylistUseCaseProvider,
      Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider,
      Provider<InsertSessionInActivityUseCase> insertSessionInActivityUseCaseProvider,
      Provider<AddUserSecondsListenUseCase> addUserSecondsListenUseCaseProvider,
      Provider<AddSessionListenedUseCase> addSessionListenedUseCaseProvider,
      Provider<UpdateUserAchievementDayStreakUseCase> updateUserAchievementDayStreakUseCaseProvider,
      Provider<UpdateUserAchievementSessionsUseCase> updateUserAchievementSessionsUseCaseProvider,
      Provider<UpdateUserAchievementSecondsListenedUseCase> updateUserAchievementSecondsListenedUseCaseProvider,
      Provider<RenamePlaylistUseCase> renamePlaylistUseCaseProvider,
      Provider<DeletePlaylistUseCase> deletePlaylistUseCaseProvider,
      Provider<DeletePlaylistFromServer> deletePlaylistFromServerProvider,
      Provider<GetAllPlaylistsUseCase> getAllPlaylistsUseCaseProvider,
      Provider<GetPlaylistSessionsByIdUseCase> getPlaylistSessionsByIdUseCaseProvider,
      Provider<UpdatePlaylistNameUseCase> updatePlaylistNameUseCaseProvider,
      Provider<UpdatePlaylistSessionsToServerUseCase> updatePlaylistSessionsToServerUseCaseProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider) {
    // Each parameter goes to the field of the same name, and since every field is final, the
    // provider set cannot change after construction.
    this.contextProvider = contextProvider;
    this.getPlaylistUseCaseProvider = getPlaylistUseCaseProvider;
    this.getSessionsUseCaseProvider = getSessionsUseCaseProvider;
    this.insertSessionInPlaylistUseCaseProvider = insertSessionInPlaylistUseCaseProvider;
    this.deleteSessionFromPlaylistUseCaseProvider = deleteSessionFromPlaylistUseCaseProvider;
    this.updateSessionInPlaylistUseCaseProvider = updateSessionInPlaylistUseCaseProvider;
    this.insertSessionInDownloadsUseCaseProvider = insertSessionInDownloadsUseCaseProvider;
    this.insertSessionInActivityUseCaseProvider = insertSessionInActivityUseCaseProvider;
    this.addUserSecondsListenUseCaseProvider = addUserSecondsListenUseCaseProvider;
    this.addSessionListenedUseCaseProvider = addSessionListenedUseCaseProvider;
    this.updateUserAchievementDayStreakUseCaseProvider = updateUserAchievementDayStreakUseCaseProvider;
    this.updateUserAchievementSessionsUseCaseProvider = updateUserAchievementSessionsUseCaseProvider;
    this.updateUserAchievementSecondsListenedUseCaseProvider = updateUserAchievementSecondsListenedUseCaseProvider;
    this.renamePlaylistUseCaseProvider = renamePlaylistUseCaseProvider;
    this.deletePlaylistUseCaseProvider = deletePlaylistUseCaseProvider;
    this.deletePlaylistFromServerProvider = deletePlaylistFromServerProvider;
    this.getAllPlaylistsUseCaseProvider = getAllPlaylistsUseCaseProvider;
    this.getPlaylistSessionsByIdUseCaseProvider = getPlaylistSessionsByIdUseCaseProvider;
    this.updatePlaylistNameUseCaseProvider = updatePlaylistNameUseCaseProvider;
    this.updatePlaylistSessionsToServerUseCaseProvider = updatePlaylistSessionsToServerUseCaseProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    // After this the factory holds nothing besides these 22 references.
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
  }

  /**
   * Every call queries all 22 providers and constructs a new PlaylistViewModel, even if the
   * ViewModel later uses only some of them. Unscoped dependencies are therefore new instances on
   * each call.
   */
  @Override
  public PlaylistViewModel get() {
    // Arguments evaluate left to right, so contextProvider is queried first and
    // getUserProfileUseCaseProvider last. If any provider throws, the ones after it are never
    // queried and no ViewModel is returned. A provider that returns null has that null passed on
    // unchanged. Example: three get() calls make 66 provider lookups and yield three distinct
    // ViewModels.
    return newInstance(contextProvider.get(), getPlaylistUseCaseProvider.get(), getSessionsUseCaseProvider.get(), insertSessionInPlaylistUseCaseProvider.get(), deleteSessionFromPlaylistUseCaseProvider.get(), updateSessionInPlaylistUseCaseProvider.get(), insertSessionInDownloadsUseCaseProvider.get(), insertSessionInActivityUseCaseProvider.get(), addUserSecondsListenUseCaseProvider.get(), addSessionListenedUseCaseProvider.get(), updateUserAchievementDayStreakUseCaseProvider.get(), updateUserAchievementSessionsUseCaseProvider.get(), updateUserAchievementSecondsListenedUseCaseProvider.get(), renamePlaylistUseCaseProvider.get(), deletePlaylistUseCaseProvider.get(), deletePlaylistFromServerProvider.get(), getAllPlaylistsUseCaseProvider.get(), getPlaylistSessionsByIdUseCaseProvider.get(), updatePlaylistNameUseCaseProvider.get(), updatePlaylistSessionsToServerUseCaseProvider.get(), networkHandlerProvider.get(), getUserProfileUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. The 22 providers must be passed in the same
   * order the constructor takes them.
   */
  public static PlaylistViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetPlaylistUseCase> getPlaylistUseCaseProvider,
      Provider<GetAllSessionsUseCase> getSessionsUseCaseProvider,
      Provider<InsertSessionInPlaylistUseCase> insertSessionInPlaylistUseCaseProvider,
      Provider<DeleteSessionFromPlaylistUseCase> deleteSessionFromPlaylistUseCaseProvider,
      Provider<UpdateSessionInPlaylistUseCase> updateSessionInPlaylistUseCaseProvider,
      Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider,
      Provider<InsertSessionInActivityUseCase> insertSessionInActivityUseCaseProvider,
      Provider<AddUserSecondsListenUseCase> addUserSecondsListenUseCaseProvider,
      Provider<AddSessionListenedUseCase> addSessionListenedUseCaseProvider,
      Provider<UpdateUserAchievementDayStreakUseCase> updateUserAchievementDayStreakUseCaseProvider,
      Provider<UpdateUserAchievementSessionsUseCase> updateUserAchievementSessionsUseCaseProvider,
      Provider<UpdateUserAchievementSecondsListenedUseCase> updateUserAchievementSecondsListenedUseCaseProvider,
      Provider<RenamePlaylistUseCase> renamePlaylistUseCaseProvider,
      Provider<DeletePlaylistUseCase> deletePlaylistUseCaseProvider,
      Provider<DeletePlaylistFromServer> deletePlaylistFromServerProvider,
      Provider<GetAllPlaylistsUseCase> getAllPlaylistsUseCaseProvider,
      Provider<GetPlaylistSessionsByIdUseCase> getPlaylistSessionsByIdUseCaseProvider,
      Provider<UpdatePlaylistNameUseCase> updatePlaylistNameUseCaseProvider,
      Provider<UpdatePlaylistSessionsToServerUseCase> updatePlaylistSessionsToServerUseCaseProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider) {
    // Returns a fresh factory each time rather than a cached one, so two create() calls with the
    // same providers give two independent factories that still share those providers.
    return new PlaylistViewModel_Factory(contextProvider, getPlaylistUseCaseProvider, getSessionsUseCaseProvider, insertSessionInPlaylistUseCaseProvider, deleteSessionFromPlaylistUseCaseProvider, updateSessionInPlaylistUseCaseProvider, insertSessionInDownloadsUseCaseProvider, insertSessionInActivityUseCaseProvider, addUserSecondsListenUseCaseProvider, addSessionListenedUseCaseProvider, updateUserAchievementDayStreakUseCaseProvider, updateUserAchievementSessionsUseCaseProvider, updateUserAchievementSecondsListenedUseCaseProvider, renamePlaylistUseCaseProvider, deletePlaylistUseCaseProvider, deletePlaylistFromServerProvider, getAllPlaylistsUseCaseProvider, getPlaylistSessionsByIdUseCaseProvider, updatePlaylistNameUseCaseProvider, updatePlaylistSessionsToServerUseCaseProvider, networkHandlerProvider, getUserProfileUseCaseProvider);
  }

  /**
   * Builds straight from ready instances and bypasses every provider; nothing is validated, so
   * nulls reach the PlaylistViewModel constructor as given. The 22 parameter types are distinct
   * classes, so swapping two arguments fails to compile unless one type is assignable to the
   * other.
   */
  public static PlaylistViewModel newInstance(Context context, GetPlaylistUseCase getPlaylistUseCase,
      GetAllSessionsUseCase getSessionsUseCase,
      InsertSessionInPlaylistUseCase insertSessionInPlaylistUseCase,
      DeleteSessionFromPlaylistUseCase deleteSessionFromPlaylistUseCase,
      UpdateSessionInPlaylistUseCase updateSessionInPlaylistUseCase,
      InsertSessionInDownloadsUseCase insertSessionInDownloadsUseCase,
      InsertSessionInActivityUseCase insertSessionInActivityUseCase,
      AddUserSecondsListenUseCase addUserSecondsListenUseCase,
      AddSessionListenedUseCase addSessionListenedUseCase,
      UpdateUserAchievementDayStreakUseCase updateUserAchievementDayStreakUseCase,
      UpdateUserAchievementSessionsUseCase updateUserAchievementSessionsUseCase,
      UpdateUserAchievementSecondsListenedUseCase updateUserAchievementSecondsListenedUseCase,
      RenamePlaylistUseCase renamePlaylistUseCase, DeletePlaylistUseCase deletePlaylistUseCase,
      DeletePlaylistFromServer deletePlaylistFromServer,
      GetAllPlaylistsUseCase getAllPlaylistsUseCase,
      GetPlaylistSessionsByIdUseCase getPlaylistSessionsByIdUseCase,
      UpdatePlaylistNameUseCase updatePlaylistNameUseCase,
      UpdatePlaylistSessionsToServerUseCase updatePlaylistSessionsToServerUseCase,
      NetworkHandler networkHandler, GetUserProfileUseCase getUserProfileUseCase) {
    // Forwarded strictly by position, so adding, removing or reordering a PlaylistViewModel
    // constructor parameter means editing this call, newInstance's signature, get(), create(), the
    // constructor and the fields together.
    return new PlaylistViewModel(context, getPlaylistUseCase, getSessionsUseCase, insertSessionInPlaylistUseCase, deleteSessionFromPlaylistUseCase, updateSessionInPlaylistUseCase, insertSessionInDownloadsUseCase, insertSessionInActivityUseCase, addUserSecondsListenUseCase, addSessionListenedUseCase, updateUserAchievementDayStreakUseCase, updateUserAchievementSessionsUseCase, updateUserAchievementSecondsListenedUseCase, renamePlaylistUseCase, deletePlaylistUseCase, deletePlaylistFromServer, getAllPlaylistsUseCase, getPlaylistSessionsByIdUseCase, updatePlaylistNameUseCase, updatePlaylistSessionsToServerUseCase, networkHandler, getUserProfileUseCase);
  }
}
