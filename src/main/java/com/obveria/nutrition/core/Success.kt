package com.obveria.nutrition.core

/** The right side of a call that returns nothing but success. */
object Success
