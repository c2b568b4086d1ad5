/*
 * Success screen state, holding the loaded RafModel and the profile name shown with it.
 */
package com.ralleno.raf.ui

import com.ralleno.coredata.data.models.RafModel

internal data class Success(
    val rafModel: RafModel,
    val userName: String
) : UiState()
