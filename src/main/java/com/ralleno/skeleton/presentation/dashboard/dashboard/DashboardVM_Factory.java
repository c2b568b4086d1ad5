/*
 * Builds DashboardVM objects for the dependency graph by keeping one Provider per DashboardVM
 * constructor dependency and resolving them on demand. create() wraps a set of providers in a new
 * factory. Each get() call asks every stored provider for its object, in the constructor's
 * parameter order, and passes the results to newInstance, which calls the DashboardVM constructor
 * directly. The provider fields are set once in the constructor and never reassigned. Whether a
 * get() call receives fresh or shared dependency objects is decided by each provider, not by this
 * class.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard;

import android.content.Context;

import com.obveria.nutrition.domain.InitNutritionAuthUseCase;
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
import com.ralleno.skeleton.domain.UserClubRepository;
import com.ralleno.skeleton.domain.usecase.LoginTaskUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Factory<DashboardVM>, so callers can obtain a fully wired DashboardVM through get()
 * without knowing its 23 dependencies.
 */
public final class DashboardVM_Factory implements Factory<DashboardVM> {
  /**
   * Each Provider field below matches one DashboardVM constructor parameter. The field order is
   * the same as the argument order used in get(), so adding or moving a dependency means changing
   * the fields, both factory signatures, get() and newInstance together.
   */
  private final Provider<AppModuleRepository> appModuleRepositoryProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<UserClubRepository> userClubRepositoryProvider;

  private final Provider<Authentication> authenticationProvider;

  /**
   * Context arrives through a provider like the stores do. Which Context object it yields is set
   * by whatever bound the provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LoginTaskUseCase> loginTaskUseCaseProvider;

  private final Provider<FeedStore> feedStoreProvider;

  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  /**
   * Supplies the PushStore that newInstance receives as pushStore.
   */
  private final Provider<PushStore> pushesStoreProvider;

  private final Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider;

  private final Provider<TrainerStore> trainerStoreProvider;

  private final Provider<ThemeStore> themeStoreProvider;

  /**
   * Supplies the SlotsStore that newInstance receives as slotsStore.
   */
  private final Provider<SlotsStore> slotStoreProvider;

  private final Provider<PathologiesStore> pathologiesStoreProvider;

  /**
   * objetvieStoreProvider supplies the ObjectiveStore. get() passes it in the objectiveStore
   * position of newInstance.
   */
  private final Provider<ObjectiveStore> objetvieStoreProvider;

  private final Provider<MaterialStore> materialStoreProvider;

  private final Provider<CoachStore> coachStoreProvider;

  private final Provider<ClubStore> clubStoreProvider;

  private final Provider<ChallengeStore> challengeStoreProvider;

  private final Provider<CenterStore> centerStoreProvider;

  private final Provider<SplashStore> splashStoreProvider;

  private final Provider<CurrentSession> currentSessionProvider;

  private final Provider<InitNutritionAuthUseCase> initNutritionAuthUseCaseProvider;

  /**
   * Only stores the providers and does not call any of them. No dependency is created until get()
   * runs, so building a factory stays cheap even with 23 dependencies.
   */
  public DashboardVM_Factory(Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<UserClubRepository> userClubRepositoryProvider,
      Provider<Authentication> authenticationProvider, Provider<Context> contextProvider,
      Provider<LoginTaskUseCase> loginTaskUseCaseProvider,
      Provider<FeedStore> feedStoreProvider, Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<PushStore> pushesStoreProvider,
      Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider,
      Provider<TrainerStore> trainerStoreProvider, Provider<ThemeStore> themeStoreProvider,
      Provider<SlotsStore> slotStoreProvider, Provider<PathologiesStore> pathologiesStoreProvider,
      Provider<ObjectiveStore> objetvieStoreProvider,
      Provider<MaterialStore> materialStoreProvider, Provider<CoachStore> coachStoreProvider,
      Provider<ClubStore> clubStoreProvider, Provider<ChallengeStore> challengeStoreProvider,
      Provider<CenterStore> centerStoreProvider, Provider<SplashStore> splashStoreProvider,
      Provider<CurrentSession> currentSessionProvider,
      Provider<InitNutritionAuthUseCase> initNutritionAuthUseCaseProvider) {
    this.appModuleRepositoryProvider = appModuleRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.userClubRepositoryProvider = userClubRepositoryProvider;
    this.authenticationProvider = authenticationProvider;
    this.contextProvider = contextProvider;
    this.loginTaskUseCaseProvider = loginTaskUseCaseProvider;
    this.feedStoreProvider = feedStoreProvider;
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
    this.initNutritionAuthUseCaseProvider = initNutritionAuthUseCaseProvider;
  }

