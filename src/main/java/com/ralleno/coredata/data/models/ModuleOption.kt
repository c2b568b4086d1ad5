/*
 * Groups settings that a module may carry, all optional. The fields after resourceId have
 * defaults, so callers can leave them out, and refreshHome defaults to false.
 */
package com.ralleno.coredata.data.models

/**
 * Every field except refreshHome is nullable. Code reading a ModuleOption must handle null for any
 * setting the module does not supply, including allowedUniversalLink even though it defaults to
 * false.
 */
data class ModuleOption(val rootChannelId: String?,
                        val vimeoToken: String?,
                        val containerType: String?,
                        val vimeoId: String?,
                        val maxVideos: Int?,
                        val removeFromName: String?,
                        val limit: Int?,
                        val filter: String?,
                        val url: String?,
                        val resourceId: String?,
                        val refreshHome: Boolean = false,
                        val personalInfo: String? = null,
                        val gestionaCuota: String? = null,
                        val misPagos: String? = null,
                        val metodosPago: String? = null,
                        val allowedUniversalLink: Boolean? = false)
