/*
 * Builds UserDeviceRepositoryImpl objects for Dagger from twenty dependency providers. These cover
 * the API helper, authentication, the current session, an app module repository and a set of
 * stores, among them profile, push, theme, slots, club, feed and splash. The providers come in
 * once through the constructor or through create and are held in final fields. Every get call
 * resolves all twenty and hands them to newInstance in one fixed order, and newInstance calls the
 * repository constructor. The factory keeps no state apart from the providers and builds a new
 * repository on every get call. Whether the stores inside are shared between repositories depends
 * on how each provider's binding is scoped.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.Authentication;
import com.ralleno.coredata.data.storage.CenterStore;
import com.ralleno.coredata.data.storage.ChallengeStore;
import com.ralleno.coredata.data.storage.ClubStore;
import com.ralleno.coredata.data.storage.CoachStore;
import com.ralleno.coredata.data.storage.FeedStore;
import com.ralleno.coredata.data.storage.MaterialStore;
import com.ralleno.coredata.data.storage.ObjectiveStore;
import com.ralleno.coredata.data.storage.PathologiesStore;
import com.ralleno.coredata.data.storage.PersonalizedWorkoutStore;
import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.coredata.data.storage.PushStore;
import com.ralleno.coredata.data.storage.SlotsStore;
import com.ralleno.coredata.data.storage.ThemeStore;
import com.ralleno.coredata.data.storage.TrainerStore;
import com.ralleno.shared.data.CurrentSession;
import com.ralleno.shared.domain.repository.AppThemeRepository;
import com.ralleno.skeleton.data.repository.SplashStore;
import com.ralleno.skeleton.domain.AppModuleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserDeviceRepositoryImpl_Factory implements Factory<UserDeviceRepositoryImpl> {
  /**
   * The providers are stored in the same order as the constructor parameters, and get reads them
   * back in that order, so a new dependency must go into the same position in the fields, both
   * parameter lists and both calls.
   */
  private final Provider<ApiHelper> apiServiceProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<Authentication> authenticationProvider;

  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  private final Provider<PushStore> pushesStoreProvider;

  private final Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider;

  private final Provider<TrainerStore> trainerStoreProvider;

  private final Provider<ThemeStore> themeStoreProvider;

  private final Provider<SlotsStore> slotStoreProvider;

  private final Provider<PathologiesStore> pathologiesStoreProvider;

  /**
   * Supplies the ObjectiveStore; the parameter and field keep this spelling everywhere they
   * appear, so a search for the store's usual name will not find them.
   */
  private final Provider<ObjectiveStore> objetvieStoreProvider;

  private final Provider<MaterialStore> materialStoreProvider;

  private final Provider<CoachStore> coachStoreProvider;

  private final Provider<ClubStore> clubStoreProvider;

  private final Provider<ChallengeStore> challengeStoreProvider;

  private final Provider<CenterStore> centerStoreProvider;

  /**
   * Unlike the other stores, SplashStore is imported from the skeleton module's own repository
   * package rather than from the shared storage package.
   */
  private final Provider<SplashStore> splashStoreProvider;

  private final Provider<CurrentSession> currentSessionProvider;

  private final Provider<FeedStore> feedStoreProvider;

  private final Provider<AppModuleRepository> appModuleRepositoryProvider;

  /**
   * The parameters are positional; none of the twenty declares the same type as another, and the
   * field assignments below follow exactly the same order.
   */
  public UserDeviceRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<ProfileStore> profileStoreProvider, Provider<Authentication> authenticationProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<PushStore> pushesStoreProvider,
      Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider,
      Provider<TrainerStore> trainerStoreProvider, Provider<ThemeStore> themeStoreProvider,
      Provider<SlotsStore> slotStoreProvider, Provider<PathologiesStore> pathologiesStoreProvider,
      Provider<ObjectiveStore> objetvieStoreProvider, Provider<MaterialStore> materialStoreProvider,
      Provider<CoachStore> coachStoreProvider, Provider<ClubStore> clubStoreProvider,
      Provider<ChallengeStore> challengeStoreProvider, Provider<CenterStore> centerStoreProvider,
      Provider<SplashStore> splashStoreProvider, Provider<CurrentSession> currentSessionProvider,
      Provider<FeedStore> feedStoreProvider,
      Provider<AppModuleRepository> appModuleRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.authenticationProvider = authenticationProvider;
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
    this.pushesStoreProvider = pushesStoreProvider;
    this.personalizedWorkoutStoreProvider = personalizedWorkoutStoreProvider;
    this.trainerStoreProvider = trainerStoreProvider;
    this.themeStoreProvider = themeStoreProvider;
    this.slotStoreProvider = slotStoreProvider;
    this.pathologiesStoreProvider = pathologiesStoreProvider;
    this.objetvieStoreProvider = objetvieStoreProvider;
    this.materialStoreProvider = materialStoreProvider;
    this.coachStoreProvider = coachStoreProvider;
    this.clubStoreProvider = clubStoreProvider;
    this.challengeStoreProvider = challengeStoreProvider;
    this.centerStoreProvider = centerStoreProvider;
    this.splashStoreProvider = splashStoreProvider;
    this.currentSessionProvider = currentSessionProvider;
    this.feedStoreProvider = feedStoreProvider;
    this.appModuleRepositoryProvider = appModuleRepositoryProvider;
  }

  @Override
  public UserDeviceRepositoryImpl get() {
    // All twenty providers are resolved eagerly on every call, left to right from the API helper
    // to the app module repository, before the repository exists. An exception from any one of
    // them stops evaluation and no repository is returned.
    return newInstance(apiServiceProvider.get(), profileStoreProvider.get(), authenticationProvider.get(), appThemeRepositoryProvider.get(), pushesStoreProvider.get(), personalizedWorkoutStoreProvider.get(), trainerStoreProvider.get(), themeStoreProvider.get(), slotStoreProvider.get(), pathologiesStoreProvider.get(), objetvieStoreProvider.get(), materialStoreProvider.get(), coachStoreProvider.get(), clubStoreProvider.get(), challengeStoreProvider.get(), centerStoreProvider.get(), splashStoreProvider.get(), currentSessionProvider.get(), feedStoreProvider.get(), appModuleRepositoryProvider.get());
  }

  /**
   * Static entry point that only forwards its twenty providers, in the same order, to the
   * constructor; it holds no extra logic.
   */
  public static UserDeviceRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceProvider,
      Provider<ProfileStore> profileStoreProvider, Provider<Authentication> authenticationProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<PushStore> pushesStoreProvider,
      Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider,
      Provider<TrainerStore> trainerStoreProvider, Provider<ThemeStore> themeStoreProvider,
      Provider<SlotsStore> slotStoreProvider, Provider<PathologiesStore> pathologiesStoreProvider,
      Provider<ObjectiveStore> objetvieStoreProvider, Provider<MaterialStore> materialStoreProvider,
      Provider<CoachStore> coachStoreProvider, Provider<ClubStore> clubStoreProvider,
      Provider<ChallengeStore> challengeStoreProvider, Provider<CenterStore> centerStoreProvider,
      Provider<SplashStore> splashStoreProvider, Provider<CurrentSession> currentSessionProvider,
      Provider<FeedStore> feedStoreProvider,
      Provider<AppModuleRepository> appModuleRepositoryProvider) {
    return new UserDeviceRepositoryImpl_Factory(apiServiceProvider, profileStoreProvider, authenticationProvider, appThemeRepositoryProvider, pushesStoreProvider, personalizedWorkoutStoreProvider, trainerStoreProvider, themeStoreProvider, slotStoreProvider, pathologiesStoreProvider, objetvieStoreProvider, materialStoreProvider, coachStoreProvider, clubStoreProvider, challengeStoreProvider, centerStoreProvider, splashStoreProvider, currentSessionProvider, feedStoreProvider, appModuleRepositoryProvider);
  }

  /**
   * Builds the repository directly from already resolved values, without the providers; the
   * argument list mirrors the repository constructor one to one.
   */
  public static UserDeviceRepositoryImpl newInstance(ApiHelper apiService,
      ProfileStore profileStore, Authentication authentication,
      AppThemeRepository appThemeRepository, PushStore pushesStore,
      PersonalizedWorkoutStore personalizedWorkoutStore, TrainerStore trainerStore,
      ThemeStore themeStore, SlotsStore slotStore, PathologiesStore pathologiesStore,
      ObjectiveStore objetvieStore, MaterialStore materialStore, CoachStore coachStore,
      ClubStore clubStore, ChallengeStore challengeStore, CenterStore centerStore,
      SplashStore splashStore, CurrentSession currentSession, FeedStore feedStore,
      AppModuleRepository appModuleRepository) {
    return new UserDeviceRepositoryImpl(apiService, profileStore, authentication, appThemeRepository, pushesStore, personalizedWorkoutStore, trainerStore, themeStore, slotStore, pathologiesStore, objetvieStore, materialStore, coachStore, clubStore, challengeStore, centerStore, splashStore, currentSession, feedStore, appModuleRepository);
  }
}
