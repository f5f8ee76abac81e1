/*
 * Builds and wires the app's object graph with Dagger and Hilt. Builder creates one root
 * component, which holds lazily built, cached app-wide objects: the Room-style AppDatabase, a
 * NetworkHandler, three Retrofit instances and the network services made from them. From the root,
 * chained builders create child components: activity-retained, then activity, then fragment or
 * view, then view-with-fragment, plus separate service and view-model components. Each child
 * stores references to its ancestors and reaches upward for shared objects. Repositories and use
 * cases are not cached: small factory methods build new ones on every request. ViewModels are
 * created by index through a SwitchingProvider, and the activity component publishes the matching
 * set of view-model keys.
 */
package com.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.app.core.di.ApplicationModule;
import com.app.core.di.ApplicationModule_ProvideAppDatabaseFactory;
import com.app.core.di.ApplicationModule_ProvideGoogleClientsRetrofitFactory;
import com.app.core.di.ApplicationModule_ProvideGoogleRetrofitFactory;
import com.app.core.di.ApplicationModule_ProvideMediaDatabaseRepositoryFactory;
import com.app.core.di.ApplicationModule_ProvideNetworkAuthRepositoryFactory;
import com.app.core.di.ApplicationModule_ProvideRetrofitFactory;
import com.app.core.platform.NetworkHandler;
import com.app.features.db.AppDatabase;
import com.app.features.receiver.ShareActionReceiver;
import com.app.features.receiver.ShareActionReceiver_MembersInjector;
import com.app.features.repository.AuthRepository;
import com.app.features.repository.GoogleClientsRepository;
import com.app.features.repository.GoogleRepository;
import com.app.features.repository.HomeRepository;
import com.app.features.repository.PlaylistRepository;
import com.app.features.repository.QuestionnaireRepository;
import com.app.features.repository.SessionRepository;
import com.app.features.repository.SessionsRepository;
import com.app.features.repository.SubscriptionRepository;
import com.app.features.repository.SupportRepository;
import com.app.features.repository.YoutubeRepository;
import com.app.features.service.network.GoogleService;
import com.app.features.service.network.HomeService;
import com.app.features.service.network.PlayStoreService;
import com.app.features.service.network.PlaylistService;
import com.app.features.service.network.QuestionnaireService;
import com.app.features.service.network.SessionService;
import com.app.features.service.network.SubscriptionService;
import com.app.features.service.network.SupportService;
import com.app.features.service.network.UserService;
import com.app.features.service.network.YoutubeService;
import com.app.features.useCase.AddFavoritesUseCase;
import com.app.features.useCase.AddFckTokenUseCase;
import com.app.features.useCase.AddPlaylistToSeverUseCase;
import com.app.features.useCase.AddReceiptUseCase;
import com.app.features.useCase.AddSessionListenedUseCase;
import com.app.features.useCase.AddSubscriptionUseCase;
import com.app.features.useCase.AddUserAchievementActivityUseCase;
import com.app.features.useCase.AddUserSecondsListenUseCase;
import com.app.features.useCase.CacheNavDrawersItemUseCase;
import com.app.features.useCase.CachePlaylistsFromServerUseCase;
import com.app.features.useCase.ClearActivityUseCase;
import com.app.features.useCase.CreateEmptyPlaylistUseCase;
import com.app.features.useCase.DeleteAllDownloadedSessions;
import com.app.features.useCase.DeletePlaylistFromServer;
import com.app.features.useCase.DeletePlaylistUseCase;
import com.app.features.useCase.DeleteSessionFromDownloadsUseCase;
import com.app.features.useCase.DeleteSessionFromPlaylistUseCase;
import com.app.features.useCase.DeleteSessionItemFromDownloadsUseCase;
import com.app.features.useCase.DeleteUserProfileUseCase;
import com.app.features.useCase.ExportQuestionnaireUseCase;
import com.app.features.useCase.ForgotPasswordUseCase;
import com.app.features.useCase.GetActivitiesServerUseCase;
import com.app.features.useCase.GetActivityUseCase;
import com.app.features.useCase.GetAllPlaylistsUseCase;
import com.app.features.useCase.GetAllSessionsUseCase;
import com.app.features.useCase.GetCachedNavDrawerItemsUseCase;
import com.app.features.useCase.GetFavoritesUseCase;
import com.app.features.useCase.GetFeaturedNewSessionsUseCase;
import com.app.features.useCase.GetFeelingUseCase;
import com.app.features.useCase.GetFreeSessionsUseCase;
import com.app.features.useCase.GetNavDrawerItemsUseCase;
import com.app.features.useCase.GetPlaylistSessionsByIdUseCase;
import com.app.features.useCase.GetPlaylistUseCase;
import com.app.features.useCase.GetPopularCategoriesUseCase;
import com.app.features.useCase.GetPopularSessionsUseCase;
import com.app.features.useCase.GetPurchaseHistoryUseCase;
import com.app.features.useCase.GetQuestionnaireUseCase;
import com.app.features.useCase.GetUserAchievementActivityUseCase;
import com.app.features.useCase.GetUserProfileUseCase;
import com.app.features.useCase.GetYoutubeVideosUseCase;
import com.app.features.useCase.InitalServerSyncUseCase;
import com.app.features.useCase.InsertSessionInActivityUseCase;
import com.app.features.useCase.InsertSessionInDownloadsUseCase;
import com.app.features.useCase.InsertSessionInPlaylistUseCase;
import com.app.features.useCase.LoginAppleUseCase;
import com.app.features.useCase.LoginFacebookUseCase;
import com.app.features.useCase.LoginGoogleUseCase;
import com.app.features.useCase.LoginUseCase;
import com.app.features.useCase.RedeemGiftUseCase;
import com.app.features.useCase.RegisterUseCase;
import com.app.features.useCase.RemoveFavoritesUseCase;
import com.app.features.useCase.RenamePlaylistUseCase;
import com.app.features.useCase.RequestGoogleTokenUseCase;
import com.app.features.useCase.SaveDayStreakWithShareUseCase;
import com.app.features.useCase.SendBookToMailUseCase;
import com.app.features.useCase.SendSupportEmailUseCase;
import com.app.features.useCase.SetAchievementStatusUseCase;
import com.app.features.useCase.SetFeaturedInteractionUseCase;
import com.app.features.useCase.SetFeelingUseCase;
import com.app.features.useCase.UpdateFreezeStreakNumUseCase;
import com.app.features.useCase.UpdatePlaylistNameUseCase;
import com.app.features.useCase.UpdatePlaylistSessionsToServerUseCase;
import com.app.features.useCase.UpdateSessionInPlaylistUseCase;
import com.app.features.useCase.UpdateUserAchievementDayStreakUseCase;
import com.app.features.useCase.UpdateUserAchievementSecondsListenedUseCase;
import com.app.features.useCase.UpdateUserAchievementSessionsUseCase;
import com.app.features.useCase.UploadAnswersUseCase;
import com.app.features.util.ExportManager;
import com.app.features.view.activity.MainActivity;
import com.app.features.view.activity.MainActivity_MembersInjector;
import com.app.features.view.activity.StartActivity;
import com.app.features.view.activity.StartActivity_MembersInjector;
import com.app.features.viewModel.AchievementGroupViewModel;
import com.app.features.viewModel.AchievementGroupViewModel_HiltModules;
import com.app.features.viewModel.ActivityViewModel;
import com.app.features.viewModel.ActivityViewModel_HiltModules;
import com.app.features.viewModel.AnimatedExpandableListViewModel;
import com.app.features.viewModel.AnimatedExpandableListViewModel_HiltModules;
import com.app.features.viewModel.AppStateViewModel;
import com.app.features.viewModel.AppStateViewModel_Factory;
import com.app.features.viewModel.AppStateViewModel_HiltModules;
import com.app.features.viewModel.AppStateViewModel_MembersInjector;
import com.app.features.viewModel.BillingViewModel;
import com.app.features.viewModel.BillingViewModel_HiltModules;
import com.app.features.viewModel.BookPromotionViewModel;
import com.app.features.viewModel.BookPromotionViewModel_HiltModules;
import com.app.features.viewModel.BookViewModel;
import com.app.features.viewModel.BookViewModel_HiltModules;
import com.app.features.viewModel.ExerciseViewModel;
import com.app.features.viewModel.ExerciseViewModel_Factory;
import com.app.features.viewModel.ExerciseViewModel_HiltModules;
import com.app.features.viewModel.ExerciseViewModel_MembersInjector;
import com.app.features.viewModel.ForgotPasswordViewModel;
import com.app.features.viewModel.ForgotPasswordViewModel_HiltModules;
import com.app.features.viewModel.HomeViewModel;
import com.app.features.viewModel.HomeViewModel_HiltModules;
import com.app.features.viewModel.LoginViewModel;
import com.app.features.viewModel.LoginViewModel_HiltModules;
import com.app.features.viewModel.MainActivityViewModel;
import com.app.features.viewModel.MainActivityViewModel_HiltModules;
import com.app.features.viewModel.MigrationViewModel;
import com.app.features.viewModel.MigrationViewModel_HiltModules;
import com.app.features.viewModel.PlayerViewModel;
import com.app.features.viewModel.PlayerViewModel_HiltModules;
import com.app.features.viewModel.PlaylistViewModel;
import com.app.features.viewModel.PlaylistViewModel_HiltModules;
import com.app.features.viewModel.ProfileViewModel;
import com.app.features.viewModel.ProfileViewModel_HiltModules;
import com.app.features.viewModel.RedeemGiftViewModel;
import com.app.features.viewModel.RedeemGiftViewModel_HiltModules;
import com.app.features.viewModel.RestorePurchaseViewModel;
import com.app.features.viewModel.RestorePurchaseViewModel_HiltModules;
import com.app.features.viewModel.SessionStateViewModel;
import com.app.features.viewModel.SessionStateViewModel_HiltModules;
import com.app.features.viewModel.SessionsViewModel;
import com.app.features.viewModel.SessionsViewModel_HiltModules;
import com.app.features.viewModel.SignUpViewModel;
import com.app.features.viewModel.SignUpViewModel_HiltModules;
import com.app.features.viewModel.SupportViewModel;
import com.app.features.viewModel.SupportViewModel_HiltModules;
import com.app.features.viewModel.VideoExplanationViewModel;
import com.app.features.viewModel.VideoExplanationViewModel_HiltModules;
import com.app.features.viewModel.YouTubeVideoViewModel;
import com.app.features.viewModel.YouTubeVideoViewModel_HiltModules;
import com.app.features.viewModel.YourPlaylistsViewModel;
import com.app.features.viewModel.YourPlaylistsViewModel_HiltModules;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import retrofit2.Retrofit;

