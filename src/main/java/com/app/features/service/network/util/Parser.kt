/*
 * Turns Retrofit replies that wrap a ServerResponse into typed Either results, and separately
 * turns questionnaire JSON into AnswerItems. parseResponse and parseServerResponse follow the same
 * path: success body, error body, or neither. Each strips one extra layer of string encoding with
 * decodeQuoted, parses with Gson, and maps backend errors to ServerFailure. A failure whose code
 * ends up as 500 is reported to Crashlytics with the user id and HTTP details. Every exception is
 * caught and becomes Left(ServerError). getBodyDataFromResponse builds on parseResponse, while
 * parseResponseToType parses the raw body on its own.
 */
package com.app.features.service.network.util

import com.app.core.exception.Failure
import com.app.core.exception.Failure.ServerError
import com.app.core.exception.Failure.ServerFailure
import com.app.core.functional.Either
import com.app.features.model.AnswerItem
import com.app.features.model.ServerBody
import com.app.features.model.ServerResponse
import com.app.features.util.AppPreferences
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_SERVER_ERROR

import org.json.JSONObject

import retrofit2.Response

object Parser {

    /**
     * Reads the questionnaire array into AnswerItems in array order. Any exception throws away the
     * items built so far and returns an empty list, so callers never get a partial result. Causes
     * include malformed JSON, a missing questionnaire key or question_id, or an element that is
     * not an object.
     */
    fun parseGetQuestionnaireData(responseBody: String): List<AnswerItem> {
        val answerItems = mutableListOf<AnswerItem>()


        try {
            val jsonObject = JSONObject(responseBody)
            val jsonArray = jsonObject.getJSONArray("questionnaire")

            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.get(i) as JSONObject
                var answer1 = item.optString("answer_1")
                var answer2 = item.optString("answer_2")
                var answer3 = item.optString("answer_3")
                var answer4 = item.optString("answer_4")
                var answer5 = item.optString("answer_5")
                // getInt has no default, so a missing or unparsable question_id throws and empties
                // the whole result.
                var questionId = item.getInt("question_id")

                // Check if the answer is "null" and replace it with an empty string
                answer1 = if (answer1 == "null") "" else answer1
                // An answer whose real text is "null" is also turned into an empty string.
                answer2 = if (answer2 == "null") "" else answer2
                answer3 = if (answer3 == "null") "" else answer3
                answer4 = if (answer4 == "null") "" else answer4
                answer5 = if (answer5 == "null") "" else answer5

                val answerItem = AnswerItem(questionId, answer1, answer2, answer3, answer4, answer5)

                answerItems.add(answerItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
        return answerItems
    }


    /** Decodes one more layer of string encoding, such as "{\"a\":1}" to {"a":1}; other text stays as it is. */
    fun decodeQuoted(text: String): String =
        if (text.startsWith("\"")) Gson().fromJson(text, String::class.java) else text

    /**
     * Never throws: every exception that reaches the outer catch becomes Left(ServerError).
     * T::class.java loses generic arguments, so for a type such as List<X> Gson only sees a raw
     * List.
     */
    inline fun <reified T> parseResponse(response: Response<ServerResponse>): Either<Failure, T> {
        val crashlytics = FirebaseCrashlytics.getInstance()
        return try {
            // responseCode only decides whether the Crashlytics report below is sent. It starts at
            // 200 and becomes 500 where a branch marks a server error, or it takes the backend's
            // own code.
            var responseCode = HTTP_OK

            val returnResponse: Either<Failure, T> = when {
                response.body() != null -> {
                    //Success response with body from backend
                    val body = response.body()?.body as String
                    // The body holds JSON encoded as a string. One more layer of encoding, such as
                    // "{\"a\":1}" with its outer quotes, is decoded to {"a":1}; escapes inside
                    // values keep their meaning.
                    val cleanedJsonString = decodeQuoted(body)
                    val serverBody = Gson().fromJson(cleanedJsonString, T::class.java)
                    Either.Right(serverBody)
                }
                response.errorBody() != null -> {
                    //Unsuccessful response with errorBody from backend
                    val errorBodyString = response.errorBody()?.string()
                    val res =  Gson().fromJson(errorBodyString, ServerResponse::class.java)
                    when {
                        // Gson returns null for empty error text, and body is null when the JSON
                        // lacks it. Both cases become a 500 failure that is reported below.
                        res?.body == null -> {
                            crashlytics.log("Null response body - parseResponse()")
                            crashlytics.setCustomKey("errorBody", errorBodyString.toString())
                            responseCode = HTTP_SERVER_ERROR
                            Either.Left(ServerFailure(responseCode, "Internal Server Error"))
                        }
                        else -> {
                            val cleanResponseErrorBody = decodeQuoted(res.body as String)

                            try {
                                res.body = Gson().fromJson(cleanResponseErrorBody, ServerBody::class.java)
                                // The backend's code decides reporting. A ServerBody with
                                // responseCode 404 gives ServerFailure(404, its message) and no
                                // report, while 500 is reported.
                                responseCode = (res.body as ServerBody).responseCode
                                Either.Left(ServerFailure(responseCode = (res.body as ServerBody).responseCode,
                                    message = (res.body as ServerBody).message))
                            } catch (e: Exception) {
                                // This catch leaves responseCode at 200, so a malformed ServerBody
                                // is recorded only as this exception. The ServerParserError report
                                // below is skipped.
                                crashlytics.recordException(e)
                                Either.Left(ServerError)
                            }
                        }
                    }
                }
                else -> {
                    //Response without body or errorBody
                    responseCode = HTTP_SERVER_ERROR
                    Either.Left(ServerError)
                }
            }

            //Send report only for server errors
            if (responseCode == HTTP_SERVER_ERROR
                && returnResponse is Either.Left<*>) {
                AppPreferences.userId?.let {
                    crashlytics.setUserId(it)
                }

                try {
                    crashlytics.setCustomKeys(CustomKeysAndValues.Builder()
                        .putString("httpCode", response.code().toString())
                        .putString("message", response.message())
                        .build())

                    crashlytics.log(response.toString())
                    // If Gson cannot serialize the Either, the catch below falls back to plain
                    // toString logs, so the report is still sent.
                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(returnResponse))
                } catch (e: Exception) {
                    crashlytics.log(response.toString())
                    crashlytics.log(returnResponse.toString())
                }

                // The recorded exception is a synthetic non-fatal; the actual response details go
                // in the logs and keys set above.
                crashlytics.recordException(Exception("ServerParserError"))
            }

            returnResponse
        } catch (e: Exception) {
            AppPreferences.userId?.let {
                crashlytics.setUserId(it)
            }
            crashlytics.recordException(e)

            Either.Left(ServerError)
        }
    }

    /**
     * Same branching as parseResponse, but on success it returns the whole ServerResponse after
     * replacing its String body with the parsed ServerBody in place. Because that changes the
     * body's type, parsing the same Response again fails the String cast and returns
     * Left(ServerError).
     */
    fun parseServerResponse(response: Response<ServerResponse>): Either<Failure, ServerResponse> {
        val crashlytics = FirebaseCrashlytics.getInstance()
        return try {
            var responseCode = HTTP_OK

            val returnResponse: Either<Failure, ServerResponse> = when {
                response.body() != null -> {
                    //Success response with body from backend
                    val body = response.body()?.body as String
                    val cleanedJsonString = decodeQuoted(body)
                    response.body()?.body = Gson().fromJson(cleanedJsonString, ServerBody::class.java)
                    // The !! cannot fail because this branch already saw a non-null body() and
                    // nothing set it to null since.
                    Either.Right(response.body()!!)
                }
                response.errorBody() != null -> {
                    //Unsuccessful response with errorBody from backend
                    val errorBodyString = response.errorBody()?.string()
                    val res =  Gson().fromJson(errorBodyString, ServerResponse::class.java)
                    when {
                        res?.body == null -> {
                            crashlytics.log("Null response body - parseResponseServer()")
                            crashlytics.setCustomKey("errorBody", errorBodyString.toString())
                            responseCode = HTTP_SERVER_ERROR
                            Either.Left(ServerFailure(responseCode, "Internal Server Error"))
                        }
                        else -> {
                            val cleanResponseErrorBody = decodeQuoted(res.body as String)

                            try {
                                res.body = Gson().fromJson(cleanResponseErrorBody, ServerBody::class.java)
                                responseCode = (res.body as ServerBody).responseCode
                                Either.Left(ServerFailure(responseCode = (res.body as ServerBody).responseCode,
                                    message = (res.body as ServerBody).message))
                            } catch (e: Exception) {
                                crashlytics.recordException(e)
                                // Unlike parseResponse, this catch treats a malformed ServerBody
                                // as a server error, so the report below is also sent.
                                responseCode = HTTP_SERVER_ERROR
                                Either.Left(ServerError)
                            }
                        }
                    }
                }
                else -> {
                    //Response without body or errorBody
                    responseCode = HTTP_SERVER_ERROR
                    Either.Left(ServerError)
                }
            }

            //Send report only for server errors
            if (responseCode == HTTP_SERVER_ERROR
                && returnResponse is Either.Left<*>) {
                AppPreferences.userId?.let {
                    crashlytics.setUserId(it)
                }

                try {
                    crashlytics.setCustomKeys(CustomKeysAndValues.Builder()
                        .putString("httpCode", response.code().toString())
                        .putString("message", response.message())
                        .build())

                    crashlytics.log(response.toString())
                    crashlytics.setCustomKey("clientParsedResponse", Gson().toJson(returnResponse))
                } catch (e: Exception) {
                    crashlytics.log(response.toString())
                    crashlytics.log(returnResponse.toString())
                }

                crashlytics.recordException(Exception("ServerParserError"))
            }

            returnResponse
        } catch (e: Exception) {
            AppPreferences.userId?.let {
                crashlytics.setUserId(it)
            }
            crashlytics.recordException(e)

            Either.Left(ServerError)
        }
    }

    /**
     * The payload decoded as parseResponse does, or null when the reply is a failure.
     */
    inline fun <reified T> getBodyDataFromResponse(response: Response<ServerResponse>): T? =
        parseResponse<T>(response).fold({ null }, { it })

    /**
     * The body is parsed without decoding an extra layer of string encoding as done above. The
     * result is null when there is no body or Gson fails. Parse exceptions are recorded, not rethrown.
     */
    inline fun <reified T> parseResponseToType(response: Response<ServerResponse>):T { // SAFE PARSING
        var parsedBodyResponse : T? = null
        try{
            if(response.body() != null){
                // A body that is not a String throws here and, like a Gson error, leaves the
                // result null.
                val body = response.body()?.body as String
                parsedBodyResponse = Gson().fromJson(body, T::class.java)
            }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return parsedBodyResponse as T
    }

}
