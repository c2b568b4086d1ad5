/*
 * Sealed base type whose declaration carries no members or state.
 */
package com.ralleno.coredata.data.models

sealed class UserDevice
