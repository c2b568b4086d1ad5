/*
 * Builds LoginTaskUseCase objects from an application Context and twelve repositories, all held as
 * providers. get() resolves each provider once per call and passes the results to newInstance,
 * which calls the constructor. Each get() therefore yields a new use case, while the repositories
 * are whatever their providers return. create is a static way to build the factory from the same
 * thirteen providers, and newInstance lets callers build the use case directly from ready objects
 * without any providers.
 */
package com.ralleno.skeleton.domain.usecase;

import android.content.Context;

import com.ralleno.login.domain.LoginRepository;
import com.ralleno.skeleton.domain.ChatTrainersRepository;
import com.ralleno.skeleton.domain.ClubRepository;
import com.ralleno.skeleton.domain.ObjetivesRepository;
import com.ralleno.skeleton.domain.PathologiesRepository;
import com.ralleno.skeleton.domain.ProfileRepository;
import com.ralleno.skeleton.domain.PropertiesRepository;
import com.ralleno.skeleton.domain.PushesRepository;
import com.ralleno.skeleton.domain.UserChatRepository;
import com.ralleno.skeleton.domain.UserClubRepository;
import com.ralleno.skeleton.domain.WorkoutMaterialRepository;
import com.ralleno.skeleton.domain.WorkoutPersonalizedRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginTaskUseCase_Factory implements Factory<LoginTaskUseCase> {
  /**
   * Providers are stored, not resolved, at construction. Nothing is fetched until get() runs, and
   * a value is requested from every provider on each call.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ClubRepository> clubRepositoryProvider;

  private final Provider<PathologiesRepository> pathologiesRepositoryProvider;

  /**
   * materialRepositoryProvider and objectiveRepositoryProvider feed the WorkoutMaterialRepository
   * and ObjetivesRepository slots. Their names differ from their types, so match them by type when
   * editing.
   */
  private final Provider<WorkoutMaterialRepository> materialRepositoryProvider;

  private final Provider<ObjetivesRepository> objectiveRepositoryProvider;

  private final Provider<WorkoutPersonalizedRepository> workoutPersonalizedRepositoryProvider;

  private final Provider<PropertiesRepository> propertiesRepositoryProvider;

  private final Provider<PushesRepository> pushesRepositoryProvider;

  private final Provider<ChatTrainersRepository> chatTrainersRepositoryProvider;

  private final Provider<UserChatRepository> userChatRepoProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<UserClubRepository> userClubRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Each parameter has a distinct Provider type, so passing providers in the wrong order fails to
   * compile rather than mixing up repositories. The constructor only stores them.
   */
  public LoginTaskUseCase_Factory(Provider<Context> applicationContextProvider,
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<PathologiesRepository> pathologiesRepositoryProvider,
      Provider<WorkoutMaterialRepository> materialRepositoryProvider,
      Provider<ObjetivesRepository> objectiveRepositoryProvider,
      Provider<WorkoutPersonalizedRepository> workoutPersonalizedRepositoryProvider,
      Provider<PropertiesRepository> propertiesRepositoryProvider,
      Provider<PushesRepository> pushesRepositoryProvider,
      Provider<ChatTrainersRepository> chatTrainersRepositoryProvider,
      Provider<UserChatRepository> userChatRepoProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserClubRepository> userClubRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.pathologiesRepositoryProvider = pathologiesRepositoryProvider;
    this.materialRepositoryProvider = materialRepositoryProvider;
    this.objectiveRepositoryProvider = objectiveRepositoryProvider;
    this.workoutPersonalizedRepositoryProvider = workoutPersonalizedRepositoryProvider;
    this.propertiesRepositoryProvider = propertiesRepositoryProvider;
    this.pushesRepositoryProvider = pushesRepositoryProvider;
    this.chatTrainersRepositoryProvider = chatTrainersRepositoryProvider;
    this.userChatRepoProvider = userChatRepoProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.userClubRepositoryProvider = userClubRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginTaskUseCase get() {
    // Java evaluates arguments left to right, so providers are resolved in field order, Context
    // first and LoginRepository last. If one provider throws, the later ones are not called and no
    // use case is built. The order of the values must match newInstance's parameter list, which
    // mirrors the LoginTaskUseCase constructor.
    return newInstance(applicationContextProvider.get(), clubRepositoryProvider.get(), pathologiesRepositoryProvider.get(), materialRepositoryProvider.get(), objectiveRepositoryProvider.get(), workoutPersonalizedRepositoryProvider.get(), propertiesRepositoryProvider.get(), pushesRepositoryProvider.get(), chatTrainersRepositoryProvider.get(), userChatRepoProvider.get(), profileRepositoryProvider.get(), userClubRepositoryProvider.get(), loginRepositoryProvider.get());
  }

  public static LoginTaskUseCase_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<PathologiesRepository> pathologiesRepositoryProvider,
      Provider<WorkoutMaterialRepository> materialRepositoryProvider,
      Provider<ObjetivesRepository> objectiveRepositoryProvider,
      Provider<WorkoutPersonalizedRepository> workoutPersonalizedRepositoryProvider,
      Provider<PropertiesRepository> propertiesRepositoryProvider,
      Provider<PushesRepository> pushesRepositoryProvider,
      Provider<ChatTrainersRepository> chatTrainersRepositoryProvider,
      Provider<UserChatRepository> userChatRepoProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserClubRepository> userClubRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    // Forwards the providers unchanged to the constructor, so calling create twice yields two
    // factories that draw from the same providers.
    return new LoginTaskUseCase_Factory(applicationContextProvider, clubRepositoryProvider, pathologiesRepositoryProvider, materialRepositoryProvider, objectiveRepositoryProvider, workoutPersonalizedRepositoryProvider, propertiesRepositoryProvider, pushesRepositoryProvider, chatTrainersRepositoryProvider, userChatRepoProvider, profileRepositoryProvider, userClubRepositoryProvider, loginRepositoryProvider);
  }

  /**
   * Takes already resolved objects, so code that owns the dependencies can build a use case
   * without providers. get() routes through here, so both paths construct the use case the same
   * way.
   */
  public static LoginTaskUseCase newInstance(Context applicationContext,
      ClubRepository clubRepository, PathologiesRepository pathologiesRepository,
      WorkoutMaterialRepository materialRepository, ObjetivesRepository objectiveRepository,
      WorkoutPersonalizedRepository workoutPersonalizedRepository,
      PropertiesRepository propertiesRepository, PushesRepository pushesRepository,
      ChatTrainersRepository chatTrainersRepository, UserChatRepository userChatRepo,
      ProfileRepository profileRepository, UserClubRepository userClubRepository,
      LoginRepository loginRepository) {
    // Arguments are forwarded in the same positions they arrive in. A new LoginTaskUseCase is
    // created on every call, and this class caches nothing.
    return new LoginTaskUseCase(applicationContext, clubRepository, pathologiesRepository, materialRepository, objectiveRepository, workoutPersonalizedRepository, propertiesRepository, pushesRepository, chatTrainersRepository, userChatRepo, profileRepository, userClubRepository, loginRepository);
  }
}
