package com.app.core.interactor

import com.app.core.exception.Failure
import com.app.core.functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A unit of work: [run] executes off the main thread and [invoke] delivers its result
 * to onResult on the main thread.
 */
abstract class UseCase<out Type, in Params> {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(params: Params, onResult: (Either<Failure, Type>) -> Unit = {}) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = run(params)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    class None
}
