package com.ralleno.skeleton.data

import com.cometchat.pro.core.CometChat
import com.cometchat.pro.exceptions.CometChatException
import com.cometchat.pro.models.User
import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.ChatProfile
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.skeleton.CometChatConfig
import com.ralleno.skeleton.domain.UserChatRepository
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserChatRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    val profileStore: ProfileStore
) : UserChatRepository {
    override suspend fun getChatUserAndLogin(): Result<ChatProfile> {
        return kotlin.runCatching {
            // A null body becomes a failed Result. The chat profile is stored only after it
            // arrives; then the member logs in to the chat with it, and it is returned.
            val chatProfile = apiHelper.getChatProfile().body()!!
            profileStore.saveChatProfile(chatProfile)
            suspendCoroutine { continuation ->
                CometChat.login(chatProfile.uid, CometChatConfig.AUTH_KEY, object : CometChat.CallbackListener<User>() {
                    override fun onSuccess(user: User) = continuation.resume(user)

                    override fun onError(e: CometChatException) = continuation.resumeWithException(e)
                })
            }
            chatProfile
        }
    }
}
