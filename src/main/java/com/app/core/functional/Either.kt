package com.app.core.functional

/**
 * Result of a use case or repository call: [Left] carries the failure, [Right] the value.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    fun <T> fold(ifLeft: (L) -> T, ifRight: (R) -> T): T =
        when (this) {
            is Left -> ifLeft(a)
            is Right -> ifRight(b)
        }
}
