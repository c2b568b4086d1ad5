/*
 * Asks the server for push data in the current language. It saves only the unread count to
 * PushStore and returns the full PushUnread inside a Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.PushUnread
import com.ralleno.coredata.data.storage.PushStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.PushesRepository
import javax.inject.Inject
import javax.inject.Named

class PushesRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val pushesStore: PushStore
): PushesRepository {
    override suspend fun getUnreadPushesCount(): Result<PushUnread> {
        return kotlin.runCatching {
            val language = languageRepository.getLanguage()

            // The !! turns a missing body into a failed Result, so savePushesCount is never called
            // in that case.
            val result = apiService.getPushes(language).body()!!

            pushesStore.savePushesCount(result.unread)

            result
        }
    }
}
