/*
 * Checks that a UseCase runs its work off the main thread and hands both a Right and a Left result
 * to its callback on the main thread. A small subclass halves even numbers, fails odd ones with
 * ServerError and records the thread it ran on. deliver() invokes it and runs the main looper
 * until the callback has fired, returning the result with the callback's thread.
 */
package com.app.core

import android.os.Looper
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {
    private class Halve : UseCase<Int, Int>() {
        var ranOn: Thread? = null
        override suspend fun run(params: Int): Either<Failure, Int> {
            ranOn = Thread.currentThread()
            return if (params % 2 == 0) Either.Right(params / 2) else Either.Left(Failure.ServerError)
        }
    }

    private fun deliver(useCase: Halve, params: Int): Pair<Either<Failure, Int>, Thread> {
        var result: Pair<Either<Failure, Int>, Thread>? = null
        useCase(params) { result = it to Thread.currentThread() }
        val deadline = System.currentTimeMillis() + 5000
        // The callback runs only when the main looper is idled, so the loop drives it for up to 5
        // s; if nothing arrives, result stays null and the !! fails the test.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!
    }

    @Test
    fun runsOffTheMainThreadAndDeliversRightAndLeftOnIt() {
        val useCase = Halve()
        val (right, rightThread) = deliver(useCase, 8)
        assertEquals(Either.Right(4), right)
        assertSame(Looper.getMainLooper().thread, rightThread)
        assert(useCase.ranOn !== Looper.getMainLooper().thread)

        val (left, leftThread) = deliver(useCase, 3)
        assertEquals(Either.Left(Failure.ServerError), left)
        assertSame(Looper.getMainLooper().thread, leftThread)
    }
}
