package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.BookedHome
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.BookingHomeRepository
import javax.inject.Inject
import javax.inject.Named

class BookingHomeRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository
) : BookingHomeRepository {
    override suspend fun getBookedHome(): Result<List<BookedHome>> {
        return runCatching {
            val response = apiHelper.getBookedHome().body()
            // A null body or null booking list yields an empty list, still reported as success.
            response?.booking.orEmpty()
        }
    }

    override suspend fun cancelBookedActivity(
        classId: Int,
        clubId: Int,
    ): Result<String?> {
        return runCatching {
            val language = languageRepository.getLanguage()
            val responseCode = apiHelper.cancelBookedActivity(classId, clubId, language).code()
            // This returns from the whole function: a 400 gives success with this message, any
            // other non-2xx status gives failure, and a 2xx status gives success with null.
            if (responseCode == 400) return Result.success("error canceling")
            if (responseCode !in 200..299) error("cancel request failed with status $responseCode")
            null
        }
    }
}
