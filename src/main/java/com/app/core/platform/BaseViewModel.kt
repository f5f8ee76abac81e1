/*
 * Base for ViewModels: handleFailure publishes an error to failure and hides the loading dialog,
 * while handleFreezeLogic turns a session response into updates of the two streak-freeze flows.
 */
package com.app.core.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.core.exception.Failure
import com.app.features.model.AddUserSessionResponse
import com.app.features.util.LoadingDialog
import com.app.features.util.SingleLiveEvent

import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseViewModel : ViewModel() {

    var failure = MutableLiveData<Failure>()
    var success = SingleLiveEvent<Boolean>()
    val streakFreezeIncreased = MutableStateFlow(0)
    val streakFreezeUsed = MutableStateFlow(false)

    fun handleFailure(failure: Failure) {
        this.failure.value = failure
        LoadingDialog.hide()
    }

    /**
     * StateFlow drops equal values, so repeating the same freezeNum or a second true reaches no
     * collector.
     */
    fun handleFreezeLogic(listenedSessionResponse: AddUserSessionResponse) {
        if (listenedSessionResponse.freezeIncreased) {
            streakFreezeIncreased.value = listenedSessionResponse.freezeNum
        }
        if (listenedSessionResponse.freezeNumUsed > 0) {
            streakFreezeUsed.value = true
        }
    }

}
