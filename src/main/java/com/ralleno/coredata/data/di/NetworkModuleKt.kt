@file:JvmName("NetworkModuleKt")

package com.ralleno.coredata.data.di

/**
 * Both base URLs end in "/" so relative endpoint paths resolve beneath them.
 */
const val SERVICE_URL = "https://app.platform.example/"
const val VIMEO_URL = "https://api.vimeo.com/"
