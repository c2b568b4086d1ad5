@file:JvmName("NetworkModuleKt")

package com.ralleno.coredata.data.di

/**
 * Both base URLs end in "/" so relative endpoint paths resolve beneath them. The system properties
 * service.url and vimeo.url point them elsewhere (the stand-in server on this machine).
 */
val SERVICE_URL: String = System.getProperty("service.url") ?: "https://app.platform.example/"
val VIMEO_URL: String = System.getProperty("vimeo.url") ?: "https://api.vimeo.com/"
