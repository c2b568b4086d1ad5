/*
 * Carries a list of pathologies, empty when constructed without one.
 */
package com.ralleno.coredata.data.models

data class PathologiesResponse(
    val pathologies: List<Pathology> = emptyList()
)
