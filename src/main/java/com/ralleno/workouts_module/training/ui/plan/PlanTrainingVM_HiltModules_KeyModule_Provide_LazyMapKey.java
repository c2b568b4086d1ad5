package com.ralleno.workouts_module.training.ui.plan;

public final class PlanTrainingVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlanTrainingVM keepFieldType;
  /**
   * Must equal PlanTrainingVM's fully qualified name. Renaming or moving the class breaks the key.
   */
  public static String lazyClassKeyName =
      "com.ralleno.workouts_module.training.ui.plan.PlanTrainingVM";
}
