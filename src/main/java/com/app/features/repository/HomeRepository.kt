/*
 * Fetches and sends home-screen data over the network and turns every HTTP outcome into an Either,
 * with Right holding the parsed response model and Left holding a Failure. Network implements each
 * INetwork method with the same pipeline: check connectivity through NetworkHandler, execute the
 * HomeService call, take the string held in the reply's body field, strip any extra quoting with
 * Parser.decodeQuoted, and parse the result with Gson into the target type. Error replies are
 * parsed first as a ServerResponse envelope and then as a ServerBody to recover the server's code
 * and message. Failures that end with status 500 are also reported to Firebase Crashlytics, and
 * the Either returned to the caller stays the same.
 */
package com.app.features.repository

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.model.FeaturedNewSessionsResponse
import com.app.features.model.FeelingResponse
import com.app.features.model.GetFeaturedNewSessionsBody
import com.app.features.model.GetFeelingBody
import com.app.features.model.GetFreeSessionsRequest
import com.app.features.model.GetPopularSessionsCategoriesBody
import com.app.features.model.NavDrawerServerItemResponse
import com.app.features.model.PopularCategoriesResponse
import com.app.features.model.PopularSessionsResponse
import com.app.features.model.ServerBody
import com.app.features.model.ServerResponse
import com.app.features.model.SetFeaturedInteractionBody
import com.app.features.model.SetFeelingBody
import com.app.features.service.network.HomeService
import com.app.features.service.network.util.Parser
import com.app.features.useCase.GetNavDrawerItemsRequest
import com.app.features.util.AppPreferences
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_SERVER_ERROR
import javax.inject.Inject

/**
 * Holds the contract INetwork and its implementation Network under one name; HomeRepository itself
 * declares no members.
 */
