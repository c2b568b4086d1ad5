package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.NpsResponse
import com.ralleno.coredata.data.models.RatingReq
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.NpsRepository
import javax.inject.Inject
import javax.inject.Named

class NpsRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val languageRepository: LanguageRepository,
) : NpsRepository {

    /**
     * Never throws: a thrown error or a null body both give an empty nps list, so callers cannot
     * tell a failure from no surveys.
     */
    override suspend fun getNps(): NpsResponse {
        return runCatching {
            apiService.getNps(languageRepository.getLanguage()).body()
        }.getOrNull() ?: NpsResponse(nps = emptyList())
    }

    /**
     * The Result is a failure if the language lookup or the call throws, or if the server answers
     * with an HTTP error status.
     */
    override suspend fun answerNps(id: Int, rating: RatingReq): Result<Unit> {
        return runCatching {
            check(apiService.answerNps(languageRepository.getLanguage(), id, rating).isSuccessful)
        }
    }

    /**
     * Same rule as answerNps: a thrown exception or an HTTP error status makes the Result a failure.
     */
    override suspend fun rejectNps(id: Int): Result<Unit> {
        return runCatching {
            check(apiService.rejectNps(languageRepository.getLanguage(), id).isSuccessful)
        }
    }
}
