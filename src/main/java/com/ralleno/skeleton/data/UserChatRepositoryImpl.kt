package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.ChatProfile
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.skeleton.domain.UserChatRepository
import javax.inject.Inject
import javax.inject.Named

class UserChatRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    val profileStore: ProfileStore
) : UserChatRepository {
    override suspend fun getChatUserAndLogin(): Result<ChatProfile> {
        return kotlin.runCatching {
            // A null body becomes a failed Result. The chat profile is stored only after it
            // arrives, then returned.
            val chatProfile = apiHelper.getChatProfile().body()!!
            profileStore.saveChatProfile(chatProfile)
            chatProfile
        }
    }
}
