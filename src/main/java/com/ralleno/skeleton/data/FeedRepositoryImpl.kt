/*
 * Requests feeds in the language from the language repository, stores them in the feed store and
 * returns them; an error from any step, including a missing body, comes back as a failed Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Feed
import com.ralleno.coredata.data.storage.FeedStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.FeedsRepository
import javax.inject.Inject
import javax.inject.Named

class FeedRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val feedStore: FeedStore
) : FeedsRepository {
    override suspend fun getFeeds(): Result<List<Feed>> {
        return runCatching {
            val language = languageRepository.getLanguage()
            // The store is written only after a non-null body arrives.
            val feeds = apiHelper.getFeeds(language).body()!!
            feedStore.saveFeeds(feeds)
            feeds
        }
    }
}
