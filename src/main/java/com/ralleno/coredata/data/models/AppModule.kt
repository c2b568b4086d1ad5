package com.ralleno.coredata.data.models

/**
 * submodules is mutable and part of equals/hashCode, so reassigning it changes equality; row and
 * cell default to 0.
 */
data class AppModule(
    val moduleId: String,
    val name: String,
    val moduleType: String?,
    val hasAccess: Boolean,
    val showInHome: Boolean,
    val showInMenu: Boolean,
    val iconBurger: String? = null,
    val iconBottom: String? = null,
    val orderBottom: Int? = null,
    val image: String? = null,
    val description: String? = null,
    val noAccessMessage: String? = null,
    val row: Int = 0,
    val cell: Int = 0,
    val moduleOptions: ModuleOption? = null,
    var submodules: List<AppModule> = listOf()
)
