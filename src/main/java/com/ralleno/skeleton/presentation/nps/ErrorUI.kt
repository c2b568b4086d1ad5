/*
 * Closed set of NPS error kinds, so a when over them can be exhaustive.
 */
package com.ralleno.skeleton.presentation.nps

sealed interface ErrorUI {
    data object Rating : ErrorUI
    data object General : ErrorUI
}