  @Override
  public DashboardVM get() {
    // Java evaluates these arguments left to right, so the providers are called in exactly this
    // order on every invocation. If one of them throws, the providers before it have already run,
    // the exception propagates, and no DashboardVM is returned.
    return newInstance(appModuleRepositoryProvider.get(), profileStoreProvider.get(), userClubRepositoryProvider.get(), authenticationProvider.get(), contextProvider.get(), loginTaskUseCaseProvider.get(), feedStoreProvider.get(), appThemeRepositoryProvider.get(), pushesStoreProvider.get(), personalizedWorkoutStoreProvider.get(), trainerStoreProvider.get(), themeStoreProvider.get(), slotStoreProvider.get(), pathologiesStoreProvider.get(), objetvieStoreProvider.get(), materialStoreProvider.get(), coachStoreProvider.get(), clubStoreProvider.get(), challengeStoreProvider.get(), centerStoreProvider.get(), splashStoreProvider.get(), currentSessionProvider.get(), initNutritionAuthUseCaseProvider.get());
  }

  /**
   * Forwards to the constructor without caching, so each call returns a separate factory bound to
   * the given providers.
   */
  public static DashboardVM_Factory create(
      Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<UserClubRepository> userClubRepositoryProvider,
      Provider<Authentication> authenticationProvider, Provider<Context> contextProvider,
      Provider<LoginTaskUseCase> loginTaskUseCaseProvider,
      Provider<FeedStore> feedStoreProvider, Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<PushStore> pushesStoreProvider,
      Provider<PersonalizedWorkoutStore> personalizedWorkoutStoreProvider,
      Provider<TrainerStore> trainerStoreProvider, Provider<ThemeStore> themeStoreProvider,
      Provider<SlotsStore> slotStoreProvider, Provider<PathologiesStore> pathologiesStoreProvider,
      Provider<ObjectiveStore> objetvieStoreProvider,
      Provider<MaterialStore> materialStoreProvider, Provider<CoachStore> coachStoreProvider,
      Provider<ClubStore> clubStoreProvider, Provider<ChallengeStore> challengeStoreProvider,
      Provider<CenterStore> centerStoreProvider, Provider<SplashStore> splashStoreProvider,
      Provider<CurrentSession> currentSessionProvider,
      Provider<InitNutritionAuthUseCase> initNutritionAuthUseCaseProvider) {
    return new DashboardVM_Factory(appModuleRepositoryProvider, profileStoreProvider, userClubRepositoryProvider, authenticationProvider, contextProvider, loginTaskUseCaseProvider, feedStoreProvider, appThemeRepositoryProvider, pushesStoreProvider, personalizedWorkoutStoreProvider, trainerStoreProvider, themeStoreProvider, slotStoreProvider, pathologiesStoreProvider, objetvieStoreProvider, materialStoreProvider, coachStoreProvider, clubStoreProvider, challengeStoreProvider, centerStoreProvider, splashStoreProvider, currentSessionProvider, initNutritionAuthUseCaseProvider);
  }

  /**
   * Builds a DashboardVM from objects that are already resolved, skipping the providers entirely.
   * The parameters ltuc and inauc take the LoginTaskUseCase and the InitNutritionAuthUseCase.
   */
  public static DashboardVM newInstance(AppModuleRepository appModuleRepository,
      ProfileStore profileStore, UserClubRepository userClubRepository,
      Authentication authentication, Context context, LoginTaskUseCase ltuc, FeedStore feedStore,
      AppThemeRepository appThemeRepository, PushStore pushStore,
      PersonalizedWorkoutStore personalizedWorkoutStore, TrainerStore trainerStore,
      ThemeStore themeStore, SlotsStore slotsStore, PathologiesStore pathologiesStore,
      ObjectiveStore objectiveStore, MaterialStore materialStore, CoachStore coachStore,
      ClubStore clubStore, ChallengeStore challengeStore, CenterStore centerStore,
      SplashStore splashStore, CurrentSession session, InitNutritionAuthUseCase inauc) {
    // Arguments are passed positionally in the same order that get() resolves them. Every call
    // creates a new DashboardVM, and this method keeps no reference to it.
    return new DashboardVM(appModuleRepository, profileStore, userClubRepository, authentication, context, ltuc, feedStore, appThemeRepository, pushStore, personalizedWorkoutStore, trainerStore, themeStore, slotsStore, pathologiesStore, objectiveStore, materialStore, coachStore, clubStore, challengeStore, centerStore, splashStore, session, inauc);
  }
}
