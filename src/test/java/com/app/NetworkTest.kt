/*
 * Runs the app's use cases as Hilt builds them, taken by reflection from the view models that hold
 * them, against the server run by StubServerRule. It checks that server error bodies become
 * ServerFailure with their code and message, that an offline device gets NetworkConnection without
 * any request reaching the server, and how Parser treats missing, undecodable and escaped
 * payloads. The last test builds a SessionService whose HTTP client replaces each reply with an
 * empty JSON object. Every test starts from forgetDatabase and a new StartActivity.
 */
package com.app

import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.app.core.di.ApplicationModule
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.AddSubscriptionBody
import com.app.features.model.GetActivitiesBody
import com.app.features.model.GetUserProfileResponse
import com.app.features.model.LoginBody
import com.app.features.model.ServerBody
import com.app.features.model.ServerResponse
import com.app.features.repository.SessionRepository
import com.app.features.service.network.SessionService
import com.app.features.service.network.util.Parser
import com.app.features.useCase.AddSubscriptionUseCase
import com.app.features.useCase.LoginUseCase
import com.app.features.useCase.RedeemGiftUseCase
import com.app.features.useCase.RegisterUseCase
import com.app.features.view.activity.StartActivity
import com.app.features.viewModel.BillingViewModel
import com.app.features.viewModel.LoginViewModel
import com.app.features.viewModel.RedeemGiftViewModel
import com.app.features.viewModel.SignUpViewModel
import com.app.stub.StubState
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.Response

