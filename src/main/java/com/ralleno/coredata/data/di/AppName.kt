/*
 * Dagger qualifier annotation, kept in class files but not visible to runtime reflection.
 */
package com.ralleno.coredata.data.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppName
