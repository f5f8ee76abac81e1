/*
 * Builds MigrationViewModel from seven use-case providers. The constructor and create() only store
 * the providers. get() resolves each provider once and hands the results to newInstance, which
 * calls the MigrationViewModel constructor. newInstance can also be called directly when the seven
 * use cases already exist, and then no provider is involved.
 */
package com.app.features.viewModel;

import com.app.features.useCase.CacheNavDrawersItemUseCase;
import com.app.features.useCase.DeleteAllDownloadedSessions;
import com.app.features.useCase.GetCachedNavDrawerItemsUseCase;
import com.app.features.useCase.GetNavDrawerItemsUseCase;
import com.app.features.useCase.InsertSessionInActivityUseCase;
import com.app.features.useCase.InsertSessionInDownloadsUseCase;
import com.app.features.useCase.InsertSessionInPlaylistUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationViewModel_Factory implements Factory<MigrationViewModel> {
  /**
   * Every provider field is final and set only by the constructor, so one factory always draws
   * from the same seven sources.
   */
  private final Provider<InsertSessionInPlaylistUseCase> insertSessionInPlaylistUseCaseProvider;

  private final Provider<InsertSessionInActivityUseCase> insertSessionInActivityUseCaseProvider;

  private final Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider;

  private final Provider<DeleteAllDownloadedSessions> deleteAllDownloadedSessionsProvider;

  private final Provider<GetNavDrawerItemsUseCase> getNavDrawerItemsUseCaseProvider;

  private final Provider<GetCachedNavDrawerItemsUseCase> getCachedNavDrawerItemsUseCaseProvider;

  private final Provider<CacheNavDrawersItemUseCase> cacheNavDrawersItemUseCaseProvider;

  /**
   * Stores the providers without calling get() on any of them; a null provider is not checked here
   * and only fails, with a NullPointerException, once get() runs.
   */
  public MigrationViewModel_Factory(
      Provider<InsertSessionInPlaylistUseCase> insertSessionInPlaylistUseCaseProvider,
      Provider<InsertSessionInActivityUseCase> insertSessionInActivityUseCaseProvider,
      Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider,
      Provider<DeleteAllDownloadedSessions> deleteAllDownloadedSessionsProvider,
      Provider<GetNavDrawerItemsUseCase> getNavDrawerItemsUseCaseProvider,
      Provider<GetCachedNavDrawerItemsUseCase> getCachedNavDrawerItemsUseCaseProvider,
      Provider<CacheNavDrawersItemUseCase> cacheNavDrawersItemUseCaseProvider) {
    this.insertSessionInPlaylistUseCaseProvider = insertSessionInPlaylistUseCaseProvider;
    this.insertSessionInActivityUseCaseProvider = insertSessionInActivityUseCaseProvider;
    this.insertSessionInDownloadsUseCaseProvider = insertSessionInDownloadsUseCaseProvider;
    this.deleteAllDownloadedSessionsProvider = deleteAllDownloadedSessionsProvider;
    this.getNavDrawerItemsUseCaseProvider = getNavDrawerItemsUseCaseProvider;
    this.getCachedNavDrawerItemsUseCaseProvider = getCachedNavDrawerItemsUseCaseProvider;
    this.cacheNavDrawersItemUseCaseProvider = cacheNavDrawersItemUseCaseProvider;
  }

  @Override
  public MigrationViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order, insertSessionInPlaylistUseCaseProvider first and cacheNavDrawersItemUseCaseProvider
    // last; if one throws, the rest are not queried and no ViewModel is built. Two calls make
    // fourteen provider lookups and two separate ViewModels.
    return newInstance(insertSessionInPlaylistUseCaseProvider.get(), insertSessionInActivityUseCaseProvider.get(), insertSessionInDownloadsUseCaseProvider.get(), deleteAllDownloadedSessionsProvider.get(), getNavDrawerItemsUseCaseProvider.get(), getCachedNavDrawerItemsUseCaseProvider.get(), cacheNavDrawersItemUseCaseProvider.get());
  }

  /**
   * Works like the constructor and returns a new factory on every call; the seven providers must
   * arrive in the constructor's order.
   */
  public static MigrationViewModel_Factory create(
      Provider<InsertSessionInPlaylistUseCase> insertSessionInPlaylistUseCaseProvider,
      Provider<InsertSessionInActivityUseCase> insertSessionInActivityUseCaseProvider,
      Provider<InsertSessionInDownloadsUseCase> insertSessionInDownloadsUseCaseProvider,
      Provider<DeleteAllDownloadedSessions> deleteAllDownloadedSessionsProvider,
      Provider<GetNavDrawerItemsUseCase> getNavDrawerItemsUseCaseProvider,
      Provider<GetCachedNavDrawerItemsUseCase> getCachedNavDrawerItemsUseCaseProvider,
      Provider<CacheNavDrawersItemUseCase> cacheNavDrawersItemUseCaseProvider) {
    return new MigrationViewModel_Factory(insertSessionInPlaylistUseCaseProvider, insertSessionInActivityUseCaseProvider, insertSessionInDownloadsUseCaseProvider, deleteAllDownloadedSessionsProvider, getNavDrawerItemsUseCaseProvider, getCachedNavDrawerItemsUseCaseProvider, cacheNavDrawersItemUseCaseProvider);
  }

  /**
   * Builds the ViewModel from ready instances without any provider, and every value, null
   * included, passes straight to the constructor unchecked.
   */
  public static MigrationViewModel newInstance(
      InsertSessionInPlaylistUseCase insertSessionInPlaylistUseCase,
      InsertSessionInActivityUseCase insertSessionInActivityUseCase,
      InsertSessionInDownloadsUseCase insertSessionInDownloadsUseCase,
      DeleteAllDownloadedSessions deleteAllDownloadedSessions,
      GetNavDrawerItemsUseCase getNavDrawerItemsUseCase,
      GetCachedNavDrawerItemsUseCase getCachedNavDrawerItemsUseCase,
      CacheNavDrawersItemUseCase cacheNavDrawersItemUseCase) {
    // Arguments are forwarded by position, so this call and the MigrationViewModel constructor's
    // parameter list must change together.
    return new MigrationViewModel(insertSessionInPlaylistUseCase, insertSessionInActivityUseCase, insertSessionInDownloadsUseCase, deleteAllDownloadedSessions, getNavDrawerItemsUseCase, getCachedNavDrawerItemsUseCase, cacheNavDrawersItemUseCase);
  }
}
