/*
 * Sealed root of the Vimeo screen states, letting when checks be exhaustive.
 */
package com.ralleno.vimeo.presentation

sealed class VimeoViewState
