package com.ralleno.workouts_module.training.ui;

import androidx.lifecycle.SavedStateHandle;
import com.ralleno.workouts_module.training.domain.WorkoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds TrainingHostVM from its providers. It keeps no instance, so each get() returns a new view model.
 */
public final class TrainingHostVM_Factory implements Factory<TrainingHostVM> {
  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TrainingHostVM_Factory(Provider<WorkoutRepository> workoutRepositoryProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.workoutRepositoryProvider = workoutRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TrainingHostVM get() {
    return newInstance(workoutRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static TrainingHostVM_Factory create(Provider<WorkoutRepository> workoutRepositoryProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TrainingHostVM_Factory(workoutRepositoryProvider, savedStateHandleProvider);
  }

  public static TrainingHostVM newInstance(WorkoutRepository workoutRepository, SavedStateHandle savedStateHandle) {
    return new TrainingHostVM(workoutRepository, savedStateHandle);
  }
}