/**
 * Holds no state. The only entry point is builder(). Every component and builder is a private
 * nested class, so they can call each other's private factory methods and read each other's
 * provider fields directly.
 */
public final class DaggerHarmonyApplication_HiltComponents_SingletonC {
  /**
   * Private, so the enclosing type can never be instantiated; only the nested implementations
   * carry state.
   */
  private DaggerHarmonyApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Two separate build chains produce two independent root
   * components, and each has its own cached database, Retrofit and service instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules the root component needs. applicationContextModule is mandatory.
   * applicationModule is optional: build() supplies a default when it is absent.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * checkNotNull throws at once on null. Null therefore cannot be passed to mean "use the
     * default"; to get the default, simply do not call this method.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Also rejects null eagerly. A supplied module replaces the default that build() would
     * otherwise create, and its factory methods then produce the database and the three Retrofit
     * instances.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Fails with an exception if applicationContextModule was never set, because the root
     * providers need the application Context for the database, the NetworkHandler and several
     * repositories.
     */
    public HarmonyApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The default module is stored back into the builder field. A second build() call on the
      // same Builder therefore reuses that same ApplicationModule object, but it still creates a
      // new SingletonCImpl with its own fresh providers.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      return new SingletonCImpl(applicationContextModule, applicationModule);
    }
  }

  /**
   * Builds the innermost component for a View hosted inside a fragment. It receives all four
   * ancestor components from FragmentCImpl and needs only the View before build().
   */
  private static final class ViewWithFragmentCBuilder implements HarmonyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * Rejects null so that a missing view surfaces here instead of later inside the component.
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws if view(...) was never called. Otherwise it passes the whole ancestor chain plus the
     * view to the new component.
     */
    @Override
    public HarmonyApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Keeps references to its root, retained, activity and fragment ancestors. It declares no
   * provider fields and no injection methods of its own.
   */
  private static final class ViewWithFragmentCImpl extends HarmonyApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Created only by ActivityCImpl.fragmentComponentBuilder(). It carries the activity's ancestors
   * and waits for the Fragment before build().
   */
  private static final class FragmentCBuilder implements HarmonyApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws if no fragment was supplied. Each successful call creates a new FragmentCImpl sharing
     * the same activity, retained and root components.
     */
    @Override
    public HarmonyApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment-level component. It adds no bindings; it forwards view-model factory requests to its
   * activity and can start a view-with-fragment builder.
   */
  private static final class FragmentCImpl extends HarmonyApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so fragments get the same view-model key set and create view
     * models through a builder bound to the same activity-retained component as the activity
     * itself. Each call makes a new factory object through the activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component in as the fourth ancestor. A new builder is returned on every
     * call, so builders are never shared between views.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builder for a View attached directly to an activity. Unlike ViewWithFragmentCBuilder, it has
   * no fragment ancestor, so its chain stops at the activity component.
   */
  private static final class ViewCBuilder implements HarmonyApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws when view(...) was skipped. Otherwise it creates a ViewCImpl tied to this builder's
     * activity, retained and root components.
     */
    @Override
    public HarmonyApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Activity-hosted view component. It keeps its three ancestors and adds no bindings of its own.
   */
  private static final class ViewCImpl extends HarmonyApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder(). It needs the Activity before
   * build(), and it links the new activity component to the retained component that created the
   * builder.
   */
  private static final class ActivityCBuilder implements HarmonyApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws if activity(...) was never called. Each build creates a new ActivityCImpl, so objects
     * created here are not shared across separate builds.
     */
    @Override
    public HarmonyApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-level component. It injects fields into MainActivity and StartActivity, publishes the
   * view-model key set, and creates fragment, view and view-model builders. Its private factory
   * methods create new use cases and repositories on each call.
   */
  private static final class ActivityCImpl extends HarmonyApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each call wraps the root's cached AuthRepository.INetwork in a new use case. The use case
     * object is per injection, but the repository behind it is shared app-wide.
     */
    private DeleteUserProfileUseCase deleteUserProfileUseCase() {
      return new DeleteUserProfileUseCase(singletonCImpl.provideNetworkAuthRepositoryProvider.get());
    }

    /**
     * Built the same way as the delete-profile use case: a new use case around the same cached
     * auth repository.
     */
    private AddFckTokenUseCase addFckTokenUseCase() {
      return new AddFckTokenUseCase(singletonCImpl.provideNetworkAuthRepositoryProvider.get());
    }

    /**
     * Each call combines four root-level objects into a new repository: the cached NetworkHandler,
     * the cached PlaylistService, the application Context and the cached AppDatabase. Two calls
     * give two repository objects over the same shared parts.
     */
    private PlaylistRepository.Network playlistNetwork() {
      return new PlaylistRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.playlistServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppDatabaseProvider.get());
    }

    /**
     * New repository each call, built from the application Context and the cached AppDatabase
     * only; it has no network access.
     */
    private PlaylistRepository.Database playlistDatabase() {
      return new PlaylistRepository.Database(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppDatabaseProvider.get());
    }

    /**
     * Calls playlistNetwork() and playlistDatabase() once each, so every StartActivity injection
     * gets its own pair of playlist repositories. It also gets the cached
     * SessionsRepository.IDatabase shared with the rest of the app.
     */
    private InitalServerSyncUseCase initalServerSyncUseCase() {
      return new InitalServerSyncUseCase(singletonCImpl.provideMediaDatabaseRepositoryProvider.get(), playlistNetwork(), playlistDatabase());
    }

    /**
     * Entry point the framework calls for MainActivity; the actual field assignments are in
     * injectMainActivity2.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectStartActivity(StartActivity startActivity) {
      injectStartActivity2(startActivity);
    }

    /**
     * Pairs the current key set with a new ViewModelCBuilder. The builder is bound to this
     * activity's retained component, not to the activity component, so view models created through
     * it see only root and retained objects.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Rebuilds a 25-entry map on every call. Keys are fully qualified class-name strings from
     * LazyClassKeyProvider; values come from each view model's KeyModule. LazyClassKeyMap exposes
     * the result as a map keyed by Class. These 25 names must stay in step with the provider map
     * in ViewModelCImpl.getHiltViewModelMap, which lists the same classes.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(25).put(LazyClassKeyProvider.com_app_features_viewModel_AchievementGroupViewModel, AchievementGroupViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_ActivityViewModel, ActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_AnimatedExpandableListViewModel, AnimatedExpandableListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_AppStateViewModel, AppStateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_BillingViewModel, BillingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_BookPromotionViewModel, BookPromotionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_BookViewModel, BookViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_ExerciseViewModel, ExerciseViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_ForgotPasswordViewModel, ForgotPasswordViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_MainActivityViewModel, MainActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_MigrationViewModel, MigrationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_PlayerViewModel, PlayerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_PlaylistViewModel, PlaylistViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_RedeemGiftViewModel, RedeemGiftViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_RestorePurchaseViewModel, RestorePurchaseViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_SessionStateViewModel, SessionStateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_SessionsViewModel, SessionsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_SignUpViewModel, SignUpViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_SupportViewModel, SupportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_VideoExplanationViewModel, VideoExplanationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_YouTubeVideoViewModel, YouTubeVideoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_app_features_viewModel_YourPlaylistsViewModel, YourPlaylistsViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * New builder per call. Each view model requested through it gets its own ViewModelCImpl and
     * therefore its own set of 25 providers.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The fragment builder receives this activity component as its parent, so fragment components
     * delegate view-model lookups back here.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Gives activity-hosted views the same root, retained and activity chain without a fragment
     * level.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets two members through their injectors. Each receives a new use case, while both share the
     * single cached auth repository. The instance is returned so the call can be chained.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectDeleteUserProfileUseCase(instance, deleteUserProfileUseCase());
      MainActivity_MembersInjector.injectAddFcmTokenUseCase(instance, addFckTokenUseCase());
      return instance;
    }

    /**
     * Gives StartActivity a new sync use case, and with it two new playlist repositories, on each
     * injection.
     */
    private StartActivity injectStartActivity2(StartActivity instance) {
      StartActivity_MembersInjector.injectInitalServerSyncUseCase(instance, initalServerSyncUseCase());
      return instance;
    }

    /**
     * String constants holding each view model's fully qualified class name. They serve as the
     * keys of getViewModelKeys(); renaming or moving a view-model class requires the matching
     * string to change here too.
     */
    private static final class LazyClassKeyProvider {
      static String com_app_features_viewModel_SignUpViewModel = "com.app.features.viewModel.SignUpViewModel";

      static String com_app_features_viewModel_YouTubeVideoViewModel = "com.app.features.viewModel.YouTubeVideoViewModel";

      static String com_app_features_viewModel_BookViewModel = "com.app.features.viewModel.BookViewModel";

      static String com_app_features_viewModel_LoginViewModel = "com.app.features.viewModel.LoginViewModel";

      static String com_app_features_viewModel_HomeViewModel = "com.app.features.viewModel.HomeViewModel";

      static String com_app_features_viewModel_YourPlaylistsViewModel = "com.app.features.viewModel.YourPlaylistsViewModel";

      static String com_app_features_viewModel_SupportViewModel = "com.app.features.viewModel.SupportViewModel";

      static String com_app_features_viewModel_AnimatedExpandableListViewModel = "com.app.features.viewModel.AnimatedExpandableListViewModel";

      static String com_app_features_viewModel_BillingViewModel = "com.app.features.viewModel.BillingViewModel";

      static String com_app_features_viewModel_SessionsViewModel = "com.app.features.viewModel.SessionsViewModel";

      static String com_app_features_viewModel_MainActivityViewModel = "com.app.features.viewModel.MainActivityViewModel";

      static String com_app_features_viewModel_ForgotPasswordViewModel = "com.app.features.viewModel.ForgotPasswordViewModel";

      static String com_app_features_viewModel_PlaylistViewModel = "com.app.features.viewModel.PlaylistViewModel";

      static String com_app_features_viewModel_RestorePurchaseViewModel = "com.app.features.viewModel.RestorePurchaseViewModel";

      static String com_app_features_viewModel_PlayerViewModel = "com.app.features.viewModel.PlayerViewModel";

      static String com_app_features_viewModel_ProfileViewModel = "com.app.features.viewModel.ProfileViewModel";

      static String com_app_features_viewModel_MigrationViewModel = "com.app.features.viewModel.MigrationViewModel";

      static String com_app_features_viewModel_BookPromotionViewModel = "com.app.features.viewModel.BookPromotionViewModel";

      static String com_app_features_viewModel_SessionStateViewModel = "com.app.features.viewModel.SessionStateViewModel";

      static String com_app_features_viewModel_ActivityViewModel = "com.app.features.viewModel.ActivityViewModel";

      static String com_app_features_viewModel_AchievementGroupViewModel = "com.app.features.viewModel.AchievementGroupViewModel";

      static String com_app_features_viewModel_VideoExplanationViewModel = "com.app.features.viewModel.VideoExplanationViewModel";

      static String com_app_features_viewModel_RedeemGiftViewModel = "com.app.features.viewModel.RedeemGiftViewModel";

      static String com_app_features_viewModel_AppStateViewModel = "com.app.features.viewModel.AppStateViewModel";

      static String com_app_features_viewModel_ExerciseViewModel = "com.app.features.viewModel.ExerciseViewModel";

      SignUpViewModel signUpViewModel;

      YouTubeVideoViewModel youTubeVideoViewModel;

      BookViewModel bookViewModel;

      LoginViewModel loginViewModel;

      HomeViewModel homeViewModel;

      YourPlaylistsViewModel yourPlaylistsViewModel;

      SupportViewModel supportViewModel;

      AnimatedExpandableListViewModel animatedExpandableListViewModel;

      BillingViewModel billingViewModel;

      SessionsViewModel sessionsViewModel;

      MainActivityViewModel mainActivityViewModel;

      ForgotPasswordViewModel forgotPasswordViewModel;

      PlaylistViewModel playlistViewModel;

      RestorePurchaseViewModel restorePurchaseViewModel;

      PlayerViewModel playerViewModel;

      ProfileViewModel profileViewModel;

      MigrationViewModel migrationViewModel;

      BookPromotionViewModel bookPromotionViewModel;

      SessionStateViewModel sessionStateViewModel;

      ActivityViewModel activityViewModel;

      AchievementGroupViewModel achievementGroupViewModel;

      VideoExplanationViewModel videoExplanationViewModel;

      RedeemGiftViewModel redeemGiftViewModel;

      AppStateViewModel appStateViewModel;

      ExerciseViewModel exerciseViewModel;
    }
  }

  /**
   * Collects the two inputs a view-model component requires. Both setters reject null at once, and
   * build() checks that both were supplied.
   */
  private static final class ViewModelCBuilder implements HarmonyApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * SavedStateHandle is checked first, so when both inputs are missing the error concerns the
     * SavedStateHandle. Each successful build makes a new ViewModelCImpl over the shared root and
     * retained components.
     */
    @Override
    public HarmonyApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per-request view-model component. It holds 25 uncached providers, one per view model, plus
   * factory methods that build new repositories and use cases. Several of these mirror the
   * activity component's methods but live here so the view-model providers can reach them.
   */
  private static final class ViewModelCImpl extends HarmonyApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AchievementGroupViewModel> achievementGroupViewModelProvider;

    private Provider<ActivityViewModel> activityViewModelProvider;

    private Provider<AnimatedExpandableListViewModel> animatedExpandableListViewModelProvider;

    private Provider<AppStateViewModel> appStateViewModelProvider;

    private Provider<BillingViewModel> billingViewModelProvider;

    private Provider<BookPromotionViewModel> bookPromotionViewModelProvider;

    private Provider<BookViewModel> bookViewModelProvider;

    private Provider<ExerciseViewModel> exerciseViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MigrationViewModel> migrationViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    private Provider<PlaylistViewModel> playlistViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RedeemGiftViewModel> redeemGiftViewModelProvider;

    private Provider<RestorePurchaseViewModel> restorePurchaseViewModelProvider;

    private Provider<SessionStateViewModel> sessionStateViewModelProvider;

    private Provider<SessionsViewModel> sessionsViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<SupportViewModel> supportViewModelProvider;

    private Provider<VideoExplanationViewModel> videoExplanationViewModelProvider;

    private Provider<YouTubeVideoViewModel> youTubeVideoViewModelProvider;

    private Provider<YourPlaylistsViewModel> yourPlaylistsViewModelProvider;

    /**
     * Ancestors are stored before initialize() runs. Each SwitchingProvider keeps a reference to
     * this component and reads singletonCImpl and the factory methods only when get() is called,
     * so construction itself builds no view models.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Uses singletonCImpl.authNetwork(), a new AuthRepository.Network for every call. The cached
     * provideNetworkAuthRepositoryProvider is not used here, so this use case does not share the
     * app-wide auth repository instance.
     */
    private GetUserProfileUseCase getUserProfileUseCase() {
      return new GetUserProfileUseCase(singletonCImpl.authNetwork());
    }

    /**
     * Backed by a new SessionRepository.Database (the Session type, not Sessions), built from the
     * Context and the cached AppDatabase. The achievement getter and the update-achievement use
     * cases below follow the same pattern.
     */
    private AddUserAchievementActivityUseCase addUserAchievementActivityUseCase() {
      return new AddUserAchievementActivityUseCase(singletonCImpl.sessionDatabase());
    }

    private GetUserAchievementActivityUseCase getUserAchievementActivityUseCase() {
      return new GetUserAchievementActivityUseCase(singletonCImpl.sessionDatabase());
    }

    /**
     * Unlike the profile getter, this one takes the cached AuthRepository.INetwork, so it shares
     * the same repository instance as registration and token upload.
     */
    private SetAchievementStatusUseCase setAchievementStatusUseCase() {
      return new SetAchievementStatusUseCase(singletonCImpl.provideNetworkAuthRepositoryProvider.get());
    }

    /**
     * Reads through a new SessionsRepository.Database, while the server variant below reads
     * through SessionRepository.Network; the two cover local and remote activity with different
     * repository types.
     */
    private GetActivityUseCase getActivityUseCase() {
      return new GetActivityUseCase(singletonCImpl.sessionsDatabase());
    }

    private GetActivitiesServerUseCase getActivitiesServerUseCase() {
      return new GetActivitiesServerUseCase(singletonCImpl.sessionNetwork());
    }

    /**
     * New repository per call, built from the cached handler and SubscriptionService.
     * BillingViewModel therefore receives two distinct repository objects, one inside each of its
     * two use cases, over the same service.
     */
    private SubscriptionRepository.Network subscriptionNetwork() {
      return new SubscriptionRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.subscriptionServiceProvider.get());
    }

    private AddReceiptUseCase addReceiptUseCase() {
      return new AddReceiptUseCase(subscriptionNetwork());
    }

    private AddSubscriptionUseCase addSubscriptionUseCase() {
      return new AddSubscriptionUseCase(subscriptionNetwork());
    }

    /**
     * New ExportManager per call around the application Context. Each questionnaire repository
     * built below gets its own ExportManager.
     */
    private ExportManager exportManager() {
      return new ExportManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Each of the three questionnaire use cases calls this separately. ExerciseViewModel therefore
     * ends up with three repositories and three ExportManagers, all sharing the one cached
     * QuestionnaireService.
     */
    private QuestionnaireRepository.Network questionnaireNetwork() {
      return new QuestionnaireRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.questionnaireServiceProvider.get(), exportManager());
    }

    private GetQuestionnaireUseCase getQuestionnaireUseCase() {
      return new GetQuestionnaireUseCase(questionnaireNetwork());
    }

    private UploadAnswersUseCase uploadAnswersUseCase() {
      return new UploadAnswersUseCase(questionnaireNetwork());
    }

    private ExportQuestionnaireUseCase exportQuestionnaireUseCase() {
      return new ExportQuestionnaireUseCase(questionnaireNetwork());
    }

    private ForgotPasswordUseCase forgotPasswordUseCase() {
      return new ForgotPasswordUseCase(singletonCImpl.authNetwork());
    }

    /**
     * New repository per call. HomeViewModel receives seven use cases and so seven separate
     * HomeRepository.Network objects, all backed by the one cached HomeService and NetworkHandler.
     */
    private HomeRepository.Network homeNetwork() {
      return new HomeRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.homeServiceProvider.get());
    }

    private GetPopularSessionsUseCase getPopularSessionsUseCase() {
      return new GetPopularSessionsUseCase(homeNetwork());
    }

    private GetPopularCategoriesUseCase getPopularCategoriesUseCase() {
      return new GetPopularCategoriesUseCase(homeNetwork());
    }

    private GetFeaturedNewSessionsUseCase getFeaturedNewSessionsUseCase() {
      return new GetFeaturedNewSessionsUseCase(homeNetwork());
    }

    private SetFeaturedInteractionUseCase setFeaturedInteractionUseCase() {
      return new SetFeaturedInteractionUseCase(homeNetwork());
    }

    private GetFeelingUseCase getFeelingUseCase() {
      return new GetFeelingUseCase(homeNetwork());
    }

    private SetFeelingUseCase setFeelingUseCase() {
      return new SetFeelingUseCase(homeNetwork());
    }

    private GetFreeSessionsUseCase getFreeSessionsUseCase() {
      return new GetFreeSessionsUseCase(homeNetwork());
    }

    /**
     * The three login use cases each wrap a separate new AuthRepository.Network built from the
     * cached handler and the cached UserService.
     */
    private LoginUseCase loginUseCase() {
      return new LoginUseCase(singletonCImpl.authNetwork());
    }

    private LoginFacebookUseCase loginFacebookUseCase() {
      return new LoginFacebookUseCase(singletonCImpl.authNetwork());
    }

    private LoginGoogleUseCase loginGoogleUseCase() {
      return new LoginGoogleUseCase(singletonCImpl.authNetwork());
    }

    /**
     * Uses GoogleService, which runs on the separate Google Retrofit instance (root case 12)
     * rather than the main one used by most services.
     */
    private GoogleRepository.Network googleNetwork() {
      return new GoogleRepository.Network(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.googleServiceProvider.get());
    }

    private RequestGoogleTokenUseCase requestGoogleTokenUseCase() {
      return new RequestGoogleTokenUseCase(googleNetwork());
    }

    private LoginAppleUseCase loginAppleUseCase() {
      return new LoginAppleUseCase(singletonCImpl.authNetwork());
    }

    /**
     * Same construction as the activity component's method of this name: a new use case over the
     * cached auth repository.
     */
    private AddFckTokenUseCase addFckTokenUseCase() {
      return new AddFckTokenUseCase(singletonCImpl.provideNetworkAuthRepositoryProvider.get());
    }

    /**
     * Each of these session use cases wraps its own new SessionsRepository.Database, so none of
     * them share repository state beyond the cached AppDatabase.
     */
    private InsertSessionInPlaylistUseCase insertSessionInPlaylistUseCase() {
      return new InsertSessionInPlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    private InsertSessionInActivityUseCase insertSessionInActivityUseCase() {
      return new InsertSessionInActivityUseCase(singletonCImpl.sessionsDatabase());
    }

    private InsertSessionInDownloadsUseCase insertSessionInDownloadsUseCase() {
      return new InsertSessionInDownloadsUseCase(singletonCImpl.sessionsDatabase());
    }

    private DeleteAllDownloadedSessions deleteAllDownloadedSessions() {
      return new DeleteAllDownloadedSessions(singletonCImpl.sessionsDatabase());
    }

    /**
     * Fetches drawer items through a HomeRepository.Network, while the cached getter and cache
     * writer below use SessionsRepository.Database. MigrationViewModel therefore receives both a
     * remote source and a local store for drawer items.
     */
    private GetNavDrawerItemsUseCase getNavDrawerItemsUseCase() {
      return new GetNavDrawerItemsUseCase(homeNetwork());
    }

    private GetCachedNavDrawerItemsUseCase getCachedNavDrawerItemsUseCase() {
      return new GetCachedNavDrawerItemsUseCase(singletonCImpl.sessionsDatabase());
    }

    private CacheNavDrawersItemUseCase cacheNavDrawersItemUseCase() {
      return new CacheNavDrawersItemUseCase(singletonCImpl.sessionsDatabase());
    }

    private GetPlaylistUseCase getPlaylistUseCase() {
      return new GetPlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    /**
     * Built from the Context, the cached handler and the cached SessionService; no AppDatabase is
     * passed in. A new instance is made on each call.
     */
    private SessionsRepository.NetworkDatabase sessionsNetworkDatabase() {
      return new SessionsRepository.NetworkDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.sessionServiceProvider.get());
    }

    private GetAllSessionsUseCase getAllSessionsUseCase() {
      return new GetAllSessionsUseCase(sessionsNetworkDatabase());
    }

    private DeleteSessionFromPlaylistUseCase deleteSessionFromPlaylistUseCase() {
      return new DeleteSessionFromPlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    private UpdateSessionInPlaylistUseCase updateSessionInPlaylistUseCase() {
      return new UpdateSessionInPlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    /**
     * Both listen-tracking use cases take a new SessionRepository.Network, which combines the
     * Context, the handler and SessionService.
     */
    private AddUserSecondsListenUseCase addUserSecondsListenUseCase() {
      return new AddUserSecondsListenUseCase(singletonCImpl.sessionNetwork());
    }

    private AddSessionListenedUseCase addSessionListenedUseCase() {
      return new AddSessionListenedUseCase(singletonCImpl.sessionNetwork());
    }

    private UpdateUserAchievementDayStreakUseCase updateUserAchievementDayStreakUseCase() {
      return new UpdateUserAchievementDayStreakUseCase(singletonCImpl.sessionDatabase());
    }

    private UpdateUserAchievementSessionsUseCase updateUserAchievementSessionsUseCase() {
      return new UpdateUserAchievementSessionsUseCase(singletonCImpl.sessionDatabase());
    }

    private UpdateUserAchievementSecondsListenedUseCase updateUserAchievementSecondsListenedUseCase(
        ) {
      return new UpdateUserAchievementSecondsListenedUseCase(singletonCImpl.sessionDatabase());
    }

    private RenamePlaylistUseCase renamePlaylistUseCase() {
      return new RenamePlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    private DeletePlaylistUseCase deletePlaylistUseCase() {
      return new DeletePlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    /**
     * Same construction as the activity component's playlistNetwork(), repeated here so view-model
     * use cases can reach it. Each call yields a new repository.
     */
    private PlaylistRepository.Network playlistNetwork() {
      return new PlaylistRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.playlistServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppDatabaseProvider.get());
    }

    /**
     * Receives the handler twice over: once directly, and once inside the repository. Because the
     * handler is cached at root level, both references point to the same NetworkHandler.
     */
    private DeletePlaylistFromServer deletePlaylistFromServer() {
      return new DeletePlaylistFromServer(playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    private GetAllPlaylistsUseCase getAllPlaylistsUseCase() {
      return new GetAllPlaylistsUseCase(singletonCImpl.sessionsDatabase());
    }

    private GetPlaylistSessionsByIdUseCase getPlaylistSessionsByIdUseCase() {
      return new GetPlaylistSessionsByIdUseCase(singletonCImpl.sessionsDatabase());
    }

    private UpdatePlaylistNameUseCase updatePlaylistNameUseCase() {
      return new UpdatePlaylistNameUseCase(playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    private UpdatePlaylistSessionsToServerUseCase updatePlaylistSessionsToServerUseCase() {
      return new UpdatePlaylistSessionsToServerUseCase(playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    private RedeemGiftUseCase redeemGiftUseCase() {
      return new RedeemGiftUseCase(subscriptionNetwork());
    }

    /**
     * Built on PlayStoreService, which uses the third Retrofit instance (root case 14). It is
     * separate from both the main and the Google Retrofit.
     */
    private GoogleClientsRepository.Network googleClientsNetwork() {
      return new GoogleClientsRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.playStoreServiceProvider.get());
    }

    private GetPurchaseHistoryUseCase getPurchaseHistoryUseCase() {
      return new GetPurchaseHistoryUseCase(googleClientsNetwork());
    }

    private DeleteSessionFromDownloadsUseCase deleteSessionFromDownloadsUseCase() {
      return new DeleteSessionFromDownloadsUseCase(singletonCImpl.sessionsDatabase());
    }

    private DeleteSessionItemFromDownloadsUseCase deleteSessionItemFromDownloadsUseCase() {
      return new DeleteSessionItemFromDownloadsUseCase(singletonCImpl.sessionsDatabase());
    }

    /**
     * Second copy of the activity component's playlistDatabase(); a new instance per call over the
     * cached AppDatabase.
     */
    private PlaylistRepository.Database playlistDatabase() {
      return new PlaylistRepository.Database(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppDatabaseProvider.get());
    }

    /**
     * Each favorites use case builds its own local and remote playlist repositories.
     * SessionsViewModel's three favorites use cases therefore hold six repositories in total.
     */
    private AddFavoritesUseCase addFavoritesUseCase() {
      return new AddFavoritesUseCase(playlistDatabase(), playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    private RemoveFavoritesUseCase removeFavoritesUseCase() {
      return new RemoveFavoritesUseCase(playlistDatabase(), playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    private GetFavoritesUseCase getFavoritesUseCase() {
      return new GetFavoritesUseCase(playlistDatabase(), playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    /**
     * Same wiring as the activity version: one cached media repository plus a new pair of playlist
     * repositories per call.
     */
    private InitalServerSyncUseCase initalServerSyncUseCase() {
      return new InitalServerSyncUseCase(singletonCImpl.provideMediaDatabaseRepositoryProvider.get(), playlistNetwork(), playlistDatabase());
    }

    private ClearActivityUseCase clearActivityUseCase() {
      return new ClearActivityUseCase(singletonCImpl.sessionsDatabase());
    }

    /**
     * Registration uses the cached AuthRepository.INetwork, whereas login uses new
     * AuthRepository.Network objects.
     */
    private RegisterUseCase registerUseCase() {
      return new RegisterUseCase(singletonCImpl.provideNetworkAuthRepositoryProvider.get());
    }

    private SupportRepository.Network supportNetwork() {
      return new SupportRepository.Network(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.supportServiceProvider.get());
    }

    private SendSupportEmailUseCase sendSupportEmailUseCase() {
      return new SendSupportEmailUseCase(supportNetwork());
    }

    /**
     * Built from the handler and YoutubeService, which runs on the main Retrofit (root case 16).
     */
    private YoutubeRepository.NetworkDatabase youtubeNetworkDatabase() {
      return new YoutubeRepository.NetworkDatabase(singletonCImpl.networkHandlerProvider.get(), singletonCImpl.youtubeServiceProvider.get());
    }

    private GetYoutubeVideosUseCase getYoutubeVideosUseCase() {
      return new GetYoutubeVideosUseCase(youtubeNetworkDatabase());
    }

    private CreateEmptyPlaylistUseCase createEmptyPlaylistUseCase() {
      return new CreateEmptyPlaylistUseCase(singletonCImpl.sessionsDatabase());
    }

    /**
     * Combines a network repository of playlist type with a local SessionsRepository.Database and
     * the application Context. Playlists fetched from the server are therefore cached through the
     * sessions store, not through PlaylistRepository.Database.
     */
    private CachePlaylistsFromServerUseCase cachePlaylistsFromServerUseCase() {
      return new CachePlaylistsFromServerUseCase(playlistNetwork(), singletonCImpl.sessionsDatabase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private AddPlaylistToSeverUseCase addPlaylistToSeverUseCase() {
      return new AddPlaylistToSeverUseCase(playlistNetwork(), singletonCImpl.networkHandlerProvider.get());
    }

    /**
     * Assigns ids 0 to 24 in alphabetical order of the view-model names. Each id must match the
     * case in SwitchingProvider.get that constructs that type; for example, homeViewModelProvider
     * uses id 9, and case 9 builds HomeViewModel. No provider is wrapped in DoubleCheck, so every
     * get() constructs a new view model.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.achievementGroupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.activityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.animatedExpandableListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appStateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.billingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.bookPromotionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.bookViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.exerciseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.migrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.playlistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.redeemGiftViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.restorePurchaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.sessionStateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.sessionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.supportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.videoExplanationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.youTubeVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.yourPlaylistsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * The raw Provider cast lets each typed provider, such as a provider of HomeViewModel, fit a
     * map whose values are javax.inject.Provider<ViewModel>. The map is rebuilt on every call, but
     * the provider objects inside it are the ones created once in initialize().
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(25).put(LazyClassKeyProvider.com_app_features_viewModel_AchievementGroupViewModel, ((Provider) achievementGroupViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_ActivityViewModel, ((Provider) activityViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_AnimatedExpandableListViewModel, ((Provider) animatedExpandableListViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_AppStateViewModel, ((Provider) appStateViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_BillingViewModel, ((Provider) billingViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_BookPromotionViewModel, ((Provider) bookPromotionViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_BookViewModel, ((Provider) bookViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_ExerciseViewModel, ((Provider) exerciseViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_ForgotPasswordViewModel, ((Provider) forgotPasswordViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_MainActivityViewModel, ((Provider) mainActivityViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_MigrationViewModel, ((Provider) migrationViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_PlayerViewModel, ((Provider) playerViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_PlaylistViewModel, ((Provider) playlistViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_RedeemGiftViewModel, ((Provider) redeemGiftViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_RestorePurchaseViewModel, ((Provider) restorePurchaseViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_SessionStateViewModel, ((Provider) sessionStateViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_SessionsViewModel, ((Provider) sessionsViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_SignUpViewModel, ((Provider) signUpViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_SupportViewModel, ((Provider) supportViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_VideoExplanationViewModel, ((Provider) videoExplanationViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_YouTubeVideoViewModel, ((Provider) youTubeVideoViewModelProvider)).put(LazyClassKeyProvider.com_app_features_viewModel_YourPlaylistsViewModel, ((Provider) yourPlaylistsViewModelProvider)).build());
    }

    /**
     * Empty on every call: none of the 25 view models here is registered for assisted creation.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * AppStateViewModel is constructed first and gets its NetworkHandler afterwards through member
     * injection. Code running in its constructor therefore cannot see the handler yet.
     */
    private AppStateViewModel injectAppStateViewModel(AppStateViewModel instance) {
      AppStateViewModel_MembersInjector.injectNetworkHandler(instance, singletonCImpl.networkHandlerProvider.get());
      return instance;
    }

    /**
     * ExerciseViewModel receives its three questionnaire use cases through its constructor, and
     * the shared NetworkHandler only after construction through member injection.
     */
    private ExerciseViewModel injectExerciseViewModel(ExerciseViewModel instance) {
      ExerciseViewModel_MembersInjector.injectNetworkHandler(instance, singletonCImpl.networkHandlerProvider.get());
      return instance;
    }

    /**
     * Class-name keys for getHiltViewModelMap, listed in the same alphabetical order as the
     * provider ids 0 to 24.
     */
    private static final class LazyClassKeyProvider {
      static String com_app_features_viewModel_AchievementGroupViewModel = "com.app.features.viewModel.AchievementGroupViewModel";

      static String com_app_features_viewModel_ActivityViewModel = "com.app.features.viewModel.ActivityViewModel";

      static String com_app_features_viewModel_AnimatedExpandableListViewModel = "com.app.features.viewModel.AnimatedExpandableListViewModel";

      static String com_app_features_viewModel_AppStateViewModel = "com.app.features.viewModel.AppStateViewModel";

      static String com_app_features_viewModel_BillingViewModel = "com.app.features.viewModel.BillingViewModel";

      static String com_app_features_viewModel_BookPromotionViewModel = "com.app.features.viewModel.BookPromotionViewModel";

      static String com_app_features_viewModel_BookViewModel = "com.app.features.viewModel.BookViewModel";

      static String com_app_features_viewModel_ExerciseViewModel = "com.app.features.viewModel.ExerciseViewModel";

      static String com_app_features_viewModel_ForgotPasswordViewModel = "com.app.features.viewModel.ForgotPasswordViewModel";

      static String com_app_features_viewModel_HomeViewModel = "com.app.features.viewModel.HomeViewModel";

      static String com_app_features_viewModel_LoginViewModel = "com.app.features.viewModel.LoginViewModel";

      static String com_app_features_viewModel_MainActivityViewModel = "com.app.features.viewModel.MainActivityViewModel";

      static String com_app_features_viewModel_MigrationViewModel = "com.app.features.viewModel.MigrationViewModel";

      static String com_app_features_viewModel_PlayerViewModel = "com.app.features.viewModel.PlayerViewModel";

      static String com_app_features_viewModel_PlaylistViewModel = "com.app.features.viewModel.PlaylistViewModel";

      static String com_app_features_viewModel_ProfileViewModel = "com.app.features.viewModel.ProfileViewModel";

      static String com_app_features_viewModel_RedeemGiftViewModel = "com.app.features.viewModel.RedeemGiftViewModel";

      static String com_app_features_viewModel_RestorePurchaseViewModel = "com.app.features.viewModel.RestorePurchaseViewModel";

      static String com_app_features_viewModel_SessionStateViewModel = "com.app.features.viewModel.SessionStateViewModel";

      static String com_app_features_viewModel_SessionsViewModel = "com.app.features.viewModel.SessionsViewModel";

      static String com_app_features_viewModel_SignUpViewModel = "com.app.features.viewModel.SignUpViewModel";

      static String com_app_features_viewModel_SupportViewModel = "com.app.features.viewModel.SupportViewModel";

      static String com_app_features_viewModel_VideoExplanationViewModel = "com.app.features.viewModel.VideoExplanationViewModel";

      static String com_app_features_viewModel_YouTubeVideoViewModel = "com.app.features.viewModel.YouTubeVideoViewModel";

      static String com_app_features_viewModel_YourPlaylistsViewModel = "com.app.features.viewModel.YourPlaylistsViewModel";

      AchievementGroupViewModel achievementGroupViewModel;

      ActivityViewModel activityViewModel;

      AnimatedExpandableListViewModel animatedExpandableListViewModel;

      AppStateViewModel appStateViewModel;

      BillingViewModel billingViewModel;

      BookPromotionViewModel bookPromotionViewModel;

      BookViewModel bookViewModel;

      ExerciseViewModel exerciseViewModel;

      ForgotPasswordViewModel forgotPasswordViewModel;

      HomeViewModel homeViewModel;

      LoginViewModel loginViewModel;

      MainActivityViewModel mainActivityViewModel;

      MigrationViewModel migrationViewModel;

      PlayerViewModel playerViewModel;

      PlaylistViewModel playlistViewModel;

      ProfileViewModel profileViewModel;

      RedeemGiftViewModel redeemGiftViewModel;

      RestorePurchaseViewModel restorePurchaseViewModel;

      SessionStateViewModel sessionStateViewModel;

      SessionsViewModel sessionsViewModel;

      SignUpViewModel signUpViewModel;

      SupportViewModel supportViewModel;

      VideoExplanationViewModel videoExplanationViewModel;

      YouTubeVideoViewModel youTubeVideoViewModel;

      YourPlaylistsViewModel yourPlaylistsViewModel;
    }

    /**
     * One provider class serves all 25 view models and picks what to build by id. It stores the
     * three components so each case can call their factory methods when invoked.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Each call builds a new view model and new use cases for it; only root-level objects such
       * as the NetworkHandler are shared. The unchecked cast relies on the id matching the
       * provider's declared type. An id outside 0 to 24 throws AssertionError carrying that id.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.app.features.viewModel.AchievementGroupViewModel 
          // Mixes view-model-level use cases with two root-level ones, the freeze-streak and
          // streak-share use cases. The root methods are the same ones used to inject
          // ShareActionReceiver, though each call here makes new instances.
          return (T) new AchievementGroupViewModel(viewModelCImpl.getUserProfileUseCase(), viewModelCImpl.addUserAchievementActivityUseCase(), viewModelCImpl.getUserAchievementActivityUseCase(), singletonCImpl.updateFreezeStreakNumUseCase(), singletonCImpl.saveDayStreakWithShareUseCase(), viewModelCImpl.setAchievementStatusUseCase());

          case 1: // com.app.features.viewModel.ActivityViewModel 
          // Gets local activity through SessionsRepository.Database and remote activity through
          // SessionRepository.Network, plus the shared handler.
          return (T) new ActivityViewModel(viewModelCImpl.getActivityUseCase(), viewModelCImpl.getActivitiesServerUseCase(), singletonCImpl.networkHandlerProvider.get());

          case 2: // com.app.features.viewModel.AnimatedExpandableListViewModel 
          // View models with no dependencies are constructed directly; cases 6, 11, 13, 15, 18 and
          // 23 follow the same pattern.
          return (T) new AnimatedExpandableListViewModel();

          case 3: // com.app.features.viewModel.AppStateViewModel 
          // Created through its factory with no constructor arguments, then passed to
          // injectAppStateViewModel to receive the handler.
          return (T) viewModelCImpl.injectAppStateViewModel(AppStateViewModel_Factory.newInstance());

          case 4: // com.app.features.viewModel.BillingViewModel 
          return (T) new BillingViewModel(viewModelCImpl.addReceiptUseCase(), viewModelCImpl.addSubscriptionUseCase());

          case 5: // com.app.features.viewModel.BookPromotionViewModel 
          return (T) new BookPromotionViewModel(singletonCImpl.sendBookToMailUseCase());

          case 6: // com.app.features.viewModel.BookViewModel 
          return (T) new BookViewModel();

          case 7: // com.app.features.viewModel.ExerciseViewModel 
          // Constructor injection and member injection are combined: the three use cases are built
          // first, the view model is constructed, and then the handler is set.
          return (T) viewModelCImpl.injectExerciseViewModel(ExerciseViewModel_Factory.newInstance(viewModelCImpl.getQuestionnaireUseCase(), viewModelCImpl.uploadAnswersUseCase(), viewModelCImpl.exportQuestionnaireUseCase()));

          case 8: // com.app.features.viewModel.ForgotPasswordViewModel 
          return (T) new ForgotPasswordViewModel(viewModelCImpl.forgotPasswordUseCase());

          case 9: // com.app.features.viewModel.HomeViewModel 
          // The handler comes from the root cache. Each of the seven use cases wraps its own
          // HomeRepository.Network, all sharing one HomeService.
          return (T) new HomeViewModel(singletonCImpl.networkHandlerProvider.get(), viewModelCImpl.getPopularSessionsUseCase(), viewModelCImpl.getPopularCategoriesUseCase(), viewModelCImpl.getFeaturedNewSessionsUseCase(), viewModelCImpl.setFeaturedInteractionUseCase(), viewModelCImpl.getFeelingUseCase(), viewModelCImpl.setFeelingUseCase(), viewModelCImpl.getFreeSessionsUseCase());

          case 10: // com.app.features.viewModel.LoginViewModel 
          // The login use cases use new AuthRepository.Network objects. The token use case uses
          // the cached INetwork. The Google token request goes through GoogleService on the Google
          // Retrofit.
          return (T) new LoginViewModel(viewModelCImpl.loginUseCase(), viewModelCImpl.loginFacebookUseCase(), viewModelCImpl.loginGoogleUseCase(), viewModelCImpl.requestGoogleTokenUseCase(), viewModelCImpl.loginAppleUseCase(), viewModelCImpl.addFckTokenUseCase(), singletonCImpl.networkHandlerProvider.get());

          case 11: // com.app.features.viewModel.MainActivityViewModel 
          return (T) new MainActivityViewModel();

          case 12: // com.app.features.viewModel.MigrationViewModel 
          // Writes into the local sessions store through four use cases, and pairs remote drawer
          // items with a local cache of them.
          return (T) new MigrationViewModel(viewModelCImpl.insertSessionInPlaylistUseCase(), viewModelCImpl.insertSessionInActivityUseCase(), viewModelCImpl.insertSessionInDownloadsUseCase(), viewModelCImpl.deleteAllDownloadedSessions(), viewModelCImpl.getNavDrawerItemsUseCase(), viewModelCImpl.getCachedNavDrawerItemsUseCase(), viewModelCImpl.cacheNavDrawersItemUseCase());

          case 13: // com.app.features.viewModel.PlayerViewModel 
          return (T) new PlayerViewModel();

          case 14: // com.app.features.viewModel.PlaylistViewModel 
          // Receives 22 arguments whose order must match the PlaylistViewModel constructor. Java
          // evaluates them left to right, so the first getter that reaches the database triggers
          // AppDatabase creation if nothing has requested it yet. The playlist sync use cases each
          // receive their own PlaylistRepository.Network.
          return (T) new PlaylistViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.getPlaylistUseCase(), viewModelCImpl.getAllSessionsUseCase(), viewModelCImpl.insertSessionInPlaylistUseCase(), viewModelCImpl.deleteSessionFromPlaylistUseCase(), viewModelCImpl.updateSessionInPlaylistUseCase(), viewModelCImpl.insertSessionInDownloadsUseCase(), viewModelCImpl.insertSessionInActivityUseCase(), viewModelCImpl.addUserSecondsListenUseCase(), viewModelCImpl.addSessionListenedUseCase(), viewModelCImpl.updateUserAchievementDayStreakUseCase(), viewModelCImpl.updateUserAchievementSessionsUseCase(), viewModelCImpl.updateUserAchievementSecondsListenedUseCase(), viewModelCImpl.renamePlaylistUseCase(), viewModelCImpl.deletePlaylistUseCase(), viewModelCImpl.deletePlaylistFromServer(), viewModelCImpl.getAllPlaylistsUseCase(), viewModelCImpl.getPlaylistSessionsByIdUseCase(), viewModelCImpl.updatePlaylistNameUseCase(), viewModelCImpl.updatePlaylistSessionsToServerUseCase(), singletonCImpl.networkHandlerProvider.get(), viewModelCImpl.getUserProfileUseCase());

          case 15: // com.app.features.viewModel.ProfileViewModel 
          return (T) new ProfileViewModel();

          case 16: // com.app.features.viewModel.RedeemGiftViewModel 
          // Gift redemption goes through a new SubscriptionRepository.Network built on the main
          // Retrofit's SubscriptionService.
          return (T) new RedeemGiftViewModel(viewModelCImpl.redeemGiftUseCase());

          case 17: // com.app.features.viewModel.RestorePurchaseViewModel 
          // The two inputs use different Retrofit instances: subscription upload uses the main
          // one, and purchase history uses PlayStoreService on the clients Retrofit.
          return (T) new RestorePurchaseViewModel(viewModelCImpl.addSubscriptionUseCase(), viewModelCImpl.getPurchaseHistoryUseCase());

          case 18: // com.app.features.viewModel.SessionStateViewModel 
          return (T) new SessionStateViewModel();

          case 19: // com.app.features.viewModel.SessionsViewModel 
          // Receives 19 arguments in constructor order, including the application Context and the
          // shared handler. The favorites and sync use cases each bring their own playlist
          // repositories, and initial sync also shares the cached media repository.
          return (T) new SessionsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.getAllSessionsUseCase(), viewModelCImpl.insertSessionInDownloadsUseCase(), viewModelCImpl.deleteSessionFromDownloadsUseCase(), viewModelCImpl.deleteSessionItemFromDownloadsUseCase(), viewModelCImpl.getUserProfileUseCase(), viewModelCImpl.addUserAchievementActivityUseCase(), viewModelCImpl.getUserAchievementActivityUseCase(), viewModelCImpl.addSessionListenedUseCase(), viewModelCImpl.addUserSecondsListenUseCase(), singletonCImpl.networkHandlerProvider.get(), viewModelCImpl.updateUserAchievementDayStreakUseCase(), viewModelCImpl.updateUserAchievementSessionsUseCase(), viewModelCImpl.updateUserAchievementSecondsListenedUseCase(), viewModelCImpl.addFavoritesUseCase(), viewModelCImpl.removeFavoritesUseCase(), viewModelCImpl.getFavoritesUseCase(), viewModelCImpl.initalServerSyncUseCase(), viewModelCImpl.clearActivityUseCase());

          case 20: // com.app.features.viewModel.SignUpViewModel 
          return (T) new SignUpViewModel(viewModelCImpl.registerUseCase());

          case 21: // com.app.features.viewModel.SupportViewModel 
          return (T) new SupportViewModel(viewModelCImpl.sendSupportEmailUseCase());

          case 22: // com.app.features.viewModel.VideoExplanationViewModel 
          // Video lookup uses a YoutubeRepository.NetworkDatabase over the cached YoutubeService.
          return (T) new VideoExplanationViewModel(viewModelCImpl.getYoutubeVideosUseCase());

          case 23: // com.app.features.viewModel.YouTubeVideoViewModel 
          return (T) new YouTubeVideoViewModel();

          case 24: // com.app.features.viewModel.YourPlaylistsViewModel 
          // Playlist creation and deletion go to the local sessions store. Server upload and
          // session sync each get their own PlaylistRepository.Network, and caching from the
          // server uses yet another.
          return (T) new YourPlaylistsViewModel(viewModelCImpl.getAllPlaylistsUseCase(), viewModelCImpl.createEmptyPlaylistUseCase(), viewModelCImpl.insertSessionInPlaylistUseCase(), viewModelCImpl.deleteSessionFromPlaylistUseCase(), viewModelCImpl.deletePlaylistUseCase(), viewModelCImpl.cachePlaylistsFromServerUseCase(), singletonCImpl.networkHandlerProvider.get(), viewModelCImpl.addPlaylistToSeverUseCase(), viewModelCImpl.updatePlaylistSessionsToServerUseCase());

          // Reached only if a provider was created with an id not listed above. The id is included
          // in the error to identify which one.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for service-scoped components. Its only parent is the root, so service components
   * never see activity or retained objects.
   */
  private static final class ServiceCBuilder implements HarmonyApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws if service(...) was never called. Each build gives a new ServiceCImpl linked to the
     * same root.
     */
    @Override
    public HarmonyApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component that keeps a reference to the root and adds no bindings of its own.
   */
  private static final class ServiceCImpl extends HarmonyApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Created by SingletonCImpl.retainedComponentBuilder(). It needs a SavedStateHandleHolder before
   * build().
   */
  private static final class ActivityRetainedCBuilder implements HarmonyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws when the holder is missing. Each successful build creates an ActivityRetainedCImpl
     * with its own lifecycle cache.
     */
    @Override
    public HarmonyApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Activity-retained component. Its one cached object is the ActivityRetainedLifecycle, and it
   * creates activity builders that carry this component down to activities and view models.
   */
  private static final class ActivityRetainedCImpl extends HarmonyApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck memoizes the SwitchingProvider, so the lifecycle is built on the first get()
      // and the same object is returned afterwards for this component. A different retained
      // component gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the memoized lifecycle; the first call on a component is the one that creates it.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider with a single case. It exists so the lifecycle can be wrapped in DoubleCheck like
     * the root providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component. It owns the two modules, 17 memoized providers and the factory methods for
   * session, auth and streak objects that child components reach through singletonCImpl.
   */
  @SuppressWarnings("unchecked")
  private static final class SingletonCImpl extends HarmonyApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final ApplicationModule applicationModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every provider field below is assigned once in initialize() and wrapped in DoubleCheck, so
     * each object is created at most once per SingletonCImpl, on its first get().
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<NetworkHandler> networkHandlerProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<SessionService> sessionServiceProvider;

    private Provider<UserService> userServiceProvider;

    private Provider<AuthRepository.INetwork> provideNetworkAuthRepositoryProvider;

    private Provider<SessionsRepository.IDatabase> provideMediaDatabaseRepositoryProvider;

    private Provider<PlaylistService> playlistServiceProvider;

    private Provider<SubscriptionService> subscriptionServiceProvider;

    private Provider<QuestionnaireService> questionnaireServiceProvider;

    private Provider<HomeService> homeServiceProvider;

    private Provider<Retrofit> provideGoogleRetrofitProvider;

    private Provider<GoogleService> googleServiceProvider;

    private Provider<Retrofit> provideGoogleClientsRetrofitProvider;

    private Provider<PlayStoreService> playStoreServiceProvider;

    private Provider<SupportService> supportServiceProvider;

    private Provider<YoutubeService> youtubeServiceProvider;

    /**
     * Modules are stored before initialize() because the SwitchingProvider cases read them through
     * singletonCImpl. initialize() only creates providers and calls no get(), so no database,
     * Retrofit or service exists yet when the constructor returns.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        ApplicationModule applicationModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.applicationModule = applicationModuleParam;
      initialize(applicationContextModuleParam, applicationModuleParam);

    }

    /**
     * New repository per call over the Context and the cached AppDatabase. The achievement use
     * cases and the freeze-streak use case each get their own.
     */
    private SessionRepository.Database sessionDatabase() {
      return new SessionRepository.Database(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAppDatabaseProvider.get());
    }

    /**
     * New per call, combining the Context, the cached NetworkHandler and the cached
     * SessionService, which in turn runs on the main Retrofit.
     */
    private SessionRepository.Network sessionNetwork() {
      return new SessionRepository.Network(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), sessionServiceProvider.get());
    }

    /**
     * Builds two new repositories, one local and one remote, for each use case instance.
     */
    private UpdateFreezeStreakNumUseCase updateFreezeStreakNumUseCase() {
      return new UpdateFreezeStreakNumUseCase(sessionDatabase(), sessionNetwork());
    }

    private SaveDayStreakWithShareUseCase saveDayStreakWithShareUseCase() {
      return new SaveDayStreakWithShareUseCase(sessionNetwork());
    }

    private SendBookToMailUseCase sendBookToMailUseCase() {
      return new SendBookToMailUseCase(sessionNetwork());
    }

    /**
     * Builds a new AuthRepository.Network on every call. Case 4 below calls this exactly once,
     * wraps the result and caches it, while other callers get separate uncached instances.
     */
    private AuthRepository.Network authNetwork() {
      return new AuthRepository.Network(networkHandlerProvider.get(), userServiceProvider.get());
    }

    /**
     * New local sessions repository per call. Case 6 wraps one of these as the cached
     * SessionsRepository.IDatabase.
     */
    private SessionsRepository.Database sessionsDatabase() {
      return new SessionsRepository.Database(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAppDatabaseProvider.get());
    }

    /**
     * Assignment order does not have to follow id order; for example, id 3 is assigned before id
     * 2. Cases only read sibling fields when get() runs. Example: sessionServiceProvider.get()
     * runs case 2, which calls provideRetrofitProvider.get(); that runs case 3 and caches the
     * Retrofit, and then SessionService is built and cached.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final ApplicationModule applicationModuleParam) {
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 0));
      this.networkHandlerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkHandler>(singletonCImpl, 1));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.sessionServiceProvider = DoubleCheck.provider(new SwitchingProvider<SessionService>(singletonCImpl, 2));
      this.userServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonCImpl, 5));
      this.provideNetworkAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository.INetwork>(singletonCImpl, 4));
      this.provideMediaDatabaseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SessionsRepository.IDatabase>(singletonCImpl, 6));
      this.playlistServiceProvider = DoubleCheck.provider(new SwitchingProvider<PlaylistService>(singletonCImpl, 7));
      this.subscriptionServiceProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionService>(singletonCImpl, 8));
      this.questionnaireServiceProvider = DoubleCheck.provider(new SwitchingProvider<QuestionnaireService>(singletonCImpl, 9));
      this.homeServiceProvider = DoubleCheck.provider(new SwitchingProvider<HomeService>(singletonCImpl, 10));
      this.provideGoogleRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 12));
      this.googleServiceProvider = DoubleCheck.provider(new SwitchingProvider<GoogleService>(singletonCImpl, 11));
      this.provideGoogleClientsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 14));
      this.playStoreServiceProvider = DoubleCheck.provider(new SwitchingProvider<PlayStoreService>(singletonCImpl, 13));
      this.supportServiceProvider = DoubleCheck.provider(new SwitchingProvider<SupportService>(singletonCImpl, 15));
      this.youtubeServiceProvider = DoubleCheck.provider(new SwitchingProvider<YoutubeService>(singletonCImpl, 16));
    }

    /**
     * Does nothing: no members are set on the application instance.
     */
    @Override
    public void injectHarmonyApplication(HarmonyApplication harmonyApplication) {
    }

    @Override
    public void injectShareActionReceiver(ShareActionReceiver shareActionReceiver) {
      injectShareActionReceiver2(shareActionReceiver);
    }

    /**
     * Returns an empty immutable set on every call.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * New retained builder per call. Each activity-retained component built from it shares this
     * root's cached objects.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service builders are linked to the root only.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets three members on the receiver. Each injection builds new use cases and repositories,
     * while the handler, database and session service behind them come from the root cache.
     */
    private ShareActionReceiver injectShareActionReceiver2(ShareActionReceiver instance) {
      ShareActionReceiver_MembersInjector.injectAddFreezeStreakNumUseCase(instance, updateFreezeStreakNumUseCase());
      ShareActionReceiver_MembersInjector.injectSaveDayStreakWithShareUseCase(instance, saveDayStreakWithShareUseCase());
      ShareActionReceiver_MembersInjector.injectSendBookToMailUseCase(instance, sendBookToMailUseCase());
      return instance;
    }

    /**
     * Root-level provider that picks what to build by id. Wrapped in DoubleCheck, each case runs
     * at most once per component, and cases reach other cached objects through singletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.app.features.db.AppDatabase 
          // The database is built by the ApplicationModule from the application Context. Every
          // repository built from provideAppDatabaseProvider shares this one instance.
          return (T) ApplicationModule_ProvideAppDatabaseFactory.provideAppDatabase(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.app.core.platform.NetworkHandler 
          // Constructed directly from the Context. This is the single handler shared by all
          // repositories and view models.
          return (T) new NetworkHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.app.features.service.network.SessionService 
          return (T) new SessionService(singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          // Main Retrofit instance. Eight services are built on it: cases 2, 5, 7, 8, 9, 10, 15
          // and 16.
          return (T) ApplicationModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.applicationModule);

          case 4: // com.app.features.repository.AuthRepository.INetwork 
          // Wraps one new authNetwork() through the module. Because the result is cached, every
          // later get() returns this same wrapped repository.
          return (T) ApplicationModule_ProvideNetworkAuthRepositoryFactory.provideNetworkAuthRepository(singletonCImpl.applicationModule, singletonCImpl.authNetwork());

          case 5: // com.app.features.service.network.UserService 
          return (T) new UserService(singletonCImpl.provideRetrofitProvider.get());

          case 6: // com.app.features.repository.SessionsRepository.IDatabase 
          // Wraps one new sessionsDatabase() through the module and caches it. This is the shared
          // media repository used by the initial server sync.
          return (T) ApplicationModule_ProvideMediaDatabaseRepositoryFactory.provideMediaDatabaseRepository(singletonCImpl.applicationModule, singletonCImpl.sessionsDatabase());

          case 7: // com.app.features.service.network.PlaylistService 
          return (T) new PlaylistService(singletonCImpl.provideRetrofitProvider.get());

          case 8: // com.app.features.service.network.SubscriptionService 
          return (T) new SubscriptionService(singletonCImpl.provideRetrofitProvider.get());

          case 9: // com.app.features.service.network.QuestionnaireService 
          return (T) new QuestionnaireService(singletonCImpl.provideRetrofitProvider.get());

          case 10: // com.app.features.service.network.HomeService 
          return (T) new HomeService(singletonCImpl.provideRetrofitProvider.get());

          case 11: // com.app.features.service.network.GoogleService 
          // GoogleService is built on the separate Google Retrofit from case 12, not on the main
          // one.
          return (T) new GoogleService(singletonCImpl.provideGoogleRetrofitProvider.get());

          case 12: // retrofit2.Retrofit 
          // Second Retrofit instance, made by the module and used only by GoogleService.
          return (T) ApplicationModule_ProvideGoogleRetrofitFactory.provideGoogleRetrofit(singletonCImpl.applicationModule);

          case 13: // com.app.features.service.network.PlayStoreService 
          // PlayStoreService is built on the clients Retrofit from case 14.
          return (T) new PlayStoreService(singletonCImpl.provideGoogleClientsRetrofitProvider.get());

          case 14: // retrofit2.Retrofit 
          // Third Retrofit instance, made by the module and used only by PlayStoreService.
          return (T) ApplicationModule_ProvideGoogleClientsRetrofitFactory.provideGoogleClientsRetrofit(singletonCImpl.applicationModule);

          case 15: // com.app.features.service.network.SupportService 
          return (T) new SupportService(singletonCImpl.provideRetrofitProvider.get());

          case 16: // com.app.features.service.network.YoutubeService 
          return (T) new YoutubeService(singletonCImpl.provideRetrofitProvider.get());

          // Reached only with an id not assigned in initialize(). The error carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