interface HomeRepository {
    /**
     * Each method takes one request model and returns an Either directly instead of using a
     * callback. In Network, exceptions are caught and returned as Left values.
     * setFeaturedInteraction returns the same type as getFeaturedNewSessions, and getFreeSessions
     * returns the same type as getPopularSessions, so each pair shares one parsed shape.
     */
    interface INetwork {
        fun getPopularSessions(getPopularSessionsBody: GetPopularSessionsCategoriesBody): Either<Failure, PopularSessionsResponse>
        fun getPopularCategories(getPopularCategoriesBody: GetPopularSessionsCategoriesBody): Either<Failure, PopularCategoriesResponse>
        fun getFeaturedNewSessions(getFeaturedNewSessionsBody: GetFeaturedNewSessionsBody): Either<Failure, FeaturedNewSessionsResponse>
        fun setFeaturedInteraction(setFeaturedInteractionBody: SetFeaturedInteractionBody): Either<Failure, FeaturedNewSessionsResponse>
        fun getFeeling(getFeelingBody: GetFeelingBody): Either<Failure, FeelingResponse>
        fun setFeeling(setFeelingBody: SetFeelingBody): Either<Failure, FeelingResponse>
        fun getFreeSessions(getFreeSessionsRequest: GetFreeSessionsRequest): Either<Failure, PopularSessionsResponse>
        fun getNavDrawerItems(getNavDrawerItemsRequest: GetNavDrawerItemsRequest): Either<Failure, NavDrawerServerItemResponse>
    }

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val service: HomeService
    ) : INetwork {
        /**
         * Requests popular sessions and parses them into PopularSessionsResponse. The seven
         * methods after it repeat this body with a different service call and target type, so any
         * change to the handling here has to be copied into each of them to keep their outcomes
         * the same.
         */
        override fun getPopularSessions(getPopularSessionsBody: GetPopularSessionsCategoriesBody): Either<Failure, PopularSessionsResponse> {
            // When offline, the false branch returns Failure.ServerError without calling the
            // service. That is the same value used for parse and transport failures, so the
            // Failure alone does not tell a caller that the device was offline.
            return when (networkHandler.isConnected()) {
                // This outer try catches what the inner one cannot: exceptions from execute() and
                // from FirebaseCrashlytics.getInstance(). These become Failure.ServerError with
                // nothing sent to Crashlytics, because the crashlytics handle is declared inside
                // this block and is out of scope in its catch.
                true -> try {
                    val response = service.getPopularSessions(getPopularSessionsBody).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    // Starts at 200 and changes only on paths the code treats as a server error,
                    // where it is set to 500, or when the server supplies its own code. The apply
                    // block below reads this value to decide whether to send a report.
                    var statusCode = HTTP_OK
                    try {
                        // A present success body leads to a Right. Otherwise the error body, if
                        // there is one, decides the Failure.
                        when (response.body() != null) {
                            true -> {
                                // The wrapper's body field must hold a String. If it is null or of
                                // another type, the cast throws. The exception lands in the catch
                                // at the end of this try, which returns Failure.ServerError and
                                // records the exception.
                                val responseBody = response.body()?.body as String
                                // Undoes an extra layer of string encoding, if there is one. For
                                // example, "{\"id\":1}" is decoded as a JSON string, leaving
                                // {"id":1}. Text without a leading quote is parsed as it is, and
                                // escapes inside string values keep their meaning.
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                // Gson maps the decoded text onto PopularSessionsResponse. Text
                                // that does not parse makes fromJson throw, with the same outcome
                                // as a failed cast above.
                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    PopularSessionsResponse::class.java
                                )
                                // statusCode stays at 200 on this path, so the apply block never
                                // reports a success.
                                Either.Right(parsed)
                            }
                            false -> {
                                // With no success body, the error body is read when there is one.
                                // With neither, the request is counted as a 500 in the else
                                // branch.
                                if (response.errorBody() != null) {
                                    // string() consumes the error body's stream, so json is the
                                    // only copy of the text. The errorBody key below reuses this
                                    // value instead of reading the stream a second time.
                                    val json = response.errorBody()?.string()
                                    // The error text is parsed as a ServerResponse envelope first.
                                    // Its body field is expected to hold the server's payload as
                                    // an encoded string, which is why that string is decoded and
                                    // parsed again below.
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    // The safe call covers both a null parse result and an
                                    // envelope with no body. In either case the raw error text is
                                    // attached under the errorBody key, and the result becomes
                                    // ServerFailure(500, "Internal Server Error").
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        // Setting 500 here makes the apply block add the HTTP
                                        // code, the message and a ServerParserError report on top
                                        // of the errorBody key set just above.
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        // This cast sits outside the nested try. If body is not a
                                        // String, the exception skips the nested catch and reaches
                                        // the outer catch, which also attaches the user id before
                                        // recording it.
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        // Only the ServerBody parse and the reads after it are
                                        // protected here. A failure records the exception and
                                        // returns Failure.ServerError while statusCode is still
                                        // 200, so the apply block does not report it a second
                                        // time.
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            // Replaces the string in the envelope with the parsed
                                            // ServerBody, so the casts below read the parsed
                                            // object. parsed is local, so this change is seen only
                                            // within this branch.
                                            parsed.body = serverBody
                                            // The server's own responseCode becomes the status.
                                            // For example, responseCode 404 gives
                                            // ServerFailure(404, message) with no extra report,
                                            // while responseCode 500 gives ServerFailure(500,
                                            // message) and triggers the apply block.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    // A reply with no success body and no error body is treated as
                                    // a 500. This plain ServerError is therefore reported through
                                    // apply, even though there is no payload to attach.
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            // apply runs on whichever Either the when produced and returns it
                            // unchanged, so reporting never alters the result. Both conditions
                            // must hold: a Right is never reported, and a Left is reported only
                            // when statusCode ended at 500.
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                // The user id is attached only when AppPreferences has one. When
                                // it is null, the report is sent without it.
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                // Builds the report's context. If any of these calls throws, the
                                // catch falls back to plain log lines, so the recordException call
                                // after this try still runs.
                                try {
                                    // httpCode is the transport status from response.code(). It
                                    // can differ from statusCode, which may have come from
                                    // ServerBody.responseCode or been forced to 500.
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    // Serializes the returned Either itself with Gson, so this key
                                    // holds the Failure's fields as JSON.
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                // The message is fixed, so these reports group under one exception
                                // across every method of this class. The custom keys and log lines
                                // set above are what tell the reports apart.
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception thrown in the when lands here, and apply does not run.
                        // This is why the user id is attached again before the exception itself is
                        // recorded and Failure.ServerError is returned.
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Requests popular categories, using the same GetPopularSessionsCategoriesBody type that
         * getPopularSessions takes, and parses the reply into PopularCategoriesResponse. Its steps
         * and outcomes match getPopularSessions line for line.
         */
        override fun getPopularCategories(getPopularCategoriesBody: GetPopularSessionsCategoriesBody): Either<Failure, PopularCategoriesResponse> {
            // Connectivity is checked once, before the request. If the connection drops during
            // execute(), the exception reaches the outer catch instead of the false branch.
            return when (networkHandler.isConnected()) {
                true -> try {
                    val response = service.getPopularCategories(getPopularCategoriesBody).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                // A wrapper that is present but has a null body field fails this
                                // cast rather than returning Right. The failure is then recorded
                                // along with the user id.
                                val responseBody = response.body()?.body as String
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    PopularCategoriesResponse::class.java
                                )
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    // For example, an error body of {} parses to a ServerResponse
                                    // whose body is null, which takes this branch and yields
                                    // ServerFailure(500, "Internal Server Error"). An empty error
                                    // body makes Gson return null, which the safe call sends down
                                    // the same branch.
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            // statusCode and the returned Failure both read
                                            // responseCode from the same ServerBody, so the apply
                                            // check and the caller see the same code.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            // For example, a decoded ServerBody with responseCode 500 passes this
                            // check and is reported, while one with 422 is returned as
                            // ServerFailure(422, message) without a report.
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    // The custom key holds the serialized Left, so a report shows
                                    // exactly what the caller received.
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Requests featured and new sessions and parses them into FeaturedNewSessionsResponse. It
         * uses the same connectivity check, decoding, error parsing and Crashlytics reporting as
         * getPopularSessions.
         */
        override fun getFeaturedNewSessions(getFeaturedNewSessionsBody: GetFeaturedNewSessionsBody): Either<Failure, FeaturedNewSessionsResponse> {
            return when (networkHandler.isConnected()) {
                true -> try {
                    // The request body is passed straight to HomeService; nothing here checks or
                    // changes it.
                    val response = service.getFeaturedNewSessions(getFeaturedNewSessionsBody).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                val responseBody = response.body()?.body as String
                                // decodeQuoted runs on both the success body and the error
                                // envelope's body, so both are handled as text that may be encoded
                                // twice.
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    FeaturedNewSessionsResponse::class.java
                                )
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    // A fresh Gson parses the error text. Text that does not parse
                                    // as a ServerResponse makes fromJson throw, and the call ends
                                    // as Failure.ServerError in the catch at the end of this try.
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    // This branch is reached only when a response has neither
                                    // body() nor errorBody(). The Failure carries no code, but the
                                    // report still includes response.code() under httpCode.
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                // Recorded after the custom keys and log lines, so the report
                                // carries them.
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Sends setFeaturedInteractionBody and parses the reply into FeaturedNewSessionsResponse,
         * the same type getFeaturedNewSessions returns. The handling follows getPopularSessions,
         * so the reply has to carry a body in the same wrapped string form.
         */
        override fun setFeaturedInteraction(setFeaturedInteractionBody: SetFeaturedInteractionBody): Either<Failure, FeaturedNewSessionsResponse> {
            return when (networkHandler.isConnected()) {
                true -> try {
                    val response = service.setFeaturedInteraction(setFeaturedInteractionBody).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                // Right depends only on body() being non-null. No HTTP status is
                                // checked on this branch, so a present wrapper always ends in a
                                // Right or in an exception.
                                val responseBody = response.body()?.body as String
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    FeaturedNewSessionsResponse::class.java
                                )
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        // This 500 is chosen by the client, not read from the
                                        // reply. The actual HTTP status appears only in the
                                        // httpCode key that apply adds.
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            // For example, a decoded ServerBody with responseCode
                                            // 401 and a message leaves statusCode at 401. The
                                            // method returns ServerFailure(401, message) and sends
                                            // nothing extra to Crashlytics.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    // If Gson cannot serialize the Either, the catch logs its
                                    // toString() instead, so the report still keeps a copy of the
                                    // result.
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        // Returned after recording. The caller sees the same ServerError it would
                        // get when offline.
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Fetches the feeling data for getFeelingBody and parses it into FeelingResponse, the type
         * setFeeling also returns. Each step and outcome matches getPopularSessions.
         */
        override fun getFeeling(getFeelingBody: GetFeelingBody): Either<Failure, FeelingResponse> {
            return when (networkHandler.isConnected()) {
                true -> try {
                    // The call is built and executed in one expression. Any exception it throws
                    // skips the Crashlytics handling below and reaches the outermost catch.
                    val response = service.getFeeling(getFeelingBody).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                val responseBody = response.body()?.body as String
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    FeelingResponse::class.java
                                )
                                // Right wraps whatever Gson produced, with no further checks on
                                // its fields.
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    // A null envelope and an envelope without a body are not told
                                    // apart. Both produce the same fixed 500 Failure and carry the
                                    // raw text under errorBody.
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            // Only this assignment lets a server-supplied code
                                            // reach the apply check. Every other path leaves
                                            // statusCode at 200 or forces it to 500.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            // Reporting is skipped for Left values whose statusCode is not 500.
                            // These include the ServerError from a failed ServerBody parse, which
                            // has already been recorded.
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        // This is the only Failure returned after an unexpected exception inside
                        // the parsing block, whatever the exception's type.
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Sends setFeelingBody and parses the reply into FeelingResponse, the same type getFeeling
         * returns. The pipeline is the one in getPopularSessions, including reporting on 500.
         */
        override fun setFeeling(setFeelingBody: SetFeelingBody): Either<Failure, FeelingResponse> {
            return when (networkHandler.isConnected()) {
                true -> try {
                    // The service call receives the body unchanged. Its reply must use the same
                    // wrapper with a string body field as every other method here.
                    val response = service.setFeeling(setFeelingBody).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                val responseBody = response.body()?.body as String
                                // If the string is already plain JSON, it goes to Gson as it is.
                                // Only text that starts with a quote is unwrapped first.
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    FeelingResponse::class.java
                                )
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    // Parsing the envelope and casting its body are both outside
                                    // the nested try. A failure in either goes to the catch at the
                                    // end of this try, which attaches the user id.
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            // A server code of 200 inside an error reply still
                                            // returns a Left, because the branch was chosen by
                                            // body() being null, not by this code.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            // Runs after the when has built its result, so statusCode already
                            // holds the final value for this call.
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        // The original exception is recorded here, not the generic
                        // ServerParserError that apply sends, so the two kinds of report stay
                        // separate.
                        crashlytics.recordException(e)
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Requests free sessions for getFreeSessionsRequest and parses them into
         * PopularSessionsResponse, the type getPopularSessions also returns. The handling is the
         * same as in that method.
         */
        override fun getFreeSessions(getFreeSessionsRequest: GetFreeSessionsRequest): Either<Failure, PopularSessionsResponse> {
            return when (networkHandler.isConnected()) {
                true -> try {
                    // This request model is passed as it is to HomeService. As in the other
                    // methods, nothing here changes it.
                    val response = service.getFreeSessions(getFreeSessionsRequest).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                val responseBody = response.body()?.body as String
                                // The decoded text must describe a PopularSessionsResponse. A
                                // differently shaped object may still parse, with unmatched fields
                                // left at their defaults.
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    PopularSessionsResponse::class.java
                                )
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    // On this branch, Crashlytics receives both the log line and
                                    // the errorBody key before apply adds the rest. This is the
                                    // one path where the raw error text is attached.
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            // The Failure built below repeats the cast to
                                            // ServerBody. Both reads see the object stored in
                                            // parsed.body just above.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            // Reports here add to any exception already recorded on this path,
                            // such as from the cast of a success body, only when statusCode is
                            // 500.
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                // Sent whether or not the custom keys were set, because the try
                                // above catches its own failures.
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                false -> Either.Left(Failure.ServerError)
            }
        }

        /**
         * Requests the navigation drawer items for getNavDrawerItemsRequest and parses them into
         * NavDrawerServerItemResponse. It is the last copy of the shared pipeline, and every
         * branch and report follows getPopularSessions.
         */
        override fun getNavDrawerItems(getNavDrawerItemsRequest: GetNavDrawerItemsRequest): Either<Failure, NavDrawerServerItemResponse> {
            return when (networkHandler.isConnected()) {
                true -> try {
                    // The request type comes from the useCase package rather than from model, but
                    // the service call treats it like every other request body.
                    val response = service.getNavDrawerItems(getNavDrawerItemsRequest).execute()

                    val crashlytics = FirebaseCrashlytics.getInstance()
                    var statusCode = HTTP_OK
                    try {
                        when (response.body() != null) {
                            true -> {
                                val responseBody = response.body()?.body as String
                                // A missing body field raises here, and the drawer call then
                                // returns Failure.ServerError, never a Right with empty content.
                                val cleanJson = Parser.decodeQuoted(responseBody)

                                val parsed = Gson().fromJson(
                                    cleanJson,
                                    NavDrawerServerItemResponse::class.java
                                )
                                Either.Right(parsed)
                            }
                            false -> {
                                if (response.errorBody() != null) {
                                    val json = response.errorBody()?.string()
                                    val parsed = Gson().fromJson(json, ServerResponse::class.java)
                                    // For example, an error envelope parsed from {} leaves body
                                    // null. This method then returns ServerFailure(500, "Internal
                                    // Server Error"), and apply reports it with the HTTP code from
                                    // the reply.
                                    if (parsed?.body == null) {
                                        crashlytics.log("Null response body - parseResponse()")
                                        crashlytics.setCustomKey(
                                            "errorBody",
                                            json.toString()
                                        )
                                        statusCode = HTTP_SERVER_ERROR
                                        Either.Left(
                                            Failure.ServerFailure(
                                                statusCode,
                                                "Internal Server Error"
                                            )
                                        )
                                    } else {
                                        val errorResponseBody = parsed.body as String
                                        val cleanJson = Parser.decodeQuoted(errorResponseBody)
                                        try {
                                            val serverBody =
                                                Gson().fromJson(cleanJson, ServerBody::class.java)
                                            parsed.body = serverBody
                                            // Both the status used for reporting and the Failure's
                                            // code come from this single parsed value.
                                            statusCode = (parsed.body as ServerBody).responseCode
                                            Either.Left(
                                                Failure.ServerFailure(
                                                    (parsed.body as ServerBody).responseCode,
                                                    (parsed.body as ServerBody).message
                                                )
                                            )
                                        } catch (e: Exception) {
                                            crashlytics.recordException(e)
                                            Either.Left(Failure.ServerError)
                                        }
                                    }
                                } else {
                                    statusCode = HTTP_SERVER_ERROR
                                    Either.Left(Failure.ServerError)
                                }
                            }
                        }.apply {
                            // Uses the same 500 test as every method above, so a change to when
                            // reports are sent has to be made in all eight methods.
                            if (this is Either.Left && statusCode == HTTP_SERVER_ERROR) {
                                AppPreferences.userId?.let {
                                    crashlytics.setUserId(it)
                                }
                                try {
                                    crashlytics.setCustomKeys(
                                        CustomKeysAndValues.Builder()
                                            .putString("httpCode", response.code().toString())
                                            .putString("message", response.message())
                                            .build()
                                    )
                                    crashlytics.log(response.toString())
                                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(this))
                                } catch (e: Exception) {
                                    crashlytics.log(response.toString())
                                    crashlytics.log(this.toString())
                                }
                                // Uses the same exception message as the other methods, so drawer
                                // failures are grouped together with them in Crashlytics.
                                crashlytics.recordException(Exception("ServerParserError"))
                            }
                        }
                    } catch (e: Exception) {
                        AppPreferences.userId?.let {
                            crashlytics.setUserId(it)
                        }
                        crashlytics.recordException(e)
                        Either.Left(Failure.ServerError)
                    }
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
                // Offline drawer requests fail at once with the shared ServerError, and no report
                // is sent.
                false -> Either.Left(Failure.ServerError)
            }
        }
    }
}
