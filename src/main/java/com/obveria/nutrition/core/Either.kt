/*
 * Holds one of two outcomes: Left carries an error value and Right a success value, both typed
 * covariantly.
 */
package com.obveria.nutrition.core

sealed class Either<out L, out R> {
    class Left<out L, out R>(val error: L) : Either<L, R>() {
        override fun toString() = "Left $error"
    }

    class Right<out L, out R>(val success: R) : Either<L, R>() {
        override fun toString() = "Right $success"
    }

    /**
     * Runs only the callback matching the subclass and returns Unit, so fold serves side effects,
     * not mapping.
     */
    fun fold(error: (L) -> Unit, success: (R) -> Unit) = when (this) {
        is Left -> error.invoke(this.error)
        is Right -> success.invoke(this.success)
    }
}
