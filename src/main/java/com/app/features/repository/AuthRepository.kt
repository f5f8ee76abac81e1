/*
 * Runs the user-account requests against UserService and returns each result as an Either. In each
 * method execute() blocks the calling thread until the reply arrives, so callers must stay off the
 * Android main thread. The raw Retrofit response then goes to Parser. Login, register and
 * getUserProfile parse into GetUserProfileResponse, and the other calls parse into ServerResponse.
 */
package com.app.features.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.model.DeleteBody
import com.app.features.model.FcmTokenBody
import com.app.features.model.GetUserProfileResponse
import com.app.features.model.LoginBody
import com.app.features.model.ServerResponse
import com.app.features.model.SetAchievementBody
import com.app.features.service.network.UserService
import com.app.features.service.network.util.Parser
import javax.inject.Inject

/**
 * User account calls. Offline, no request is made and the result is NetworkConnection; a thrown
 * exception becomes ServerError.
 */
interface AuthRepository {

    /**
     * Only these four calls are declared here. Login, forgotPassword and getUserProfile exist only
     * on Network, so code that holds an INetwork cannot reach them.
     */
    interface INetwork {
        fun register(registerBody: LoginBody): Either<Failure, GetUserProfileResponse>
        fun addFcmToken(fcmTokenBody: FcmTokenBody): Either<Failure, ServerResponse>
        fun deleteUserProfile(deleteBody: DeleteBody): Either<Failure, ServerResponse>
        fun setAchievementStatus(setAchievementBody: SetAchievementBody): Either<Failure, ServerResponse>
    }

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val userService: UserService
    ) : INetwork {

        /**
         * Login and register send the same LoginBody type and parse the same profile type; only
         * the endpoint differs.
         */
        fun login(loginBody: LoginBody): Either<Failure, GetUserProfileResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    // execute() throws IOException when the connection fails during the request.
                    // That exception, and any from parsing, lands in the catch below.
                    Parser.parseResponse<GetUserProfileResponse>(userService.login(loginBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                // Left(NetworkConnection) lets callers tell an offline device apart from a failure
                // on the server side.
                Either.Left(Failure.NetworkConnection)
            }
        }

        override fun register(registerBody: LoginBody): Either<Failure, GetUserProfileResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseResponse<GetUserProfileResponse>(userService.register(registerBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Reuses LoginBody, so the reset request carries the same fields as a login.
         */
        fun forgotPassword(forgotPasswordBody: LoginBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(userService.forgotPassword(forgotPasswordBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * The LiveData already holds the parsed profile, so callers can read its value at once.
         */
        fun getUserProfile(loginBody: LoginBody): Either<Failure, LiveData<GetUserProfileResponse>> {
            return if (networkHandler.isConnected()) {
                try {
                    // fold passes a Left through unchanged and wraps a Right's profile in a new
                    // MutableLiveData. The explicit type argument lets both branches share the
                    // LiveData result type.
                    Parser.parseResponse<GetUserProfileResponse>(userService.getUserProfile(loginBody).execute())
                        .fold<Either<Failure, LiveData<GetUserProfileResponse>>>(
                            { Either.Left(it) },
                            { Either.Right(MutableLiveData(it)) })
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Sends the achievement-message preference; SetAchievementBody gives the meaning of 0 and
         * 1.
         */
        override fun setAchievementStatus(setAchievementBody: SetAchievementBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(userService.setAchievementStatus(setAchievementBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * The token travels with the user's credentials and app name, so the server can tie it to
         * that account and app.
         */
        override fun addFcmToken(fcmTokenBody: FcmTokenBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(userService.addFcmToken(fcmTokenBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Only the server's reply is reported; nothing stored locally is cleared here.
         */
        override fun deleteUserProfile(deleteBody: DeleteBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(userService.deleteUserProfile(deleteBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }
    }
}
