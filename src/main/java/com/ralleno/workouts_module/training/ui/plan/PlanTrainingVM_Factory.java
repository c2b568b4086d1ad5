package com.ralleno.workouts_module.training.ui.plan;

import androidx.lifecycle.SavedStateHandle;
import com.ralleno.workouts_module.training.domain.WorkoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds PlanTrainingVM from its providers. It keeps no instance, so each get() returns a new view model.
 */
public final class PlanTrainingVM_Factory implements Factory<PlanTrainingVM> {
  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PlanTrainingVM_Factory(Provider<WorkoutRepository> workoutRepositoryProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.workoutRepositoryProvider = workoutRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PlanTrainingVM get() {
    return newInstance(workoutRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PlanTrainingVM_Factory create(Provider<WorkoutRepository> workoutRepositoryProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PlanTrainingVM_Factory(workoutRepositoryProvider, savedStateHandleProvider);
  }

  public static PlanTrainingVM newInstance(WorkoutRepository workoutRepository, SavedStateHandle savedStateHandle) {
    return new PlanTrainingVM(workoutRepository, savedStateHandle);
  }
}
