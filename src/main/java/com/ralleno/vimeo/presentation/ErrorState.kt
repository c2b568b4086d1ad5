/*
 * One shared error state within the sealed Vimeo view-state hierarchy.
 */
package com.ralleno.vimeo.presentation

object ErrorState : VimeoViewState()
