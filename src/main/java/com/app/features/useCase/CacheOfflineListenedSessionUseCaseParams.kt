/*
 * Wraps the single offline listened session passed to the cache use case.
 */
package com.app.features.useCase

import com.app.features.model.OfflineSessionListened

data class CacheOfflineListenedSessionUseCaseParams(val offlineSessionListened: OfflineSessionListened)
