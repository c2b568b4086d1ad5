/*
 * Declares one suspend call whose Result holds a ChatProfile or null.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.ChatProfile

interface UserChatRepository {
    suspend fun getChatUserAndLogin(): Result<ChatProfile?>

}
