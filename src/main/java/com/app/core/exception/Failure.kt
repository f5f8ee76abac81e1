package com.app.core.exception

/**
 * Failures returned as the Left of an Either.
 */
sealed class Failure {
    object NetworkConnection : Failure()
    object ServerError : Failure()
    object DatabaseError : Failure()
    object None : Failure()
    class ServerFailure(responseCode: Int, val message: String?) : Failure() {
        val code = responseCode
    }
}