/**
 * The network layer (issue 5): use cases built by Hilt, through their repositories, Retrofit and Parser,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * Rebuilt before each test, so no view model or use case carries over between tests.
     */
    private lateinit var models: ViewModelProvider

    @Before
    fun start() {
        forgetDatabase()
        models = ViewModelProvider(Robolectric.buildActivity(StartActivity::class.java).create().get())
    }

    /** The use case the Hilt-built view model holds. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> useCase(model: Class<out ViewModel>, field: String): T =
        models[model].let { vm -> vm.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(vm) as T }

    /**
     * Calls the use case with a callback that stores the result, then idles until the callback has
     * run.
     */
    private fun <T, P> UseCase<T, P>.await(params: P): Either<Failure, T> {
        var result: Either<Failure, T>? = null
        this(params) { result = it }
        idleUntil { result != null }
        return result!!
    }

    /**
     * Fails with ClassCastException when the result is a Right or a Left of another Failure, which
     * fails the test.
     */
    private fun serverFailure(result: Either<Failure, *>) = (result as Either.Left).a as Failure.ServerFailure

    @Test
    fun callsReachTheServerAndItsErrorBodiesBecomeServerFailures() {
        // The field names must match the view models' declared fields; getDeclaredField throws
        // NoSuchFieldException otherwise.
        val register = useCase<RegisterUseCase>(SignUpViewModel::class.java, "registerUseCase")
        val login = useCase<LoginUseCase>(LoginViewModel::class.java, "loginUseCase")
        val redeem = useCase<RedeemGiftUseCase>(RedeemGiftViewModel::class.java, "redeemGiftUseCase")

        // Registration creates the user in the server's state, and the returned profile carries
        // that user's id.
        val created = register.await(LoginBody("net@test.app", "secret", HarmonyApplication.appName))
        val profile = (created as Either.Right<GetUserProfileResponse>).b
        assertEquals(server.server.state.users.getValue("net@test.app").id, profile.user!!.id)

        // A wrong password comes back as code 401 with the server's own message.
        val wrong = serverFailure(login.await(LoginBody("net@test.app", "guess", HarmonyApplication.appName)))
        assertEquals(401 to "Wrong e-mail or password", wrong.code to wrong.message)

        // An unknown gift code comes back as 404.
        val refused = serverFailure(redeem.await(RedeemGiftUseCase.Params("GIFT-2024", "net@test.app", "secret")))
        assertEquals(404 to "Invalid gift code", refused.code to refused.message)
    }

    @Test
    fun offlineTheCallsAnswerNetworkConnectionWithoutARequest() {
        val connectivity = HarmonyApplication.instance.getSystemService(ConnectivityManager::class.java)
        // The active network is Wi-Fi in the DISCONNECTED state, so the use cases must see no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val register = useCase<RegisterUseCase>(SignUpViewModel::class.java, "registerUseCase")
        val subscribe = useCase<AddSubscriptionUseCase>(BillingViewModel::class.java, "addSubscriptionUseCase")

        assertEquals(Either.Left(Failure.NetworkConnection),
            register.await(LoginBody("offline@test.app", "secret", HarmonyApplication.appName)))
        assertEquals(Either.Left(Failure.NetworkConnection), subscribe.await(AddSubscriptionBody(
            "offline@test.app", "secret", "2024-01-01", "yearly", HarmonyApplication.appName, "token", "com.app", "yearly")))
        // Neither call reached the server: no user was created and no receipt stored.
        assertFalse(server.server.state.users.containsKey("offline@test.app"))
        assertTrue(server.server.state.receipts.isEmpty())
    }

    @Test
    fun parserTurnsAMissingBodyInto500AndAnUndecodableOneIntoServerError() {
        // Builds a 500 response whose error body is the given JSON.
        fun error(json: String) = Response.error<ServerResponse>(500, json.toResponseBody("application/json".toMediaType()))
        // Both Parser entry points must give the same answers for these three replies.
        for (parse in listOf<(Response<ServerResponse>) -> Either<Failure, Any>>(
            { Parser.parseResponse<ServerResponse>(it) }, { Parser.parseServerResponse(it) })) {
            // An error body with no body field becomes a ServerFailure carrying the response's
            // 500.
            val missing = serverFailure(parse(error("{}")))
            assertEquals(500, missing.code)
            // A body field that is not JSON gives ServerError, in an error response and in a
            // successful one alike.
            assertEquals(Either.Left(Failure.ServerError), parse(error("""{"body":"not json"}""")))
            assertEquals(Either.Left(Failure.ServerError), parse(Response.success(ServerResponse("not json"))))
        }
    }

    @Test
    fun parserKeepsEscapedQuotesNewlinesAndUnicodeInPayloadText() {
        val payload = """{"responseCode":404,"message":"Say \"hi\"\ncaf\u00e9"}"""
        val text = "Say \"hi\"\ncaf\u00e9"
        // the payload as a JSON string in the wrapper's body, and that string encoded once more
        for (body in listOf(payload, Gson().toJson(payload))) {
            assertEquals(text, (Parser.parseResponse<ServerBody>(Response.success(ServerResponse(body))) as Either.Right).b.message)
            assertEquals(text, ((Parser.parseServerResponse(Response.success(ServerResponse(body))) as Either.Right).b.body as ServerBody).message)
            // Here the error body is the whole ServerResponse wrapper, and the code must come from
            // the response (404) with the message from the decoded payload.
            val error = Response.error<ServerResponse>(404, Gson().toJson(ServerResponse(body)).toResponseBody("application/json".toMediaType()))
            assertEquals(404 to text, serverFailure(Parser.parseResponse<ServerBody>(error)).let { it.code to it.message })
        }
    }

    @Test
    fun activitiesReplyWithoutPayloadIsServerError() {
        // Keeps each real reply's status but swaps its body for an empty JSON object; use closes
        // the original response.
        val empty = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request()).use { it.newBuilder().body("{}".toResponseBody("application/json".toMediaType())).build() }
        }.build()
        // Uses the app's Retrofit setup with only the HTTP client changed.
        val service = SessionService(ApplicationModule().provideRetrofit().newBuilder().client(empty).build())
        val app = HarmonyApplication.instance
        // The user exists in the server's state, so the only fault in the reply is the swapped
        // body.
        server.server.state.users["activity@test.app"] = StubState.User(1, "activity@test.app", "pw")
        // The repository is built directly with a NetworkHandler, without Hilt, and must map the
        // payload-less reply to ServerError.
        assertEquals(Either.Left(Failure.ServerError), SessionRepository.Network(app, NetworkHandler(app), service)
            .getActivities(GetActivitiesBody("activity@test.app", "pw", HarmonyApplication.appName, 0)))
    }
}
