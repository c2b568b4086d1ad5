/*
 * Wraps a list of AppModule values in one immutable holder.
 */
package com.ralleno.coredata.data.models

data class AppModules(val list: List<AppModule>)
