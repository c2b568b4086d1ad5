/*
 * Modules to display, with the selected id and their owning module.
 */
package com.ralleno.vimeo.presentation

import com.ralleno.coredata.data.models.VimeoModule

data class ListState(
    val moduleId: String? = null,
    val vimeoModules: List<VimeoModule>,
    val parentModule: VimeoModule? = null,
) : VimeoViewState()
