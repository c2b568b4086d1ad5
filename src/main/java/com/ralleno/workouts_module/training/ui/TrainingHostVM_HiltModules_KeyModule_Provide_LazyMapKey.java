package com.ralleno.workouts_module.training.ui;

public final class TrainingHostVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static TrainingHostVM keepFieldType;
  /**
   * Must equal TrainingHostVM's fully qualified name. Renaming or moving the class breaks the key.
   */
  public static String lazyClassKeyName =
      "com.ralleno.workouts_module.training.ui.TrainingHostVM";
}
