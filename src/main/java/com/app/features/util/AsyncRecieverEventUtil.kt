/*
 * Holds one shared LiveData that reports whether the share-for-streak call succeeded.
 */
package com.app.features.util

import androidx.lifecycle.MutableLiveData

object AsyncRecieverEventUtil {
    val shareForStreakCallSuccess = MutableLiveData<Boolean>()

}
