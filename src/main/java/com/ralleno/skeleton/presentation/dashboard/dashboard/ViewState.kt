package com.ralleno.skeleton.presentation.dashboard.dashboard

import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.Feed

/**
 * The defaults form an empty initial state. screenItems is a list of module lists.
 */
data class ViewState(
    val drawer: DrawerModel = DrawerModel(),
    val screenItems: List<List<AppModule>> = emptyList(),
    val bottomItems: List<AppModule> = emptyList(),
    val feeds: List<Feed> = emptyList(),
    val profileClubSelection: Int = 0,
    val unreadPush: Int = 0,
    val userName: String = "",
    val userImage: String? = null,
)
