/*
 * Pairs an optional header with app-module items; the defaults give an empty model.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard

import com.ralleno.coredata.data.models.AppModule

data class DrawerModel(
    val header: DrawerHeader? = null,
    val items: List<AppModule> = emptyList(),
)
