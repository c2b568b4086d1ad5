package com.obveria.nutrition.presentation.ui.mapper

import com.obveria.nutrition.domain.model.Intake
import com.obveria.nutrition.presentation.ui.model.IntakeUI

/** Maps a domain intake, with its dishes, to the screens' model. */
class IntakeMapper {
    fun transform(intake: Intake): IntakeUI = IntakeUI(intake.intakeId, intake.day, intake.name, DishMapper().transform(intake.dishes))
}
